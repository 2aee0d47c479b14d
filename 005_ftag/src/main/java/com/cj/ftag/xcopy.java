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
 * Recursively copies the contents of the source directory into the target. Errors are ignored file
 * by file, so a copy can be partial.
 */
public class xcopy extends TagSupport {
    
    private String source;
    private String target;
    
    /**
     * the page context (set by container)
     */
    private PageContext pageContext = null;
    
    /**
     * Constructor  
     */
    public xcopy() {
        super();
    }
    
    /**
     * Set the source directory
     * @param s  argument value
     */
    public void setSource(String s) {
        this.source = s;
    }
    
    /**
     * Get the source
     * @return the path
     */
    public String getSource() {
        return this.source;
    }
    
    /**
     * Set the target directory
     * @param s  argument value
     */
    public void setTarget(String s) {
        this.target = s;
    }
    
    /**
     * Get the target directory
     * @return the path
     */
    public String getTarget() {
        return this.target;
    }
    
    public int doEndTag() throws JspException {
        String sep = System.getProperty("file.separator");
        // The target directory itself is not created here; only its subdirectories are. If the
        // target is missing, each top-level file copy fails silently.
        copyDirectory(source,target,sep);
        return EVAL_PAGE;
    }
    
    private void copyDirectory(String src,String dst,String sep) {
        File srcd = new File(src);
        // A source that is not a directory copies nothing.
        if (!srcd.isDirectory()) return;
        String[] list = srcd.list();
        String fs = src;
        String fd = dst;
        // Separators are added only when missing, e.g. src "a" with entry "x" gives "a/x" on Unix.
        if (!fs.endsWith(sep)) fs += sep;
        if (!fd.endsWith(sep)) fd += sep;
        for (int i = 0; i < list.length; i++) {
            String fs2 = fs + list[i];
            String fd2 = fd + list[i];
            // is directory
            File f2 = new File(fs2);
            if (f2.isDirectory()) {
                File f3 = new File(fd2);
                try {
                    // mkdir fails without effect when the directory already exists, so an existing
                    // target tree is merged into and its files are overwritten.
                    f3.mkdir();
                } catch (Exception e) {}
                copyDirectory(fs2,fd2,sep);
            } else {
                copyFile(fs2,fd2);
            }
        }
    }
    
    private void copyFile(String source,String target) {
        // The buffer must hold at least BUFFER bytes, since each read asks for BUFFER bytes into
        // it.
        byte[] buff=new byte[BUFFER];      
        // The streams are closed however the copy ends.
        try (FileInputStream fisrc=new FileInputStream(source);
             FileOutputStream fostr=new FileOutputStream(target);
             BufferedInputStream isrc=new BufferedInputStream(fisrc);
             BufferedOutputStream ostr=new BufferedOutputStream(fostr)) {
            int bytes_read;            
            // Transfer bytes from in stream to out stream.           
            while ((bytes_read = isrc.read(buff,0,BUFFER)) > 0)                
                ostr.write(buff, 0, bytes_read);
        } catch(Exception e) {            		
            // do not throw exception 
        }        
    }
    
    /**
     * Acquire the page context.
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
        this.source = null;
        this.target   	= null;		
        super.release();
    }
    
    /**
     * Buffer size for byte transfer operation
     */
    private static final int BUFFER = 4096;
    
}
