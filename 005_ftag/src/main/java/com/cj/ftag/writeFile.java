package com.cj.ftag;

import java.io.FileOutputStream;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Writes contents and then the tag body to the source file. The file is overwritten unless append
 * is true, and write errors are ignored.
 */
public class writeFile extends BodyTagSupport {

    private String source = null;
    private String append = null;
    private String serialized = null;
    private String contents = null;
    private PageContext pageContext = null;

    /**
     * Table for locks
     */
    private static Hashtable locks = new Hashtable();

    /**
     * Set the full path of the source file (include drive designator if necessary)
     */
    public void setSource(String source) {
        this.source = source;
    }
    /**
     * Get the full path of the source file
     */
    public String getSource() {
        return this.source;
    }
    /**
     * Set the append flag
     */
    public void setAppend(String append) {
        this.append = append;
    }
    /**
     * Get the append flag
     */
    public String getAppend() {
        return this.append;
    }
    /**
     * Set the string to write into the file
     */
    public void setContents(String contents) {
        this.contents = contents;
    }
    /**
     * Get the string to write into the file
     */
    public String getContents() {
        return this.contents;
    }
    /**
     * Set the serialized flag
     */
    public void setSerialized(String serialized) {
        this.serialized = serialized;
    }
    /**
     * Get the serialized flag
     */
    public String getSerialized() {
        return this.serialized;
    }

    public int doAfterBody() throws JspException {
        boolean b_append = getBoolean(append);
        boolean b_serialized = getBoolean(serialized);
        // There is one lock object per path string, shared by all instances, so serialized writes
        // to the same string run one at a time. Different spellings of one path get different
        // locks.
        if (b_serialized && locks.get(source) == null) {
            locks.putIfAbsent(source,new Object());
        }
        BodyContent body = getBodyContent();
        if (b_serialized) {
            synchronized(locks.get(source)) {
                saveFile(source,b_append,contents,body);
            }
        } else {
            saveFile(source,b_append,contents,body);
        }
        return SKIP_BODY;
    }

    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
    }
    /**
     * Release all state information set by the setter methods.
     */
    public void release() {
        source = null;
        contents = null;
        append = null;
        serialized = null;
        super.release();
    }

    private void saveFile(String s, boolean b_append,String contents,BodyContent body) {
        // The file is opened even when both contents and body are empty, so a write without
        // append truncates it to zero length.
        try (FileOutputStream fout = new FileOutputStream(s,b_append)) {
            if (contents != null) {
                // Both strings are encoded with the platform default charset.
                byte[] bytes = this.contents.getBytes();
                if (bytes.length > 0) fout.write(bytes,0,bytes.length);
            }
            if (body != null) {
                byte[] bytes = body.getString().getBytes();
                if (bytes.length > 0) fout.write(bytes,0,bytes.length);
            }
        } catch (Exception e) {}
    }

    /**
     * The check ignores case. Only "1", "true", "yes" and "y" mean true; null and every other
     * value mean false.
     */
    private boolean getBoolean(String s) {
        if (s == null) return false;
        s = s.toUpperCase();
        if (s.equals("1") || s.equals("TRUE") || s.equals("YES") || s.equals("Y")) {
            return true;
        } else {
            return false;
        }
    }

}
