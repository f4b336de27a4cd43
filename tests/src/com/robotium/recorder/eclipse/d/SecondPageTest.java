/*
 * Drives the recorder wizard's second page through its widgets in a running workbench. Each test
 * opens the wizard on a chosen workspace project, then exercises device polling, the table of
 * recorded steps, the code-generation options, saving and running. The tests share state through
 * static fields on SecondPage, RecorderSetup, RecorderState, Settings and ExportController, so
 * each test restores what it changes, and close() stops the page's background work after every
 * test. Recorded steps reach the page as lines written to recording.txt, and the generated Java
 * lines are read back with RecorderSetup.getRecordedLines().
 */
package com.robotium.recorder.eclipse.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.eclipse.export.ExportController;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import com.robotium.recorder.eclipse.export.ProjectBuilder;
import com.robotium.recorder.eclipse.license.ProjectResources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Test;

/** The second page: watch for a device, record, edit the steps, set the options, save, run. */
public class SecondPageTest {
	/**
	 * If RECORDER_DEVICE_DIR is unset, new File throws NullPointerException, which fails class
	 * initialisation for every test here. The tests treat this folder as the device's file system
	 * and write recording.txt and app data folders into it.
	 */
	static final File DEVICE = new File(System.getenv("RECORDER_DEVICE_DIR"));
	private WizardDialog dialog;

	/**
	 * Resets the skip flag, stops polling and cancels the device timer before the dialog closes,
	 * so background work from one test cannot act on the next test's page.
	 */
	@After
	public void close() {
		Settings.skipProjectCreation = false;
		SecondPage.stopPolling();
		// The timer is null when the page never started one.
		if (SecondPage.deviceTimer != null)
			SecondPage.deviceTimer.cancel();
		if (dialog != null)
			dialog.close();
	}

	/** The wizard on its second page, with a workspace Android project chosen on the first. */
	SecondPage toSecondPage(String projectName) throws Exception {
		// The manifest, the target line and the file at index 3 of ProjectChecks' names make the
		// start page list this project as an Android project. Ui.project leaves existing files
		// untouched, so reruns keep the first contents.
		Ui.project(projectName, "AndroidManifest.xml", "<manifest package=\"org.example.rec\"><application/></manifest>",
				"project.properties", "target=android-19\n", StartPageTest.projectFileNames()[3], "");
		dialog = Ui.openWizard();
		StartPage start = (StartPage) dialog.getCurrentPage();
		Table table = StartPage.getTable(start);
		// The row is selected and the Selection event is also fired, because a programmatic
		// setSelection sends no event in SWT.
		for (TableItem item : table.getItems())
			if (item.getText().equals(projectName)) {
				table.setSelection(item);
				Ui.select(table, item);
			}
		// The next page is asked of the start page, so the wizard's own page chain is used, and
		// showPage then makes it current.
		SecondPage page = (SecondPage) start.getNextPage();
		dialog.showPage(page);
		// let the page's background clearing of earlier steps (StartPage$7) finish
		Ui.waitFor(() -> false, 500);
		return page;
	}

	@Test
	public void deviceWatchAsksTheDevice() throws Exception {
		toSecondPage("watchApp");
		// The flag is cleared only after the page is shown, so only problems logged during the
		// wait count.
		RecorderState.deviceProblemLogged = false;
		Ui.waitFor(() -> false, 1500);
		// the stand-in device answers the hidden query: more than three valid fields, nothing to report
		assertFalse(RecorderState.deviceProblemLogged);
		// sdkFolder is static and shared. Pointing it at a missing path makes the poller's query
		// fail, and the finally block puts the old value back.
		String adb = RecorderSetup.sdkFolder;
		RecorderSetup.sdkFolder = "/nonexistent/adb";
		try {
			assertTrue(Ui.waitFor(() -> RecorderState.deviceProblemLogged, 3000));
			assertFalse(RecorderState.deviceConnected);
		} finally {
			RecorderSetup.sdkFolder = adb;
		}
	}

