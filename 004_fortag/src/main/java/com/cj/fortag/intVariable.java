/*
 * Declares a scripting variable for the loop tag, named by its var attribute.
 */
package com.cj.fortag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class intVariable extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		
		String varName = data.getAttributeString("var");
		if(varName==null)
			return null;
		// NESTED makes the Integer visible only inside the tag body.
		VariableInfo info = new VariableInfo(varName,"java.lang.Integer",true,VariableInfo.NESTED);
		return new VariableInfo[] {info};
	}
}
