package com.cj.vartag;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
* Tag to map Query parameters to strings or variables.<p>
*
* Multiple query parameters may be specified in a query string.
* A request URL created from this method look as follows:<br>
* http.... /foo/test?name=value&number=10&data=really%20long%20data.
* <p>
* If the name attribute is set then the value depending of
* this name will be written out to the page.
* The body of this tag may hold the string which should be returned
* if the parameter was not found. So this works for strings only.<p>
*
* If the "id" attribute is set a variable with the name of id will
* be created and the fetched or default value will be used else the
* value will be written out to the page.
*/
public class getQueryParameterTag extends BodyTagSupport
{
/* Members */
  /**
  * PageContext for all ID's and search purposes.
  */
  private PageContext pageContext;
  /**
  * Reference to the parent in which this tag is embedded.
  */
  private Tag parent;

  /******** Optional attributes ********/
  /**
  * The ID for the variable.
  * If not set the value of the parameter or default string will
  * be returned to the jsp page.
  */
  private String id = null;
  /**
  * The name of the query string parameter which value shall be used.
  * Names may be any string. A query parameter is always a string, too.<p>
  *
  * If the name was not found in the query parameter list then the
  * value of the body of this tag is returned.<p>
  */
  private String name = null;
  /**
  * Decode the query string value (default false). Useful for
  * long values with spaces and characters like % or &.
  */
  private boolean decode = false;
  /**
  * The search results in this string.
  */
  private String ans = null;
  /**
  * True if ans holds the value from the query string.
  */
  private boolean found = false;

/* Accessor */
  /**
  * Called by the generated servlets to set the ID.
  *
  * @param id The name of the id attribute to be used.
  */
  public void setId(String id)
  {
    this.id = id;
  }
  /**
  * Get the ID name.
  *
  * @return The name of the id attribute.
  */
  public String getId()
  {
    return id;
  }
  /**
  * Called by the generated servlets to set the name.
  *
  * @param name The name of the name attribute to be used.
  */
  public void setName(String name)
  {
    this.name = name;
  }
  /**
  * Get the name in the query parameter list.
  *
  * @return The name of the name attribute.
  */
  public String getName()
  {
    return name;
  }
  /**
  * Called by the generated servlets to set the decode.
  *
  * @param decode true or false if the parameter shall be decoded.
  */
  public void setDecode(boolean decode)
  {
    this.decode = decode;
  }
  /**
  * Get the decode value of the name in the query string.
  *
  * @return boolean true or false.
  */
  public boolean getDecode()
  {
    return decode;
  }

/* Implementation of Tag interface */
  /**
  * This method is called by all generated Servlets.
  *
  * @return EVAL_BODY_BUFFERED if the query parameter name was not
  * found in the query string of the request.
  * If it was found javax.servlet.jsp.tagext.Tag.SKIP_BODY is returned to
  * skip the creation of buffered body and avoid the call to doAfterBody().
  * @exception javax.servlet.jsp.JspException Thrown if an error occurs here.
  */
  public int doStartTag() throws JspException
  {
    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    // Only the raw query string is read, so form POST data is never seen, and the value stays URL
    // encoded unless decode is set.
    ans = getFromQuery(req.getQueryString(), name);
    found = (ans != null);
    // When found, the body is never buffered and doAfterBody never runs, so ans keeps the query
    // value.
    if (ans != null)
      return Tag.SKIP_BODY;           // Skip to next tag
    return EVAL_BODY_BUFFERED;        // search body if not found
  }
  /**
  * Called after body processing is done.
  *
  * Will get the body and save it in the members for later
  * creating java objects or write output to the browser.
  * javax.servlet.jsp.tagext.Tag.SKIP_BODY will be returned to skip over
  * any more body evaluations.
  *
  * @return javax.servlet.jsp.tagext.Tag.SKIP_BODY Always.
  */
  public int doAfterBody()
  {
    BodyContent bc = getBodyContent();

    if (bc == null) {
      ans = "";
    } else {
      ans = bc.getString();
      bc.clearBody();  // maybe we should write the content out?
    }
    return Tag.SKIP_BODY;
  }
  /**
  * Called at the end of the Tag.
  *
  * Core processing of the getQueryParameter tag: The found query value
  * or the body is optionally decoded and then written to the output
  * stream, or set as a java.lang.String page attribute with the id name.
  * Exception is thrown if an I/O error occurs.
  *
  * @return javax.servlet.jsp.tagext.Tag.EVAL_PAGE
  * @exception JspException Thrown if I/O fails.
  */
  public int doEndTag() throws JspException
  {

    // Null means the name was missing and the body empty; the result is then the empty string.
    if  (ans == null) ans = "";

    // Decoding runs after the body fallback, so a body default is decoded too. It runs before
    // escaping, so decoded markup is still escaped on output.
    if (decode)
      ans = decodeString(ans);

    /* Now set the variable or write string on page */
    if (id != null) {
      pageContext.setAttribute(id, ans, PageContext.PAGE_SCOPE);
    } else {
      try {
      Writer out = pageContext.getOut();
        // Only values from the query string are escaped; a body default is page text and may hold
        // markup. A value stored under id is never escaped.
        out.write(found ? escapeHtml(ans) : ans);
      } catch (IOException e) {
        throw new JspException("getQueryParameter: "+e.getMessage());
      }
    }

    // Reset so a reused handler starts its next use with no value and found false.
    ans = null;
    found = false;

    return Tag.EVAL_PAGE;  // continue with the rest of the page
  }
  /**
  * Called after tag freeing. Reset's all member variables.
  */
  public void release()
  {
    id = null;
    name = null;
    ans = null;
    decode = false;
    found = false;
  }

/* Implementation of Tag interface */
  public void setPageContext(PageContext pageContext)
  {
    this.pageContext = pageContext;
  }
  public void setParent(Tag parent)
  {
    this.parent = parent;
  }
  public Tag getParent()
  {
    return parent;
  }

/* Misc Methods */
  /**
  * Return the value of the attribute in a concatenated query string
  * that is in the form of "name=value&name2=value2&...&namen=valuen".
  *
  * @param queryString The concatenated string to search in.
  * @param attrib The name of the attribute which final value shall be
  * returned.
  * @return null if the query string is null or the attrib name was
  * not found in it else the value from the attribute.
  */
  private String getFromQuery(String queryString, String attrib)
  {
  // Finds the first parameter named attrib, at the start or after a '&', followed by '='; the value
  // runs to the next '&' or to the end. Example: "a=1&b=2" with "b" gives "2", "ab=1" with "b" gives
  // null, and "a=&b=2" with "a" gives "", which still counts as found. A name without '=' is not
  // found.
  String ans = null;

    if (queryString == null) return ans;

    String query = "&"+queryString;
    String srch = "&"+attrib+"=";

    int i;
    if ((i = query.indexOf(srch)) < 0) return ans;
    ans = query.substring(i+srch.length());

    int n;
    if ((n = ans.indexOf("&")) < 0)
      return ans;

    ans = ans.substring(0, n);
    return ans;
  }
  /**
  * Decode a URL encoded value: '+' becomes a space and "%xx"
  * becomes the character with the hexadecimal code xx.
  *
  * @param str The encoded string.
  * @return The decoded string.
  */
  private String decodeString(String str)
  {
  // Each "%xx" becomes one char with that code, so the bytes of a multi-byte encoding are not
  // combined: "%C3%A9" yields two chars. Example: "really%20long+data" becomes "really long data".
  // A '%' not followed by two hex digits is kept as it is: "100%" stays "100%".
  StringBuffer ret = new StringBuffer("");
  int i, nSub;

    for (i = 0; i < str.length(); i++) {
      char c = str.charAt(i);

      if (c == '+') {   // plus means space
        ret = ret.append(' ');
      } else if (c == '%' && i + 2 < str.length()
          && str.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {  // convert hexadecimal to character
        char c2 = 0;
        for (nSub = 0; nSub < 2; nSub++) {
          // The two hex digits accumulate by shifting one digit left and adding: "%4a" gives
          // 4*16+10 = 74, which is 'J'.
          c2 = (char)(c2 * 16);
          i += 1;
          c = str.charAt(i);
          if (c >= '0' && c <= '9')
            c2 = (char)(c2 + (c - '0'));
          else if (c >= 'A' && c <= 'F')
            c2 = (char)(c2 + (10 + (c - 'A')));
          else if (c >= 'a' && c <= 'f')
            c2 = (char)(c2 + (10 + (c - 'a')));
          else
            break;
        }
        ret = ret.append(c2);
      } else { // just put the character in
        ret = ret.append(c);
      }
    }
    return ret.toString();
  }
  /**
  * Encode the HTML special characters of a plain text value.
  *
  * @param str The plain text.
  * @return The text with HTML entities for special characters.
  */
  private static String escapeHtml(String str)
  {
  // Each character is handled once, so the entities produced are not escaped again; "&lt;" in the
  // input becomes "&amp;lt;".
  StringBuffer ret = new StringBuffer(str.length());

    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      switch (c) {
        case '<':  ret.append("&lt;");   break;
        case '>':  ret.append("&gt;");   break;
        case '&':  ret.append("&amp;");  break;
        case '"':  ret.append("&quot;"); break;
        case '\'': ret.append("&#39;");  break;
        default:   ret.append(c);
      }
    }
    return ret.toString();
  }

} // end of class
