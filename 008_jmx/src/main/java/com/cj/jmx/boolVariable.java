package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * A TagExtraInfo class declaring a single boolean scripting variable
 * named by the 'id' attribute.
 */

public class boolVariable
    extends TagExtraInfo
{

    /**
     * <p>
     * Returns description information for the boolean scripting variable
     * named by the 'id' attribute, or null if no 'id' is given.
     * </p>
     *
     * @param data tag attribute information
     * @return array of VariableInfo objects describing the script variables
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getAttributeString("id");
        // With no 'id' attribute there is nothing to declare, so no scripting variable is created.
        if (id == null) return null;
        VariableInfo vi = new VariableInfo
                (id,
                 "java.lang.Boolean",
                 true,
                 VariableInfo.AT_END);
        return new VariableInfo[] { vi };
    }
}
