package com.cj.jmx;

import java.io.IOException;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * countMBeans - count the number of registered MBeans
 * matching an optional pattern.  If the 'id' property is specified,
 * store the result in that variable.  Otherwise, write the number to
 * the current JspWriter.  If the pattern specified is invalid, 0 will
 * be returned as the result.
 *
 * <br><br>
 *
 *
 */

public class countMBeansTag
    implements Tag
{
    // ---------------------------------------------------- Member Variables

    private String id = null;
    private String pattern = null;
    private MBeanServer server = null;

    private Tag parent;
    private PageContext pageContext;

    // --------------------------------------------------------- Properties

    public void setId(String value) {
        id = value;
    }

    public String getId() {
        return id;
    }

    public void setPattern(String value) {
        pattern = value;
    }

    public String getPattern() {
        return pattern;
    }

    public void setServer(MBeanServer value) {
        server = value;
    }

    public MBeanServer getServer() {
        return server;
    }

    // ----------------------------------------------------- Tag Overrides

    /**
     * This start tag doesn't do anything.
     */
    public int doStartTag()
        throws JspException
    {
        return SKIP_BODY;
    }

    /**
     * Counts the matching MBeans, stores the count in 'id' or writes it
     * out, then cleans up.
     */
    public int doEndTag()
        throws JspException
    {
        // All the work happens in the end tag, because the body is always skipped.
        int result = 0;
        Set candidates;

        if (server == null) {
            server = DefaultServer.getDefaultServer();
            if (server == null)
                throw new JspException
                        ("countMBeans: no MBeanServer found.");
        }

        try {
            // A null pattern makes queryNames match every registered MBean.
            ObjectName objectName = (pattern == null)?(null):
                    (new ObjectName(pattern));
            candidates = server.queryNames(objectName, null);
        } catch (Exception e) {
            candidates = null;
        }
        if (candidates != null) {
            result = candidates.size();
        }
        // With 'id' set, the count is stored as a page-scope Integer; without it, the count is
        // written straight to the page.
        if (id != null) {
            pageContext.setAttribute(id, new Integer(result));
        } else {
            try
            {
                JspWriter out = pageContext.getOut();
                out.write("" + result);
            }
            catch (IOException e)
            {
                throw new JspException
                    ("countMBeans: " + e.getMessage());
            }
        }
        // State is cleared after every use so that a pooled instance does not reuse id, pattern or
        // server.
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
     * Utility method to drop the state of this tag.
     */
    private void dropData() {
        id = null;
        pattern = null;
        server = null;
    }

    /**
     * Set the pageContext.
     */
    public void setPageContext(PageContext pageContext)
    {
        this.pageContext = pageContext;
    }

    public void setParent(Tag parent) {
        this.parent = parent;
    }



    public Tag getParent() {
        return parent;
    }

}
