/*
 * Checks track.jsp's change marker per key across successive requests, using a separate key in
 * each test so they share no tracked value. One test checks the plain change marker, the other a
 * condition marker.
 */
package com.cj.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrackTest
{
	@Test
	public void trackValueShowsWhenTheValueChanges() throws Exception
	{
		String html = ExampleHost.twice("track.jsp?key=t1&value=red");
		assertFalse(html.contains("[value changed]"));
		// Red to blue is a change, but a second blue is not.
		assertTrue(ExampleHost.get("track.jsp?key=t1&value=blue").contains("[value changed]"));
		assertFalse(ExampleHost.get("track.jsp?key=t1&value=blue").contains("[value changed]"));
	}

	@Test
	public void trackValueWithCondShowsWhenCondHolds() throws Exception
	{
		// The condition marker appears only on the second request with cond=yes for the same
		// value, and it is gone once the value changes without cond.
		assertFalse(ExampleHost.get("track.jsp?key=t2&value=red&cond=yes").contains("[cond holds]"));
		assertTrue(ExampleHost.get("track.jsp?key=t2&value=red&cond=yes").contains("[cond holds]"));
		assertFalse(ExampleHost.get("track.jsp?key=t2&value=blue").contains("[cond holds]"));
	}
}
