/*
 * Compares what jmx.jsp shows with the platform MBean server read directly in the test's own JVM,
 * so the assertions hold only if the page serves that same server. Most checks call page, which
 * adds xml=no to the query, and pull list or table rows out with all. The two XML tests fetch the
 * page without that flag and read the escaped XML dump. setAttribute changes
 * ThreadContentionMonitoringEnabled on the shared server and leaves it false. The probe test
 * registers its own MBean and unregisters it in a finally block.
 */
package com.cj.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** jmx.jsp on the platform MBeans, which this test reads directly for what the page must show. */
public class JmxTest
{
	/**
	 * Object names of two standard platform MBeans that every JVM registers.
	 */
	private static final String THREADING = "java.lang:type=Threading";
	private static final String LOGGING = "java.util.logging:type=Logging";
	private static final MBeanServer platform = ManagementFactory.getPlatformMBeanServer();

	private static String page(String query) throws Exception
	{
		// The XML tests call ExampleHost.get without xml=no and expect the escaped XML in the
		// page.
		return ExampleHost.get("jmx.jsp?xml=no&" + query);
	}

	/** The first group of each match of regex, in order. */
	private static List<String> all(String regex, String html)
	{
		List<String> found = new ArrayList<String>();
		// The regex must have at least one group, since group(1) is read. For example,
		// "<td>(\\w+)</td>" over "<td>a</td><td>b</td>" gives [a, b].
		for (Matcher m = Pattern.compile(regex).matcher(html); m.find(); ) found.add(m.group(1));
		return found;
	}

	private static void assertSorted(List<String> names)
	{
		List<String> sorted = new ArrayList<String>(names);
		// Uses natural String order, which is case-sensitive with uppercase before lowercase, so
		// the page's order must match String.compareTo.
		Collections.sort(sorted);
		assertEquals(sorted, names);
	}

	@Test
	public void countMBeansForEachMBeanAndTheirCounts() throws Exception
	{
		// One pattern has a wildcard type key and the other a wildcard for the whole domain, so
		// the page must handle both forms.
		for (String pattern : new String[] { "java.lang:type=*", "java.util.logging:*" }) {
			String html = page("pattern=" + pattern);
			int matching = platform.queryNames(new ObjectName(pattern), null).size();
			assertTrue(html.contains("MBeans matching " + pattern + ": " + matching + " of "));
			// Counts table rows whose second cell is a number, so the page must list exactly the
			// MBeans the server matches.
			assertEquals(matching, all("<tr><td>([^<]*)</td><td>\\d+</td>", html).size());
			for (ObjectName name : platform.queryNames(new ObjectName(pattern), null)) {
				MBeanInfo info = platform.getMBeanInfo(name);
				assertTrue(html.contains("<tr><td>" + name + "</td><td>" + info.getAttributes().length
					+ "</td><td>" + info.getOperations().length + "</td></tr>"));
			}
		}
	}

	@Test
	public void getMBeanDescription() throws Exception
	{
		for (String mbean : new String[] { THREADING, LOGGING })
			assertTrue(page("mbean=" + mbean).contains("<p>Description: "
				+ platform.getMBeanInfo(new ObjectName(mbean)).getDescription() + "</p>"));
	}

	@Test
	public void getAttributeTypeCanReadAndCanWrite() throws Exception
	{
		assertTrue(page("attribute=ThreadContentionMonitoringEnabled")
			.contains("type boolean,\n[readable]\n[writable]</p>"));
		assertTrue(page("attribute=ThreadCount").contains("type int,\n[readable]\n</p>"));
		// Threading has no attribute called Nothing, so its type and both flags come out empty.
		assertTrue(page("attribute=Nothing").contains("type ,\n\n</p>"));
	}

	@Test
	public void forEachAttributeInNameOrder() throws Exception
	{
		String html = page("mbean=" + THREADING);
		// Attribute rows have five cells (name, type, value, readable, writable). The regex reads
		// the name and requires the fourth cell to be true or false.
		List<String> names = all("<tr><td>(\\w+)</td><td>[^<]*</td><td>[^<]*</td><td>(?:true|false)</td>", html);
		assertEquals(platform.getMBeanInfo(new ObjectName(THREADING)).getAttributes().length, names.size());
		assertSorted(names);
		assertTrue(html.contains("<tr><td>ThreadCpuTimeSupported</td><td>boolean</td><td>true</td><td>true</td><td>false</td></tr>"));
		assertTrue(html.contains("<tr><td>ObjectName</td><td>javax.management.ObjectName</td><td>" + THREADING
			+ "</td><td>true</td><td>false</td></tr>"));
	}

	@Test
	public void setAttribute() throws Exception
	{
		ObjectName threading = new ObjectName(THREADING);
		// Sets true and then false. Each page must show the new value in its own attribute table,
		// so the page sets before it lists.
		for (String value : new String[] { "true", "false" }) {
			String html = page("attribute=ThreadContentionMonitoringEnabled&value=" + value);
			assertTrue(html.contains("[set]"));
			assertEquals(Boolean.valueOf(value), platform.getAttribute(threading, "ThreadContentionMonitoringEnabled"));
			assertTrue(html.contains("<tr><td>ThreadContentionMonitoringEnabled</td><td>boolean</td><td>" + value
				+ "</td><td>true</td><td>true</td></tr>"));
		}
		// A read-only attribute is refused.
		assertTrue(page("attribute=ThreadCount&value=3").contains("AttributeNotFoundException"));
	}

