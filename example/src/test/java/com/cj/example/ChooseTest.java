/*
 * Requests choose.jsp with several values of n and checks that exactly one branch shows, and that
 * a when placed outside a choose produces an error page.
 */
package com.cj.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChooseTest
{
	private static String branch(String query) throws Exception
	{
		String html = ExampleHost.twice("choose.jsp" + query);
		// Skips the 7 characters of "<p>n is" and keeps the trimmed text up to the next "</p>";
		// for "<p>n is [positive] </p>" that gives "[positive]".
		return html.substring(html.indexOf("<p>n is") + 7, html.indexOf("</p>", html.indexOf("<p>n is"))).trim();
	}

	@Test
	public void onlyTheFirstTrueWhenOrElseOtherwiseShows() throws Exception
	{
		assertEquals("[over 100]", branch("?n=500"));
		assertEquals("[positive]", branch("?n=7"));
		assertEquals("[zero or negative]", branch("?n=-3"));
	}

	@Test
	public void whenOutsideChooseFails() throws Exception
	{
		assertTrue(ExampleHost.get("choose.jsp?outside=1").contains("when: cound not find ancestor choose"));
	}
}
