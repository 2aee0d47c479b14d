/*
 * JSP branch tag used inside a choose tag: renders its body only if cond is true and no earlier
 * branch has run, then marks the choose done.
 */
package com.cj.choose;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class whenTag extends TagSupport {
    
    private boolean cond =false;
    
    public boolean getCond() {
	return cond;
    }
    
    public void setCond(boolean b) {
	cond=b;
    }
    
    public int doStartTag() throws JspException {

	    chooseTag parent = (chooseTag)findAncestorWithClass(this,chooseTag.class);
	    if (parent == null) {
		throw new JspException("when: cound not find ancestor choose");
	    }
	    if (parent.getDone()) return SKIP_BODY;
	    
	    if (cond) {
		parent.setDone(true);
		return EVAL_BODY_INCLUDE;
	    } else {
		return SKIP_BODY;
	    }
	}

    public void release() {
	// Restores the default so a reused handler starts with cond false.
	cond=false;
    }
}
