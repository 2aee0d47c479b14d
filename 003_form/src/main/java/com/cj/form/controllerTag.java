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
	/**
	 * The evaluated body becomes the controller URL. It is handed to the enclosing formTag along
	 * with the field name, then cleared so it is not written into the page.
	 */
	public int doAfterBody() throws JspException {
		BodyContent bodyContent = getBodyContent();
		String controllerUrl = bodyContent.getString();

		formTag parent = null;
		// The formTag class is looked up once and cached in a static field. If it is missing, this
		// fails with NoClassDefFoundError.
		parent = (formTag)findAncestorWithClass(this, formTagClass == null ? (formTagClass = classForName("com.cj.form.formTag")) : formTagClass);

		if (parent == null) {
			throw new JspException("Could not find ancestor formTag");
		}
		
		parent.setControllerName(name);
		parent.setControllerUrl(controllerUrl);
		
		bodyContent.clearBody();

		return SKIP_BODY;
    
	}
	  
	public void release() {
		// Restores the default field name so a reused instance does not keep an earlier page's
		// value.
		name = "targetURL";

	}

	/**
	 * Cached class object for <code>formTag</code>.
	 */
	static Class formTagClass;

	/**
	 * Returns the class object for a given class name via <code>Class.forName()</code>.
	 * If the class is not found, rethrows the exception as a <code>NoClassDefFoundError</code>.
	 * @param className			the fully-qualified name of the required class.
	 * @return					the class object
	 */
	static Class classForName(String className) {
		Class result = null;

		try {
			result = Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}

		return result;
	}



}
