/*
 * Decides at tag start whether the request is a postback and hands that flag to whatToDo, whose
 * TagSupport constant chooses whether the body is evaluated; subclasses override whatToDo.
 */
package com.cj.postback;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class isPostBackGeneric extends TagSupport {
	/**
	 * Default skips the body either way.
	 */
	public int whatToDo(boolean isPostBack) {
		return SKIP_BODY;
	}

	public int doStartTag() throws JspException {

		HttpServletRequest httpServletRequest = (HttpServletRequest) super.pageContext

		.getRequest();

		boolean isPostBack = false;

		// A postback is a POST whose referer, without query string, ends with the current URI
		if ("POST".equals(httpServletRequest.getMethod())) {
			String curr = httpServletRequest.getRequestURI();

			String referer = httpServletRequest.getHeader("referer");
			
			if (referer == null)
				isPostBack = false;
			else {
				int queryStringStart = curr.indexOf("?");
				if (queryStringStart > 0)
					curr = curr.substring(0, queryStringStart);
				queryStringStart = referer.indexOf("?");
				if (queryStringStart > 0)
					referer = referer.substring(0, queryStringStart);

				isPostBack = referer.endsWith(curr);

			}
		} else {
			isPostBack = false;
		}

		return whatToDo(isPostBack);
	}

}
