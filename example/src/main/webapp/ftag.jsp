<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:ftag" prefix="ft" %>
<%
  long started = System.currentTimeMillis();
  String dir = request.getParameter("dir");
  if (dir == null) dir = System.getProperty("java.io.tmpdir");
  String text = request.getParameter("text");
  if (text == null) text = "hello";
  // Everything happens in this folder, made anew on each request.
  String w = dir + "/ftag-example";
  String a = w + "/a", b = a + "/b", c = w + "/c";
  String one = a + "/one.txt", two = a + "/two.txt", three = a + "/three.txt";
  long time = 946728000000L; // 2000-01-01 12:00 UTC
  try { time = Long.parseLong(request.getParameter("time")); } catch (Exception e) { }
  String missing = w + "/missing.txt";
%>
<html>
<head><title>ftag</title></head>
<body>
<h1>ftag</h1>
<p>Request parameters: <code>dir</code>, the base folder (the system's temporary folder when not
given), under which the page works in <code>ftag-example</code>, made anew each time; <code>text</code>
(hello), what it writes; <code>time</code>, a modification time in milliseconds. Try
<a href="ftag.jsp?text=good%20day">text=good day</a>, or <a href="ftag.jsp?missing=1">missing=1</a>
for the size of a file that is not there.</p>
<ft:deleteDirectory source="<%= w %>"/>
<ol>
<li>createDirectory a/b: <ft:createDirectory source="<%= b %>"/><ft:isDirectory source="<%= b %>">[a/b is a folder]</ft:isDirectory></li>
<li>writeFile a/one.txt: <ft:writeFile source="<%= one %>" contents="<%= text %>">!</ft:writeFile><ft:size source="<%= one %>"/> bytes</li>
<li>writeFile a/one.txt, appending: <ft:writeFile source="<%= one %>" contents="<%= text %>" append="yes">?</ft:writeFile><ft:size source="<%= one %>"/> bytes</li>
<li>isFile a/one.txt: <ft:isFile source="<%= one %>">[a file]</ft:isFile>; isDirectory: <ft:isDirectory source="<%= one %>">[a folder]</ft:isDirectory></li>
<li>isFile a/one.txt into a variable: <ft:isFile id="oneIsFile" source="<%= one %>"></ft:isFile><%= oneIsFile %>; isFile a: <ft:isFile id="aIsFile" source="<%= a %>"></ft:isFile><%= aIsFile %></li>
<li>size a/one.txt in kB: <ft:size source="<%= one %>" unit="kB"/>; into a variable: <ft:size id="bytes" source="<%= one %>"/><%= bytes.longValue() * 2 %> twice over</li>
<li>setLastModified a/one.txt to <%= time %>: <ft:setLastModified source="<%= one %>" time="<%= time %>"/><ft:lastModified source="<%= one %>" format="yyyy-MM-dd HH:mm 'UTC'Z"/></li>
<li>setLastModified a/one.txt to now: <ft:setLastModified source="<%= one %>"/><ft:lastModified id="modified" source="<%= one %>"/><%= modified.getTime() / 1000 >= started / 1000 ? "[now]" : "[before this request]" %></li>
<li>copyFile a/one.txt into a/b: <ft:copyFile source="<%= one %>" target="<%= b %>"/><ft:isFile source="<%= b + \"/one.txt\" %>"/>; to a/two.txt: <ft:copyFile source="<%= one %>" target="<%= two %>"/><ft:size source="<%= two %>"/> bytes</li>
<li>moveFile a/two.txt to a/three.txt: <ft:moveFile source="<%= two %>" target="<%= three %>"/><ft:isFile source="<%= two %>"/> <ft:isFile source="<%= three %>"/>; into a/b: <ft:moveFile source="<%= three %>" target="<%= b %>"/><ft:isFile source="<%= three %>"/> <ft:isFile source="<%= b + \"/three.txt\" %>"/></li>
<li>xcopy a to c: <ft:createDirectory source="<%= c %>"/><ft:xcopy source="<%= a %>" target="<%= c %>"/><ft:isFile source="<%= c + \"/one.txt\" %>"/> <ft:isFile source="<%= c + \"/b/three.txt\" %>"/></li>
<li>deleteFile c/one.txt: <ft:deleteFile source="<%= c + \"/one.txt\" %>"/><ft:isFile source="<%= c + \"/one.txt\" %>"/></li>
<li>deleteDirectory a: <ft:deleteDirectory source="<%= a %>"/><ft:isDirectory source="<%= a %>"/></li>
</ol>
<% if (request.getParameter("missing") != null) { %><ft:size source="<%= missing %>"/><% } %>
</body>
</html>
