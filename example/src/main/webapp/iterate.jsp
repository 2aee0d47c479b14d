<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ taglib uri="urn:cj:iterate" prefix="it" %>
<%
  String[] items = request.getParameterValues("item");
  if (items == null) items = new String[0];
  List list = new ArrayList(Arrays.asList(items));
  Collections.reverse(list);
  String count = request.getParameter("count");
%>
<html>
<head><title>iterate</title></head>
<body>
<h1>iterate</h1>
<p>Request parameters: <code>item</code>, repeated, the items; <code>count</code>, the most items a
loop shows. The list, the enumeration and the iterator hold the items in reverse order. Try
<a href="iterate.jsp?item=a&amp;item=b&amp;item=c">a, b, c</a>,
<a href="iterate.jsp?item=x&amp;item=y&amp;item=z&amp;count=2">x, y, z, count 2</a>.</p>
<ul>
<li>array: <it:iterator source="<%= items %>" id="item" type="java.lang.String">[<%= item %>]</it:iterator></li>
<li>list: <it:iterator source="<%= list %>" id="item" type="java.lang.String">[<%= item.toUpperCase() %>]</it:iterator></li>
<li>enumeration: <it:iterator source="<%= Collections.enumeration(list) %>" id="item" type="java.lang.String">(<%= item %>)</it:iterator></li>
<li>iterator: <it:iterator source="<%= list.iterator() %>" id="item" type="java.lang.String">{<%= item %>}</it:iterator></li>
<% if (count != null) { %>
<li>array, at most <%= Integer.parseInt(count) %>: <it:iterator source="<%= items %>" id="item" type="java.lang.String" count="<%= Integer.parseInt(count) %>">&lt;<%= item %>&gt;</it:iterator></li>
<% } %>
</ul>
</body>
</html>
