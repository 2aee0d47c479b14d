package com.cj.ftag;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Reports the length of a file or directory in bytes or kilobytes. The value is stored as a
 * page-scope Long under id or written to the output.
 */
public class size extends TagSupport {

    private String source = null;
    private String id = null;
    private String unit = "B";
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
     * set to the file size, if this attribute is not set
     * then the size will be written to the current out.
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Get the name of a page scoped variable that will be set to the file size,
     * if the attribute is not set then the size will be written to current out.
     */
    public String getId() {
        return this.id;
    }
    /**
     * Set the UNIT - B for bytes or K for kilobytes
     * @param unit the unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * Get the unit used
     */
    public String getUnit() {
        return unit;
    }


    public int doEndTag() throws JspException {

        File f = new File(source);
        // Any unit starting with B, in either case, means bytes. Every other value means
        // kilobytes.
        boolean isBytes = unit.toUpperCase().startsWith("B");
        if (f == null) {
            throw new JspException("Could not find object " + source);
        }
        if (f.isFile() || f.isDirectory()) {
            if (f.canRead()) {
                long l = f.length();
                if (!isBytes) {
                    // determine size in kilobytes
                    long ll = (l / 1024L);
                    if (ll * 1024L != l) {
                        ll++; // round up
                    }
                    l = ll;
                }
                if (id != null) {
                    pageContext.setAttribute(id,new Long(l),pageContext.PAGE_SCOPE);
                } else {
                    try {
                        Writer w = pageContext.getOut();
                        w.write("" + l);
                    } catch (IOException e) {}
                }
            } else {
                throw new JspException("Could not read " + source);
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
        id = null;
        // The default unit is restored so that a reused instance does not keep the previous unit.
        unit = "B";
        super.release();
    }

}
