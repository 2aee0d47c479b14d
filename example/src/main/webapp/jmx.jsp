<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:jmx" prefix="jmx" %>
<%!
  static String html(Object o) {
    return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
  static String param(ServletRequest request, String name, String otherwise) {
    String value = request.getParameter(name);
    return value == null ? otherwise : value;
  }
%>
<%
  String pattern = param(request, "pattern", "java.lang:type=*");
  String mbean = param(request, "mbean", "java.lang:type=Threading");
  String attribute = param(request, "attribute", "ThreadContentionMonitoringEnabled");
  String value = request.getParameter("value");
  String method = param(request, "method", mbean.equals("java.lang:type=Threading") ? "getThreadCpuTime" : null);
  String type = param(request, "type", "long");
  String arg = param(request, "arg", "" + Thread.currentThread().getId());
  String check = param(request, "check", mbean);
%>
<html>
<head><title>jmx</title></head>
<body>
<h1>jmx</h1>
<p>The JVM's platform MBeans. Request parameters: <code>pattern</code> (java.lang:type=*), the
MBeans listed; <code>mbean</code> (java.lang:type=Threading), the one shown; <code>attribute</code>
(ThreadContentionMonitoringEnabled) and <code>value</code>, an attribute to set; <code>method</code>
(getThreadCpuTime on Threading, else none), <code>type</code> (long) and <code>arg</code> (this request's thread id), an
operation to invoke with one parameter; <code>check</code> (the mbean), a name whose registration
is checked; <code>xml=no</code> leaves out the XML, which reads every
attribute. Try
<a href="jmx.jsp?value=true">ThreadContentionMonitoringEnabled true</a>,
<a href="jmx.jsp?mbean=java.util.logging:type=Logging&amp;pattern=java.util.logging:*&amp;attribute=LoggerNames&amp;method=getLoggerLevel&amp;type=java.lang.String&amp;arg=">Logging</a>,
<a href="jmx.jsp?check=java.lang:type=Nothing">is java.lang:type=Nothing registered?</a>,
<a href="jmx.jsp?mbean=java.lang:type=Nothing">an unknown MBean</a>.</p>

<h2>MBeans matching <%= html(pattern) %>: <jmx:countMBeans pattern="<%= pattern %>"/> of <jmx:countMBeans id="all"/><%= all %></h2>
<table>
<tr><th>MBean</th><th>attributes</th><th>operations</th></tr>
<jmx:forEachMBean id="name" pattern="<%= pattern %>">
<tr><td><%= html(name) %></td><td><jmx:countAttributes/></td><td><jmx:countOperations/></td></tr>
</jmx:forEachMBean>
</table>

<h2><%= html(mbean) %></h2>
<p><%= html(check) %>: <jmx:isRegistered mbean="<%= check %>">[registered]</jmx:isRegistered><jmx:isNotRegistered mbean="<%= check %>">[not registered]</jmx:isNotRegistered></p>
<p>Description: <jmx:getMBeanDescription id="description" mbean="<%= mbean %>"/><%= html(description) %></p>
<% if (value != null) { %>
<p>setAttribute <%= html(attribute) %>: <jmx:setAttribute mbean="<%= mbean %>" attribute="<%= attribute %>"><%= value %></jmx:setAttribute>[set]</p>
<% } %>
<p>Attribute <%= html(attribute) %>: type <jmx:getAttributeType id="typeOfAttribute" mbean="<%= mbean %>" attribute="<%= attribute %>"/><%= html(typeOfAttribute) %>,
<jmx:canReadAttribute mbean="<%= mbean %>" attribute="<%= attribute %>">[readable]</jmx:canReadAttribute>
<jmx:canWriteAttribute mbean="<%= mbean %>" attribute="<%= attribute %>">[writable]</jmx:canWriteAttribute></p>

<h3>Attributes</h3>
<table>
<tr><th>name</th><th>type</th><th>value</th><th>readable</th><th>writable</th></tr>
<jmx:forEachAttribute mbean="<%= mbean %>">
<tr><td><%= html(attributeName) %></td><td><%= html(attributeType) %></td><td><%= html(attributeValue) %></td><td><%= isReadable %></td><td><%= isWritable %></td></tr>
</jmx:forEachAttribute>
</table>

<h3>Operations</h3>
<ul>
<jmx:forEachOperation mbean="<%= mbean %>">
<li><%= html(returnType) %> <%= html(operationName) %>(<jmx:forEachParameter><%= parameterIndex.intValue() > 0 ? ", " : "" %><%= html(parameterType) %> <%= html(parameterName) %></jmx:forEachParameter>): <jmx:countParameters/> parameters<jmx:isBasicParamTypes>, all basic</jmx:isBasicParamTypes></li>
</jmx:forEachOperation>
</ul>

<% if (method != null) { %>
<h3>invoke</h3>
<p><%= html(method) %>(<%= html(type) %> <%= html(arg) %>) = <jmx:invoke id="result" mbean="<%= mbean %>" method="<%= method %>"><jmx:setParameter type="<%= type %>"><%= arg %></jmx:setParameter></jmx:invoke><%= html(result) %></p>
<% } %>

<% if (!"no".equals(request.getParameter("xml"))) { %>
<h3>As XML</h3>
<pre><jmx:mbeanToXML id="xml" mbean="<%= mbean %>"/><%= html(xml) %></pre>
<% } %>
</body>
</html>
