/*
 * Checks the parameter tests through iftags.jsp (exists, not exists, equals, not equals and a true
 * condition), each shown or hidden as a bracketed marker.
 */
package com.cj.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IftagsTest
{
	private static String page(String query) throws Exception
	{
		return ExampleHost.twice("iftags.jsp" + query);
	}

	@Test
	public void ifParameterExistsAndNotExists() throws Exception
	{
		// An empty value still counts as present, because "a=" sends the parameter as an empty
		// string.
		String empty = page("?a=");
		assertTrue(empty.contains("[a exists]"));
		assertFalse(empty.contains("[a is missing]"));
		String none = page("");
		assertFalse(none.contains("[a exists]"));
		assertTrue(none.contains("[a is missing]"));
	}

	@Test
	public void ifParameterEqualsAndNotEquals() throws Exception
	{
		String yes = page("?a=yes");
		assertTrue(yes.contains("[a equals v]"));
		assertFalse(yes.contains("[a differs from v]"));
		String no = page("?a=no");
		assertFalse(no.contains("[a equals v]"));
		assertTrue(no.contains("[a differs from v]"));
		// With v=no, a=no counts as equal, so a is compared with v rather than with a fixed word.
		assertTrue(page("?a=no&v=no").contains("[a equals v]"));
		// A missing parameter counts as not equal.
		String none = page("");
		assertFalse(none.contains("[a equals v]"));
		assertTrue(none.contains("[a differs from v]"));
	}

	@Test
	public void ifTrue() throws Exception
	{
		// The condition holds for a=yes and fails for a=no.
		assertTrue(page("?a=yes").contains("[a is long]"));
		assertFalse(page("?a=no").contains("[a is long]"));
	}
}
