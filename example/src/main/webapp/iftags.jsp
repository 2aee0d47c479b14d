<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:iftags" prefix="if" %>
<%
  String a = request.getParameter("a");
  String v = request.getParameter("v");
  if (v == null) v = "yes";
%>
<html>
<head><title>iftags</title></head>
<body>
<h1>iftags</h1>
<p>Request parameters: <code>a</code>, the one tested; <code>v</code>, the value it is compared with (yes when not given).
Try <a href="iftags.jsp?a=">?a=</a>, <a href="iftags.jsp?a=yes">?a=yes</a>,
<a href="iftags.jsp?a=no">?a=no</a>, <a href="iftags.jsp">no parameter</a>.</p>
<ul>
<li>ifParameterExists a: <if:ifParameterExists name="a">[a exists]</if:ifParameterExists></li>
<li>ifParameterNotExists a: <if:ifParameterNotExists name="a">[a is missing]</if:ifParameterNotExists></li>
<li>ifParameterEquals a v: <if:ifParameterEquals name="a" value="<%= v %>">[a equals v]</if:ifParameterEquals></li>
<li>ifParameterNotEquals a v: <if:ifParameterNotEquals name="a" value="<%= v %>">[a differs from v]</if:ifParameterNotEquals></li>
<li>ifTrue, a longer than 2 characters: <if:ifTrue cond="<%= a != null && a.length() > 2 %>">[a is long]</if:ifTrue></li>
</ul>
</body>
</html>
