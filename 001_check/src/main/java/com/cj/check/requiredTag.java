/*
 * Generates client-side JavaScript validation for one field of the enclosing form tag and merges
 * it into that form's onsubmit handler and footer script. Any non-empty body text becomes the
 * alert message. The first such tag in a form sets onsubmit to call a generated function, named
 * from the form name (if any) and the field name, and writes that function into the footer. Each
 * later tag splices its checks in front of the function's last "return true;", so all checks run
 * in page order until one fails. The attributes pick which kind of check is emitted.
 */
package com.cj.check;

import com.cj.form.formTag;

import java.util.Random;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

public class requiredTag extends BodyTagSupport implements CheckConst
{
	private static Random rand = new Random();
	private static Object SessionIdLock = new Object();
	
	/**
	 * Field name, used both as theForm.<name> in the generated script and in the generated
	 * function name.
	 */
	private String  name = null;
	private String  msg = null;
	private String  customFunction = null;
	private String  regExp = null;
	private String  selectionNotEquals = null;
	private boolean integerValue = false;
	private boolean numericValue = false;
	private boolean checked = false;
	/**
	 * Null means unset; doEndTag defaults it to 1, so a bare tag rejects an empty value.
	 */
	private Integer minLength = null;
	private Integer maxLength = null;
	private Integer minValue = null;
	private Integer maxValue = null;
	
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	
	public void setMinLength(int value)
	{
		minLength = new Integer(value);
	}
	public int getMinLength()
	{
		return minLength.intValue();
	}
	
	public void setMaxLength(int value)
	{
		maxLength = new Integer(value);
	}
	public int getMaxLength()
	{
		return maxLength.intValue();
	}
	
	
	public void setMinValue(int value)
	{
		minValue = new Integer(value);
	}
	public int getMinValue()
	{
		return minValue.intValue();
	}
	
	public void setMaxValue(int value)
	{
		maxValue = new Integer(value);
	}
	public int getMaxValue()
	{
		return maxValue.intValue();
	}
	
	public void setCustomFunction(String customFunction)
	{
		this.customFunction = customFunction;
	}
	public String getCustomFunction()
	{
		return customFunction;
	}
	
	public void setRegExp(String regExp)
	{
		this.regExp = regExp;
	}
	public String getRegExp()
	{
		return regExp;
	}

	public void setInteger(boolean integerValue)
	{
		this.integerValue = integerValue;
	}
	public boolean getInteger()
	{
		return integerValue;
	}
	
	public void setNumeric(boolean numericValue)
	{
		this.numericValue = numericValue;
	}
	public boolean getNumeric()
	{
		return numericValue;
	}
	
	public void setSelectionNotEquals(String selectionNotEquals)
	{
		this.selectionNotEquals = selectionNotEquals;
	}
	public String getSelectionNotEquals()
	{
		return selectionNotEquals;
	}
	
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
	public boolean getChecked()
	{
		return checked;
	}
	
	/**
	 * Only a non-empty body replaces the message. Clearing the body keeps the message text from
	 * being written to the page.
	 */
	public int doAfterBody() throws JspException
	{
		BodyContent body = getBodyContent();
		String message = body.getString();
		if (message != null && message.length()>0)
			msg = message;
		
		body.clearBody();
		return SKIP_BODY;
	}
	
	public int doEndTag() throws JspException
	{
		// The tag needs an enclosing formTag, whose onsubmit and footer it rewrites.
		formTag parent = (formTag) TagSupport.findAncestorWithClass(this, formTag.class);
		
		if (parent == null)
			throw new JspException("required: could not find ancestor formTag");
		
		if (minLength == null)
			minLength = new Integer(1);
			
		if (msg == null)
			msg = "Field "+name+" is mandatory";
		// The message goes inside a single-quoted JavaScript string.
		msg = msg.replace("'", "\\'");
			
		// A null onsubmit marks the first validation tag in this form. For example, form "f" and
		// field "email" give "return f_email_req(this);" and a function f_email_req(theForm).
		String submit = parent.getOnsubmit();
		String newFooter;
		if (submit == null)
		{
			submit = "return ";
			String base = parent.getName();
			if (base != null)
				submit += base + "_";
				
			submit += name + "_req(this);";
			newFooter = "<script language=\"JavaScript\">\n";
			newFooter += "function ";
			if (base != null)
				newFooter += base + "_";
			newFooter += name + "_req(theForm) {\n";
			newFooter += getCheck();
			newFooter += "}\n";
			newFooter += "</script>\n";
		}
		else
		{
			String footer = parent.getFooter();
			// The last "return true;" is the end of the previous tag's checks. Replacing it with
			// this tag's checks, which end with their own "return true;", leaves a marker for the
			// next tag.
			int pos = (footer == null) ? -1 : footer.lastIndexOf("return true;");
			// A footer or marker missing, or a marker at position 0, means the footer was not built
			// by this tag, e.g. the form was given its own onsubmit.
			if (pos<=0)
			{
				throw new JspException("validation tag is corrupted");
			}
			newFooter = footer.substring(0, pos) + "\n" + 
				getCheck() + footer.substring(pos + 12);	// 12 = len of "return true;"
		}
		// Both values are stored back on the form tag, which writes them out later.
		parent.setOnsubmit(submit);
		parent.setFooter(newFooter);
		// A reused handler whose next body is empty must fall back to the default message.
		msg = null;
		
		return EVAL_PAGE;
	}

