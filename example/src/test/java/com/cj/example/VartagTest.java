/*
 * Checks vartag.jsp's parameter and attribute outputs: escaping, storing into a variable,
 * defaults, raw versus decoded query values, scope lookup and scanning, and the error for a
 * default whose type cannot be built.
 */
package com.cj.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VartagTest
{
	@Test
	public void getParameterWritesEscapedOrStoresOrDefaults() throws Exception
	{
		String html = ExampleHost.twice("vartag.jsp?p=%3Cb%3E");
		// The page writes the decoded value <b> escaped, and stored unescaped it has length 3.
		assertTrue(html.contains("getParameter p: &lt;b&gt;</li>"));
		assertTrue(html.contains("into a variable: length 3</li>"));
		html = ExampleHost.twice("vartag.jsp");
		assertTrue(html.contains("getParameter p: (no p)</li>"));
		// With no p, the stored value is empty and its length is 0.
		assertTrue(html.contains("into a variable: length 0</li>"));
	}

	@Test
	public void getQueryParameterReadsTheRawQuery() throws Exception
	{
		String html = ExampleHost.twice("vartag.jsp?q=a%20b%2Bc");
		// The raw query is returned undecoded, while the decoded form turns %20 into a space and
		// %2B into a plus.
		assertTrue(html.contains("getQueryParameter q: a%20b%2Bc</li>"));
		assertTrue(html.contains("getQueryParameter q, decoded: a b+c</li>"));
		// The default is decoded too, and a '%' without two hex digits stays.
		assertTrue(html.contains("getQueryParameter r, decoded: 50% off, or 100%</li>"));
		// A parameter whose name only ends with q is another one.
		assertTrue(ExampleHost.get("vartag.jsp?faq=x&q=y").contains("getQueryParameter q: y</li>"));
		// A posted value is no query parameter.
		String posted = ExampleHost.request("POST", "vartag.jsp", "q=x", null);
		// Only the query string is read, so the posted q leaves the default in place.
		assertTrue(posted.contains("getQueryParameter q: (no q)</li>"));
	}

	@Test
	public void getAttributeReadsAScopeOrScansOrBuildsTheDefault() throws Exception
	{
		// Without a scope parameter, the lookup goes to request scope.
		assertTrue(ExampleHost.twice("vartag.jsp").contains("where from request: in request scope</li>"));
		String html = ExampleHost.twice("vartag.jsp?scope=application&default=7");
		assertTrue(html.contains("where from application: in application scope</li>"));
		assertTrue(html.contains("where, scanning: in page scope</li>"));
		// A default of 7 is built as the attribute's value and printed plus one as 8, after a line
		// break.
		assertTrue(html.contains("its default plus one:\n8</li>"));
	}

	@Test
	public void getAttributeFailsOnADefaultItsTypeCannotTake() throws Exception
	{
		// "abc" cannot become an Integer, so the page reports that it could not get an instance.
		assertTrue(ExampleHost.get("vartag.jsp?default=abc")
			.contains("getAttributeTag: could not get instance for class java.lang.Integer"));
	}
}
