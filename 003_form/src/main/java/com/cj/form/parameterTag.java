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
	/**
	 * Passes this tag's name and its evaluated body, as the value, to the enclosing formTag. The
	 * body is then cleared so only the hidden field appears.
	 */
	public int doAfterBody() throws JspException {
		BodyContent bodyContent = getBodyContent();
		String parameterValue = bodyContent.getString();

		formTag parent = null;
		// The formTag class is resolved once and kept in a static field. A missing class surfaces
		// as NoClassDefFoundError.
		parent = (formTag)findAncestorWithClass(this, formTagClass == null ? (formTagClass = classForName("com.cj.form.formTag")) : formTagClass);

		if (parent == null) {
			throw new JspException("Could not find ancestor formTag");
		}
		
		parent.setParameter(name, parameterValue);
		
		bodyContent.clearBody();

		return SKIP_BODY;
    
	}

	public void release() {
		name = null;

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
