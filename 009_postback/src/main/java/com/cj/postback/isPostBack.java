/*
 * Renders the tag body only when the request is a postback.
 */
package com.cj.postback;

public class isPostBack extends isPostBackGeneric {
	public int whatToDo(boolean isPostBack) {
		if (isPostBack)
			return EVAL_BODY_INCLUDE;
		else
			return SKIP_BODY;
	}
}
