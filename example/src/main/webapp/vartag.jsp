<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:vartag" prefix="v" %>
<%
  String scope = request.getParameter("scope");
  if (scope == null) scope = "request";
  String def = request.getParameter("default");
  if (def == null) def = "42";
  pageContext.setAttribute("where", "in page scope");
  request.setAttribute("where", "in request scope");
  session.setAttribute("where", "in session scope");
  application.setAttribute("where", "in application scope");
%>
<html>
<head><title>vartag</title></head>
<body>
<h1>vartag</h1>
<p>Request parameters: <code>p</code>, a parameter written escaped; <code>q</code>, a query-string
value, written raw and decoded; <code>r</code>, a decoded query-string value whose default holds
percent signs; <code>scope</code> (request), where getAttribute looks for
<code>where</code>; <code>default</code> (42), the text of the Integer that getAttribute builds
for a missing attribute. Try
<a href="vartag.jsp?p=%3Cb%3E&amp;q=a%20b%2Bc&amp;scope=session">these</a>, or
<a href="vartag.jsp?default=abc">default=abc</a>, which Integer cannot take.</p>
<ul>
<li>getParameter p: <v:getParameter name="p">(no p)</v:getParameter></li>
<li>getParameter p into a variable: <v:getParameter id="pv" name="p"></v:getParameter>length <%= pv.length() %></li>
<li>getQueryParameter q: <v:getQueryParameter name="q">(no q)</v:getQueryParameter></li>
<li>getQueryParameter q, decoded: <v:getQueryParameter name="q" decode="true">(no q)</v:getQueryParameter></li>
<li>getQueryParameter r, decoded: <v:getQueryParameter name="r" decode="true">50%25 off, or 100%</v:getQueryParameter></li>
<li>getAttribute where from <%= scope.replaceAll("[^a-z]", "") %>: <v:getAttribute name="where" scope="<%= scope %>">(none)</v:getAttribute></li>
<li>getAttribute where, scanning: <v:getAttribute name="where" scan="true">(none)</v:getAttribute></li>
<li>getAttribute missing, its default plus one:
<v:getAttribute id="number" name="missing" type="java.lang.Integer"><%= def %></v:getAttribute><%= number + 1 %></li>
</ul>
</body>
</html>
