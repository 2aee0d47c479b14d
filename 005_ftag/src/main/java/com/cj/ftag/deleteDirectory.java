package com.cj.ftag;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Delete a full directory (all contents).
 * this tag is not synchronized.
 * It is a non-fatal tag, errors while deleting are ignored.
 */
public class deleteDirectory extends TagSupport {

  private String source = null;

  private PageContext pageContext = null;

  /**
   * Set the full path of the source directory (include drive designator if necessary).
   */
  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Get the full path of the source directory.
   *
   * @return the path.
   */
  public String getSource() {
    return source;
  }


  public int doEndTag() throws JspException {

    String sep = System.getProperty("file.separator");
    String dirname = source;
    // A trailing separator is ensured before the recursive delete starts.
    if (!dirname.endsWith(sep)) dirname += sep;

    delDir(dirname,sep);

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

  /**
   * Children are deleted before their parent, because File.delete does not remove a non-empty
   * directory. For a plain file, list() returns null, so the file is deleted directly. A symbolic
   * link is deleted itself, and what it points to is left alone.
   */
  private void delDir(String dirname,String sep) {
    try {
      File f = new File(dirname);
      String[] list = f.list();
      if (list != null) {
        for (int i = 0; i < list.length; i ++) {
          File child = new File(f, list[i]);
          if (Files.isSymbolicLink(child.toPath())) child.delete();
          else if (!list[i].equals(".") && !list[i].equals("..")) delDir(dirname + sep + list[i],sep);
        }
      }
      // The result of delete is ignored and exceptions are swallowed, so anything that cannot be
      // removed stays in place silently.
      f.delete();
    }  catch (Exception e) {              
      // not fatal
    }
  }

}
