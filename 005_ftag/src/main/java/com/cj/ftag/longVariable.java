/*
 * Declares one java.lang.Long page variable, named by the value of the tag's id attribute.
 */
package com.cj.ftag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class longVariable extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getAttributeString("id");
        if (id == null) return null;
        // The true flag marks a newly declared variable, and AT_END scopes it to the page after
        // the end tag.
        VariableInfo vi = new VariableInfo(id,"java.lang.Long",true,VariableInfo.AT_END); 
        return new VariableInfo[] { vi };
    }

}
