<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>cj tag libraries</title></head>
<body>
<h1>cj tag libraries</h1>
<p>One page a library; each takes its input from request parameters.</p>
<ul>
<li><a href="form.jsp">form and check</a>: a form with hidden fields, a controller and JavaScript checks</li>
<li><a href="iftags.jsp">iftags</a>: show a body by request parameter or condition</li>
</ul>
</body>
</html>
