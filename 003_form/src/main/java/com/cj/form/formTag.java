/*
 * Renders an HTML form around its evaluated body, with optional header and footer text, the
 * attributes that were set, and hidden inputs. Nested controller and parameter tags call its
 * setters while the body is evaluated, before doAfterBody builds the markup, so their values are
 * in place when the form is written. After each use doEndTag clears the data handed in by the
 * nested tags, while release resets every field.
 */
package com.cj.form;

import java.util.Vector;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

public class formTag extends javax.servlet.jsp.tagext.BodyTagSupport {
	
	private String header = null;
	private String footer = null;
	private String name = null;
	private String action = null;
	private String method = null;
	private String target = null;
	private String onsubmit = null;
	private String enctype = null;

	private String controllerUrl = null;
	private String controllerName = null;
	
	/**
	 * Flat list of alternating entries: an even index holds a name and the next odd index holds
	 * its value.
	 */
	private Vector params = null;

	public formTag() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}
	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}
	public void setOnsubmit(String onsubmit) {
		this.onsubmit = onsubmit;
	}

	public String getOnsubmit() {
		return onsubmit;
	}
	public void setEnctype(String enctype) {
		this.enctype = enctype;
	}

	public String getEnctype() {
		return enctype;
	}
	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeader() {
		return header;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getFooter() {
		return footer;
	}
	// hidden fields for controller
	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerUrl(String controllerUrl) {
		this.controllerUrl = controllerUrl;
	}

	public String getControllerUrl() {
		return controllerUrl;
	}

	// hidden fields for parameters
	public void setParameter(String name, String value) {
		// Created lazily, so a form with no parameters keeps params null and emits no parameter
		// inputs; names may repeat, and each pair gets its own input.
		if (params == null) {
			params = new Vector();
		}
		
		params.addElement(name);
		params.addElement(value);
	}
   
	/**
	 * Runs after the body is evaluated, when nested tags have already stored their values; builds
	 * the whole form as one string and prints it to the enclosing writer.
	 */
	public int doAfterBody() throws JspException {

		BodyContent bodyContent = getBodyContent();
		JspWriter out = bodyContent.getEnclosingWriter();
		HttpServletResponse httpRes = (HttpServletResponse) pageContext.getResponse();

		String bodyStr = bodyContent.getString();
	
		StringBuffer result = new StringBuffer("");
	  
	  
		if (header != null) {
			result.append(header);
			result.append("\n");
		}
	  

		result.append("<form");

		if (name != null) {
			result.append(" name=\"");
			result.append(name);
			result.append("\"");
		}
    
		// With a controller set, the form submits to the controller URL and the original action
		// moves into a hidden field below; both pass through encodeURL.
		if (action != null) {
			result.append(" action=\"");
			if (controllerUrl == null) {
				result.append(httpRes.encodeURL(action));
			} else {
				result.append(httpRes.encodeURL(controllerUrl));
			}
			result.append("\"");
		}
    
		if (method != null) {
			result.append(" method=\"");
			result.append(method);
			result.append("\"");
		}
    
		if (target != null) {
			result.append(" target=\"");
			result.append(target);
			result.append("\"");
		}
    
		if (onsubmit != null) {
			result.append(" onsubmit=\"");
			result.append(onsubmit);
			result.append("\"");
		}
    
		if (enctype != null) {
			result.append(" enctype=\"");
			result.append(enctype);
			result.append("\"");
		}
    
		result.append(">\n");

		// Example: action save.jsp, controller name targetURL and URL /ctl give action="/ctl" plus
		// a hidden input named targetURL with value save.jsp.
		if (action != null && controllerUrl != null) {
			result.append("<input type=\"hidden\" name=\"");
			result.append(controllerName);
			result.append("\" value=\"");
			result.append(httpRes.encodeURL(action));
			result.append("\">\n");
		}
  
		if (params != null) {
			// Steps by two, so index i is a name and i+1 is its value.
			for (int i = 0; i < params.size(); i+=2) {
				result.append("<input type=\"hidden\" name=\"");
				result.append((String)params.elementAt(i));
				result.append("\" value=\"");
				result.append((String)params.elementAt(i+1));
				result.append("\">\n");
			}
		}    
  
    
		result.append(bodyStr);
    
		result.append("\n");
		result.append("</form>\n");
    
		if (footer != null) {
			result.append(footer);
		}
    
		// The body text is already copied into result, so the buffer is emptied.
		bodyContent.clearBody();

		try {
			out.print(result.toString());
		} catch (Exception e) {
			throw new JspException("Could not write body");
		}

		return SKIP_BODY;
    
	}

	/**
	 * Resets only per-use data; header, name, action and the other attributes stay set for a
	 * reused handler until release.
	 */
	public int doEndTag() throws JspException {
		dropData();
		return EVAL_PAGE;
	}

	/**
	 * Drops what the nested tags handed in, the controller, the parameters and the required
	 * checks' onsubmit and footer, so that a reused handler starts its next use without them.
	 */
	private void dropData() {
		controllerUrl = null;
		controllerName = null;
		params = null;
		onsubmit = null;
		footer = null;
	}

	public void release() {
		header = null;
		footer = null;
		controllerUrl = null;
		controllerName = null;
		name = null;
		action = null;
		method = null;
		target = null;
		onsubmit = null;
		enctype = null;
		params = null;
	}

	private boolean isPost(String method) {
		if (method == null) {
			return false;
		} else {
			return "POST".equals(method.toUpperCase());
		}
	}
	  
}
