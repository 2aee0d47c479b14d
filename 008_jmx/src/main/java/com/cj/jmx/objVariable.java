/*
 * For a tag with an id attribute, declares a new scripting variable of that name, visible after
 * the tag ends. Its type comes from the type attribute, or is java.lang.Object when none is given;
 * id r with type java.lang.String declares a String r.
 */
package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class objVariable extends TagExtraInfo {
    
    public VariableInfo[] getVariableInfo(TagData data) {
	
	VariableInfo     info	    = null;
	String var = data.getAttributeString("id");
	String type = data.getAttributeString("type");
	
	if (var == null)
	{
	    return null;
	}
	if (type == null)
	{
	    type = "java.lang.Object";
	}
	
	info = new VariableInfo(var, type, true, VariableInfo.AT_END);
	
	return new VariableInfo[] { info };
    }
}
