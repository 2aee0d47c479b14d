<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:track" prefix="tr" %>
<%
  String key = request.getParameter("key");
  if (key == null) key = "colour";
  String value = request.getParameter("value");
  if (value == null) value = "";
  String condKey = key + "-cond";
  boolean cond = "yes".equals(request.getParameter("cond"));
%>
<html>
<head><title>track</title></head>
<body>
<h1>track</h1>
<p>Request parameters: <code>key</code> (colour), the session key; <code>value</code>, the value
tracked; <code>cond</code>, yes to show the second body whatever the value. Try
<a href="track.jsp?value=red">red</a>, then <a href="track.jsp?value=blue">blue</a>, then
<a href="track.jsp?value=blue&amp;cond=yes">blue with cond=yes</a>.</p>
<p>By value: <tr:trackValue key="<%= key %>" value="<%= value %>">[value changed]</tr:trackValue></p>
<p>By cond: <tr:trackValue key="<%= condKey %>" value="<%= value %>" cond="<%= cond %>">[cond holds]</tr:trackValue></p>
</body>
</html>
