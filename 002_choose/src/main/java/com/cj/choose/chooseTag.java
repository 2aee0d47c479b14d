package com.cj.choose;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Shows its body, in which the first when whose cond is true, else the otherwise, is shown.
 */
public class chooseTag extends TagSupport {
    
    /**
     * True once a branch has been taken in the current use of this tag. doStartTag clears it, so a
     * reused handler starts with no branch taken.
     */
    private boolean done = false;
    
    public boolean getDone() {
	return done;
    }
    
    public void setDone(boolean b) {
	done = b;
    }
    
    public int doStartTag() throws JspException {
	// No branch is taken yet, also when the container reuses this handler.
	done = false;
	return EVAL_BODY_INCLUDE;
    }
}
