/*
 * For a tag with an id attribute, declares a new java.lang.Integer scripting variable of that name
 * that becomes visible after the tag ends; with no id, no variable is declared.
 */
package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class intVariable extends TagExtraInfo {
    
    public VariableInfo[] getVariableInfo(TagData data) {
	
	VariableInfo     info	    = null;
	String var = data.getAttributeString("id");
	
    
	if (var == null)
	{
	    return null;
	}
	
	info = new VariableInfo(var, "java.lang.Integer", true, VariableInfo.AT_END);
	
	return new VariableInfo[] { info };
    }
}
