/*
 * Renders the tag body only when the request is not a postback.
 */
package com.cj.postback;

public class isNotPostBack extends isPostBackGeneric {
	public int whatToDo(boolean isPostBack) {
		if (isPostBack)
			return SKIP_BODY;
		else
			return EVAL_BODY_INCLUDE;
	}
}
