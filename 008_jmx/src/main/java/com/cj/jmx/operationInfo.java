/*
 * Declares three String scripting variables for an operation's name, return type and description,
 * visible only inside the tag's body. Each name can be set through idName, idType and
 * idDescription; otherwise operationName, returnType and operationDescription are used.
 */
package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class operationInfo extends TagExtraInfo {
    
    public VariableInfo[] getVariableInfo(TagData data) {
	
	VariableInfo nameInfo   = null;
	VariableInfo typeInfo	    = null;
	VariableInfo descInfo   = null;
	
	String idName = data.getAttributeString("idName");
	String idType = data.getAttributeString("idType");
	String idDescription = data.getAttributeString("idDescription");
	
	if (idName == null)
	{
	    idName = "operationName";
	}
	if (idType == null)
	{
	    idType = "returnType";
	}
	if (idDescription == null)
	{
	    idDescription = "operationDescription";
	}
	
	// NESTED scope limits each variable to the region between the start and end tags, and true
	// marks each as newly declared there.
	nameInfo = new VariableInfo(idName, "java.lang.String", true, VariableInfo.NESTED);
	typeInfo = new VariableInfo(idType, "java.lang.String", true, VariableInfo.NESTED);
	descInfo = new VariableInfo(idDescription, "java.lang.String", true, VariableInfo.NESTED);
	
	return new VariableInfo[] { nameInfo, typeInfo, descInfo };
    }
}
