package com.cj.example;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Assert;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.jmx.MBeanContainer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The example web application in an embedded Jetty, started once for all tests, and a client
 * that keeps one session across requests.
 */
public class ExampleHost
{
	/**
	 * Null until the first call starts the server. The synchronized accessor keeps it to one
	 * server per JVM.
	 */
	private static String base = null;

	public static synchronized String base() throws Exception
	{
		if (base == null) {
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setConfigurations(new Configuration[] {
				new AnnotationConfiguration(), new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new FragmentConfiguration(), new JettyWebXmlConfiguration() });
			// The libraries' TLDs: their jars, or their target/classes folders under mvn test.
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/[0-9]{3}_[a-z]+/target/classes/?$|.*/(check|choose|form|fortag|ftag|iftags|iterate|jmx|postback|track|vartag)-[^/]*\\.jar$");
			// Port 0 lets the system pick a free port. base reads the actual port from the
			// connector.
			Server server = new Server(0);
			// Jetty's JMX module, as example/src/main/jetty/jetty-jmx.xml adds it under jetty:run.
			server.addBean(new MBeanContainer(ManagementFactory.getPlatformMBeanServer()));
			server.setHandler(context);
			server.start();
			// A default CookieManager makes HttpURLConnection send the session cookie on every
			// later request.
			CookieHandler.setDefault(new CookieManager());
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
			// Opens the session, so that no later page's URLs carry its id.
			get("index.jsp");
		}
		return base;
	}

	/** The page's text, whatever its status; pathAndQuery is relative to the context root. */
	public static String get(String pathAndQuery) throws Exception
	{
		return request("GET", pathAndQuery, null, null);
	}

	/** The page's text, which must be the same when requested again: the container reuses the tag handlers. */
	public static String twice(String pathAndQuery) throws Exception
	{
		String first = get(pathAndQuery);
		// A difference between two identical requests shows state left over in a reused tag
		// handler.
		Assert.assertEquals(first, get(pathAndQuery));
		return first;
	}

	/** A request with an optional form body and Referer header. */
	public static String request(String method, String pathAndQuery, String form, String referer) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(base() + pathAndQuery).openConnection();
		c.setRequestMethod(method);
		if (referer != null) c.setRequestProperty("Referer", referer);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		// For status 400 and above the error stream is read, so tests can assert on the tag's
		// exception message.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
