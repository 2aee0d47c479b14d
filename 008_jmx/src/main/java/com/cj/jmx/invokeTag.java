/*
 * Calls an operation on a JMX MBean, then stores the returned value in page scope or prints it.
 * Parameters arrive through addParameter during the single pass over the body. doInitBody empties
 * the lists first, and doAfterBody discards the body's own output. doEndTag then builds the
 * signature array and invokes the operation on the given server or the DefaultServer one. Finally
 * dropData resets every field, including type back to java.lang.Object.
 */
package com.cj.jmx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class invokeTag extends BodyTagSupport {

    private MBeanServer server = null;
    private String 	mbean  = null;

    private String	method = null;
    private String	id = null;
    private String	type = "java.lang.Object";
    
    private List	params = null;
    private List	signature = null;

    public void setMethod(String method)
    {
	this.method = method;
    }
    
    public String getMethod()
    {
	return method;
    }
    
    public void setMbean(String mbean)
    {
	this.mbean = mbean;
    }
    
    public String getMbean()
    {
	return mbean;
    }

    public void setServer(MBeanServer server)
    {
	this.server = server;
    }
    
    public MBeanServer getServer()
    {
	return server;
    }

    public void setId(String id)
    {
	this.id = id;
    }
    
    public String getId()
    {
	return id;
    }
    
    public void setType(String type)
    {
	this.type = type;
    }
    
    public String getType()
    {
	return this.type;
    }

    /**
     * Keeps the value and its type name in two lists at the same index, so the n-th signature
     * entry describes the n-th argument; addParameter(5, "int") followed by addParameter("x",
     * "java.lang.String") gives the signature {int, java.lang.String}.
     */
    public void addParameter(Object obj, String s)
    {
	if (params == null)
	{
	    params = new ArrayList();
	}
	params.add(obj);
	if (signature == null)
	{
	    signature = new ArrayList();
	}
	signature.add(s);
    }


    public void doInitBody() throws JspException
    {
	params	  = null;
	signature = null;
    }

    public int doAfterBody() throws JspException
    {
	BodyContent body = getBodyContent();
	
	if (body != null)
	{
	    body.clearBody();
	}

	// Returning SKIP_BODY means the body is evaluated only once.
	return Tag.SKIP_BODY;
    }
    
    public int doEndTag() throws JspException
    {
	Object result = null;
	
	if (server == null)
	{
	    server = DefaultServer.getDefaultServer();
	    
	    if (server == null)
	    {
		throw new JspException("invoke: no MBeanServer found.");
	    }
	}
	
	try 
	{
	    ObjectName name = new ObjectName(mbean);
	    
	    // Both lists are always filled and reset together, so a non-null signature means params
	    // holds the matching values; with no parameters, the operation is invoked with null
	    // arrays.
	    if (signature != null)
	    {
		Object[] arr = signature.toArray();
		String[] sig = new String[arr.length];
		
		for (int i = 0; i < arr.length; i++)
		{
		    sig[i] = (String)arr[i];
		}
		
		result = server.invoke(name, method, params.toArray(), sig);
	    }
	    else
	    {
		result = server.invoke(name, method, null, null);
	    }
	}
	catch (Exception e)
	{
	    throw new JspException("invoke: " + e.toString());
	}
	
	// A null return becomes an empty string, so neither storing nor printing ever sees null.
	if (result == null)
	{
	    result = "";
	}

	if (id != null)
	{
	    pageContext.setAttribute(id, result, PageContext.PAGE_SCOPE);
	}
	else
	{
	    try
	    {
		if (result != null)
		{
		    pageContext.getOut().write("" + result);
		}
	    }
	    catch (IOException e)
	    {
		throw new JspException("IO Error: " + e.getMessage());
	    }
	}

	signature = null;
	params	  = null;

	dropData();
	
	return Tag.EVAL_PAGE;
    }
    
    public void release()
    {
	dropData();
    }
    
    private void dropData()
    {
	method	  = null;
	mbean	  = null;
	server	  = null;
	id	  = null;
	type	  = "java.lang.Object";
	signature = null;
	params	  = null;
    }
}