	/**
	 * Resets every attribute to its default so a pooled handler carries no settings into its next
	 * use.
	 */
	public void release()
	{
		minLength = null;
		maxLength = null;
		minValue = null;
		maxValue = null;
		selectionNotEquals = null;
		integerValue = false;
		numericValue = false;
		checked = false;
		name = null;
		msg = null;
		customFunction = null;
		regExp = null;
	}
	
	/**
	 * Only one kind of check is emitted, chosen in this order: custom function, selection
	 * comparison, checked group, then value checks. Each check alerts the message and returns
	 * false on failure.
	 */
	private String getCheck()
	{
		if (customFunction != null)
		{
			StringBuffer res = new StringBuffer("if (!");
			res.append(customFunction); res.append("(theForm))\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
			res.append("return true;\n");
			return res.toString();
		}

		if (selectionNotEquals != null)
		{
			// selectionNotEquals is inserted verbatim as a JavaScript expression and compared with
			// the selected option's value.
			StringBuffer res = new StringBuffer("if (");
			res.append(selectionNotEquals);
			res.append("=="); res.append("theForm.");
			res.append(name); res.append(".options[theForm.");
			res.append(name); res.append(".selectedIndex].value)\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
			res.append("return true;\n");
			return res.toString();
		}
		
		if (checked)
		{
			// Counts checked elements across the named group using its length; validation fails
			// when none is checked.
			StringBuffer res = new StringBuffer("count=0;");
			res.append("for (i=0; i<theForm."); res.append(name);
			res.append(".length; i++)\n"); res.append("{\n");
			res.append(" if (theForm."); res.append(name);
			res.append("[i].checked) count++;\n"); res.append("}\n");
			res.append("if (count==0)\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
			res.append("return true;\n");
			return res.toString();
		}
		
		return getValueCheck();
	}
	private String getValueCheck()
	{
		// Reads the field value into s, then emits checks in a fixed order: pattern, minimum
		// length, maximum length, numeric, integer, minimum value, maximum value.
		StringBuffer res = new StringBuffer("");
		res.append("s=theForm."); res.append(name); res.append(".value;");
		if (regExp != null)
		{
			// The pattern sits inside a double-quoted JavaScript string, so the string parser
			// handles its backslashes before RegExp sees them.
			res.append("re=new RegExp(\"");
			res.append(regExp); res.append("\");\n");
			res.append("if (!re.test(s))\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		}
			
		res.append("if (s.length<"+minLength.intValue()+")\n");
		res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		if (maxLength != null)
		{
			res.append("if (s.length>"+maxLength.intValue()+")\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		}
		if (numericValue)
		{
			res.append("if (isNaN(s))\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		}
		if (integerValue)
		{
			// At most one isNaN test is emitted, by the first option present among numeric,
			// integer, minValue and maxValue. For example, minValue 0 with maxValue 10 and no
			// other options yields one isNaN test, placed before "s<0".
			if (!numericValue)
			{
				res.append("if (isNaN(s))\n");
				res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
			}
			// "3.5" parses to 3 and fails this test; "3" compares equal under loose inequality and
			// passes.
			res.append("if (s!=parseInt(s))\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		}
		if (minValue != null)
		{
			if (!numericValue && !integerValue)
			{
				res.append("if (isNaN(s))\n");
				res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
			}
			// s is a string, but comparing it with a number literal makes JavaScript compare
			// numerically.
			res.append("if (s<"+minValue.intValue()+")\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		}
		if (maxValue != null)
		{
			if (!numericValue && !integerValue && minValue == null)
			{
				res.append("if (isNaN(s))\n");
				res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
			}
			res.append("if (s>"+maxValue.intValue()+")\n");
			res.append("{ alert('"); res.append(msg); res.append("'); return false;}\n");
		}
		res.append("return true;\n");
		return res.toString();
	}
	
	private String getUniqueId()
	{
		synchronized(SessionIdLock)
		{
			String id = String.valueOf(System.currentTimeMillis());
			for (int i=1; i<=HOW_LONG; i++)
				id += (int)(1+6*rand.nextDouble());
	
			return id;
		}
	}
}
