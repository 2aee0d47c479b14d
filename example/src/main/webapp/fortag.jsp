<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:fortag" prefix="fo" %>
<%!
  static int number(String text, int otherwise) {
    try { return Integer.parseInt(text); } catch (Exception e) { return otherwise; }
  }
%>
<%
  int from = number(request.getParameter("from"), 1);
  int to = number(request.getParameter("to"), 5);
  int step = number(request.getParameter("step"), 1);
%>
<html>
<head><title>fortag</title></head>
<body>
<h1>fortag</h1>
<p>Request parameters: <code>from</code> (1), <code>to</code> (5), <code>step</code> (1). Try
<a href="fortag.jsp?from=1&amp;to=5&amp;step=2">1 to 5 step 2</a>, <a href="fortag.jsp?from=6&amp;to=5">6 to 5</a>.</p>
<p>Loop: <fo:for var="i" from="<%= from %>" to="<%= to %>" step="<%= step %>">[<%= i %>]</fo:for></p>
</body>
</html>
