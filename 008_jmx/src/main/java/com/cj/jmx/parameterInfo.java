/*
 * Declares four scripting variables describing a parameter, visible only inside the tag's body:
 * name, type and description as String, and its index as Integer. The names come from idName,
 * idType, idDescription and idIndex. Each falls back to parameterName, parameterType,
 * parameterDescription and parameterIndex when its attribute is absent.
 */
package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class parameterInfo extends TagExtraInfo {
    
    public VariableInfo[] getVariableInfo(TagData data) {
	
	VariableInfo nameInfo   = null;
	VariableInfo typeInfo	    = null;
	VariableInfo descInfo   = null;
	VariableInfo indxInfo   = null;
	
	String idName = data.getAttributeString("idName");
	String idType = data.getAttributeString("idType");
	String idDescription = data.getAttributeString("idDescription");
	String idIndex = data.getAttributeString("idIndex");
	
	if (idName == null)
	{
	    idName = "parameterName";
	}
	if (idType == null)
	{
	    idType = "parameterType";
	}
	if (idDescription == null)
	{
	    idDescription = "parameterDescription";
	}
	if (idIndex == null)
	{
	    idIndex = "parameterIndex";
	}
	
	nameInfo = new VariableInfo(idName, "java.lang.String", true, VariableInfo.NESTED);
	typeInfo = new VariableInfo(idType, "java.lang.String", true, VariableInfo.NESTED);
	descInfo = new VariableInfo(idDescription, "java.lang.String", true, VariableInfo.NESTED);
	// The index is the only variable that is not a String; it is declared as java.lang.Integer.
	indxInfo = new VariableInfo(idIndex, "java.lang.Integer", true, VariableInfo.NESTED);
	
	return new VariableInfo[] { nameInfo, typeInfo, descInfo, indxInfo };
    }

}
