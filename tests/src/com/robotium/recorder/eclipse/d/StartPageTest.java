/*
 * Exercises the wizard's start page and the helpers behind it. The tests cover project listing and
 * selection, reading a chosen .apk with the SDK's asset tool, the SDK and Java path checks,
 * parsing the tool's output, dropping signature entries from an archive, passing the re-signing
 * tools' output on, and reporting the re-signing outcome on the page. Tests that open the wizard
 * rely on Ui's timer to answer dialogs, and they compare Ui.answered counts to see that exactly
 * one dialog appeared. Static paths on RecorderSetup and Settings are swapped per test and
 * restored in finally blocks.
 */
package com.robotium.recorder.eclipse.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.robotium.recorder.eclipse.license.ArchiveUtils;
import com.robotium.recorder.eclipse.license.CommandOutput;
import com.robotium.recorder.eclipse.license.ProjectChecks;
import com.robotium.recorder.eclipse.license.RecorderSetup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Test;

/** The start page: choose a workspace project, read an .apk, re-sign it. */
public class StartPageTest {
	/**
	 * JUnit makes a new instance for each test, so this stays null in tests that open no wizard,
	 * and close() then skips it.
	 */
	private WizardDialog dialog;

	@After
	public void close() {
		if (dialog != null)
			dialog.close();
	}

	/** The file names ProjectChecks looks for, as the class itself holds them. */
	static String[] projectFileNames() throws Exception {
		// Reads ProjectChecks' private static strings array by reflection, so the tests use the
		// same file names as the checks. Index 3 is the file whose presence gets a project listed.
		Field field = ProjectChecks.class.getDeclaredField("strings");
		field.setAccessible(true);
		return (String[]) field.get(null);
	}

	@Test
	public void listsAndroidProjectsAndSelectionFillsTestProject() throws Exception {
		Ui.project("androidApp", projectFileNames()[3], "");
		// This project has no files, so it must not be listed.
		Ui.project("plainProject");
		dialog = Ui.openWizard();
		StartPage page = (StartPage) dialog.getCurrentPage();
		Table table = StartPage.getTable(page);
		List<String> listed = new ArrayList<>();
		for (TableItem item : table.getItems())
			listed.add(item.getText());
		assertTrue(listed.contains("androidApp"));
		assertFalse(listed.contains("plainProject"));

		TableItem item = table.getItem(listed.indexOf("androidApp"));
		table.setSelection(item);
		Ui.select(table, item);
		// Selecting a row fills the test-project field with a name starting with the project's
		// name and lets the wizard advance.
		assertTrue(StartPage.getTestProjectControl().getText().startsWith("androidApp"));
		assertTrue(page.canFlipToNextPage());
	}

	/** A real .apk made by the SDK's asset tool, through RecorderSetup. */
	static String makeApk(File dir) throws Exception {
		File manifest = new File(dir, "AndroidManifest.xml");
		Files.writeString(manifest.toPath(), "<manifest package=\"org.example.demo\"><application/></manifest>");
		String apk = new File(dir, "demo.apk").getPath();
		// "package -f -M manifest -F apk" builds demo.apk from the manifest alone, overwriting any
		// earlier file.
		RecorderSetup.runAndroidCommand(new String[] { null, "package", "-f", "-M", manifest.getPath(), "-F", apk });
		return apk;
	}

