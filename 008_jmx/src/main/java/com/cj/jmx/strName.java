package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Class exporting the attribute of the get tag in a String.  This is used
 * to define the String to be used in subsequent movement tags.  Scripting
 * variable only provided if specified via an "id" attribute.
 *
 */
public class strName extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    String v = data.getAttributeString("id");
    // With no "id" attribute, no scripting variable is declared.
    if (v == null) return null;
    // NESTED scope makes the variable visible only between the tag's start and end.
    VariableInfo var = new VariableInfo(v, "java.lang.String", true, VariableInfo.NESTED);
    VariableInfo[] vars = { var };
    return vars;
  }
}
