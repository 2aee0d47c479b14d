/*
 * JSP body tag that walks one source (a Collection, Iterator, Enumeration or array) and renders
 * its body once per element, optionally stopping after count bodies. doStartTag skips empty input,
 * then doInitBody and doAfterBody each pull the next element and, when id is set, store it in page
 * scope under that name. All passes collect in one buffer that is written out when the loop stops.
 */
package com.cj.iterate;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class iteratorTag extends BodyTagSupport
{
  /**
   * Walked through the iterator that setSource derives from it; it is also kept so that doStartTag
   * sees a source.
   */
  private Collection       collection   = null;
  private Iterator         iterator     = null ;
  private Enumeration      enumeration  = null ;
  private Object[]         array        = null ;
  private int              count                ;
  /**
   * Zero means no limit; setCount makes it 1 and doAfterBody raises it once per extra body, so it
   * holds the number of the body being rendered.
   */
  private int              step         = 0    ;
  /**
   * Next array position to read; used only for array sources.
   */
  private int              index        = 0    ;//数组专用
  private String           type         = "java.lang.Object" ;

  public void setSource(Collection collection)
  {
    this.collection = collection;
    this.iterator   = this.collection.iterator();
  }

  public void setSource(Iterator iterator)
  {
    this.iterator = iterator ;
  }

  public void setSource(Enumeration enumeration)
  {
    this.enumeration = enumeration ;
  }

  public void setSource(Object[] array)
  {
    this.array = array ;
    // Resets the position so a new array starts at its first element.
    index = 0 ;//不能忘掉
  }

  public void setCount(int count)
  {
    this.count = count ;
    // Turns on the limit; without this call count is ignored.
    this.step  = 1     ;
  }

  public void setType(String type)
  {
    this.type = type ;
  }

  public String getType()
  {
    return this.type ;
  }

  public int doStartTag() throws JspException
  {
    // A limit of zero or less renders nothing.
    if(step > 0 && count <=0 ){
       return SKIP_BODY ;
    }
    if(collection == null &&
       iterator   == null &&
       enumeration== null &&
       array      == null){
       return SKIP_BODY ;
    }
    // Checked in the order array, iterator, enumeration; a Collection source reaches the iterator
    // branch because setSource filled iterator.
    if(array != null){
       if(array.length == 0)
          return SKIP_BODY ;
    }
    else if(iterator != null){
       if(!iterator.hasNext())
          return SKIP_BODY ;
    }
    else if(enumeration != null){
       if(!enumeration.hasMoreElements())
          return SKIP_BODY ;
    }
    // Buffered so that every pass writes into one BodyContent, flushed at the end of doAfterBody.
    return EVAL_BODY_BUFFERED ;
  }
  /**
   * 取出第一个元素，若设置了id则放入页面范围
   */
  public void doInitBody() throws JspException
  {
    // Without id the element is still consumed, so the next pass gets the one after it.
    if(id != null)
       pageContext.setAttribute(id,getElement(),PageContext.PAGE_SCOPE);
    else
       this.getElement();
  }

  public int doAfterBody() throws JspException
  {
    // With count 3, the first body runs at step 1; later passes move step to 2 and 3 and repeat,
    // and step reaching 4 ends the loop, so three bodies render.
    if(this.isNext() && this.makeStep() ){
       if(id != null)
          pageContext.setAttribute(id,getElement(),PageContext.PAGE_SCOPE);
       else
          this.getElement();
       if(step <= 0)
          return EVAL_BODY_AGAIN;
       else{
          step ++ ;
          if(step <= count)
             return EVAL_BODY_AGAIN;
       }
    }
    try
    {
      // Flushes the output of all passes to the enclosing writer once; any failure becomes a
      // JspException carrying only its text.
      getBodyContent().writeOut(this.getPreviousOut());
    }
    catch(Exception e)
    {
      throw new JspException(e.toString());
    }
    return SKIP_BODY;
  }

  public int doEndTag() throws JspException
  {
    dropData();
    return EVAL_PAGE;
  }

  /**
   * Drops the source, so that a reused handler walks only the source its next use sets.
   */
  private void dropData()
  {
    this.collection  = null ;
    this.iterator    = null ;
    this.enumeration = null ;
    this.array       = null ;
    this.index       = 0 ;
  }

  public void release()
  {
    this.collection  = null ;
    this.iterator    = null ;
    this.enumeration = null ;
    this.array       = null ;
    // Also clears type and the limit, which dropData leaves in place.
    this.type        = "java.lang.Object";
    this.step        = 0 ;
    this.index       = 0 ;
  }

  /**
   * Returns the next element and advances; an array past its end yields null, while an exhausted
   * Enumeration or Iterator throws NoSuchElementException.
   */
  private Object getElement()
  {
    if(array != null){
       if(this.index >= array.length){
          return null ;
       }
       else{
            Object element = array[index] ;
            index ++ ;
            return element ;
       }
    }
    else if(enumeration != null){
       return enumeration.nextElement() ;
    }
    else{
         return iterator.next();
    }
  }

  /**
   * Peeks without consuming, in the same source order as getElement.
   */
  private boolean isNext()
  {
    if(array != null){
       return this.index < array.length ;
    }
    else if(enumeration != null)
       return enumeration.hasMoreElements();//|低级一点,只管取是否有
    else
         return iterator.hasNext();
  }

  /**
   * True when no limit is set, otherwise while step has not passed count.
   */
  private boolean makeStep()
  {
    if(step <= 0)
       return true ;
    else if(step > count)
       return false;
    else
       return true ;
  }

}
