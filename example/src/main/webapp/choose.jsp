<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:choose" prefix="ch" %>
<%
  int n = 0;
  try { n = Integer.parseInt(request.getParameter("n")); } catch (Exception e) { }
%>
<html>
<head><title>choose</title></head>
<body>
<h1>choose</h1>
<p>Request parameter: <code>n</code>, a whole number (0 when not given). Try
<a href="choose.jsp?n=500">n=500</a>, <a href="choose.jsp?n=7">n=7</a>, <a href="choose.jsp?n=-3">n=-3</a>,
and <a href="choose.jsp?outside=1">outside=1</a> for a <code>when</code> outside any <code>choose</code>.</p>
<p>n is
<ch:choose>
<ch:when cond="<%= n > 100 %>">[over 100]</ch:when>
<ch:when cond="<%= n > 0 %>">[positive]</ch:when>
<ch:otherwise>[zero or negative]</ch:otherwise>
</ch:choose>
</p>
<% if (request.getParameter("outside") != null) { %><ch:when cond="true">[never]</ch:when><% } %>
</body>
</html>
