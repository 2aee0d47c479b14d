package com.cj.iftags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>This is the <code>IfParameterNotExists</code> class.</p>
 * <p>Checks if a request parameter which the developer entered does not exist
 * in the request.</p>
 */
public class IfParameterNotExists extends TagSupport
{

	private String name = null;

	/**
	 * Exact complement of IfParameterExists for the same name.
	 */
	public int doStartTag() throws JspException
	{
		// An empty value still counts as present and skips the body.
		String parameter = ((HttpServletRequest) super.pageContext.getRequest ())
				.getParameter(this.name);

		if(parameter == null) return(Tag.EVAL_BODY_INCLUDE);
		else return(Tag.SKIP_BODY);
	}

	public String getName()
	{
		return(this.name);
	}

	public void release()
	{
		this.name = null;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
