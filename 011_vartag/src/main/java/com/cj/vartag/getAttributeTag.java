package com.cj.vartag;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Constructor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
* Tag to map attributes from PageContext to strings or variables.<p>
*
* The attributes must have the name and may have an id. The value
* of the variable or string will be fetched from PageContext's
* getAttribute(). If the scan mode is false than the scope may be
* "PAGE", "REQUEST", "SESSION" or "APPLICATION" (default = "PAGE").
* If scan mode = true the scope will be ignored and the scopes from
* PAGE to APPLICATION will be searched in this order; the first found
* attribute will later be written/mapped.
* The body of this tag may hold the string which should be returned
* if the attribute was not found. If the class type is not
* "java.lang.String" the body is used to construct an object of that type.
* If the "id" attribute is set a variable with the name of id will
* be created and the fetched or default value will be used else the
* value will be written out to the page.<p>
*
* So this tag may be used to create variables or write out parts
* of the html page with values from attributes.<p>
*/
public class getAttributeTag extends BodyTagSupport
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
  * The mapping ID which must be the name of the variable or attribute.
  * If not set the value of a body or default string will be returned
  * to the jsp page.
  */
  private String id = null;
  /**
  * The name of the attribute which value shall be fetched from the
  * PageContext and written into the id variable. Names may be any
  * string. 
  */
  private String name = null;
  /**
  * The scope in which to search for the attribute. The scope is used
  * if the scan mode is false. Allowed values are PAGE, REQUEST, SESSION
  * and APPLICATION. If scan is true this value will be ignored.
  */
  private int scope = PageContext.PAGE_SCOPE;
  /**
  * The mode in which the attribute should be searched, either only in
  * one scope or in all scopes. Default = false means only in one scope.
  * See {@link #scope}.
  */
  private boolean scan = false;
  /**
  * The full formed Java package and class name of the variable type.
  * Default is java.lang.String. If a body is found and a type is not
  * java.lang.String the body of this tag is passed to a String
  * constructor of the type so the Java class can be instantiated; an
  * empty body uses the no-argument constructor, e.g.:<br>
  *
  *   java.lang.Integer => body must be an integer value<br>
  *   java.lang.Boolean => body may be false or true<br>
  *   java.text.SimpleDateFormat => body word for the SimpleDateFormat constructor
  */
  private String type = "java.lang.String";

  /******** Optional attribute or default value ********/
  /**
  * The body search results in this string.
  */
  private String sBody = null;

/* Accessor */
  /**
  * Called by the generated servlets to set the ID.
  *
  * @param id The value of the id attribute to be used.
  */
  public void setId(String id)
  {
    this.id = id;
  }
  /**
  * Get the ID.
  *
  * @return The value of the id attribute.
  */
  public String getId()
  {
    return id;
  }
  /**
  * Called by the generated servlets to set the name.
  *
  * @param name The value of the name attribute to be used.
  */
  public void setName(String name)
  {
    this.name = name;
  }
  /**
  * Get the name.
  *
  * @return The value of the name attribute.
  */
  public String getName()
  {
    return name;
  }
  /**
  * Called by the generated servlets to set the variable type.
  *
  * @param type The value of the type attribute to be used.
  */
  public void setType(String type)
  {
    this.type = type;
  }
  /**
  * Get the variable type.
  *
  * @return The value of the type attribute.
  */
  public String getType()
  {
    return type;
  }
  /**
  * Called by the generated servlets to set the scan.
  *
  * @param scan The value of the scan attribute to be used.
  */
  public void setScan(boolean scan)
  {
    this.scan = scan;
  }
  /**
  * Get the scan value.
  *
  * @return The value of the scan attribute.
  */
  public boolean getScan()
  {
    return scan;
  }
  /**
  * Called by the generated servlets to set the scope.
  *
  * @param value The name of the scope to be used.
  */
  public void setScope(String value)
  {
    // Matching ignores case, and any unknown name falls back to PAGE without error. A null value
    // throws NullPointerException.
    String sc = value.toUpperCase();
    if      (sc.equals("PAGE"))       scope = PageContext.PAGE_SCOPE;
    else if (sc.equals("REQUEST"))    scope = PageContext.REQUEST_SCOPE;
    else if (sc.equals("SESSION"))    scope = PageContext.SESSION_SCOPE;
    else if (sc.equals("APPLICATION")) scope = PageContext.APPLICATION_SCOPE;
    else                               scope = PageContext.PAGE_SCOPE;
  }
  /**
  * Get the scope.
  *
  * @return the value of the scope attribute.
  */
  public String getScope()
  {
    // Returns the scope constant as digits, not the name given to setScope: "request" gives "2".
    return ""+scope;
  }

