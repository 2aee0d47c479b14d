/*
 * Looks up the declared type name of one attribute of a JMX MBean, then either stores it as a
 * page-scope variable or writes it to the page. The container sets mbean and attribute, and
 * optionally server and id, then calls doEndTag, which does all the work; doStartTag only skips
 * the body. If no server was given, the one from DefaultServer.getDefaultServer is used. After
 * output, dropData resets the fields so the handler carries nothing into its next use.
 */
package com.cj.jmx;

import java.io.IOException;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class getAttributeTypeTag implements Tag {
    private PageContext pageContext;
    private Tag         parent;

    private String  id	    = null;
    private String  mbean   = null;
    private String  attribute  = null;
    private MBeanServer server  = null;
    
    public void setId(String id)
    {
	this.id = id;
    }

    public String getId()
    {
	return this.id;
    }

    public void setMbean(String mbean)
    {
	this.mbean = mbean;
    }
    
    public String getMbean()
    {
	return this.mbean;
    }

    public void setServer(MBeanServer server)
    {
	this.server = server;
    }
    
    public MBeanServer getServer()
    {
	return this.server;
    }

    public void setAttribute(String attribute)
    {
	this.attribute = attribute;
    }
    
    public String getAttribute()
    {
	return this.attribute;
    }

    public int doStartTag() throws JspException
    {
	return Tag.SKIP_BODY;
    }

    public int doEndTag() throws JspException
    {
	// Stays empty when no attribute matches, so an unknown name yields an empty string rather than
	// an error.
	String	    type    = "";
	
	if (server == null)
	{
	    server = DefaultServer.getDefaultServer();
	    
	    if (server == null)
	    {
		throw new JspException("getAttributeType: no MBeanServer found.");
	    }
	}

	try 
	{
	    ObjectName	    name = new ObjectName(mbean);
	    MBeanInfo	    info = server.getMBeanInfo(name);
	    MBeanAttributeInfo[] attrs = info.getAttributes();
	    
	    // Searches by exact, case-sensitive name and stops at the first match; for attributes
	    // Count and Name, asking for Name stops at index 1.
	    for (int i = 0; i < attrs.length; i++)
	    {
		MBeanAttributeInfo attr  = attrs[i];
		
		if (attribute.equals(attr.getName()))
		{
		    type = attr.getType();
		    break;
		}
	    }
	    if (type == null)
	    {
		type = "";
	    }
	}
	catch (Exception e)
	{
	    // Any failure here becomes a JspException carrying the cause's text, including a malformed
	    // object name, an unregistered MBean or a null attribute.
	    throw new JspException("getAttributeType: " + e.toString());
	}

	// With an id, the type goes into page scope under that name and nothing is printed; without
	// one, it is written inline.
	if (id != null)
	{
	    pageContext.setAttribute(id, type, PageContext.PAGE_SCOPE);
	}
	else
	{
	    try
	    {
		pageContext.getOut().write(type);
	    }
	    catch(IOException e)
	    {
		throw new JspException("getAttributeType: " + e.getMessage());
	    }
	}
	dropData();
	
	return Tag.EVAL_PAGE;
    }

    public void release()
    {
	dropData();
    }
    
    private void dropData()
    {
	id	= null;
	mbean   = null;
	attribute  = null;
	server  = null;
    }
    
    public void setPageContext(PageContext pageContext)
    {
	this.pageContext = pageContext;
    }

    public void setParent(Tag t)
    {
	parent = t;
    }
    
    public Tag getParent()
    {
	return parent;
    }
}
