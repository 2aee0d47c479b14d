package com.cj.jmx;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Class exporting the attribute of the get tag in a String.  This is used
 * to define the String to be used in subsequent movement tags.  Scripting
 * variable only provided if specified via an "id" attribute.  Exported
 * variable is available after the end of the tag.
 *
 */
public class strVariable extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    String v = data.getAttributeString("id");
    // Without an "id" attribute, nothing is exported.
    if (v == null) return null;
    // AT_END scope makes the variable visible from the end of the tag to the end of the page.
    VariableInfo var = new VariableInfo(v, "java.lang.String", true, VariableInfo.AT_END);
    VariableInfo[] vars = { var };
    return vars;
  }
}
