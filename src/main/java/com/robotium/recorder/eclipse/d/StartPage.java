/*
 * A wizard page where the user picks a workspace test project from a table, enters an APK path and
 * a test project name, then moves to the next page. createControl builds the widgets, lists the
 * workspace projects that pass ProjectChecks.isRobotiumProject, and preselects pendingProject.
 * Most state is static (the text widgets, the chosen project, the resolved path, the APK info,
 * thread handles), so static helpers and other wizard classes read and change it without an
 * instance, and createControl must run before anything touches pathText or testProjectText. Nearly
 * every method branches on SecondPage.bypass, which skips the file checks and APK validation.
 * getNextPage saves the chosen paths through FileUtils, updates RecorderState flags and refreshes
 * the second page.
 */
package com.robotium.recorder.eclipse.d;

import com.android.ide.eclipse.adt.internal.launch.junit.AndroidJUnitLaunchShortcut;
import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.export.ExportController;
import com.robotium.recorder.eclipse.export.ProjectBuilder;
import com.robotium.recorder.eclipse.license.ApkInfo;
import com.robotium.recorder.eclipse.license.ConfigLoader;
import com.robotium.recorder.eclipse.license.Messages;
import com.robotium.recorder.eclipse.license.ProjectChecks;
import com.robotium.recorder.eclipse.license.RecorderState;

import java.io.File;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.layout.grouplayout.GroupLayout;
import org.eclipse.wb.swt.layout.grouplayout.LayoutStyle;

public class StartPage extends WizardPage {
	private Table table;
	/**
	 * Static, so every instance shares one widget and a later createControl replaces it;
	 * isPathEmpty, getNextPage and the static accessors read whichever page was built last.
	 */
	private static Text pathText;
	private Button browseButton;
	public static Shell shell;
	private boolean projectSelected;
	/**
	 * Read through isBusy; written by both setBusy and setBusyFlag, which do the same thing.
	 */
	private static boolean busy = false;
	private static Text testProjectText;
	private static String currentPath;
	/**
	 * Null means no APK has been resolved; getNextPage turns null into
	 * RecorderState.pathUnresolved when bypass is off.
	 */
	static String resolvedPath;
	/**
	 * Replaced on every resolveName call, so it always reflects the last path that was resolved.
	 */
	public static ApkInfo apkInfo;
	static IProject selectedProject;
	static IProject testProject;
	/**
	 * Used once: createControl selects the matching table row and then sets this back to null.
	 */
	public static IProject pendingProject = null;
	public static String initialPath = "";
	/**
	 * Each start overwrites these handles, and the previous thread keeps running.
	 */
	public static Thread worker;
	public static Thread runnerThread;
	
	/**
	 * Built once when the class loads, and every text below is looked up here by index; there are
	 * 31 entries and the highest index used is 30.
	 */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/** Reverses the XOR masking applied to the embedded string constants. */
	private static String decode(String masked) {
		// The key repeats every five characters: positions 0, 1 and 2 use 101, 81 and 94, and
		// positions 3 and 4 both fall to the default 20. For example, index 7 gives 7 % 5 = 2, so
		// key 94.
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 94;
					break;
				default:
					key = 20;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// XOR with the same key twice restores a character, so this step maps its own output back.
		// Interning lets equal results share one instance.
		return new String(chars).intern();
	}

	/**
	 * The page starts incomplete. The shell is kept in a static field so the static dialogs and
	 * file browser can open over it.
	 */
	public StartPage(Shell shell) {
		super(STRINGS[18]);
		setPageComplete(false);
		StartPage.shell = shell;
	}
	
	/**
	 * Toggles only the browse button; whether Next is enabled comes from canFlipToNextPage.
	 */
	public void setNextEnabled(boolean enabled) {
		this.browseButton.setEnabled(enabled);
	}
	
	public static void setPendingProject(IProject project){
		pendingProject = project;
	}
	
	public static void setBusy(boolean busyFlag) {
		busy = busyFlag;
	}
	
	public static void setInitialPath(String path) {
		initialPath = path;
	}

	/**
	 * Whitespace-only text counts as empty. Throws if createControl has not yet created pathText.
	 */
	public static boolean isPathEmpty() {
		return (pathText.getText().trim().isEmpty());
	}

	
	public void clearFields(){
		pathText.setText("");
		testProjectText.setText("");
	}
	
	public static String getTestProjectText() {
		return testProjectText.getText();
	}
	
	public ApkInfo getApkInfo(){
		return apkInfo;
	}