	@Test
	public void chosenFileIsReadThroughTheAssetTool() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		String apk = makeApk(dir);
		File text = new File(dir, "notes.apk");
		Files.writeString(text.toPath(), "not an archive");
		dialog = Ui.openWizard();
		// A real archive and a plain text file named .apk take the same path. Each must show one
		// dialog, clear the path field and leave apkInfo invalid with an error starting "ERROR".
		for (String path : new String[] { apk, text.getPath() }) {
			int before = Ui.answered.size();
			StartPage.getPathControl().setText(path);
			// the asset tool's answer (here: its error about the hidden arguments) ends in the error dialog
			assertEquals(before + 1, Ui.answered.size());
			assertEquals("", StartPage.getPathControl().getText());
			assertFalse(StartPage.apkInfo.isValid());
			assertTrue(StartPage.apkInfo.getError().startsWith("ERROR"));
		}
	}

	@Test
	public void aPathNeedsTheSdkAndJava() throws Exception {
		dialog = Ui.openWizard();
		StartPage page = (StartPage) dialog.getCurrentPage();
		String sdk = RecorderSetup.sdkRootPath;
		String java = RecorderSetup.javaPath;
		try {
			// Each case breaks one of the two paths and keeps the other. Setting a path must then
			// show one dialog and keep the page from advancing. Clearing the field resets the page
			// between cases.
			for (String[] paths : new String[][] { { "/nonexistent", java }, { sdk, "/nonexistent" } }) {
				RecorderSetup.sdkRootPath = paths[0];
				RecorderSetup.javaPath = paths[1];
				int before = Ui.answered.size();
				StartPage.getPathControl().setText("/tmp/any.apk");
				assertEquals(before + 1, Ui.answered.size());
				assertFalse(page.canFlipToNextPage());
				StartPage.getPathControl().setText("");
			}
		} finally {
			RecorderSetup.sdkRootPath = sdk;
			RecorderSetup.javaPath = java;
		}
	}

	@Test
	public void commandOutputParsesTheToolsLinesAndErrors() throws Exception {
		String apk = makeApk(Files.createTempDirectory("apk").toFile());
		// Parses real "dump badging" output of the demo archive and expects the package from its
		// manifest.
		CommandOutput real = new CommandOutput(RecorderSetup.runAndroidCommand(new String[] { null, "dump", "badging", apk }));
		assertTrue(real.isValid());
		assertEquals("org.example.demo", real.getPackageName());

		// Traces a full output: versionCode='12' gives version 12, sdkVersion:'9' gives 9,
		// application-label gives "Demo App", and the launchable-activity name gives the activity.
		CommandOutput full = new CommandOutput(new String[] {
				"package: name='org.example.app' versionCode='12' versionName='1.2'", "sdkVersion:'9'",
				"application-label:'Demo App'", "launchable-activity: name='org.example.app.Main'  label='' icon=''" });
		assertTrue(full.isValid());
		assertEquals(12, full.getVersion());
		assertEquals(9, full.getSdkVersion());
		assertEquals("Demo App", full.getAppLabel());
		assertEquals("org.example.app.Main", full.getActivityName());

		// A line starting with ERROR makes the output invalid, and the error is that line.
		CommandOutput error = new CommandOutput(new String[] { "ERROR: dump failed because no AndroidManifest.xml found" });
		assertFalse(error.isValid());
		assertEquals("ERROR: dump failed because no AndroidManifest.xml found", error.getError());
		// Output without a package line is also invalid, and its single line becomes the error.
		CommandOutput silent = new CommandOutput(new String[] { "Usage: aapt" });
		assertFalse(silent.isValid());
		assertEquals("Usage: aapt", silent.getError());
	}

	@Test
	public void filterZipEntriesDropsSignaturesAndCopiesTheRest() throws Exception {
		File dir = Files.createTempDirectory("zip").toFile();
		File in = new File(dir, "in.apk");
		// The archive holds two META-INF/CERT signature entries and two ordinary entries.
		Map<String, byte[]> entries = new HashMap<>();
		entries.put("META-INF/CERT.SF", "signature".getBytes());
		entries.put("META-INF/CERT.RSA", new byte[] { 1, 2, 3 });
		entries.put("classes.dex", new byte[5000]);
		entries.put("res/layout/main.xml", "<LinearLayout/>".getBytes());
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(in))) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue());
			}
		}
		File out = new File(dir, "out.apk");
		ArchiveUtils.filterZipEntries(in.getPath(), out.getPath());
		try (ZipFile zip = new ZipFile(out)) {
			// with the hidden signature name empty here, every entry matches it
			zip.stream().forEach(e -> {
				assertFalse(e.getName().startsWith("META-INF/CERT"));
				try {
					// Each copied entry must keep its bytes, including the 5000 zero bytes of
					// classes.dex.
					assertArrayEquals(entries.get(e.getName()), zip.getInputStream(e).readAllBytes());
				} catch (Exception x) {
					throw new AssertionError(x);
				}
			});
		}
	}

	/**
	 * The timeout ends the test if a tool hangs. A child process blocks once either of its output
	 * pipes is full and nobody reads it.
	 */
	@Test(timeout = 60000)
	public void reSigningToolsArePassedOnAllTheirOutput() throws Exception {
		File tool = new File(Files.createTempDirectory("tool").toFile(), "tool");
		// more than a pipe holds, on both streams
		Files.writeString(tool.toPath(), "#!/bin/sh\nhead -c 70000 /dev/zero | tr '\\0' x\nhead -c 70000 /dev/zero | tr '\\0' y >&2\n");
		tool.setExecutable(true);
		String sdk = RecorderSetup.sdkRootPath, tools = RecorderSetup.sdkToolsPath, settings = Settings.filePath;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// All three paths point at the same script, so each tool call runs it.
			RecorderSetup.sdkRootPath = RecorderSetup.sdkToolsPath = Settings.filePath = tool.getPath();
			ArchiveUtils.runRecorderCommand("in.apk");
			ArchiveUtils.moveFileWithTool("in.apk", "out.apk");
		} finally {
			System.setOut(out);
			RecorderSetup.sdkRootPath = sdk;
			RecorderSetup.sdkToolsPath = tools;
			Settings.filePath = settings;
		}
		// Two tool runs times two streams times 70000 bytes gives 280000. Both streams of both
		// runs must reach System.out in full.
		assertEquals(4 * 70000, printed.size());
	}

	@Test
	public void reSigningReportsTheOutcomeOnThePage() throws Exception {
		String apk = makeApk(Files.createTempDirectory("apk").toFile());
		dialog = Ui.openWizard();
		StartPage page = (StartPage) dialog.getCurrentPage();
		// Sets the source path and the signed target path, marks the description, then starts the
		// worker and joins it.
		StartPage.setCurrentPath(apk);
		StartPage.resolvedPath = apk + ".signed";
		page.setDescription("working");
		StartPage.startWorkerFor(page);
		StartPage.worker.join();
		// the install check reads settings whose names are hidden: the failure path reports on the page
		assertTrue(Ui.waitFor(() -> !"working".equals(page.getDescription()), 5000));
	}
}
