/*
 * Checks that fortag.jsp loops inclusively from from to to by step, with a default step of 1, and
 * writes nothing when from exceeds to.
 */
package com.cj.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FortagTest
{
	@Test
	public void forRepeatsTheBodyFromToByStep() throws Exception
	{
		assertTrue(ExampleHost.twice("fortag.jsp?from=1&to=5&step=2").contains("Loop: [1][3][5]</p>"));
		assertTrue(ExampleHost.twice("fortag.jsp?from=2&to=4").contains("Loop: [2][3][4]</p>"));
		assertTrue(ExampleHost.twice("fortag.jsp?from=6&to=5").contains("Loop: </p>"));
	}
}