	public void createControl(Composite parent) {
		// Read once here, so the flip at the end of this method affects only later calls.
		boolean bypass = SecondPage.bypass;

		Composite container = new Composite(parent, SWT.NONE);
		table = new Table(container, SWT.BORDER);
		table.setForeground(SWTResourceManager.getColor(0, 0, 0));
		table.setFont(SWTResourceManager.getFont(STRINGS[0], 12, SWT.NORMAL));
		table.setHeaderVisible(false);
		table.addListener(SWT.EraseItem, new StartPage$1(this));
		table.addSelectionListener(new StartPage$2(this));
		
		pathText = new Text(container, SWT.BORDER);
		pathText.setForeground(SWTResourceManager.getColor(0, 0, 0));
		pathText.setFont(SWTResourceManager.getFont(STRINGS[2], 12, SWT.NORMAL));
		// The listener is added after setText, so filling in the stored selection does not fire
		// it.
		pathText.setText(FileUtils.getAPKSelection());
		pathText.addListener(SWT.Modify, new StartPage$3(this));
		

		browseButton = new Button(container, SWT.NONE);
		browseButton.setFont(SWTResourceManager.getFont(STRINGS[3], 11, SWT.NORMAL));
		browseButton.setText(STRINGS[9]);
		browseButton.addSelectionListener(new StartPage$4(this));

		

		String lastUsedProjectName = "";
		testProjectText = new Text(container, SWT.BORDER);
		testProjectText.setForeground(SWTResourceManager.getColor(0, 0, 0));
		testProjectText.setFont(SWTResourceManager.getFont(STRINGS[10], 12, SWT.NORMAL));
		// There are three cases. With bypass, the trimmed initialPath is used. With a non-blank
		// initialPath, it goes into the field untrimmed (for example " Foo " stays " Foo ") and
		// updateSelection is not called. Otherwise the stored test project selection is used.
		String trimmedInitialPath = initialPath.trim();
		if (bypass) {
			lastUsedProjectName = trimmedInitialPath;
		} else if (!trimmedInitialPath.isEmpty()) {
			testProjectText.setText(initialPath);
		} else {
			lastUsedProjectName = FileUtils.getTestProjectSelection();
		}
		// updateSelection then overwrites testProjectText with the stored selection, whichever
		// branch above filled lastUsedProjectName.
		if (!lastUsedProjectName.equals("")) {
			updateSelection();
		}
		

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		for (IProject project : root.getProjects()) {
			if (ProjectChecks.isRobotiumProject(project)) {
				// Each row holds its IProject as data, so selection listeners can recover the
				// project without looking up its name.
				final TableItem item = new TableItem(table, SWT.CHECK);
				item.setData(project);
				item.setText(project.getName());
				table.showItem(item);
				// The match consumes pendingProject: it selects the row, clears resolvedPath,
				// marks a project selected, fills in a default test name only when initialPath is
				// blank, and records selectedProject. Because pendingProject becomes null, at most
				// one row is selected. The canFlipToNextPage result is discarded; only the
				// projectSelected flag matters.
				boolean isPending = project.equals(pendingProject);
				if (!bypass && isPending) {
					table.setSelection(item);
					resolvedPath = null;
					projectSelected = true;
					if (initialPath.trim().isEmpty()) {
						testProjectText.setText(item.getText() + STRINGS[1]);
					}
					selectedProject = pendingProject;
					pendingProject = null;
					canFlipToNextPage();
				}
			}
		}
		// Scrolls to the selected row unless bypass is on or nothing is selected, in which case it
		// scrolls to the top.
		table.setTopIndex(!bypass && table.getSelectionCount() > 0 ? table.getSelectionIndex() : 0);
		setControl(container);
		
		CLabel lblSelectYourTest = new CLabel(container, SWT.NONE);
		lblSelectYourTest.setFont(SWTResourceManager.getFont(STRINGS[4], 13, SWT.NORMAL));
		lblSelectYourTest.setForeground(SWTResourceManager.getColor(66, 98, 2));
		lblSelectYourTest.setText(STRINGS[11]);
		
		Canvas canvas = new Canvas(container, SWT.NONE);
		canvas.setBackground(SWTResourceManager.getColor(98, 147, 1));
		
		Label lblNewLabel_3 = new Label(canvas, SWT.NONE);
		lblNewLabel_3.setAlignment(SWT.CENTER);
		lblNewLabel_3.setImage(ResourceManager.getPluginImage(STRINGS[8], STRINGS[14]));
		lblNewLabel_3.setBounds(0, 0, 206, 290);
		lblNewLabel_3.setBackground(SWTResourceManager.getColor(98, 147, 1));
		
		Label lblNewLabel_4 = new Label(container, SWT.NONE);
		lblNewLabel_4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		lblNewLabel_4.setImage(ResourceManager.getPluginImage(STRINGS[13], STRINGS[7]));
				
		Label label_1 = new Label(container, SWT.NONE);
		label_1.setImage(ResourceManager.getPluginImage(STRINGS[15], STRINGS[12]));
		
		CLabel lblNewLabel_6 = new CLabel(container, SWT.NONE);
		lblNewLabel_6.setForeground(SWTResourceManager.getColor(66, 98, 2));
		lblNewLabel_6.setText(STRINGS[6]);
		lblNewLabel_6.setFont(SWTResourceManager.getFont(STRINGS[5], 13, SWT.NORMAL));
		// Horizontally, the 206-wide image canvas sits on the left, then a 33-wide icon column,
		// then the input column, which starts at 376 and stretches.
		GroupLayout gl_container = new GroupLayout(container);
		gl_container.setHorizontalGroup(
			gl_container.createParallelGroup(GroupLayout.LEADING)
				.add(gl_container.createSequentialGroup()
					.add(canvas, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(gl_container.createParallelGroup(GroupLayout.LEADING)
						.add(lblNewLabel_4, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.add(label_1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(gl_container.createParallelGroup(GroupLayout.LEADING)
						.add(testProjectText, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
						.add(gl_container.createSequentialGroup()
							.add(lblNewLabel_6, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
							.add(16))
						.add(gl_container.createSequentialGroup()
							.add(pathText, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(browseButton))
						.add(gl_container.createSequentialGroup()
							.add(lblSelectYourTest, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
							.add(27))
						.add(table, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
					.addContainerGap())
		);
		gl_container.setVerticalGroup(
			gl_container.createParallelGroup(GroupLayout.LEADING)
				.add(gl_container.createSequentialGroup()
					.add(10)
					.add(gl_container.createParallelGroup(GroupLayout.TRAILING)
						.add(lblNewLabel_6, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
						.add(lblNewLabel_4, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
					.add(gl_container.createParallelGroup(GroupLayout.LEADING)
						.add(gl_container.createSequentialGroup()
							.add(12)
							.add(browseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
						.add(gl_container.createSequentialGroup()
							.add(8)
							.add(pathText, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
					.add(16)
					.add(table, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
					.add(11)
					.add(gl_container.createParallelGroup(GroupLayout.LEADING)
						.add(gl_container.createSequentialGroup()
							.add(lblSelectYourTest, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(testProjectText, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
						.add(label_1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
					.add(1))
				.add(GroupLayout.TRAILING, canvas, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
		);
		container.setLayout(gl_container);
		// Flips bypass relative to its value when this method began, so later calls see the
		// opposite mode.
		if (RecorderState.toggleBypass)
			SecondPage.bypass = !bypass;
	}

	public static IProject getSelectedProject() {
		return selectedProject;
	}

	public static void clearSelectedProject() {
		selectedProject = null;
	}

	public static IProject getTestProject() {
		return testProject;
	}
	
	/**
	 * The old worker reference is dropped without being stopped.
	 */
	private void startWorker() {
		worker = new Thread(new StartPage$5(this));
		worker.start();
	}

	public void refresh() {
		// Clears the message and, through enableNext, marks a project as selected.
		setDescription("");
		enableNext();
	}
	
	public String resolveName(String s) {		
		boolean bypass = SecondPage.bypass;
		// Rebuilds apkInfo from the path every time, even when the result is later rejected.
		apkInfo = ConfigLoader.buildRequest(s);

		String activityName;
		// Outside bypass, invalid APK info is logged and shown in an error dialog, and null tells
		// callers nothing was resolved.
		if (!bypass && !apkInfo.isValid()) {
			String err = apkInfo.getError();
			RecorderState.logger.log(STRINGS[20] + err);
			MessageDialog.openError(shell, STRINGS[23], STRINGS[21] + err + "");
			return null;
		}
		// A version of 8 or more passes its text on as the activity name; for example, 10 gives
		// "10", while 7 gives the empty name. In bypass the version is treated as 0.
		int activityVersion = bypass ? 0 : apkInfo.getVersion();
		if (!bypass && activityVersion >= 8) {
			activityName = "" + activityVersion;
			ExportController.setActivityName(activityName);
		} else {
			ExportController.setActivityName("");
		}
		String label = apkInfo.getAppLabel();
		// When the APK has a label, the label plus a fixed suffix is returned and the package name
		// is never consulted.
		if (!bypass && label != null) {
			activityName = apkInfo.getAppLabel();
			if (activityName.startsWith("")) {
				activityName = activityName.replace("", "");
			}
			return activityName + STRINGS[19];
		}
		// Without a label, the last token of the package name gets a different suffix. In bypass,
		// the last token of the label is returned with no suffix.
		s = bypass ? label : apkInfo.getPackageName();
		String[] tokens = s.split(Pattern.quote(""));
		activityName = tokens[tokens.length - 1];
		if (bypass) {
			return activityName;
		}
		if (activityName.startsWith("")) {
			activityName = activityName.replace("", "");
		}
		
		activityName = activityName + STRINGS[22];
		return activityName;
	}
	
	public static String normalizePath(String original) {
		boolean bypass = SecondPage.bypass;
		String normalized;
		// Pattern.quote makes the separator match literally rather than as a regex.
		String[] tokens = original.split(Pattern.quote(STRINGS[26]));
		normalized = original;
		if (bypass) {
			return normalized;
		}
		// If the marker text is absent, a suffix is added to the last token and the tokens are
		// rejoined by concat. Because concat inserts nothing between tokens, every separator
		// occurrence is dropped; tokens a and b become a followed by b and the suffix.
		if (!original.contains(STRINGS[28])) {
			tokens[tokens.length - 1] = tokens[tokens.length - 1] + STRINGS[27];
			normalized = concat(tokens);
		}
		return normalized;
	}

	public static boolean isExistingPath(String s) {
		boolean bypass = SecondPage.bypass;
		// A path containing the marker counts as existing without a disk check. In bypass only the
		// marker decides.
		boolean marked = s.contains(STRINGS[30]);
		if (bypass || marked) {
			return marked;
		}
		File apkFile = new File(normalizePath(s));
		return apkFile.exists();
	}

	/**
	 * Joins tokens with no separator; an empty array gives an empty string.
	 */
	public static String concat(String[] tokens) {
		StringBuilder builder = new StringBuilder();
		for (String token : tokens) {
			builder.append(token);
		}
		return builder.toString();
	}

	/**
	 * Outside bypass, both the raw and the normalized paths must exist on disk before the name is
	 * resolved and Next enabled; either missing returns early. resolveName's return value is
	 * ignored, but it updates apkInfo and the activity name. Bypass skips every check.
	 */
	public void updateSelection() {
		boolean bypass = SecondPage.bypass;
		String path = FileUtils.getTestProjectSelection();
		testProjectText.setText(path);
		currentPath = pathText.getText();
		
		File f = new File(currentPath);
		if (!bypass) {
			if (!f.exists()) {
				return;
			}
			resolvedPath = normalizePath(currentPath);
			f = new File(resolvedPath);
			if (!f.exists()) {
				return;
			}
			resolveName(currentPath);
		}
		enableNext();
	}

	public void enableNext() {
		// Setting the flag is what makes canFlipToNextPage true. updateButtons makes the wizard
		// query it again, and it needs the page to be attached to a wizard.
		projectSelected = true;
		canFlipToNextPage();
		getWizard().getContainer().updateButtons();
	}

	public void browseApk() {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		// In bypass, this returns before the dialog opens. Cancelling makes open return null; the
		// exception setText then throws is swallowed and the text stays unchanged.
		try {
			String previous = pathText.getText();
			if (SecondPage.bypass) {
				return;
			}
			if (!previous.isEmpty()) {
				dialog.setFilterPath(previous);
			}
			pathText.setText(dialog.open());
		} catch (Exception e) {
		}
	}

	@Override
	public boolean canFlipToNextPage() {
		// Both branches end up returning projectSelected.
		if (SecondPage.bypass)
			return projectSelected;
		if (projectSelected) {
			return true;
		}
		return false;
	}

	public static boolean isBusy() {
		return busy;
	}
	
	public IWizardPage getNextPage() {
		boolean bypass = SecondPage.bypass;
		RecorderState.logger.log(STRINGS[29]);
		// The next page is fetched before any side effects, so failures below cannot change what
		// is returned.
		IWizardPage next = getWizard().getNextPage(this);
		try {
			String path;
			String text = pathText.getText();
			FileUtils.setAPKSelection(text);
			// The APK text is stored as the test project selection in bypass or when it is empty;
			// otherwise the test project name is stored. Any error while saving is ignored.
			if (bypass || text.equals("")) {
				path = text;
			} else {
				path = testProjectText.getText();
			}
			FileUtils.setTestProjectSelection(path);
		} catch (Throwable e) {
		}
		boolean loaded = RecorderState.loaded;
		// The thread starts when bypass is on or nothing is loaded yet. Outside bypass,
		// Settings.applied is reset and SecondPage is told it is initialized. In bypass, the
		// loaded value read from RecorderState is passed as is.
		if (bypass || !loaded) {
			if (!bypass) {
				Settings.applied = false;
				loaded = true;
			}
			SecondPage.setInitialized(loaded);
			new Thread(new StartPage$7(this)).start();
		}
		if (!bypass && resolvedPath == null) {
			RecorderState.pathUnresolved = true;
		} else {
			RecorderState.pathUnresolved = false;
		}
		// Runs after the flags above are set, so the second page sees the updated pathUnresolved.
		RobotiumWizard.secondPage.updatePage();
		return next;
	}
	
	static void setBusyFlag(boolean busy) {
		StartPage.busy = busy;
	}

	static Text getTestProjectControl() {
		return testProjectText;
	}
	
	static Text getPathControl() {
		return pathText;
	}

	/**
	 * Gives static code write access to an instance's private flag.
	 */
	static void setProjectSelected(StartPage page, boolean b) {
		page.projectSelected = b;
	}

	static Table getTable(StartPage page) {
		return page.table;
	}

	static void setCurrentPath(String path) {
		StartPage.currentPath = path;
	}

	static String getCurrentPath() {
		return currentPath;
	}

	static void startWorkerFor(StartPage page) {
		page.startWorker();
	}

	static void runDeleteProject() {
		deleteProject();
	}
	
	/**
	 * Starts a new thread on every call and keeps no handle to it, unlike worker and runnerThread.
	 */
	public static void runInBackground(final Button button, final String[] cmd) {
		new Thread(new StartPage$6(button, cmd)).start();
	}
	
	public static void launchJUnit(boolean fromRecordingPage) {

		boolean bypass = SecondPage.bypass;
		try {
			// Any Throwable is swallowed, so a failed configure or launch leaves the second page
			// description unchanged.
			StructuredSelection selection = new StructuredSelection(testProject);
			AndroidJUnitLaunchShortcut shortcut = new AndroidJUnitLaunchShortcut();
			ProjectBuilder.configureProject(testProject);
			shortcut.launch(selection, STRINGS[24]);
			// The description is set only outside bypass and only when the call comes from the
			// recording page.
			if (bypass || !fromRecordingPage)
				return;
			RobotiumWizard.secondPage.setDescription(STRINGS[25]);
		} catch (Throwable e) {
		}
	}

	public static IProject getProject() {
		return getSelectedProject();
	}

	public static String getProjectName() {
		return getTestProjectText();
	}

	/**
	 * True exactly when a project has been selected and not cleared.
	 */
	static boolean hasValidInput() {
		return getSelectedProject() != null;
	}

	static void deleteProjectQuietly() {
		deleteProject();
	}

	static boolean isPathBlank() {
		return pathText.getText().trim().isEmpty();
	}

	public static void stopRunner() {
		try {
			// Any exception is swallowed, and the handle is cleared in every case, so startRunner
			// can always start a new runner.
			if (SecondPage.bypass || runnerThread != null) {
				runnerThread.stop();
			}
		} catch (Exception e) {
		}
		runnerThread = null;
	}

	private static void deleteProject() {
		try {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
			// The project name comes from ExportController, not from the selection on this page.
			IProject project = root.getProject(ExportController.getProjectName());
			boolean exists = project.exists();
			// Outside bypass, a missing project ends the call quietly, and an existing one
			// triggers a message before deletion. In bypass, close and delete run directly and any
			// exception is swallowed.
			if (!SecondPage.bypass) {
				if (exists) {
					Messages.show(STRINGS[16] + ExportController.getAppName() + STRINGS[17]);
				} else {
					return;
				}
			}
			project.close(null);
			// The force flag is true; the null monitors mean no progress is reported.
			project.delete(true, null);
		} catch (Exception e) {
		} 
	}
	
	/**
	 * Does nothing for calls from the recording page, or when the app name is empty.
	 */
	public static void launchAsync(boolean fromRecordingPage) {
		if (fromRecordingPage) {
			return;
		}
		final String appName = ExportController.getAppName();
		if (!appName.isEmpty()) {
			new Thread(new StartPage$8(appName)).start();
		}
	}
	
	public static void startRunner(final boolean failOnError) {
		// Overwrites runnerThread without stopping a runner that is already running; call
		// stopRunner first if only one should run.
		runnerThread = new Thread(new StartPage$9(failOnError));
		runnerThread.start();
	}

}
