/*
 * Counts the parameters in the signature of one MBean operation. doEndTag finds the operation by
 * matching the method name against the MBean's MBeanInfo. When mbean or method is missing, it
 * instead takes them from the nearest enclosing forEachOperationTag. The server likewise comes
 * from that ancestor, and the default server is used only when there is no ancestor. The count
 * becomes an Integer page attribute named by id or is written to the output, and the fields are
 * then cleared.
 */
package com.cj.jmx;

import java.io.IOException;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * countParametersTag counts the number of parameters associated with a
 * particular MBeanOperation.
 * </p>
 * <br><br>
 *
 *
 */

public class countParametersTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String id = null;
    private String mbean = null;
    private String method = null;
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

    public void setMethod(String value) {
        method = value;
    }

    public String getMethod() {
        return method;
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
     * Counts the parameters, stores the count in 'id' or writes it out,
     * then cleans up.
     */
    public int doEndTag()
        throws JspException
    {
        int result = 0;
        MBeanOperationInfo operation = null;
        forEachOperationTag ancestor = null;

        // Needing either value from context makes the ancestor mandatory; when both are given,
        // ancestor stays null and no search is made.
        if (mbean == null || method == null) {
            ancestor =
                (forEachOperationTag) findAncestorWithClass
                (this, forEachOperationTag.class);
            if (ancestor == null)
                throw new JspException
                    ("countParameters: could not find ancestor forEachOperation.");
        }
        if (server == null) {
            // The ancestor's server is taken as it is, so the default server is consulted only
            // when there is no ancestor at all.
            if (ancestor != null) server = ancestor.getServer();
            else {
                server = DefaultServer.getDefaultServer();
                if (server == null)
                    throw new JspException
                        ("countParameters: no MBeanServer found.");
            }
        }
        if (mbean == null) mbean = ancestor.getMbean();
        // With method missing, the ancestor's current operation is used directly, even if mbean
        // was set, and no MBeanInfo query is made.
        if (method == null) operation = ancestor.getOperationInfo();
        else {
            try {
                ObjectName target = new ObjectName(mbean);
                MBeanInfo info = server.getMBeanInfo(target);
                MBeanOperationInfo[] operations = info.getOperations();
                int i = 0;
                if (operations != null) {
                    for (i = 0; i < operations.length; i++) {
                        // Only the first operation with a matching name is counted; for example,
                        // if reset appears with 0 and then 2 parameters, the result is 0.
                        if (method.equals(operations[i].getName())) {
                            operation = operations[i];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                throw new JspException
                        ("countParameters: " + e.toString());
            }
        }
        // An unknown method name leaves operation null, so the result is 0 rather than an
        // exception.
        if (operation != null) {
            MBeanParameterInfo[] parameters = operation.getSignature();
            if (parameters != null) result = parameters.length;
        }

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
                    ("countParameters: " + e.getMessage());
            }
        }
        // Clearing method as well keeps a reused instance from matching a stale operation name.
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
        method = null;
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
