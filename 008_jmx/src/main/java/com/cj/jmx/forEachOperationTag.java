package com.cj.jmx;

import java.util.Arrays;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * forEachOperationTag - evaluates its body once for each operation of an
 * MBean, in the order of OperationComparator. If no mbean is given, it is
 * taken from an enclosing forEachMBeanTag. The variables declared by
 * operationInfo hold the current operation's name, return type and
 * description; nested tags get it through getOperationInfo().
 * </p>
 *
 */

public class forEachOperationTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String mbean = null;
    private MBeanServer server = null;
    private String idName = "operationName";
    private String idType = "returnType";
    private String idDescription = "operationDescription";

    /**
     * Reset in dropData at the end of the tag.
     */
    private MBeanOperationInfo[] operations = null;
    private int index = 0;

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

    /**
     * Lets a nested forEachParameter use the same server this tag found.
     */
    public MBeanServer getServer() {
        return server;
    }

    public void setIdName(String value) {
        idName = value;
    }

    public void setIdType(String value) {
        idType = value;
    }

    public void setIdDescription(String value) {
        idDescription = value;
    }

    /**
     * The current operation.
     */
    public MBeanOperationInfo getOperationInfo() {
        // Valid only while the body is evaluated. Outside it, index may be past the array or the
        // array may be null.
        return operations[index];
    }

    // ----------------------------------------------------- Tag Overrides

    /**
     * Reads and sorts the operations and starts with the first; an MBean
     * without operations skips the body.
     */
    public int doStartTag()
        throws JspException
    {
        if (server == null) {
            server = DefaultServer.getDefaultServer();
            if (server == null)
                throw new JspException
                        ("forEachOperation: no MBeanServer found.");
        }
        // Takes the name current in the enclosing forEachMBean at this tag's start.
        if (mbean == null) {
            forEachMBeanTag ancestor =
                (forEachMBeanTag) findAncestorWithClass
                (this, forEachMBeanTag.class);
            if (ancestor == null)
                throw new JspException
                    ("forEachOperation: could not find ancestor forEachMBean.");
            else mbean = ancestor.getMbean();
        }

        try {
            // Kept local: only doStartTag talks to the server, because the exports read from the
            // info array alone.
            ObjectName target = new ObjectName(mbean);
            operations = server.getMBeanInfo(target).getOperations();
        } catch (Exception e) {
            throw new JspException
                    ("forEachOperation: " + e.toString());
        }
        // With no operations the body is skipped, so doAfterBody and getOperationInfo are not
        // reached from the body.
        if (operations == null || operations.length == 0) return SKIP_BODY;
        // Sorted before the first export, so index 0 is the first operation in OperationComparator
        // order.
        Arrays.sort(operations, new OperationComparator());
        index = 0;
        exportOperation();
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Moves to the next operation, if any, and evaluates the body again.
     */
    public int doAfterBody()
        throws JspException
    {
        // The index moves before the check. With 2 operations the body runs twice: index 0, then
        // 1, then 2 >= 2 stops.
        if (++index >= operations.length) return SKIP_BODY;
        exportOperation();
        return EVAL_BODY_AGAIN;
    }

    public int doEndTag()
        throws JspException
    {
        // Resets every field, so a reused handler starts with the default variable names, no mbean
        // and no server.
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
     * Sets the page attributes that operationInfo declares.
     */
    private void exportOperation() {
        MBeanOperationInfo operation = operations[index];
        pageContext.setAttribute(idName, operation.getName());
        pageContext.setAttribute(idType, operation.getReturnType());
        pageContext.setAttribute(idDescription, operation.getDescription());
    }

    /**
     * Utility method to drop the state of this tag.
     */
    private void dropData() {
        mbean = null;
        server = null;
        idName = "operationName";
        idType = "returnType";
        idDescription = "operationDescription";
        operations = null;
        index = 0;
    }
}
