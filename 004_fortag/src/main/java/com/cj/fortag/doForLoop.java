/*
 * JSP body tag that repeats its body while a page-scoped Integer, stored under the var attribute's
 * name, counts from `from` up to `to` by `step`. doStartTag skips when from exceeds to, doInitBody
 * seeds the counter, and doAfterBody advances it until it passes `to`.
 */
package com.cj.fortag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class doForLoop extends BodyTagSupport{
	private int from;
	private int to;
	private int step = 1;
	private String varName;
	
	@Override
	public int doAfterBody()throws JspException {
		try{
			int val = ((Integer)pageContext.getAttribute(getVar(),PageContext.PAGE_SCOPE)).intValue();
			// The counter is advanced before the check, so the body runs for each value not above
			// `to`: from=1, to=5, step=2 gives 1, 3, 5, then 7 stops.
			if((val+=step)<=getTo()){
				pageContext.setAttribute(getVar(),new Integer(val),PageContext.PAGE_SCOPE);
				return EVAL_BODY_AGAIN;
			}
			else {
				// All iterations buffer into one bodyContent, written to the page once here after
				// the last pass.
				bodyContent.writeOut(bodyContent.getEnclosingWriter());
				return SKIP_BODY;
			}
		}catch(Exception e){
			throw new JspException(e.getMessage());
			
		}
	}
	
	@Override
	public void doInitBody() throws JspException {
		pageContext.setAttribute(getVar(), new Integer(from),PageContext.PAGE_SCOPE);
		
	}

	@Override
	public int doStartTag() {
		if(from <= to)
			return EVAL_BODY_BUFFERED;
		else
			return SKIP_BODY;
	}
	
	public int getFrom() {
		return from;
	}

	public int getStep() {
		return step;
	}

	public int getTo() {
		return to;
	}

	public String getVar() {
		return varName;
	}

	@Override
	public void release() {
		step = 1;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setStep(int step) {
		this.step = step;
	}
	
	public void setTo(int to) {
		this.to = to;
	}

	public void setVar(String varName) {
		this.varName = varName;
	}

}
