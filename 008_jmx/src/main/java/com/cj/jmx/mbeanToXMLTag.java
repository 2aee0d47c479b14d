package com.cj.jmx;

import java.io.IOException;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
* Tag class to get attribute values of a MBean and returns them as XML
*
* @see javax.servlet.jsp.tagext.Tag
* @see javax.servlet.jsp.JspException
* @see javax.servlet.jsp.PageContext
* 
*/
public class mbeanToXMLTag implements Tag {
   
   /**
   * The PageContext
   */
   private PageContext pageContext;      
   
   /**
   * Parent tag
   */
   private Tag         parent;           
   
   /**
   * Id attribute
   */
   private String  id	    = null;     
   
   /**
   * MBean to process
   */
   private String  mbean   = null;     
   
   /**
   * MBeanServer to process
   */
   private MBeanServer server  = null; 
   
   /**
	* Sets the id attribute
	*
	* @param id the value
	*/
	public void setId(String id) {
		this.id = id;
	}
	/**
	* Gets the id attribute
	*
	* @return the id value
	* @see com.cj.jmx.mbeanToXMLTag#setId
	*/
	public String getId() {
		return this.id;
	}
	
	/**
	* Sets the MBean
	*
	* @param mbean the value
	*/
	public void setMbean(String mbean) {
		this.mbean = mbean;
	}
	/**
	* Gets the MBean
	*
	* @return the mbean value
	* @see com.cj.jmx.mbeanToXMLTag#setMbean
	*/
	public String getMbean() {
		return this.mbean;
	}
	
	/**
	* Sets the server attribute
	*
	* @param server the value
	*/
	public void setServer(MBeanServer server) {
		this.server = server;
	}
	/**
	* Gets the server attribute
	*
	* @return the server value
	* @see javax.management.MBeanServer
	* @see com.cj.jmx.mbeanToXMLTag#setServer
	*/
	public MBeanServer getServer()
	{
		return this.server;
	}
	
	/**
	* JSP Lifecycle method - Does nothing for this class
	*
	* @return returns Tag.SKIP_BODY constant
	* @see javax.servlet.jsp.tagext.Tag
	* @exception javax.servlet.jsp.JspException Not in use
	*/
	public int doStartTag() throws JspException
	{
		return Tag.SKIP_BODY;
	}

	/**
	* JSP Lifecycle method - Here all the XML creation is done
	*
	* @return Returns Tag.EVAL_PAGE constant
	* @see javax.servlet.jsp.tagext.Tag
	* @exception javax.servlet.jsp.JspException Thrown when an error occurs
	*/
	public int doEndTag() throws JspException
	{
		StringBuffer sb = new StringBuffer();
		
		// The declaration is added before the server check, but nothing is written if any later
		// step fails.
		sb.append("<?xml version=\"1.0\"?>\n");
		
		if (server == null)
		{
			server = DefaultServer.getDefaultServer();
			
			if (server == null)
			{
				throw new JspException("mbeanToXML: no MBeanServer found.");
			}
		}
		
		try 
		{
			ObjectName	    name = new ObjectName(mbean);
			MBeanInfo	    info = server.getMBeanInfo(name);
			MBeanAttributeInfo[] attrs = info.getAttributes();
			
			sb.append("<MBean name=\"");
			sb.append(escapeXml(mbean));
			sb.append("\"");
			
			String desc = info.getDescription();
			
			// The description attribute is left out entirely when the MBean has none.
			if (desc != null)
			{
				sb.append(" description=\"");
				sb.append(escapeXml(desc));
				sb.append("\"");
			}
			sb.append(">\n");
                        
			// Example output for one attribute: <attribute name="Count" type="int" read="true"
			// write="false">, then the value on its own line, then </attribute>.
			for (int i = 0; i < attrs.length; i++)
			{
				MBeanAttributeInfo attr  = attrs[i];
				
				sb.append("<attribute name=\"");
				sb.append(escapeXml(attr.getName()));
				sb.append("\"");
				sb.append(" type=\"");
				sb.append(escapeXml(attr.getType()));
				sb.append("\"");
				sb.append(" read=\"");
				sb.append(attr.isReadable());
				sb.append("\"");
				sb.append(" write=\"");
				sb.append(attr.isWritable());
				sb.append("\"");
				sb.append(">\n");
				
				// Only a readable attribute is read, and one failing read aborts the whole
				// document. A null value appears as the text null.
				if (attr.isReadable())
					sb.append(escapeXml(server.getAttribute(name, attr.getName())));
				sb.append("\n</attribute>\n");
			
			}
			sb.append("</MBean>\n");
		}
		catch (Exception e)
		{
			// This message carries no tag prefix, unlike the IO error below.
			throw new JspException(e.toString());
		}

		if (id != null)
		{
			pageContext.setAttribute(id, sb.toString(), PageContext.PAGE_SCOPE);
		}
		else
		{
			try
			{
				pageContext.getOut().write(sb.toString());
			}
			catch(IOException e)
			{
				throw new JspException("IO Error: " + e.getMessage());
			}
		}
		// Clearing the fields stops a reused handler from keeping the default server resolved
		// above.
		dropData();
		
		return Tag.EVAL_PAGE;
	}
	
	/**
	* JSP Lifecycle method
	*
	* @see javax.servlet.jsp.tagext.Tag
	*/
	public void release()
	{
		dropData();
	}
	
	/**
	* Encodes the XML special characters of a value's text, for an attribute value or element content
	*
	* @param value the value, null giving the text null
	* @return the text with entities for &amp;, &lt;, &gt; and &quot;
	*/
	private static String escapeXml(Object value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
    /**
	* Deletes the instance variable data
	*/
	private void dropData()
	{
		id	= null;
		mbean   = null;
		server  = null;
	}
    
	/**
	* JSP Lifecycle method
	*
	* @see javax.servlet.jsp.tagext.Tag
	*/
	public void setPageContext(PageContext pageContext)
	{
		this.pageContext = pageContext;
	}
	/**
	* JSP Lifecycle method
	*
	* @see javax.servlet.jsp.tagext.Tag
	*/
	public void setParent(Tag t)
	{
		parent = t;
	}
	
	public Tag getParent()
	{
		return parent;
	}
}
