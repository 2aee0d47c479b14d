<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:form" prefix="f" %>
<%@ taglib uri="urn:cj:check" prefix="c" %>
<%
  String action = request.getParameter("action");
  if (action == null) action = "form.jsp";
  String controller = request.getParameter("controller");
  String token = request.getParameter("token");
  if (token == null) token = "t1";
%>
<html>
<head><title>form and check</title>
<script language="JavaScript">
function isEven(theForm) { return theForm.even.value % 2 == 0; }
</script>
</head>
<body>
<h1>form and check</h1>
<p>Request parameters: <code>action</code>, the form's action (form.jsp when not given);
<code>controller</code>, a controller URL the form posts to instead; <code>token</code>, the value
of the hidden field <code>token</code>. Try <a href="form.jsp?action=save.jsp&amp;controller=front.jsp&amp;token=t2">these</a>;
<a href="form.jsp?outside=1">outside=1</a> puts a <code>required</code> tag outside any form.
The form's onsubmit runs the checks that the <code>required</code> tags wrote after it.</p>
<f:form name="order" action="<%= action %>" method="post" header="<!-- order form -->" footer="<!-- end of order form -->">
<f:parameter name="token"><%= token %></f:parameter>
<f:parameter name="tag">a</f:parameter><f:parameter name="tag">b</f:parameter>
<% if (controller != null) { %><f:controller><%= controller %></f:controller><% } %>
<p>Name <input name="name"> <c:required name="name">Please give your name</c:required></p>
<p>City <input name="city"> <c:required name="city"><%-- no message: the default --%></c:required></p>
<p>Email <input name="email"> <c:required name="email" regExp="^[^@]+@[^@]+$"/></p>
<p>Code <input name="code"> <c:required name="code" minLength="3" maxLength="5">Code: 3 to 5 characters</c:required></p>
<p>Price <input name="price"> <c:required name="price" numeric="true">Price: a number</c:required></p>
<p>Age <input name="age"> <c:required name="age" integer="true" minValue="18" maxValue="120">Age: a whole number from 18 to 120</c:required></p>
<p>Colour <select name="colour"><option value="none">choose</option><option value="red">red</option><option value="blue">blue</option></select>
<c:required name="colour" selectionNotEquals="'none'">Please choose a colour, not 'choose'</c:required></p>
<p>Extras <input type="checkbox" name="extra" value="gift">gift <input type="checkbox" name="extra" value="card">card
<c:required name="extra" checked="true">Tick at least one extra</c:required></p>
<p>Even <input name="even"> <c:required name="even" customFunction="isEven">Even: an even number</c:required></p>
<p><input type="submit" value="Send"></p>
</f:form>
<f:form name="search" action="form.jsp" method="get" target="_self" enctype="application/x-www-form-urlencoded" onsubmit="return true;" footer="<p>End of the search form</p>">
<p>Search <input name="q"> <input type="submit" value="Search"></p>
</f:form>
<% if (request.getParameter("outside") != null) { %><c:required name="q"/><% } %>
</body>
</html>
