package com.cj.jmx;

import java.util.Arrays;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * forEachAttributeTag - evaluates its body once for each attribute of an
 * MBean, in the order of AttributeComparator. If no mbean is given, it is
 * taken from an enclosing forEachMBeanTag. The variables declared by
 * attributeInfo hold the current attribute's name, type, value,
 * description and whether it is readable and writable.
 * </p>
 *
 */

public class forEachAttributeTag
    extends TagSupport
{
    // ---------------------------------------------------- Member Variables

    private String mbean = null;
    private MBeanServer server = null;
    private String idName = "attributeName";
    private String idType = "attributeType";
    private String idValue = "attributeValue";
    private String idDescription = "attributeDescription";
    private String idReadable = "isReadable";
    private String idWritable = "isWritable";

    private ObjectName target = null;
    private MBeanAttributeInfo[] attributes = null;
    private int index = 0;

    // --------------------------------------------------------- Properties

    public void setMbean(String value) {
        mbean = value;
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

    public void setIdValue(String value) {
        idValue = value;
    }

    public void setIdDescription(String value) {
        idDescription = value;
    }

    public void setIdReadable(String value) {
        idReadable = value;
    }

    public void setIdWritable(String value) {
        idWritable = value;
    }

    // ----------------------------------------------------- Tag Overrides

    /**
     * Reads and sorts the attributes and starts with the first; an MBean
     * without attributes skips the body.
     */
    public int doStartTag()
        throws JspException
    {
        // The explicit server wins, else the default one. It stays in the field until dropData
        // clears it at the end of the tag.
        if (server == null) {
            server = DefaultServer.getDefaultServer();
            if (server == null)
                throw new JspException
                        ("forEachAttribute: no MBeanServer found.");
        }
        // Takes the name current in the enclosing forEachMBean at this tag's start, so the loop
        // covers that one MBean.
        if (mbean == null) {
            forEachMBeanTag ancestor =
                (forEachMBeanTag) findAncestorWithClass
                (this, forEachMBeanTag.class);
            if (ancestor == null)
                throw new JspException
                    ("forEachAttribute: could not find ancestor forEachMBean.");
            else mbean = ancestor.getMbean();
        }

        try {
            target = new ObjectName(mbean);
            // A malformed name, an unknown MBean or a failing getMBeanInfo all surface as a
            // JspException carrying the cause's text.
            attributes = server.getMBeanInfo(target).getAttributes();
        } catch (Exception e) {
            throw new JspException
                    ("forEachAttribute: " + e.toString());
        }
        // With no attributes the body is skipped, so doAfterBody never indexes a null or empty
        // array.
        if (attributes == null || attributes.length == 0) return SKIP_BODY;
        // Sorted before the first export, so index 0 is the first attribute in AttributeComparator
        // order.
        Arrays.sort(attributes, new AttributeComparator());
        index = 0;
        exportAttribute();
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Moves to the next attribute, if any, and evaluates the body again.
     */
    public int doAfterBody()
        throws JspException
    {
        // The index moves before the check. With 3 attributes, 0 is exported at start, 1 and 2
        // after the first two bodies, and 3 >= 3 ends the loop: the body runs 3 times.
        if (++index >= attributes.length) return SKIP_BODY;
        exportAttribute();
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
     * Sets the page attributes that attributeInfo declares. The value is
     * null for an attribute that is not readable or whose read fails.
     */
    private void exportAttribute() {
        MBeanAttributeInfo attribute = attributes[index];
        Object value = null;
        if (attribute.isReadable()) {
            try {
                // A failed read leaves the value null for this attribute and does not end the
                // loop.
                value = server.getAttribute(target, attribute.getName());
            } catch (Exception e) {
                value = null;
            }
        }
        pageContext.setAttribute(idName, attribute.getName());
        pageContext.setAttribute(idType, attribute.getType());
        pageContext.setAttribute(idValue, value);
        pageContext.setAttribute(idDescription, attribute.getDescription());
        // Stored as Boolean objects, since page attributes hold objects.
        pageContext.setAttribute(idReadable, Boolean.valueOf(attribute.isReadable()));
        pageContext.setAttribute(idWritable, Boolean.valueOf(attribute.isWritable()));
    }

    /**
     * Utility method to drop the state of this tag.
     */
    private void dropData() {
        mbean = null;
        server = null;
        idName = "attributeName";
        idType = "attributeType";
        idValue = "attributeValue";
        idDescription = "attributeDescription";
        idReadable = "isReadable";
        idWritable = "isWritable";
        target = null;
        attributes = null;
        index = 0;
    }
}
