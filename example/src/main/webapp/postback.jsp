<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:postback" prefix="pb" %>
<html>
<head><title>postback</title></head>
<body>
<h1>postback</h1>
<p>The button posts this page to itself.</p>
<pb:isNotPostBack><p>[first visit]</p></pb:isNotPostBack>
<pb:isPostBack><p>[posted back]</p></pb:isPostBack>
<form action="postback.jsp" method="post"><input name="text"> <input type="submit" value="Post"></form>
</body>
</html>