/* Implementation of Tag interface */
  /**
  * This method is called by all generated Servlets.
  * Processing starts here.
  *
  * @return EVAL_BODY_BUFFERED so the body is buffered as default value.
  * @exception javax.servlet.jsp.JspException Thrown if an error occurs here.
  */
  public int doStartTag() throws JspException
  {
    // Buffering is always requested, so the body is evaluated and kept even when the attribute
    // exists.
    return EVAL_BODY_BUFFERED;
  }
  /**
  * Called after body processing is done.
  *
  * Will get the body and save it in the members for later
  * creating java objects or write output to the browser.
  * Called by all generated Servlets.
  *
  * @return Always: javax.servlet.jsp.tagext.Tag.SKIP_BODY.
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
  * Core processing of the getAttribute tag:
  * Writes out the value of the specified name attribute or the body of
  * this tag or sets a page attribute with the id name and the value.
  * Exception is thrown if an I/O error occurs.
  *
  * @return javax.servlet.jsp.tagext.Tag.EVAL_PAGE
  * @exception JspException if an I/O error occurs or the default value
  * cannot be created.
  */
  public int doEndTag() throws JspException
  {
  Object attribValue = null;

    // sBody stays null when doAfterBody was not called, as for an empty tag. The default is then
    // the empty string, and a non-String type is built with its no-argument constructor.
    if  (sBody == null) sBody = "";

    if (scan) {
      /* Check the scopes from page to application, the first
       * found attribute is used.
       */
      attribValue = pageContext.getAttribute(name, PageContext.PAGE_SCOPE);
      if (attribValue == null) {
        attribValue = pageContext.getAttribute(name, PageContext.REQUEST_SCOPE);
        if (attribValue == null) {
          attribValue =
            pageContext.getAttribute(name, PageContext.SESSION_SCOPE);
          if (attribValue == null) {
            attribValue =
              pageContext.getAttribute(name, PageContext.APPLICATION_SCOPE);
            if  (attribValue == null)
              attribValue = defaultValue(sBody);
          }
        }
      }
    } else { // search defined scope
      attribValue = pageContext.getAttribute(name, scope);
      if (attribValue == null)
        attribValue = defaultValue(sBody);
    }

    // With an id the value goes to page scope under that name, where the AT_END variable declared
    // by objVariable picks it up, and nothing is written. Without an id the value is written in
    // its toString form.
    if (id != null) {
      pageContext.setAttribute(id, attribValue, PageContext.PAGE_SCOPE);
    } else {
      try {
      Writer out = pageContext.getOut();
        out.write(attribValue+"");
      } catch (IOException e) {
        throw new JspException("getAttribute: "+e.getMessage());
      }
    }

    // Cleared so a reused handler does not carry this body into a later use whose body is empty
    // and where doAfterBody is not called.
    sBody = null;

    return Tag.EVAL_PAGE;  // continue with the rest of the page
  }
  /**
  * Called after tag freeing. Reset's all member variables.
  */
  public void release()
  {
    // Restores the same defaults as the field initialisers, so a released instance behaves like a
    // new one.
    id = null;
    name = null;
    scope = PageContext.PAGE_SCOPE;
    scan = false;
    type = "java.lang.String";
    sBody = null;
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
  * Create the variable for the string
  * or value parameter with the type.
  * Throws exceptions if things get wrong during create the object.
  *
  * @param string The initial string for the type if not java.lang.String.
  * @return The string itself or a new instance of the type.
  */
  private Object defaultValue(String string) throws JspException
  {
  // For java.lang.String the text is returned unchanged, even when empty. Any other type needs a
  // public constructor: one taking a String when the text is non-empty, a no-argument one when it
  // is empty. Example: type java.lang.Integer with body "42" gives Integer 42; an empty body
  // fails, since Integer has no no-argument constructor.
  Object object = null;

    // initialize the value attribute with a body if any exists
    if (type.equals("java.lang.String")) {
      return string;
    }

    // try to create new class
    Class ref = null;
    try {
      // The class is resolved each time the attribute is missing; any loading error becomes a
      // JspException.
      ref = Class.forName(type);
    } catch (Exception e) {
      throw new JspException("getAttributeTag: could not load class "+type);
    }

    // use the constructor of this new class
    Constructor ctor = null;
    try {
      if (string.equals("")) {
        ctor = ref.getConstructor(null);
      } else {
        ctor = ref.getConstructor(String.class);
      }
    } catch (Exception e) {
      throw new JspException("getAttributeTag: "+
        "could not get constructor for class "+type+".class");
    }

    if (ref == null)
      throw new JspException("getAttributeTag: "+
        "could not get constructor for class "+type+".class");

    // Constructor failures, such as Integer receiving "abc", become a JspException that names only
    // the type.
    try {
      if (string.equals("")) {
        object = ctor.newInstance(null);
      } else {
        object = ctor.newInstance(string);
      }
    } catch (Exception e) {
      throw new JspException("getAttributeTag: "+
        "could not get instance for class "+type);
    }
    return object;
  }

} // end of class