	@Test
	public void recordedStepsAppearAndEditsKeepTableAndLinesInStep() throws Exception {
		toSecondPage("recApp");
		// a new test project's files have hidden names (empty here): its creation would stop the recording
		Settings.skipProjectCreation = true;
		// Pressing this button starts the recording. The three lines written next should then come
		// back as three rows.
		Ui.select(SecondPage.runTestsButton, null);
		Files.write(new File(DEVICE, "recording.txt").toPath(),
				Arrays.asList("click Button 10 20 OK", "enter EditText 0 hello", "click TextView 5 6 Next"));
		Table table = SecondPage.getTable();
		// Rows arrive from the recording file asynchronously, so the event loop runs for up to 15
		// s until all three show.
		assertTrue(Ui.waitFor(() -> table.getItemCount() == 3, 15000));
		assertEquals(3, RecorderSetup.getRecordedLines().size());

		// Deleting row 1 ("enter EditText 0 hello") removes both the row and its generated line.
		// That takes table and lines from 3 to 2 together.
		table.setSelection(1);
		Ui.select(table, table.getItem(1));
		Ui.select(SecondPage.getClearButton(), null);
		List<String> lines = RecorderSetup.getRecordedLines();
		assertEquals(2, table.getItemCount());
		assertEquals(2, lines.size());
		assertFalse(String.join("\n", lines).contains("hello"));

		// With row 0 selected, the record button inserts a screenshot step right after it. The
		// count goes back to 3, and the new line sits at index 1.
		table.setSelection(0);
		Ui.select(table, table.getItem(0));
		Ui.select(SecondPage.getRecordButton(), null);
		lines = RecorderSetup.getRecordedLines();
		assertEquals(3, table.getItemCount());
		assertEquals(3, lines.size());
		assertTrue(lines.get(1).startsWith("solo.takeScreenshot();"));

		// A double-click on the clear button, rather than a selection, empties both the table and
		// the generated lines.
		SecondPage.getClearButton().notifyListeners(SWT.MouseDoubleClick, new Event());
		assertEquals(0, table.getItemCount());
		assertTrue(RecorderSetup.getRecordedLines().isEmpty());

		// a reset of the page (after a recording, or a failed project creation) leaves no rows
		new TableItem(table, SWT.NONE).setText("solo.sleep(1);");
		SecondPage.resetPage(true);
		assertEquals(0, table.getItemCount());
	}

	/**
	 * Toggles an option item and fires its Selection event so the lines are regenerated, then
	 * returns the first generated line. The setting stays in effect, so each call builds on the
	 * state left by the calls before it.
	 */
	private static String firstLine(MenuItem option, boolean on) {
		option.setSelection(on);
		Ui.select(option, null);
		return RecorderSetup.getRecordedLines().get(0);
	}

	@Test
	public void optionsChangeWhatIsGeneratedAndDoneBeforeRecording() throws Exception {
		toSecondPage("optionApp");
		// The sleep option is item 0 of the menu that holds the capture item.
		MenuItem sleep = SecondPage.getCaptureItem().getParent().getItem(0);
		RecorderSetup.reset(false);
		GenerateRobotiumCodeSource.getSteps().add("click Button 10 20 OK");
		// Traces one step through the options. With sleep, timeout and log off, "click Button 10
		// 20 OK" becomes clickOnText("OK"). Turning log on gives the class-and-index form. Turning
		// timeout on gives screen coordinates 10, 20. Turning sleep on makes the line end with
		// solo.sleep(1000).
		firstLine(sleep, false);
		firstLine(SecondPage.getTimeoutItem(), false);
		assertEquals("solo.clickOnText(\"OK\");", firstLine(SecondPage.getLogItem(), false));
		assertEquals("solo.clickOnView(solo.getView(Button.class, 0));", firstLine(SecondPage.getLogItem(), true));
		assertEquals("solo.clickOnScreen(10, 20);", firstLine(SecondPage.getTimeoutItem(), true));
		assertTrue(firstLine(sleep, true).endsWith("solo.sleep(1000);"));
		assertTrue(Settings.recordClickCoordinates && Settings.classOverString);

		// Sets the app package to org.example.kept, whose data folder the prerequisite check acts
		// on. The folder is recreated before each round. With capture on, the folder must survive
		// checkPrerequisites; with capture off, it must be gone.
		ExportController.exportFiles("", "", "", "org.example.kept", "", "");
		File data = new File(DEVICE, "data/data/org.example.kept");
		for (boolean keep : new boolean[] { true, false }) {
			data.mkdirs();
			SecondPage.getCaptureItem().setSelection(keep);
			Ui.select(SecondPage.getCaptureItem(), null);
			RecorderSetup.checkPrerequisites(dialog.getShell(), null, null);
			assertEquals(keep, data.exists());
		}
	}

