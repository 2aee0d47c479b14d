package com.cj.jmx;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Class implementing the jmx:setParameter tag.  This tag sets a single
 * parameter of a jmx:invoke tag.  That is, this tag is a child of the
 * jmx:invoke tag.  The tag accepts parameter values as the body of the tag,
 * or in a JSP expression or scriptlet in the value attribute.
 *
 */
public class setParameterTag extends BodyTagSupport {
  // optional parameter, assume a string
  private String type = "java.lang.String";
  public void setType(String t) { type = t; }
  public String getType() { return type; }

  // optional parameter, contains the value to use as the parameter
  private Object value = null;
  private boolean isValue = false;
  public void setValue(Object o) {
    value = o;
    isValue = true;
  }
  public Object getValue() { return value; }

  //
  // provide tag processing
  //

  @Override
  public int doAfterBody() throws JspException {
    BodyContent b = getBodyContent();
    String s = (b == null) ? "" : b.getString();
    s = s.trim();

    // The body is cleared before the parent lookup so its text never reaches the page, even when
    // the lookup fails.
    if (b != null) {
      b.clearBody();
    }

    // this must have a parent tag, which is the jmx:invoke tag.  find
    // that tag and add the parameter to it.
    invokeTag p = (invokeTag) findAncestorWithClass(this, invokeTag.class);
    // The tag must be nested inside a jmx:invoke tag; used on its own it always fails.
    if (p == null) throw new JspException("setParameter: could not find ancestor invoke");

    // optional parameter value, takes precedence over the body of the tag
    if (isValue) {
      p.addParameter(value, type);
    } else if (type.equals("java.lang.String")) {
      p.addParameter(s, type);
    } else if (type.equals("int") || type.equals("java.lang.Integer")) {
      p.addParameter(Integer.valueOf(s), type);
    } else if (type.equals("long") || type.equals("java.lang.Long")) {
      p.addParameter(Long.valueOf(s), type);
    } else if (type.equals("float") || type.equals("java.lang.Float")) {
      p.addParameter(Float.valueOf(s), type);
    } else if (type.equals("boolean") || type.equals("java.lang.Boolean")) {
      // Boolean.valueOf yields false for any text other than "true" (case-insensitive), so a
      // mistyped body does not fail here.
      p.addParameter(Boolean.valueOf(s), type);
    } else if (type.equals("short") || type.equals("java.lang.Short")) {
      p.addParameter(Short.valueOf(s), type);
    } else if (type.equals("char") || type.equals("java.lang.Character")) {
      // Only the first character is used; an empty body throws StringIndexOutOfBoundsException,
      // which is not wrapped in a JspException.
      p.addParameter(new Character(s.charAt(0)), type);
    } else if (type.equals("double") || type.equals("java.lang.Double")) {
      p.addParameter(Double.valueOf(s), type);
    } else {
      throw new JspException("jmx:setParameter - unsupported type " + type);
    }

    return SKIP_BODY;
  }

  @Override
  public int doEndTag() throws JspException {
    dropData();
    return EVAL_PAGE;
  }

  @Override
  public void release() {
    dropData();
  }

  /**
   * Restores the defaults so a reused instance starts with String as the type and no explicit
   * value.
   */
  private void dropData() {
    type = "java.lang.String";
    value = null;
    isValue = false;
  }
}
