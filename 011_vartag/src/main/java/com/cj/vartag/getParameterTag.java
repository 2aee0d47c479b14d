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
* Tag to map request parameters to strings or variables.<p>
*
* Normally HTML forms create request parameters. If it is done via
* a POST method these strings cannot be accessed by getQueryParameter(),
* which only reads the query string. getParameter() fetches them from
* the request parameters.<p>
*
* If the name attribute is set then the value depending of
* this name will be written out to the page.
* The body of this tag may hold the string which should be returned
* if the parameter was not found. So this works for strings only.<p>
*
* If the "id" attribute is set a variable with the name of id will
* be created and the fetched or default value will be used else the
* value will be written out to the page.
*/
public class getParameterTag extends BodyTagSupport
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
  * The name of the parameter which value shall be written into the id
  * variable. Names may be any string.<p>
  *
  * The variable (if ID is set) will get the value of the request parameter
  * name. If the name was not found in the request parameters then the
  * value of the body of this tag is returned.<p>
  */
  private String name = null;
  /**
  * The body search results in this string.
  */
  private String sBody = null;
  /**
  * True if sBody holds the value of the request parameter.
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
  * Get the name of the request parameter.
  *
  * @return The name of the name attribute.
  */
  public String getName()
  {
    return name;
  }

/* Implementation of Tag interface */
  /**
  * This method is called by all generated Servlets.
  *
  * @return EVAL_BODY_BUFFERED if the request parameter name was not
  * found in the request.
  * If it was found javax.servlet.jsp.tagext.Tag.SKIP_BODY is returned to
  * skip the creation of buffered body and avoid the call to doAfterBody().
  * @exception javax.servlet.jsp.JspException Thrown if an error occurs here.
  */
  public int doStartTag() throws JspException
  {
    // getParameter covers both the query string and form POST data, and returns the first value
    // when a name repeats. The lookup happens before the body, so a found value makes the body
    // irrelevant.
    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    sBody = req.getParameter(name);
    found = (sBody != null);
    // When found, the body is never buffered and doAfterBody never runs, so sBody keeps the
    // request value until doEndTag.
    if (sBody != null)
      return Tag.SKIP_BODY;           // Skip to next tag
    return EVAL_BODY_BUFFERED;        // process body if found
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
      sBody = "";
    } else {
      sBody = bc.getString();
      // Clearing the buffer keeps the default text from reaching the page; only doEndTag writes
      // output.
      bc.clearBody();  // maybe we should write the content out?
    }
    return Tag.SKIP_BODY;
  }
  /**
  * Called at the end of the Tag.
  *
  * Core processing of the getParameter tag: The found parameter value
  * or the body is written to the output stream, or set as a
  * java.lang.String page attribute with the id name.
  * Exception is thrown if an I/O error occurs.
  *
  * @return javax.servlet.jsp.tagext.Tag.EVAL_PAGE
  * @exception JspException Thrown if I/O fails.
  */
  public int doEndTag() throws JspException
  {

    // Null here means the parameter was missing and the body empty; the result is then the empty
    // string.
    if  (sBody == null) sBody = "";

    if (id != null) {
      pageContext.setAttribute(id, sBody, PageContext.PAGE_SCOPE);
    } else {
      try {
      Writer out = pageContext.getOut();
        // Only values taken from the request are escaped; a body default is page text and may hold
        // markup, so it is written as is. A value stored under id is never escaped.
        out.write(found ? escapeHtml(sBody) : sBody);
      } catch (IOException e) {
        throw new JspException("getParameter: "+e.getMessage());
      }
    }

    // Reset so a reused handler starts its next use with no value and found false.
    sBody = null;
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
    sBody = null;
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
  * Encode the HTML special characters of a plain text value.
  *
  * @param str The plain text.
  * @return The text with HTML entities for special characters.
  */
  private static String escapeHtml(String str)
  {
  // Each character is handled once, so the entities produced are never escaped again. Example: <a
  // href='x'> becomes &lt;a href=&#39;x&#39;&gt;. An empty string gives an empty string.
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
