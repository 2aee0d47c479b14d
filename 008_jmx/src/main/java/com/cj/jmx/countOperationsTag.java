/*
 * Counts the operations that an MBean publishes in its MBeanInfo, with the same flow as the
 * attribute counter. doStartTag always skips the body, and doEndTag does the work. It picks the
 * server set on the tag or the default one, and takes the MBean name from the mbean property or
 * from the nearest enclosing forEachMBeanTag. It then reads the operation array and either stores
 * its length as an Integer page attribute named by id or writes the number to the page.
 */
package com.cj.jmx;

import java.io.IOException;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * countOperationsTag - counts the operations of an MBean.  If no mbean
 * is given, it is taken from an enclosing forEachMBeanTag.
 * </p>
 *
 */

public class countOperationsTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String id = null;
    private String mbean = null;
    private MBeanServer server = null;

    /**
     * Returned by getParent, which findAncestorWithClass follows upward when no mbean is given.
     */
    private Tag parent;
    /**
     * Shadows the TagSupport field; the override below sets this copy, and doEndTag stores or
     * writes the count through it.
     */
    private PageContext pageContext;

    // --------------------------------------------------------- Properties

    public void setId(String value) {
        id = value;
    }

    public String getId() {
        return id;
    }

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

    // ----------------------------------------------------- Tag Overrides

    /**
     * This start tag doesn't do anything.
     */
    public int doStartTag()
        throws JspException
    {
        // The body is skipped because the tag produces only a number, and it does so at its end
        // tag.
        return SKIP_BODY;
    }

    /**
     * Counts the operations, stores the count in 'id' or writes it out,
     * then cleans up.
     */
    public int doEndTag()
        throws JspException
    {
        int result = 0;

        if (server == null) {
            server = DefaultServer.getDefaultServer();
            if (server == null)
                throw new JspException
                        ("countOperations: no MBeanServer found.");
        }
        // Inside a forEachMBeanTag loop, the current MBean's name is used; outside one, mbean must
        // be set or the tag fails.
        if (mbean == null) {
            forEachMBeanTag ancestor =
                (forEachMBeanTag) findAncestorWithClass
                (this, forEachMBeanTag.class);
            if (ancestor == null)
                throw new JspException
                    ("countOperations: could not find ancestor forEachMBean.");
            else mbean = ancestor.getMbean();
        }

        try {
            ObjectName target = new ObjectName(mbean);

            MBeanInfo info = server.getMBeanInfo(target);
            MBeanOperationInfo[] operations = info.getOperations();
            // A null operation array is treated as no operations, giving 0.
            if (operations != null) result = operations.length;
        } catch (Exception e) {
            throw new JspException
                    ("countOperations: " + e.toString());
        }

        // When id is given, the page receives an Integer instead of text; for example, 3
        // operations store Integer 3 and print nothing.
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
                    ("countOperations: " + e.getMessage());
            }
        }
        // Resetting id, mbean and server readies a pooled instance for its next use; an exception
        // above bypasses this until release.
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
        mbean = null;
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
