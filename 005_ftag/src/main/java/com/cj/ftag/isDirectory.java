package com.cj.ftag;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Check if a file is directory.
 * this tag is not synchronized.
 * Body is processed only if the object is a directory.
 */
public class isDirectory extends BodyTagSupport {

  private String source = null;

  private String id = null;

  private File f = null;

  private boolean ans = false;

  private PageContext pageContext = null;

  /**
   * Constructor.
   */
  public isDirectory() {
    super();
  }

  /**
   * Set the full path of the source file (include drive designator if necessary).
   */
  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Get the full path of the source file.
   *
   * @return the path.
   */
  public String getSource() {
    return source;
  }

  /**
   * Set the name of a page scoped variable that will be
   * set to the directory status, if this attribute is not set
   * then the status will be written to the current out.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Get the name of a page scoped variable that will
   * hold the directory status, null if the attribute is not set.
   */
  public String getId() {
    return id;
  }

  /**
   * ans is set here and kept for doEndTag, which reports the result whether or not the body ran.
   */
  public int doStartTag() throws JspException {
    f = new File(source);
    if ((ans = f.isDirectory())) {
      // The body is buffered so that doAfterBody can copy it to the enclosing writer.
      return EVAL_BODY_BUFFERED;
    } else {
      return SKIP_BODY;
    }
  }

  public int doAfterBody() throws JspException {
    try {
      // The body is evaluated once. It is copied to the enclosing writer, and SKIP_BODY prevents
      // any repeat.
      getBodyContent().writeOut(getPreviousOut());
      return SKIP_BODY;
    } catch(Exception e) {
      throw new JspException("isDirectory: could not write body " + e.toString());
    }
  }

  public int doEndTag() throws JspException {
    // With an id, the result is stored as a page-scope Boolean. Otherwise "true" or "false" is
    // printed, and write errors are ignored.
    if (id != null) {
      pageContext.setAttribute(id,new Boolean(ans),pageContext.PAGE_SCOPE);
    } else {
      try {
        Writer w = pageContext.getOut();
        w.write((ans) ? "true" : "false");
      } catch (IOException e) {}
    }
    return EVAL_PAGE;
  }

  public void setPageContext(PageContext pageContext) {
    this.pageContext = pageContext;
  }

  /**
   * Release all state information set by the setter methods.
   */
  public void release() {
    source = null;
    id = null;
    f = null;
    ans = false;
    super.release();
  }

}
