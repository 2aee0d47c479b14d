/*
 * Nested inside a formTag, hands its evaluated body text to that form as the controller URL, using
 * the name attribute (default targetURL) as the hidden field name, and writes nothing to the page
 * itself.
 */
package com.cj.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

public class controllerTag extends javax.servlet.jsp.tagext.BodyTagSupport {

	private String name = "targetURL";

	public controllerTag() {
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	public int doAfterBody() throws JspException {
		BodyContent bodyContent = getBodyContent();
		String controllerUrl = bodyContent.getString();

		formTag parent = (formTag)findAncestorWithClass(this, formTag.class);

		if (parent == null) {
			throw new JspException("Could not find ancestor formTag");
		}
		
		parent.setControllerName(name);
		parent.setControllerUrl(controllerUrl);
		
		// Emptying the buffer keeps the URL text out of the page output.
		bodyContent.clearBody();

		return SKIP_BODY;
    
	}
	  
	public void release() {
		name = "targetURL";

	}



}
