package com.cj.ftag;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Move a file
 * this tag is not synchronized 
 * It is a non-fatal tag, no exceptions are thrown.
 */

public class moveFile extends TagSupport {
    
    private String source = null;
    private String target = null;
    
    private PageContext pageContext = null;
    
    /**
     * Constructor
     */
    public moveFile() {
        super();
    }
    /**
     * Set the full path of the source file (include drive designator if necessary)
     * @param source  argument value
     */
    public void setSource(String source) {
        this.source = source;
    }
    /**
     * Get the full path of the source file
     * @return the path
     */
    public String getSource() {
        return source;
    }
    /**
     * Set the full path of the target file or directory (include drive designator if necessary)
     * @param target  argument value
     */
    public void setTarget(String target) {
        this.target = target;
    }
    /**
     * Get the full path of the target file
     * @return the path
     */
    public String getTarget() {
        return target;
    }
    /**
     * @return flag
     */
    public int doEndTag() throws JspException {
        
        String sep = System.getProperty("file.separator");
        // The buffer must hold at least BUFFER bytes, since each read asks for BUFFER bytes into
        // it.
        byte[] buff=new byte[BUFFER];
        String sT = target;
        
        try {   
            
            // is target directory ?
            File f = new File(target);
            // When the target is an existing directory, the source file name is appended, e.g.
            // a/b.txt moved to dir becomes dir/b.txt.
            if (f.isDirectory()) {
                // add the file
                if (!sT.endsWith(sep)) {
                    sT += sep;
                }
                String s2 = getName(source);
                sT += s2;
                
            }

            // The move is done as a copy followed by a delete of the source, so it does not depend
            // on a rename across file systems. An existing target file is overwritten.
            // The streams are closed however the copy ends.
            try (FileInputStream fisrc=new FileInputStream (source);
                 FileOutputStream fostr=new FileOutputStream(sT);
                 BufferedInputStream isrc=new BufferedInputStream(fisrc);
                 BufferedOutputStream ostr=new BufferedOutputStream(fostr)) {
                int bytes_read;
                // Transfer bytes from in stream to out stream.           
                while ((bytes_read = isrc.read(buff,0,BUFFER))>0)                 
                    ostr.write(buff, 0, bytes_read);
            }
            
            // Reached only if the copy and every close succeeded, so a failed copy leaves the
            // source in place. The result of delete is ignored.
            File f2 = new File(source);
            f2.delete();
            
        } catch(Exception e) {            
            // we do not want to throw exception
        }
        
        
        return EVAL_PAGE;
        
    }
    /**
     * Acquire the page context for use in other methods
     * @param pageContext Page context of the current page
     */
    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
    }
    /**
     * Extract file name from filename/path
     * @param s     the path to be extracted
     */
    private String getName(String s) {
        int k = s.lastIndexOf("/");
        if (k >= 0) {
            return (s.substring(k+1));
        }
        k = s.lastIndexOf("\\");
        if (k >= 0) {
            return (s.substring(k+1));
        }
        return (s);
    }
    /**
     * Release all state information set by the setter methods.
     */
    public void release() {		
        this.source     = null;
        this.target   	= null;		
        super.release();
    }
    
    /**
     * Buffer size for byte transfer operation
     */
    private static final int BUFFER = 4096;
    
}
