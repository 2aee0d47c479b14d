package com.cj.ftag;

import java.io.File;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Create a directory, including missing parent directories
 * this tag is not synchronized 
 * It is a fatal tag because some exceptions are thrown.
 */

public class createDirectory extends TagSupport {
    
    private String source = null;
    
    private PageContext pageContext = null;
    
    /**
     * Constructor
     */
    
    public createDirectory () {
        super();
    }
    /**
     * Set the full path of the source directory (include drive designator if necessary)
     * @param source  argument value
     */
    public void setSource(String source) {
        this.source = source;
    }
    /**
     * Get the full path of the source directory
     * @return the path
     */
    public String getSource() {
        return this.source;
    }
    /**
     * @return flag
     */
    public int doEndTag() throws JspException {
        
        String sep = System.getProperty("file.separator");                
        String token  = null;
        
        // Splits on both '/' and '\\', so either style of path works. Empty segments from doubled
        // separators are dropped by the tokenizer.
        StringTokenizer st = new StringTokenizer(source,"/\\");
        if (st.hasMoreTokens()) {
            token = st.nextToken();
            // handle unix filesystem case
            if (source.startsWith("/")) {
                token = "/" + token;
            }
            // Each level ends with a separator and is created in turn, e.g. "/a/b" creates "/a/"
            // and then "/a/b/".
            token += sep;
            // create first level
            try {
                File f = new File(token);
                // Levels that already exist are skipped, so running the tag on an existing path
                // succeeds.
                if (!f.isDirectory()) {
                    if (!f.mkdir()) {
                        throw new JspException("could not create directory " + token);
                    }
                }
            } catch (Exception e) {
                // A failed mkdir and any other exception surface as the same JspException, which
                // stops the page.
                throw new JspException("could not create directory " + token);
            }
            
            // iterate       
            while (st.hasMoreTokens()) {
                token += st.nextToken();
                token += sep;
                try {
                    File f = new File(token);
                    if (!f.isDirectory()) {
                        if (!f.mkdir()) {
                            throw new JspException("could not create directory " + token);
                        }
                    }
                } catch (Exception e) {
                    throw new JspException("could not create directory " + token);
                }
                
            }
            return EVAL_PAGE;
        } else {
            
            // Reached only when source has no tokens, such as an empty string or a string of
            // separators.
            try {
                File f = new File(source);
                if (!f.mkdir()) {
                    throw new JspException("could not create directory " + source);
                }
            } catch (Exception e) {
                throw new JspException("could not create directory " + source);
            }
            return EVAL_PAGE;
            
        }
    }
    
    /**
     * Acquire the page context for use in other methods
     * @param pageContext Page context of the current page
     */
    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
    }
    
    /**
     * Release all state information set by the setter methods.
     */
    public void release() {		
        this.source     = null;
        super.release();
    }
    
}
