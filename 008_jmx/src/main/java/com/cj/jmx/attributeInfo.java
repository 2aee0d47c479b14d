/*
 * Declares the six nested scripting variables that the tag this class is registered for exposes to
 * its body: name, type, value, description, and the readable and writable flags. Each variable's
 * name comes from an optional tag attribute and falls back to a fixed default, so a page can
 * rename any of them to avoid clashing with its own variables.
 */
package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class attributeInfo extends TagExtraInfo {
    /**
     * <p>
     * Returns description information for script variables created by the
     * attributeInfo tag.
     * </p>
     *
     * @param data tag attribute information
     * @return array of VariableInfo objects describing the attributes
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        String idName = data.getAttributeString("idName");
        String idType = data.getAttributeString("idType");
        String idValue = data.getAttributeString("idValue");
        String idDescription = data.getAttributeString("idDescription");
        String idReadable = data.getAttributeString("idReadable");
        String idWritable = data.getAttributeString("idWritable");

        /* Names of the attribute variables */
        if (idName == null) idName = "attributeName";
        // Each missing id attribute falls back to its own default; for example, a tag without
        // idReadable declares its flag as isReadable.
        if (idValue == null) idValue = "attributeValue";
        if (idType == null) idType = "attributeType";
        if (idDescription == null) idDescription = "attributeDescription";
        if (idReadable == null) idReadable = "isReadable";
        if (idWritable == null) idWritable = "isWritable";

        // All six are NESTED, so they exist only inside the tag body, and declared=true makes the
        // JSP translator emit new declarations for them rather than reuse existing ones.
        VariableInfo nameInfo = new VariableInfo
                (idName,
                 "java.lang.String",
                 true,
                 VariableInfo.NESTED);
        VariableInfo typeInfo = new VariableInfo
                (idType,
                 "java.lang.String",
                 true,
                 VariableInfo.NESTED);
        // The value is typed as Object because an MBean attribute value may be of any class.
        VariableInfo valueInfo = new VariableInfo
                (idValue,
                 "java.lang.Object",
                 true,
                 VariableInfo.NESTED);
        VariableInfo descriptionInfo = new VariableInfo
                (idDescription,
                 "java.lang.String",
                 true,
                 VariableInfo.NESTED);
        VariableInfo readableInfo = new VariableInfo
                (idReadable,
                 "java.lang.Boolean",
                 true,
                 VariableInfo.NESTED);
        VariableInfo writableInfo = new VariableInfo
                (idWritable,
                 "java.lang.Boolean",
                 true,
                 VariableInfo.NESTED);

        VariableInfo[] result = new VariableInfo[]
        { nameInfo, typeInfo, valueInfo,
          descriptionInfo, readableInfo, writableInfo };
        return result;
    }
}
