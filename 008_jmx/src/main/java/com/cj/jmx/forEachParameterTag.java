package com.cj.jmx;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * forEachParameterTag - evaluates its body once for each parameter in the
 * signature of an MBean operation. Without mbean or method, the enclosing
 * forEachOperationTag supplies them, as for countParametersTag. The
 * variables declared by parameterInfo hold the current parameter's name,
 * type, description and index, from 0.
 * </p>
 *
 */

public class forEachParameterTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String mbean = null;
    private String method = null;
    private MBeanServer server = null;
    private String idName = "parameterName";
    private String idType = "parameterType";
    private String idDescription = "parameterDescription";
    private String idIndex = "parameterIndex";

    private MBeanParameterInfo[] parameters = null;
    private int index = 0;

    // --------------------------------------------------------- Properties

    public void setMbean(String value) {
        mbean = value;
    }

    public void setMethod(String value) {
        method = value;
    }

    public void setServer(MBeanServer value) {
        server = value;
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

    public void setIdIndex(String value) {
        idIndex = value;
    }

    // ----------------------------------------------------- Tag Overrides

    /**
     * Finds the operation and starts with its first parameter; an unknown
     * method or an empty signature skips the body.
     */
    public int doStartTag()
        throws JspException
    {
        MBeanOperationInfo operation = null;
        forEachOperationTag ancestor = null;

        // The ancestor is looked up only when mbean or method is missing. With both given, this
        // tag works outside a forEachOperation.
        if (mbean == null || method == null) {
            ancestor =
                (forEachOperationTag) findAncestorWithClass
                (this, forEachOperationTag.class);
            if (ancestor == null)
                throw new JspException
                    ("forEachParameter: could not find ancestor forEachOperation.");
        }
        // Server order: the explicit one, else the ancestor's, else the default one.
        if (server == null) {
            if (ancestor != null) server = ancestor.getServer();
            else {
                server = DefaultServer.getDefaultServer();
                if (server == null)
                    throw new JspException
                        ("forEachParameter: no MBeanServer found.");
            }
        }
        // ancestor is not null here, since a missing mbean made the check above throw when there
        // was none.
        if (mbean == null) mbean = ancestor.getMbean();
        // Without method, the ancestor's current operation is taken, whatever mbean was given.
        if (method == null) operation = ancestor.getOperationInfo();
        else {
            try {
                ObjectName target = new ObjectName(mbean);
                MBeanInfo info = server.getMBeanInfo(target);
                MBeanOperationInfo[] operations = info.getOperations();
                if (operations != null) {
                    // Only the first operation with a matching name counts. Its overloads are
                    // never reached.
                    for (int i = 0; i < operations.length; i++) {
                        // The first operation of that name, as countParametersTag takes it.
                        if (method.equals(operations[i].getName())) {
                            operation = operations[i];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                throw new JspException
                        ("forEachParameter: " + e.toString());
            }
        }
        // An unknown method skips the body rather than failing.
        if (operation == null) return SKIP_BODY;
        parameters = operation.getSignature();
        if (parameters == null || parameters.length == 0) return SKIP_BODY;
        index = 0;
        exportParameter();
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Moves to the next parameter, if any, and evaluates the body again.
     */
    public int doAfterBody()
        throws JspException
    {
        // The index moves before the check. With 2 parameters the body runs for index 0 and 1,
        // then 2 >= 2 stops.
        if (++index >= parameters.length) return SKIP_BODY;
        exportParameter();
        return EVAL_BODY_AGAIN;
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
     * Sets the page attributes that parameterInfo declares.
     */
    private void exportParameter() {
        MBeanParameterInfo parameter = parameters[index];
        pageContext.setAttribute(idName, parameter.getName());
        pageContext.setAttribute(idType, parameter.getType());
        pageContext.setAttribute(idDescription, parameter.getDescription());
        // The index starts at 0: the third parameter exports 2.
        pageContext.setAttribute(idIndex, new Integer(index));
    }

    /**
     * Utility method to drop the state of this tag.
     */
    private void dropData() {
        mbean = null;
        method = null;
        server = null;
        idName = "parameterName";
        idType = "parameterType";
        idDescription = "parameterDescription";
        idIndex = "parameterIndex";
        parameters = null;
        index = 0;
    }
}
