/*
 * Nested inside a formTag, passes its name attribute and evaluated body text to that form as one
 * hidden parameter, writing nothing to the page itself.
 */
package com.cj.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

public class parameterTag extends javax.servlet.jsp.tagext.BodyTagSupport {

	private String name = null;

	public parameterTag() {
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	public int doAfterBody() throws JspException {
		BodyContent bodyContent = getBodyContent();
		String parameterValue = bodyContent.getString();

		formTag parent = (formTag)findAncestorWithClass(this, formTag.class);

		if (parent == null) {
			throw new JspException("Could not find ancestor formTag");
		}
		
		// Each call adds a new pair, so repeated tags with the same name produce repeated hidden
		// inputs.
		parent.setParameter(name, parameterValue);
		
		bodyContent.clearBody();

		return SKIP_BODY;
    
	}

	public void release() {
		name = null;

	}


}
