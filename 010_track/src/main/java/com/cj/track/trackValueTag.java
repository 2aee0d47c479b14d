/*
 * Stores a value in the HTTP session under a key and includes the tag body only when due.
 * doStartTag reads the session from the page context given to setPageContext, so that call must
 * come first. On a key's first use the value is stored and the body skipped; afterwards the value
 * is replaced and the body shown by an explicit condition or else by a change of value.
 */
package com.cj.track;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class trackValueTag extends BodyTagSupport {
    private String key     = null;
    private Object value   = null;
    private Boolean cond   = null;
    private PageContext pc;
    private Tag pt;

    public void setKey(String key) {
        this.key = key;
    } 

    public String getKey() {
        return key;
    } 

    public void setValue(Object value)  {
        this.value = value; 
    } 

    public Object getValue() {
        return value; 
    } 

    public void setCond(boolean condition ) {
        this.cond = new Boolean(condition);
    } 

    public boolean getCond() {
        return cond; 
    } 

    public int doStartTag() throws JspException {

        HttpSession session = pc.getSession();
        if ( session == null )
        {
            return SKIP_BODY;
        }

        Object currentValue;
        if ( (currentValue = session.getAttribute(key)) == null )
        {
            session.setAttribute(key, value);
            return SKIP_BODY;
        }

        // Without an explicit condition, the body is shown when the stored value changed
        boolean r;
        if( cond == null ) {
            try {
                // For example, stored "a" and new "b" gives true; a stored value that is not a
                // String fails the cast and gives false.
                r = !((String) currentValue).equals((String) value);
            } catch( Exception e ) {
                r = false;
            }
        } else {
            r = cond;
        } 

        session.setAttribute(key, value);
        // The condition covers only this evaluation; the next one falls back to the change test
        // unless setCond is called again.
        cond = null;
        if( r )
        {
            return EVAL_BODY_INCLUDE;
        }

        return SKIP_BODY;
    } 
    public void release() {
        key     = null;
        value   = null;
        cond    = null;
    } 

    public void setPageContext( PageContext p ) {
       pc = p;
    } 

    public void setParent( Tag t ) {
       pt = t;
    } 

    public Tag getParent() { return pt; } 

}