	@Test
	public void forEachOperationWithItsParametersCountAndBasicTypes() throws Exception
	{
		String html = page("mbean=" + THREADING);
		// getThreadCpuTime is overloaded, so it appears twice here; the count includes overloads
		// and the sort check tolerates duplicates.
		List<String> names = all("<li>\\S+ (\\w+)\\(", html);
		assertEquals(platform.getMBeanInfo(new ObjectName(THREADING)).getOperations().length, names.size());
		assertSorted(names);
		assertTrue(html.contains("<li>long getThreadCpuTime(long p0): 1 parameters, all basic</li>"));
		// "[J" is the JVM's Class.getName form for long[], and an array parameter keeps the row
		// from being called all basic.
		assertTrue(html.contains("<li>[J getThreadCpuTime([J p0): 1 parameters</li>"));
		assertTrue(html.contains("<li>void resetPeakThreadCount(): 0 parameters, all basic</li>"));
		assertTrue(page("mbean=" + LOGGING).contains(
			"<li>void setLoggerLevel(java.lang.String p0, java.lang.String p1): 2 parameters, all basic</li>"));
	}

	@Test
	public void invokeWithAParameter() throws Exception
	{
		// An empty logger name means the root logger, whose level is INFO under the default
		// logging configuration.
		assertTrue(page("mbean=" + LOGGING + "&method=getLoggerLevel&type=java.lang.String&arg=")
			.contains("getLoggerLevel(java.lang.String ) = INFO</p>"));
		long id = Thread.currentThread().getId();
		// No mbean is given, so this only passes if the page falls back to an MBean that offers
		// getThreadCpuTime.
		String html = page("method=getThreadCpuTime&type=long&arg=" + id);
		Matcher result = Pattern.compile("getThreadCpuTime\\(long " + id + "\\) = (-?\\d+)</p>").matcher(html);
		assertTrue(result.find());
		// getThreadCpuTime returns -1 when CPU time measurement is unsupported or disabled.
		assertTrue(Long.parseLong(result.group(1)) >= -1);
	}

	@Test
	public void mbeanToXML() throws Exception
	{
		String html = ExampleHost.get("jmx.jsp?mbean=" + LOGGING);
		assertTrue(html.contains("&lt;MBean name=&quot;" + LOGGING + "&quot; description=&quot;"));
		assertTrue(html.contains("&lt;attribute name=&quot;ObjectName&quot; type=&quot;javax.management.ObjectName&quot;"
			+ " read=&quot;true&quot; write=&quot;false&quot;&gt;\n" + LOGGING + "\n&lt;/attribute&gt;"));
	}

	/** An MBean of the test's own, with text that XML must escape and a write-only attribute. */
	public interface ProbeMBean
	{
		String getText();
		void setSecret(String secret);
	}

	public static class Probe implements ProbeMBean
	{
		public String getText() { return "a < b & \"c\""; }
		public void setSecret(String secret) { }
	}

	@Test
	public void mbeanToXMLEscapesTextAndReadsNoWriteOnlyAttribute() throws Exception
	{
		ObjectName probe = new ObjectName("com.cj.example:type=Probe");
		// The finally block unregisters it, so a later run does not fail with
		// InstanceAlreadyExistsException.
		platform.registerMBean(new Probe(), probe);
		try {
			// DOTALL lets the dot span the newlines of the multi-line dump.
			Matcher pre = Pattern.compile("<pre>(.*)</pre>", Pattern.DOTALL).matcher(ExampleHost.get("jmx.jsp?mbean=" + probe));
			assertTrue(pre.find());
			// &amp; is replaced last so that XML escapes survive for the parser. For example,
			// "&amp;lt;" holds no "&lt;" substring, so it becomes "&lt;" only at the end. Doing
			// &amp; first would turn it into "<" and break the XML.
			String xml = pre.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
			NodeList attributes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getElementsByTagName("attribute");
			Map<String, String> values = new HashMap<String, String>();
			for (int i = 0; i < attributes.getLength(); i++) {
				Element attribute = (Element) attributes.item(i);
				values.put(attribute.getAttribute("name"), attribute.getTextContent().trim());
			}
			assertEquals("a < b & \"c\"", values.get("Text"));
			// A write-only attribute still gets an element, but with no text.
			assertEquals("", values.get("Secret"));
		} finally {
			platform.unregisterMBean(probe);
		}
	}

	@Test
	public void isRegisteredAndAnUnknownMBean() throws Exception
	{
		assertTrue(page("check=" + LOGGING).contains(LOGGING + ": [registered]</p>"));
		String html = page("check=java.lang:type=Nothing");
		assertTrue(html.contains("java.lang:type=Nothing: [not registered]</p>"));
		assertFalse(html.contains("Nothing: [registered]"));
		// An unknown MBean produces the exception text in the page rather than a failed request.
		assertTrue(page("mbean=java.lang:type=Nothing").contains(
			"getMBeanDescription: javax.management.InstanceNotFoundException: java.lang:type=Nothing"));
	}
}
