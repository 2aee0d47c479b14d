<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>cj tag libraries</title></head>
<body>
<h1>cj tag libraries</h1>
<p>One page a library; each takes its input from request parameters.</p>
<ul>
<li><a href="choose.jsp">choose</a>: the first true branch</li>
<li><a href="form.jsp">form and check</a>: a form with hidden fields, a controller and JavaScript checks</li>
<li><a href="fortag.jsp">fortag</a>: a counted loop</li>
<li><a href="ftag.jsp">ftag</a>: files and folders made, written, dated, copied, moved and deleted</li>
<li><a href="iftags.jsp">iftags</a>: show a body by request parameter or condition</li>
<li><a href="iterate.jsp">iterate</a>: walk an array, a list, an enumeration and an iterator</li>
<li><a href="jmx.jsp">jmx</a>: the JVM's platform MBeans listed, described, set and invoked</li>
<li><a href="postback.jsp">postback</a>: a form posted back to its own page</li>
<li><a href="track.jsp">track</a>: show a body when a value changes in the session</li>
<li><a href="vartag.jsp">vartag</a>: request parameters, query values and attributes</li>
</ul>
</body>
</html>
