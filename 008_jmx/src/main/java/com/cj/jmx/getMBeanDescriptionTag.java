/*
 * Fetches the description text of a JMX MBean, then either stores it as a page-scope variable or
 * writes it into the page. All the work happens in doEndTag, after the container has set mbean and
 * optionally server and id. The server falls back to DefaultServer.getDefaultServer. dropData then
 * clears the fields so the next use starts from null.
 */
package com.cj.jmx;

import java.io.IOException;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class getMBeanDescriptionTag implements Tag {
    private PageContext pageContext;
    private Tag         parent;

    private String  id	    = null;
    private String  mbean   = null;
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

    public int doStartTag() throws JspException
    {
	return Tag.SKIP_BODY;
    }

    public int doEndTag() throws JspException
    {
	String	    description    = "";
	
	if (server == null)
	{
	    server = DefaultServer.getDefaultServer();
	    
	    if (server == null)
	    {
		throw new JspException("getMBeanDescription: no MBeanServer found.");
	    }
	}

	try 
	{
	    ObjectName	    name = new ObjectName(mbean);
	    MBeanInfo	    info = server.getMBeanInfo(name);

	    description = info.getDescription();
	    // A null description becomes an empty string, so both setAttribute and write always
	    // receive text.
	    if (description == null)
	    {
		description = "";
	    }
	}
	catch (Exception e)
	{
	    // A malformed or null object name, or an MBean that is not registered, is reported as a
	    // JspException.
	    throw new JspException("getMBeanDescription: " + e.toString());
	}

	if (id != null)
	{
	    pageContext.setAttribute(id, description, PageContext.PAGE_SCOPE);
	}
	else
	{
	    try
	    {
		pageContext.getOut().write(description);
	    }
	    catch(IOException e)
	    {
		throw new JspException("getMBeanDescription: " + e.getMessage());
	    }
	}
	// Because server is cleared here, a default server is looked up afresh on every use.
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
