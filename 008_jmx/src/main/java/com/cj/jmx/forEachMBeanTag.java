package com.cj.jmx;

import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * forEachMBeanTag - evaluates its body once for each MBean whose name
 * matches the pattern (every MBean when none is given). The current
 * name is kept in the page attribute 'id', when set, and is handed to
 * nested tags through getMbean().
 * </p>
 *
 */

public class forEachMBeanTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String pattern = null;
    private MBeanServer server = null;

    /**
     * Iterates in the order the queried Set gives. Names are not sorted here, unlike attributes
     * and operations.
     */
    private Iterator names = null;
    private String mbean = null;

    // --------------------------------------------------------- Properties

    public void setPattern(String value) {
        pattern = value;
    }

    public void setServer(MBeanServer value) {
        server = value;
    }

    /**
     * The name of the current MBean.
     */
    public String getMbean() {
        return mbean;
    }

    // ----------------------------------------------------- Tag Overrides

    /**
     * Queries the names and starts with the first; an empty result skips
     * the body.
     */
    public int doStartTag()
        throws JspException
    {
        if (server == null) {
            server = DefaultServer.getDefaultServer();
            if (server == null)
                throw new JspException
                        ("forEachMBean: no MBeanServer found.");
        }

        try {
            // A null pattern queries every registered name. A malformed pattern becomes a
            // JspException.
            ObjectName objectName = (pattern == null)?(null):
                    (new ObjectName(pattern));
            // The null query expression filters by name only.
            Set candidates = server.queryNames(objectName, null);
            names = candidates.iterator();
        } catch (Exception e) {
            throw new JspException
                    ("forEachMBean: " + e.toString());
        }
        // An empty result skips the body. Otherwise the first name is already in mbean, and in
        // 'id' when set.
        return nextMBean() ? EVAL_BODY_INCLUDE : SKIP_BODY;
    }

    /**
     * Moves to the next name, if any, and evaluates the body again.
     */
    public int doAfterBody()
        throws JspException
    {
        return nextMBean() ? EVAL_BODY_AGAIN : SKIP_BODY;
    }

    public int doEndTag()
        throws JspException
    {
        dropData();
        return EVAL_PAGE;
    }

    /**
     * Release the internal state of this tag.
     */
    public void release()
    {
        dropData();
    }

    /**
     * Takes the next name into mbean and the page attribute 'id'.
     */
    private boolean nextMBean() {
        if (!names.hasNext()) return false;
        mbean = ((ObjectName) names.next()).toString();
        // 'id' is optional. Without it, nested tags see the name only through getMbean().
        if (id != null) pageContext.setAttribute(id, mbean);
        return true;
    }

    /**
     * Utility method to drop the state of this tag.
     */
    private void dropData() {
        // id is the TagSupport field. Clearing it means a reused handler exports no page attribute
        // unless id is set again.
        id = null;
        pattern = null;
        server = null;
        names = null;
        mbean = null;
    }
}
