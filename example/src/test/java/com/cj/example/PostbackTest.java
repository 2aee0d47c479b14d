/*
 * Checks that postback.jsp treats a POST as a postback only when the URL passed as the last
 * request argument is the page itself, with any query allowed. A plain visit and a POST from
 * index.jsp both count as a first visit.
 */
package com.cj.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PostbackTest
{
	@Test
	public void isPostBackOnlyForAPostFromThePageItself() throws Exception
	{
		String base = ExampleHost.base();
		String first = ExampleHost.twice("postback.jsp");
		assertTrue(first.contains("[first visit]"));
		assertFalse(first.contains("[posted back]"));
		// The query on the page's own URL does not stop it from counting as a postback.
		String back = ExampleHost.request("POST", "postback.jsp", "text=a", base + "postback.jsp?x=1");
		assertTrue(back.contains("[posted back]"));
		assertFalse(back.contains("[first visit]"));
		String other = ExampleHost.request("POST", "postback.jsp", "text=a", base + "index.jsp");
		assertTrue(other.contains("[first visit]"));
		assertFalse(other.contains("[posted back]"));
	}
}
