/*
 * Runs ftag.jsp against a temporary folder and checks both the result each step reports and the
 * files left on disk. Every test reads the same html, which is fetched once for the class. The
 * page's steps run in order, so later steps work on the files that earlier ones made.
 */
package com.cj.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ftag.jsp works in ftag-example under a temporary folder, and reports each step in a list item. */
public class FtagTest
{
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static String html;
	private static File work;

	@BeforeClass
	public static void runThePage() throws Exception
	{
		// The folder path is URL-encoded into the query. Because twice runs the page two times and
		// requires identical text, the second run must report the same results over whatever the
		// first run left behind.
		html = ExampleHost.twice("ftag.jsp?text=abc&dir=" + URLEncoder.encode(folder.getRoot().getPath(), "UTF-8"));
		// ftag-example under the temporary root is the folder in which the files are checked.
		work = new File(folder.getRoot(), "ftag-example");
	}

	/** What the page reports for the step whose label starts with this. */
	private static String step(String label)
	{
		// Skips "<li>", the label and ": ", which is 4 + label + 2 characters. The trailing ": "
		// keeps "writeFile a/one.txt" from matching the item "writeFile a/one.txt, appending".
		int start = html.indexOf("<li>" + label + ": ") + label.length() + 6;
		return html.substring(start, html.indexOf("</li>", start));
	}

	@Test
	public void createDirectoryMakesTheMissingParents() throws Exception
	{
		assertEquals("[a/b is a folder]true", step("createDirectory a/b"));
		// By the end of the page a has been deleted, so the created folders are checked through
		// the copy under c.
		assertTrue(new File(work, "c").isDirectory());
	}

	@Test
	public void writeFileWritesContentsThenBodyAndAppends() throws Exception
	{
		assertEquals("4 bytes", step("writeFile a/one.txt"));
		assertEquals("8 bytes", step("writeFile a/one.txt, appending"));
		// The file is read from c/b because a is gone; its copy reached a/b and then went to c
		// with xcopy.
		assertEquals("abc!abc?", new String(Files.readAllBytes(new File(work, "c/b/one.txt").toPath()), "UTF-8"));
	}

	@Test
	public void isFileAndIsDirectoryShowTheBodyAndWriteOrStoreTheAnswer() throws Exception
	{
		assertEquals("[a file]true; isDirectory: false", step("isFile a/one.txt"));
		assertEquals("true; isFile a: false", step("isFile a/one.txt into a variable"));
	}

	@Test
	public void sizeInBytesOrKilobytes() throws Exception
	{
		assertEquals("1; into a variable: 16 twice over", step("size a/one.txt in kB"));
	}

	@Test
	public void setLastModifiedAndLastModified() throws Exception
	{
		// The expected text is that fixed instant formatted in the test JVM's default time zone
		// with this pattern.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm 'UTC'Z").format(new Date(946728000000L)),
			step("setLastModified a/one.txt to 946728000000"));
		assertEquals("[now]", step("setLastModified a/one.txt to now"));
		// A reused handler takes the time of its own use, not of an earlier request.
		Thread.sleep(1100);
		// Running the page again makes the handler serve a second request after the sleep.
		runThePage();
		assertEquals("[now]", step("setLastModified a/one.txt to now"));
	}

	@Test
	public void copyFileToAFolderOrAFile() throws Exception
	{
		assertEquals("true; to a/two.txt: 8 bytes", step("copyFile a/one.txt into a/b"));
	}

	@Test
	public void moveFileToAFileOrIntoAFolder() throws Exception
	{
		assertEquals("false true; into a/b: false true", step("moveFile a/two.txt to a/three.txt"));
		assertTrue(new File(work, "c/b/three.txt").isFile());
	}

	@Test
	public void xcopyCopiesTheTree() throws Exception
	{
		assertEquals("true true", step("xcopy a to c"));
	}

	@Test
	public void deleteFileAndDeleteDirectory() throws Exception
	{
		assertEquals("false", step("deleteFile c/one.txt"));
		assertEquals("false", step("deleteDirectory a"));
		assertFalse(new File(work, "a").exists());
		assertFalse(new File(work, "c/one.txt").exists());
		// A link in the deleted folder goes, and what it points to stays.
		File kept = folder.newFolder("kept");
		Files.write(new File(kept, "file.txt").toPath(), new byte[1]);
		// Creating the link can throw where the file system does not support symbolic links.
		Files.createSymbolicLink(new File(work, "link").toPath(), kept.toPath());
		// The page runs again so that its deleteDirectory meets the link.
		runThePage();
		assertTrue(new File(kept, "file.txt").exists());
		assertFalse(Files.isSymbolicLink(new File(work, "link").toPath()));
	}

	@Test
	public void sizeOfAMissingPathFails() throws Exception
	{
		// get is used here, not twice, because the result is an error page; it must name the full
		// path of the missing file.
		assertTrue(ExampleHost.get("ftag.jsp?missing=1&dir=" + URLEncoder.encode(folder.getRoot().getPath(), "UTF-8"))
			.contains("Could not find object " + new File(work, "missing.txt").getPath()));
	}
}
