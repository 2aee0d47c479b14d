/*
 * Tells the JSP translator which scripting variable a tag declares: one named by its id attribute,
 * typed by its type attribute or java.lang.Object, and visible only inside the tag body. Without
 * id, no variable is declared.
 */
package com.cj.iterate;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class objectVariable extends TagExtraInfo
{
      public VariableInfo[] getVariableInfo( TagData data )
      {
          String id   = data.getAttributeString("id") ;
          String type = data.getAttributeString("type");

          if(null == id) return null;

          if(null == type)
             type = "java.lang.Object" ;

          VariableInfo info = new VariableInfo(
                    id,      // 变量名
                    type,    // 基于标签的type属性
                    true,    // 声明新变量
                    VariableInfo.NESTED); // 该值不在标签之外有效
          return new VariableInfo[]{info};
    }
}
