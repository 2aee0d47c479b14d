/*
 * JSP fallback tag: includes its body only if no earlier branch inside the enclosing choose tag
 * has already run, then marks that choose done.
 */
package com.cj.choose;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class otherwiseTag extends TagSupport {
    
        public int doStartTag() throws JspException {

    
	    chooseTag parent = (chooseTag)findAncestorWithClass(this,chooseTag.class);
	    if (parent == null) {
		throw new JspException("otherwise: cound not find ancestor choose");
	    }
	    // A branch already ran, so the fallback body is skipped.
	    if (parent.getDone()) return SKIP_BODY;
	    
	    parent.setDone(true);
	    return EVAL_BODY_INCLUDE;
	}

    public void release() {
	super.release();
	
    }
}
