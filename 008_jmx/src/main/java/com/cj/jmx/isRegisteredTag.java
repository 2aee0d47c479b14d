/*
 * A conditional tag that includes its body only when an MBean is registered under the given object
 * name. It checks the given server, or the DefaultServer one if none was set. The check runs in
 * doStartTag, and doEndTag clears the fields.
 */
package com.cj.jmx;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class isRegisteredTag extends TagSupport {

    private String  mbean   = null;
    private MBeanServer server  = null;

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
	ObjectName name = null;
	
	if (server == null)
	{
	    server = DefaultServer.getDefaultServer();
	    
	    if (server == null)
	    {
		throw new JspException("isRegistered: no MBeanServer found.");
	    }
	}
    
	try 
	{
	    // A null or malformed name throws here and is reported as a JspException before any
	    // lookup.
	    name = new ObjectName(mbean);
	}
	catch (Exception e)
	{
	    throw new JspException("isRegistered: " + e.toString());
	}
	
	// An unregistered name skips the body; the rest of the page is still processed either way,
	// since doEndTag returns EVAL_PAGE.
	if (!server.isRegistered(name))
	{
	    return Tag.SKIP_BODY;
	}

	return Tag.EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException
    {
	dropData();
	return Tag.EVAL_PAGE;
    }

    public void release()
    {
	dropData();
    }
    
    private void dropData()
    {
	server  = null;
	mbean   = null;
    }
}
