package com.cj.iftags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>This is the <code>IfParameterNotEquals</code> class.</p>
 * <p>Checks if a particular request parameter does not equal the value entered
 * by the developer. This is also true in the case the request parameter doesn't
 * exist at all.</p>
 */
public class IfParameterNotEquals extends TagSupport
{

	private String name = null;
	private String value = null;

	public int doStartTag() throws JspException
	{
		// The local value shadows the field; only a repeated parameter's first value is read.
		String value = ((HttpServletRequest) super.pageContext.getRequest ())
					.getParameter(this.name);
		// An absent parameter includes the body, making this the exact complement of
		// IfParameterEquals for the same attributes.
		if(value == null) return(Tag.EVAL_BODY_INCLUDE);
		else
		if(!value.equals(this.value)) return(Tag.EVAL_BODY_INCLUDE);
		else return(Tag.SKIP_BODY);
	}

	public String getName()
	{
		return(this.name);
	}

	public String getValue()
	{
		return(this.value);
	}

	public void release()
	{
		this.name = null;
		this.value = null;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
