package com.cj.jmx;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Includes its body only if the named attribute of the given MBean
 * is readable.
 */

public class canReadAttributeTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String mbean = null;
    private String attribute = null;
    private MBeanServer server = null;

    private Tag parent;
    private PageContext pageContext;

    // --------------------------------------------------------- Properties

    public void setMbean(String value) {
        mbean = value;
    }

    public String getMbean() {
        return mbean;
    }

    public void setServer(MBeanServer value) {
        server = value;
    }

    public MBeanServer getServer() {
        return server;
    }

    public void setAttribute(String value) {
        attribute = value;
    }

    public String getAttribute() {
        return attribute;
    }

    // ----------------------------------------------------- Tag Overrides

    /**
     * Evaluates the body if the attribute is readable, skips it otherwise.
     */
    public int doStartTag()
        throws JspException
    {
        // A server set explicitly by the page takes priority, and the default server is only
        // looked up as a fallback.
        if (server == null) {
            server = DefaultServer.getDefaultServer();
            if (server == null)
                throw new JspException
                        ("canReadAttribute: no MBeanServer found.");
        }

        try {
            // A missing or malformed mbean name and an unknown MBean both end up in the catch
            // below, which turns them into a JspException.
            ObjectName target = new ObjectName(mbean);

            MBeanInfo info = server.getMBeanInfo(target);
            MBeanAttributeInfo[] attributes = info.getAttributes();
            int i = 0;
            for (i = 0; i < attributes.length; i++) {
                MBeanAttributeInfo ai = attributes[i];
                // Calling equals on attribute means a missing 'attribute' value throws
                // NullPointerException here, which is also reported as a JspException.
                if (attribute.equals(ai.getName()) && ai.isReadable()) {
                    return EVAL_BODY_INCLUDE;
                }
            }
        } catch (Exception e) {
            throw new JspException
                    ("canReadAttribute: " + e.toString());
        }
        // An attribute that does not exist is treated like one that is not readable, and the body
        // is skipped.
        return SKIP_BODY;
    }

    /**
     * This end tag just does the clean up.
     */
    public int doEndTag()
        throws JspException
    {
        // State is cleared after every use so that a pooled instance does not carry mbean,
        // attribute or server over to the next invocation.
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
        mbean = null;
        attribute = null;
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
