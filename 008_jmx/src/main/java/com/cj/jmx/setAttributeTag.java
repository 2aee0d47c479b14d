/*
 * Reads the tag's trimmed body text, converts it to the declared type of a named MBean attribute,
 * and writes it through an MBeanServer. doAfterBody resolves the server, falling back to
 * DefaultServer.getDefaultServer(). It then asks getType for the attribute's type from the MBean's
 * info, builds the Attribute and calls setAttribute. doEndTag and release clear all three fields,
 * so the fallback lookup runs again on the next use.
 */
package com.cj.jmx;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Class implementing the jmx:setAttribute tag.  This tag sets the specified
 * attribute on the specified MBean.
 *
 */
public class setAttributeTag extends BodyTagSupport {
  // required attribute
  private String attribute = null;
  public void setAttribute(String a) { attribute = a; }
  public String getAttribute() { return attribute; }

  // required attribute
  private String mbean = null;
  public void setMbean(String m) { mbean = m; }
  public String getMbean() { return mbean; }

  // optional attribute
  private MBeanServer server = null;
  public void setServer(MBeanServer s) { server = s; }
  public MBeanServer getServer() { return server; }

  //
  // provide tag processing
  //

  @Override
  public int doAfterBody() throws JspException {
    BodyContent b = getBodyContent();
    // A tag with no body gives an empty string, which only a String attribute accepts; numeric
    // parsing of it would fail.
    String v = (b == null) ? "" : b.getString();
    v = v.trim();

    if (server == null) {
      server = DefaultServer.getDefaultServer();
      if (server == null)
        throw new JspException("setAttribute: no MBeanServer found.");
    }

    try {
      ObjectName o = new ObjectName(mbean);

      Attribute at = null;
      // A null type covers both an unknown attribute name and any failure reading the MBean info,
      // since getType swallows exceptions.
      String type = getType(o);
      if (type == null)
        throw new JspException("setAttribute: could not get type for attribute " + attribute);
      else if ("boolean".equals(type)) {
        if ("true".equals(v)) at = new Attribute(attribute, new Boolean(true));
        else if ("false".equals(v)) at = new Attribute(attribute, new Boolean(false));
        else throw new JspException("setAttribute: invalid value " + v);
      } else if ("int".equals(type)) {
        // Bad text such as "12a" throws NumberFormatException, which the catch below rewraps.
        at = new Attribute(attribute, Integer.valueOf(v));
      } else if ("long".equals(type)) {
        at = new Attribute(attribute, Long.valueOf(v));
      } else if ("float".equals(type)) {
        at = new Attribute(attribute, Float.valueOf(v));
      } else if (type.endsWith(".String")) {
        at = new Attribute(attribute, v);
      } else throw new JspException("setAttribute: unsupported type " + type);

      server.setAttribute(o, at);

    } catch (Exception e) {
      // This also catches the JspExceptions thrown above, so their text gains the
      // "javax.servlet.jsp.JspException: " prefix.
      throw new JspException(e.toString());
    }

    if (b != null) {
      // Clearing keeps the value text out of the page output.
      b.clearBody();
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

  private void dropData() {
    attribute = null;
    mbean = null;
    server = null;
  }

  private String getType(ObjectName o) {
    try {
      MBeanAttributeInfo[] aa = server.getMBeanInfo(o).getAttributes();
      for (int i = 0; i < aa.length; ++i) {
        MBeanAttributeInfo a = aa[i];
        // The first exact, case-sensitive name match wins.
        if (attribute.equals(a.getName())) return a.getType();
      }
      // didn't find it
      return null;
    } catch (Exception e) {
      return null;
    }
  }
}
