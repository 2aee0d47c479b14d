package com.cj.iftags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>This is the <code>IfParameterExists</code> class.</p>
 * <p>Checks if a request parameter which the developer entered exists in the
 * request.</p>
 */
public class IfParameterExists extends TagSupport
{

	private String name = null;

	public int doStartTag() throws JspException
	{
		String parameter = ((HttpServletRequest) super.pageContext.getRequest ())
				.getParameter(this.name);

		// Only a missing parameter gives null; one sent empty, as in ?a=, still counts as present.
		if(parameter == null) return(Tag.SKIP_BODY);
		else return(Tag.EVAL_BODY_INCLUDE);
	}

	public String getName()
	{
		return(this.name);
	}

	/**
	 * Resets state before the container discards or reuses this instance.
	 */
	public void release()
	{
		this.name = null;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
