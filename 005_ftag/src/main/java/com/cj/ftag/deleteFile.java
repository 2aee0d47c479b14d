package com.cj.ftag;

import java.io.File;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Delete a single file.
 * this tag is not synchronized.
 * It is a non-fatal tag, no exceptions are thrown.
 */
public class deleteFile extends TagSupport {

  private String source = null;

  private PageContext pageContext = null;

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


  public int doEndTag() throws JspException {
    try {
      File f = new File(source);
      // The boolean result is ignored, so a missing or locked file leaves the page unaffected.
      // Only exceptions, such as a null source, reach the catch.
      f.delete();
    }  catch (Exception e) {              
      // not fatal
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
    super.release();
  }

}
