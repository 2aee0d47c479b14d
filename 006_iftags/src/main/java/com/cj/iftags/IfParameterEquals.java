/*
 * A JSP tag that includes its body only when the named request parameter is present and equals the
 * value attribute exactly; otherwise the body is skipped.
 */
package com.cj.iftags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>This is the <code>IfParameterEquals</code> class.</p>
 * <p>Checks if a particular request parameter equals the value entered by the
 * developer.</p>
 */
public class IfParameterEquals extends TagSupport
{
	
	private String name = null;
	private String value = null;

	public int doStartTag() throws JspException
	{
		// The local shadows the field, so this.value below is the tag attribute.
		String value = ((HttpServletRequest) super.pageContext.getRequest ())
				.getParameter(this.name);
		// An absent parameter skips the body; a null value attribute also skips, since
		// equals(null) is false.
		if(value == null) return(Tag.SKIP_BODY);
		else
		if(value.equals(this.value)) return(Tag.EVAL_BODY_INCLUDE);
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

	/**
	 * Clears both attributes when the container releases this handler.
	 */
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
