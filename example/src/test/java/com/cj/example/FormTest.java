/*
 * Checks the form tags through form.jsp: the written form attributes, header and footer, the
 * hidden fields for parameters and for a controller, and the JavaScript that required generates.
 * That script is run in a script engine against plain object literals shaped like form fields,
 * with alert captured. Pages go through twice, so each output must also hold on a reused handler.
 */
package com.cj.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.junit.Test;

public class FormTest
{
	private static String page(String query) throws Exception
	{
		return ExampleHost.twice("form.jsp" + query);
	}

	@Test
	public void formWritesItsAttributesHeaderAndFooter() throws Exception
	{
		String html = page("");
		// The order form's header comment comes right before its opening tag, and the search form
		// writes every optional attribute in this fixed order.
		assertTrue(html.contains("<!-- order form -->\n<form name=\"order\" action=\"form.jsp\" method=\"post\""));
		assertTrue(html.contains("<form name=\"search\" action=\"form.jsp\" method=\"get\" target=\"_self\""
			+ " onsubmit=\"return true;\" enctype=\"application/x-www-form-urlencoded\">"));
		assertTrue(html.contains("</form>\n<p>End of the search form</p>"));
	}

	@Test
	public void parameterAddsOneHiddenFieldEach() throws Exception
	{
		String html = page("?token=t9");
		// Counting rather than contains makes a field that is written twice fail the test.
		assertEquals(1, count(html, "<input type=\"hidden\" name=\"token\" value=\"t9\">"));
		assertEquals(1, count(html, "<input type=\"hidden\" name=\"tag\" value=\"a\">"));
		assertEquals(1, count(html, "<input type=\"hidden\" name=\"tag\" value=\"b\">"));
	}

	@Test
	public void controllerTakesTheActionIntoAHiddenField() throws Exception
	{
		// With a controller, the form posts to the controller and the real action moves into
		// targetURL; without one, the action is used directly and no targetURL appears.
		String html = page("?action=save.jsp&controller=front.jsp");
		assertTrue(html.contains("<form name=\"order\" action=\"front.jsp\""));
		assertTrue(html.contains("<input type=\"hidden\" name=\"targetURL\" value=\"save.jsp\">"));
		html = page("?action=save.jsp");
		assertTrue(html.contains("<form name=\"order\" action=\"save.jsp\""));
		assertFalse(html.contains("targetURL"));
	}

	@Test
	public void requiredChecksEachFieldByItsRule() throws Exception
	{
		String html = page("");
		// Only one onsubmit handler may call the order form's check function.
		assertEquals(1, count(html, "onsubmit=\"return order_name_req(this);\""));
		ScriptEngine js = new ScriptEngineManager().getEngineByName("javascript");
		// Evaluates every script block so that the check function exists in the engine; DOTALL
		// lets a block span several lines.
		Matcher scripts = Pattern.compile("<script language=\"JavaScript\">(.*?)</script>", Pattern.DOTALL).matcher(html);
		while (scripts.find()) js.eval(scripts.group(1));
		// check builds fields that all pass, lets one case change them, clears the alerts, and
		// returns the check's result followed by the alerts joined with '|'.
		js.eval("var alerts; function alert(m) { alerts.push(m); }"
			+ "function check(change) { var f = { name: {value: 'Al'}, city: {value: 'Rome'}, email: {value: 'a@b'},"
			+ " code: {value: 'abcd'}, price: {value: '9.5'}, age: {value: '30'},"
			+ " colour: {selectedIndex: 1, options: [{value: 'none'}, {value: 'red'}]},"
			+ " extra: [{checked: false}, {checked: true}], even: {value: '4'} };"
			+ " change(f); alerts = []; return order_name_req(f) + ' ' + alerts.join('|'); }");
		// Each case is a statement that breaks one rule, paired with the expected result. The
		// first changes nothing, so it gives "true " with no alert; setting code to 'ab' gives 2
		// characters, below the minimum of 3.
		String[][] cases = {
			{ "", "true " },
			{ "f.name.value = ''", "false Please give your name" },
			{ "f.city.value = ''", "false Field city is mandatory" },
			{ "f.email.value = 'ab'", "false Field email is mandatory" },
			{ "f.code.value = 'ab'", "false Code: 3 to 5 characters" },
			{ "f.code.value = 'abcdef'", "false Code: 3 to 5 characters" },
			{ "f.price.value = 'x'", "false Price: a number" },
			{ "f.age.value = 'x'", "false Age: a whole number from 18 to 120" },
			{ "f.age.value = '30.5'", "false Age: a whole number from 18 to 120" },
			{ "f.age.value = '17'", "false Age: a whole number from 18 to 120" },
			{ "f.age.value = '121'", "false Age: a whole number from 18 to 120" },
			{ "f.colour.selectedIndex = 0", "false Please choose a colour, not 'choose'" },
			{ "f.extra[1].checked = false", "false Tick at least one extra" },
			{ "f.even.value = '3'", "false Even: an even number" },
		};
		for (String[] c : cases)
			assertEquals(c[0], c[1], js.eval("check(function (f) { " + c[0] + " })"));
	}

	@Test
	public void requiredOutsideAFormFails() throws Exception
	{
		assertTrue(ExampleHost.get("form.jsp?outside=1").contains("required: could not find ancestor formTag"));
	}

	private static int count(String text, String part)
	{
		int n = 0;
		// Searching again one past each hit also counts overlapping matches.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
		return n;
	}
}
