/*
 * Checks the HTML that iterate.jsp renders from repeated item query parameters, looking only for
 * substrings of the returned page. It covers the order and bracket style for each kind of source,
 * a count limit, and empty output when no item is given.
 */
package com.cj.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IterateTest
{
	@Test
	public void iteratorWalksEachKindOfSource() throws Exception
	{
		String html = ExampleHost.twice("iterate.jsp?item=a&item=b&item=c");
		assertTrue(html.contains("array: [a][b][c]</li>"));
		assertTrue(html.contains("list: [C][B][A]</li>"));
		assertTrue(html.contains("enumeration: (c)(b)(a)</li>"));
		assertTrue(html.contains("iterator: {c}{b}{a}</li>"));
	}

	@Test
	public void iteratorStopsAtCount() throws Exception
	{
		String html = ExampleHost.twice("iterate.jsp?item=x&item=y&item=z&count=2");
		assertTrue(html.contains("array: [x][y][z]</li>"));
		// With count=2, only the first two of the three items appear, and the angle brackets
		// around them come back HTML-escaped.
		assertTrue(html.contains("at most 2: &lt;x&gt;&lt;y&gt;</li>"));
	}

	@Test
	public void iteratorShowsNothingForAnEmptySource() throws Exception
	{
		String html = ExampleHost.twice("iterate.jsp");
		assertTrue(html.contains("array: </li>"));
		assertTrue(html.contains("iterator: </li>"));
	}
}