	@Test
	public void savingRunsTheProjectBuilderUntilAHiddenNameStopsIt() throws Exception {
		SecondPage page = toSecondPage("saveApp");
		RecorderSetup.reset(false);
		// Two steps and two empty rows keep the table and the step list the same length before
		// saving.
		GenerateRobotiumCodeSource.getSteps().addAll(Arrays.asList("click Button 1 2 OK", "enter EditText 0 hi"));
		new TableItem(SecondPage.getTable(), SWT.NONE);
		new TableItem(SecondPage.getTable(), SWT.NONE);
		Button start = SecondPage.getStartButton();
		// The start button's label decides what pressing it does. Element 4 of SecondPage$2's
		// static MESSAGES array, read by reflection, is the label used here for saving.
		Field save = Class.forName("com.robotium.recorder.eclipse.d.SecondPage$2").getDeclaredField("MESSAGES");
		save.setAccessible(true);
		start.setText(((String[]) save.get(null))[4]);
		start.setEnabled(true);
		// The dialog-answering timer types this name into the name prompt, and Settings.testName
		// must then hold it.
		Ui.input = "RecordedTest";
		// The count taken before the press shows exactly how many dialogs the save opened.
		int before = Ui.answered.size();
		Ui.select(start, null);
		assertEquals("RecordedTest", Settings.testName);
		// the name prompt, the confirmation, and the builder's error: the test folder's name is hidden (empty)
		assertEquals(before + 3, Ui.answered.size());
		// After saving, the test project named by the start page exists, the export path stays
		// empty and the page reports finished.
		assertTrue(ResourcesPlugin.getWorkspace().getRoot().getProject(StartPage.getProjectName()).exists());
		assertEquals("", ExportController.getExportPath());
		assertTrue(page.getFinished());
		// The two steps generate these two lines in order.
		assertEquals(Arrays.asList("solo.clickOnText(\"OK\");", "solo.enterText(0, \"hi\");"), RecorderSetup.getRecordedLines());
	}

	@Test
	public void projectBuilderRules() throws Exception {
		// Only plain digits count as numeric; an "android-" target string does not.
		assertTrue(ProjectBuilder.isNumeric("19"));
		assertFalse(ProjectBuilder.isNumeric("android-19"));
		// the separators and suffixes are hidden (empty): a prefix is joined as it is, the last part is the last character
		assertEquals("org.example.Main", ProjectBuilder.resolvePackagePrefix("org.example.", "Main"));
		// abort is static, so it is reset in finally. While it is set, resolvePackagePrefix
		// returns the name without the prefix.
		ExportController.abort = true;
		try {
			assertEquals("Main", ProjectBuilder.resolvePackagePrefix("org.example.", "Main"));
		} finally {
			ExportController.abort = false;
		}
		assertEquals("n", ProjectBuilder.appendSuffixToLast("org.example.Main"));

		IProject project = Ui.project("rulesApp");
		IFolder folder = ProjectResources.createFolder(project, "tests");
		// Two of the three files have names containing MainTest, so countMatches must return 2.
		for (String name : new String[] { "MainTest.java", "MainTest1.java", "Other.java" })
			folder.getFile(name).create(new ByteArrayInputStream(new byte[0]), true, null);
		assertEquals(2, ProjectResources.countMatches(folder, "MainTest"));
		// the settings file's name is hidden (empty): nothing is written, the failure is logged
		int members = project.members().length;
		ProjectBuilder.writeSettingsFile(project, "19", "21");
		assertEquals(members, project.members().length);
	}

	@Test
	public void runHandsTheSavedTestToTheLaunchShortcut() throws Exception {
		toSecondPage("runApp");
		// Builds a runAppTests Java project holding src/RecordedTest.java and hands it to the page
		// as the converted test. testName then selects that file.
		IProject tests = Ui.project("runAppTests");
		IFolder src = ProjectResources.createJavaProject(tests).getProject().getFolder("src");
		src.getFile("RecordedTest.java").create(new ByteArrayInputStream("public class RecordedTest {}".getBytes()), true, null);
		SecondPage.setConvertedTest(tests);
		ExportController.exportFiles("", "", "", "", "", "");
		Settings.testName = "RecordedTest";
		// The launch is observed only through platform log messages. The listener is removed in
		// finally, so later logging does not reach this list.
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> logged.add(status.getMessage());
		Platform.addLogListener(listener);
		try {
			SecondPage.getStartButton().setEnabled(true);
			Ui.select(SecondPage.getStartButton(), null);
		} finally {
			Platform.removeLogListener(listener);
		}
		// Passing logged.toString() as the failure message shows every message seen when no
		// message starts with "launch RecordedTest.java".
		assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.startsWith("launch RecordedTest.java")));
	}
}
