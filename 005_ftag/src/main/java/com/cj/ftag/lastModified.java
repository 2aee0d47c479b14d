package com.cj.ftag;

import java.io.File;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Reports the modification date of a file or directory. The date is either stored under id or
 * written to the output. A missing or unreadable object raises JspException.
 */
public class lastModified extends TagSupport {

    private String source = null;
    private String id = null;
    private String format = null;
    private PageContext pageContext = null;

    /**
     * Set the full path of the source file (include drive designator if necessary).
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Get the full path of the source file.
     *
     * @return the path.
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Set the name of a page scoped variable that will be
     * set to the modification date, if this attribute is not set
     * then the date will be written to the current out.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Get the name of a page scoped variable that will
     * hold the modification date of the file or directory, null if the attribute is not set.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Set the format of the date string that will be
     * written, if this attribute is not set
     * then the default format is used
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Get the format of the date string
     */
    public String getFormat() {
        return this.format;
    }


    public int doEndTag() throws JspException {

        // get modification date
        File f = new File(source);
        if (f == null) {
            throw new JspException("Could not find object " + source);
        }
        if (f.isFile() || f.isDirectory()) {
            if (f.canRead()) {
                long l = f.lastModified();
                // File.lastModified returns 0 when the date cannot be obtained, so 0 is treated as
                // an error.
                if (l == 0L) throw new JspException("Could not read " + source);
                Date d = new Date(l);
                // return
                if (id != null) {
                    pageContext.setAttribute(id,d,pageContext.PAGE_SCOPE);
                } else {
                    // print the date
                    try {
                        String s = null;
                        // Without a format, the Date.toString form is written. Otherwise format is
                        // a SimpleDateFormat pattern, e.g. "yyyy-MM-dd". An invalid pattern
                        // throws, and the catch rethrows it as JspException.
                        if (format == null) {
                            s = "" + d;
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat(format);
                            s = sdf.format(d);
                        }
                        Writer w = pageContext.getOut();
                        w.write(s);
                    } catch (Exception e) {
                        throw new JspException(e.toString());
                    }
                }
            } else throw new JspException("Could not read " + source);
        } else {
            throw new JspException("Could not find object " + source);
        }
        return EVAL_PAGE;
    }

    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    /**
     * Release all state information set by the setter methods.
     */
    public void release() {
        source = null;
        id = null;
        format = null;
        super.release();
    }

}
