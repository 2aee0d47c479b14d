package com.cj.iftags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>This is the <code>IfTrue</code> class.</p>
 * <p>Checks if a boolean expression evaluates to true.</p>
 */
public class IfTrue extends TagSupport
{

	/**
	 * Defaults to false, and release restores it, so a tag whose cond was never set skips its
	 * body.
	 */
	private boolean cond = false;

	public int doStartTag() throws JspException
	{
		if(!this.cond) return(Tag.SKIP_BODY);
		else return(Tag.EVAL_BODY_INCLUDE);
	}

	public boolean getCond()
	{
		return(this.cond);
	}

	public void release()
	{
		this.cond = false;
	}

	public void setCond(boolean cond)
	{
		this.cond = cond;
	}
}
