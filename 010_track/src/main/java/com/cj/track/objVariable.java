/*
 * Declares one scripting variable for the tag, named by its id attribute and typed
 * java.lang.Object, newly declared and visible after the end tag; a tag used without id declares
 * no variable.
 */
package com.cj.track;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class objVariable extends TagExtraInfo {

    public objVariable() {}

    public VariableInfo[] getVariableInfo(TagData tagData) {

        String id = tagData.getAttributeString("id");
        if( id == null)
        {
			return null;
        }

        VariableInfo v = new VariableInfo( id
                                         , "java.lang.Object"
                                         , true
                                         , VariableInfo.AT_END
                                         );
        VariableInfo[] vars = new VariableInfo[1];
        vars[0] = v;
        return vars;
    }
}
