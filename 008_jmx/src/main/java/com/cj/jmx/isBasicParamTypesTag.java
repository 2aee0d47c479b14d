/*
 * A conditional tag that includes its body only when every parameter of one MBean operation has a
 * type from a fixed list of simple names. It can also store that verdict as a Boolean in page
 * scope under id. The operation comes either from an explicit mbean and method, looked up in the
 * MBean's info, or from an enclosing forEachOperationTag that supplies the MBean, the server and
 * the current operation. When no enclosing tag is involved, a missing server falls back to
 * DefaultServer.getDefaultServer. All the work happens in doStartTag; doEndTag only clears the
 * fields.
 */
package com.cj.jmx;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class isBasicParamTypesTag extends BodyTagSupport {

    private PageContext pageContext;
    private Tag         parent;

    private String  mbean = null;
    private MBeanServer server  = null;
    private String  method = null;
    private String  id	 = null;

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

    public void setId(String id)
    {
	this.id = id;
    }

    public String getId()
    {
	return this.id;
    }

    public void setMethod(String method)
    {
	this.method = method;
    }

    public String getMethod()
    {
	return method;
    }
    
    public int doStartTag() throws JspException
    {
	forEachOperationTag parent = null;
	MBeanOperationInfo  desc = null;
	boolean		    basic = false;
	
	// An ancestor is required only when mbean or method is missing; if both are given, parent
	// stays null and is never consulted.
	if ((mbean == null) || (method == null))
	{
	    parent = (forEachOperationTag)findAncestorWithClass(this, forEachOperationTag.class);
	    
	    if (parent == null)
	    {
		throw new JspException("isBasicParamTypes: could not find ancestor forEachOperation");
	    }
	}
    
	if (server == null)
	{
	    if (parent != null)
	    {
		server = parent.getServer();
	    }
	    else
	    {
		server = DefaultServer.getDefaultServer();
	    
		if (server == null)
		{
		    throw new JspException("isBasicParamTypes: no MBeanServer found.");
		}
	    }
	}
    
	// Whenever mbean is null, parent is non-null here, because of the check above.
	if (mbean == null)
	{
	    mbean = parent.getMbean();
	}

	if (method != null)
	{
	    try 
	    {
		ObjectName name = new ObjectName(mbean);
		MBeanInfo  info = server.getMBeanInfo(name);
		MBeanOperationInfo[] ops = info.getOperations();
		
		if (ops == null)
		{
		    if (id != null)
		    {
			pageContext.setAttribute(id, new Boolean(basic), PageContext.PAGE_SCOPE);
		    }
		    return Tag.SKIP_BODY;
		}
	
		// Takes the first operation with the given name, so for an overloaded operation only the
		// first listed signature is checked.
		for (int i = 0; i < ops.length; i++)
		{
		    if (method.equals(ops[i].getName()))
		    {
			desc = ops[i];
			break;
		    }
		}
	    }
	    catch (Exception e)
	    {
		throw new JspException("isBasicParamTypes: " + e.toString());
	    }
	}
	else
	{
	    desc = parent.getOperationInfo();	    
	}
	
	// A missing operation counts as not basic: the stored Boolean is false and the body is
	// skipped.
	if (desc == null)
	{
	    if (id != null)
	    {
		pageContext.setAttribute(id, new Boolean(basic), PageContext.PAGE_SCOPE);
	    }
	    return Tag.SKIP_BODY;
	}
	
	MBeanParameterInfo[] params = desc.getSignature();
	
	// Starts as true, so an operation with no parameters or a null signature counts as basic.
	basic = true;
	if (params != null)
	{
	    for (int i = 0; i < params.length; i++)
	    {
		if (!isBasic(params[i].getType()))
		{
		    basic = false;
		    break;
		}
	    }
	}
 
	if (id != null)
	{
	    pageContext.setAttribute(id, new Boolean(basic), PageContext.PAGE_SCOPE);
	}
    
	release();
	if (!basic)
	{
	    return Tag.SKIP_BODY;
	}
	else
	{
	    return Tag.EVAL_BODY_INCLUDE;
	}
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
	mbean  = null;
	server = null;
	method = null;
	id     = null;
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

    /**
     * Matches the type name exactly against primitive names and a few class-style names; int and
     * java.lang.String pass, while java.lang.Integer or an array type fails.
     */
    private boolean isBasic(String desc)
    {
	if (desc.equals("java.lang.String")	    ||
	    desc.equals("java.lang.Boolean")	    ||
	    desc.equals("char")			    ||
	    desc.equals("java.class.char")	    ||
	    desc.equals("short")		    ||
	    desc.equals("java.class.short")	    ||
	    desc.equals("int")			    ||
	    desc.equals("java.class.int")	    ||
	    desc.equals("long")			    ||
	    desc.equals("java.class.long")	    ||
	    desc.equals("boolean")		    ||
	    desc.equals("java.class.boolean")	    ||
	    desc.equals("float")		    ||
	    desc.equals("java.class.float")	    ||
	    desc.equals("double")		    ||
	    desc.equals("java.class.double"))
	{
	    return true;
	}
	
	return false;
    }
    
}
