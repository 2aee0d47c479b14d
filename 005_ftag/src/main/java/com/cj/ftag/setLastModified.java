package com.cj.ftag;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Sets the modification time of an existing file or directory. The time may be given in
 * milliseconds or as a Date or a Calendar.
 */
public class setLastModified extends TagSupport {

    private String source = null;
    private Long time = null;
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
     * Set the date (in milliseconds since January 1, 1970 GMT).
     *
     * @param l the date, in milliseconds.
     */
    public void setTime(long l) {
        time = new Long(l);
    }

    /**
     * Get the date, in milliseconds.
     *
     * @return the date, in milliseconds (as long).
     */
    public long getTime() {
        // Throws NullPointerException if no time has been set.
        return this.time.longValue();
    }

    /**
     * Set the date.
     *
     * @param d the date.
     */
    public void setTime(Date d) {
        time = new Long(d.getTime());
    }

    /**
     * Set the date.
     *
     * @param c is a Calendar.
     */
    public void setTime(Calendar c) {
        time = new Long((c.getTime()).getTime());
    }


    public int doEndTag() throws JspException {

        File f = new File(source);
        if (f == null) {
            throw new JspException("Could not find object " + source);
        }
        if (f.isFile() || f.isDirectory()) {
            // default to the current time, of this use: a reused handler keeps no earlier one
            long t = (time == null) ? (new Date()).getTime() : time.longValue();
            try {
                // The boolean result is ignored. Only exceptions, such as the one a negative time
                // raises, become JspException.
                f.setLastModified(t);
            } catch (Exception e) {
                throw new JspException("Could not change file date ");
            }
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
        time = null;
        super.release();
    }

}
