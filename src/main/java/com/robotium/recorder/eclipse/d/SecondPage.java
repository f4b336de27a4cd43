/*
 * Builds the wizard page that shows recorded steps in a table, with record, clear, start and
 * run-tests buttons, a dropdown of check options and a side image, all placed by a GroupLayout.
 * The widgets live in static fields, so static methods such as resetPage, enableStepActions and
 * the menu setters can reach them without a page reference; those fields stay null until
 * createControl runs, so those methods need it to have run first. Package-level static accessors
 * give the listener classes (SecondPage$1 to SecondPage$11) access to the widgets and the page's
 * private state. restartDeviceCheck replaces the device-check timer with a new task that runs at
 * once and then every second.
 */
package com.robotium.recorder.eclipse.d;

import com.android.ide.eclipse.adt.internal.launch.junit.AndroidJUnitLaunchShortcut;
import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.eclipse.license.RecorderState;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.config.TestClassInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.layout.grouplayout.GroupLayout;
import org.eclipse.wb.swt.layout.grouplayout.LayoutStyle;

public class SecondPage extends WizardPage {

	private boolean finished;
	/**
	 * Static, so every SecondPage shares one table and each createControl call replaces it.
	 */
	private static Table table;
	/**
	 * Written by setSelectedItem and read by getSelectedItem; nothing else on this page changes
	 * it.
	 */
	private TableItem selectedItem;
	private static MenuItem logItem;
	private static MenuItem timeoutItem;
	private static MenuItem captureItem;
	private static Button clearButton;
	private static Button recordButton;
	private static Button startButton;
	private ToolBar toolBar;
	private ToolItem dropdownItem;
	/**
	 * stopPolling cancels this timer when it is non-null; this class never assigns it.
	 */
	static Timer pollTimer;
	/**
	 * Together with deviceCheckTask, replaced on each restartDeviceCheck call after the old pair
	 * is cancelled.
	 */
	public static Timer deviceTimer;
	public static TimerTask deviceCheckTask;
	public static Button runTestsButton;
	/**
	 * Set through setProject or setConvertedTest; launchJUnit looks up the test type in this
	 * project.
	 */
	private static IProject project;

	/**
	 * Per-page value, reached only through the static setLastMessage and getLastMessage.
	 */
	private String lastMessage = null;

	/**
	 * Filled once by the static initializer; entries supply fonts, button texts, the image path,
	 * the launch mode and the page name.
	 */
	private static final String[] STRINGS;

	static {
		String[] encoded = new String[] {
				"", "", "", "", "",
				"", "", "", "", "",
				"", "", "", "", "",
				"", "", "", "", "",
				"", "", "", "", ""
		};
		// Same length as the source table and filled in the same order, so STRINGS[i] always comes
		// from encoded[i].
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	// XOR-decodes an entry of the obfuscated string table
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int position = 0; position < chars.length; position++) {
			int key;
			// The key repeats every five characters: position 7 gives 7 % 5 = 2, the same key as
			// position 2.
			switch (position % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 122;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 121;
				break;
			}
			// XOR with the same key is its own inverse, so running a string through twice gives
			// back the input.
			chars[position] = (char) (chars[position] ^ key);
		}
		// intern returns the pooled instance, so equal results share one String object; empty
		// input gives an empty string.
		return new String(chars).intern();
	}


	public static boolean cancelled = false;
	public static boolean bypass = false;
	public static boolean controlFlag = false;

	/**
	 * Record and clear are always switched together; calling before createControl fails because
	 * the buttons are null.
	 */
	public static void enableStepActions(boolean enabled) {
		recordButton.setEnabled(enabled);
		clearButton.setEnabled(enabled);
	}

	public static void enableSaveActions(boolean enabled) {
		startButton.setEnabled(enabled);
	}

	/**
	 * Writes the shared RecorderState flag, not page state.
	 */
	public static void setInitialized(boolean initialized) {
		RecorderState.loaded = initialized;
	}

	/**
	 * Each call cancels any running device check and starts a new one through restartDeviceCheck.
	 */
	public void updatePage() {
		restartDeviceCheck();
	}

	public static void setConvertedTest(IProject converted) {
		setProject(converted);
	}

	public SecondPage() {
		// The static initializer has already filled STRINGS, so the last entry can serve as the
		// page name here.
		super(STRINGS[24]);
	}

	public static void stopPolling(){
		if(pollTimer != null){
			pollTimer.cancel();
		}
	}

	public static IProject getProject(){
		return project;
	}

	@Override
	public void createControl(Composite parent) {
		// Passed to the run-tests and first menu-item listeners, which are built before the page
		// is shown.
		Display display = this.getShell().getDisplay();
		final Composite container = new Composite(parent, SWT.NONE);

		// Registers the container as this page's control; the wizard shows it in place of the
		// page.
		setControl(container);

		// SWT.SINGLE keeps at most one step selected, which fits the single selectedItem field.
		table = new Table(container, SWT.BORDER | SWT.SINGLE);
		table.setFont(SWTResourceManager.getFont(STRINGS[0], 12, SWT.NORMAL));
		table.setHeaderVisible(false);

		// SWT sends EraseItem before painting each cell, letting SecondPage$1 take over row
		// backgrounds.
		table.addListener(SWT.EraseItem, new SecondPage$1(this));

		startButton = new Button(container, SWT.NONE);
		startButton.setFont(SWTResourceManager.getFont(STRINGS[7], 11, SWT.NORMAL));
		startButton.setText(STRINGS[1]);
		// Stays disabled until enableSaveActions(true) is called.
		startButton.setEnabled(false);
		startButton.addSelectionListener(new SecondPage$2(this));

		runTestsButton = new Button(container, SWT.NONE);
		runTestsButton.setFont(SWTResourceManager.getFont(STRINGS[3], 11, SWT.NORMAL));
		runTestsButton.setText(STRINGS[13]);
		runTestsButton.addSelectionListener(new SecondPage$3(this, display));

		clearButton = new Button(container, SWT.NONE);
		clearButton.setFont(SWTResourceManager.getFont(STRINGS[11], 11, SWT.NORMAL));
		clearButton.setText(STRINGS[6]);
		clearButton.setEnabled(false);
		clearButton.addSelectionListener(new SecondPage$4(this));
		// A double click on clear wipes the steps held by RecorderSetup, but only once configured,
		// then empties the table and resets the labels.
		clearButton.addListener(SWT.MouseDoubleClick, e -> {

				if(RecorderState.configured)
					RecorderSetup.clearSteps();
				// The count is read once and index 0 removed each pass; the remaining rows shift
				// up, so 3 items take three remove(0) calls and leave none.
				int numOfItems = table.getItemCount();				
				for(int selectionCounter = 0; selectionCounter < numOfItems; selectionCounter++)
					table.remove(0);

				table.deselectAll();
				table.redraw();

				// Clears the description and re-enables the capture option, so a fresh recording
				// can start from the initial options.
				setDescription("");
				setCaptureEnabled(true);
				clearButton.setEnabled(false);
				startButton.setText("Start Test");
				runTestsButton.setText("Run Tests");
		});

		recordButton = new Button(container, SWT.NONE);
		recordButton.setFont(SWTResourceManager.getFont(STRINGS[8], 11, SWT.NORMAL));
		recordButton.setText(STRINGS[16]);
		recordButton.setEnabled(false);

		Canvas canvas = new Canvas(container, SWT.NONE);
		// Same green as the label background below, so the image and the strip it sits on look
		// like one block.
		canvas.setBackground(SWTResourceManager.getColor(98, 147, 1));

		Label label = new Label(canvas, SWT.NONE);
		label.setAlignment(SWT.CENTER);

		label.setImage(ResourceManager.getPluginImage(STRINGS[9], STRINGS[4]));
		// Fixed 71 by 95 at the canvas origin; the layout also gives the canvas a fixed width of
		// 71.
		label.setBounds(0, 0, 71, 95);
		label.setBackground(SWTResourceManager.getColor(98, 147, 1));

		CLabel lblRobotiumRecorder = new CLabel(container, SWT.NONE);
		lblRobotiumRecorder.setText(STRINGS[15]);
		lblRobotiumRecorder.setForeground(SWTResourceManager.getColor(66, 98, 2));
		lblRobotiumRecorder.setFont(SWTResourceManager.getFont(STRINGS[2], 13, SWT.NORMAL));


		toolBar = new ToolBar(container, SWT.CHECK);


		// Horizontally, the canvas sits at a fixed 71 on the left and one column holds the title,
		// the record/clear row, the table and the toolbar/run/start row; gaps of 242 and 300 can
		// grow to push buttons to the right edge.
		GroupLayout gl_container = new GroupLayout(container);
		gl_container.setHorizontalGroup(
				gl_container.createParallelGroup(GroupLayout.LEADING)
				.add(gl_container.createSequentialGroup()
						.add(canvas, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(gl_container.createParallelGroup(GroupLayout.LEADING)
								.add(gl_container.createSequentialGroup()
										.add(15)
										.add(gl_container.createParallelGroup(GroupLayout.TRAILING)
												.add(gl_container.createSequentialGroup()
														.addPreferredGap(LayoutStyle.RELATED)
														.add(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.RELATED, 242, Short.MAX_VALUE)
														.add(runTestsButton)
														.addPreferredGap(LayoutStyle.RELATED)
														.add(startButton, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
														.add(GroupLayout.LEADING, gl_container.createSequentialGroup()
																.add(recordButton)
																.addPreferredGap(LayoutStyle.RELATED, 300, Short.MAX_VALUE)
																.add(clearButton, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
																.add(GroupLayout.LEADING, table, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)))
																.add(gl_container.createSequentialGroup()
																		.add(18)
																		.add(lblRobotiumRecorder, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)))
																				.addContainerGap())
				);
		// Vertically, only the table (preferred 238) grows with the page, and the canvas runs the
		// full height with a preferred 362.
		gl_container.setVerticalGroup(
				gl_container.createParallelGroup(GroupLayout.LEADING)
				.add(gl_container.createSequentialGroup()
						.add(6)
						.add(lblRobotiumRecorder, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(gl_container.createParallelGroup(GroupLayout.BASELINE)
								.add(recordButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.add(clearButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
								.add(6)
								.add(table, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
								.add(10)
								.add(gl_container.createParallelGroup(GroupLayout.LEADING)
										.add(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(gl_container.createParallelGroup(GroupLayout.TRAILING)
												.add(runTestsButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
												.add(startButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
												.add(1))
												.add(canvas, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
				);



		// A drop-down item; SecondPage$9 gets the menu built below and handles clicks on this
		// item.
		dropdownItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		dropdownItem.setText(STRINGS[12]);

		final Menu menu = new Menu(toolBar);

		MenuItem takeScreenshotItem;
		takeScreenshotItem = new MenuItem(menu,SWT.CHECK);
		takeScreenshotItem.setText(STRINGS[14]);
		// The initial check state comes from Settings and is pushed into the code generator at
		// once, so both agree before any click.
		takeScreenshotItem.setSelection(Settings.sleepEnabled);
		GenerateRobotiumCodeSource.setShouldSleep(takeScreenshotItem.getSelection(), true);
		takeScreenshotItem.addSelectionListener(new SecondPage$5(this, takeScreenshotItem, display));

		captureItem = new MenuItem(menu,SWT.CHECK);
		captureItem.setText(STRINGS[5]);
		// Capture, log and timeout start from their Settings values; resetPage later changes only
		// whether they are enabled, not their check marks.
		captureItem.setSelection(Settings.captureEnabled);

		captureItem.addSelectionListener(new SecondPage$6(this));

		logItem = new MenuItem(menu,SWT.CHECK);
		logItem.setText(STRINGS[17]);
		logItem.setSelection(Settings.logEnabled);

		logItem.addSelectionListener(new SecondPage$7(this));

		timeoutItem = new MenuItem(menu,SWT.CHECK);
		timeoutItem.setText(STRINGS[10]);
		timeoutItem.setSelection(Settings.timeoutEnabled);

		timeoutItem.addSelectionListener(new SecondPage$8(this));

		dropdownItem.addSelectionListener(new SecondPage$9(this, menu));


		// Set once every group is defined; the layout needs all widgets it names to exist already.
		container.setLayout(gl_container);

		recordButton.addSelectionListener(new SecondPage$10(this));
		table.addSelectionListener(new SecondPage$11(this));
	}

	/**
	 * Builds the type name from TestClassInfo, finds it in the project's Java model and launches
	 * its compilation unit as a JUnit selection; if the project is unset or the type is missing,
	 * the exception is caught and printed.
	 */
	public static void launchJUnit(){
		try {
			String Fullpath = TestClassInfo.getTestPackage() + "" + TestClassInfo.getTestClassName();
			AndroidJUnitLaunchShortcut runner = new AndroidJUnitLaunchShortcut();
			IType typeToLaunch = JavaCore.create(project).findType(Fullpath);
			TreePath mypath = new TreePath(new Object[] { typeToLaunch.getCompilationUnit()});
			runner.launch(new TreeSelection(mypath), STRINGS[21] );
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void restartDeviceCheck(){
		// The old timer and task are cancelled only when both exist, as on the first call both are
		// null.
		if (deviceTimer!=null && deviceCheckTask!=null){
			deviceCheckTask.cancel();
			deviceTimer.cancel();
			// purge drops cancelled tasks from the old timer's queue.
			deviceTimer.purge();	
		}
		// Both flags are reset before the new task runs, so readers never see the previous
		// device's result.
		RecorderState.deviceConnected = false;
		RecorderState.deviceChecked = false;
		try{
			deviceTimer = new Timer();
			deviceCheckTask = new SecondPage$TimerCheckIfDeviceConnected(deviceTimer, this.getShell().getDisplay());
			// Delay 0 then a 1000 ms period: the first check happens at once, then once a second.
			deviceTimer.schedule(deviceCheckTask, 0, 1000);
		}
		catch(Exception e){
		}
	}
	

	/**
	 * Marks recording as started even for null input. Under three arguments, configuration depends
	 * on the file listing returning exactly three entries, e.g. two arguments and three files mean
	 * configured; exactly three arguments configure directly; more than three change nothing else.
	 */
	private void parseArguments(String[] arguments){
		RecorderState.started = true;
		if (arguments == null) {
			return;
		}
		if (arguments.length < 3) {
			RecorderSetup.printMessage(STRINGS[20]);
			RecorderSetup.printMessage(STRINGS[19]);
			String[] appInfoFilePathArray = RecorderSetup.listFiles(STRINGS[18]);
			if (appInfoFilePathArray == null) return;
			if (appInfoFilePathArray.length == 3) {
				RecorderState.configured = true;
			}

			return;
		}
		else if (arguments.length == 3) {
			RecorderState.configured = true;
			return;
		}
	}

	/**
	 * Leaves run tests enabled, unlike resetPage.
	 */
	private void disableButtons(){
		clearButton.setEnabled(false);
		recordButton.setEnabled(false);
		startButton.setEnabled(false);
	}

	public boolean getFinished(){
		return finished;
	}

	public void setFinished(boolean b){
		finished = b;
	}

	/**
	 * Returns the page to its initial state: option items enabled, polling stopped, table emptied,
	 * action buttons disabled and their texts reset. The description is cleared through the
	 * wizard's page only when the reset comes from a cancel.
	 */
	public static void resetPage(boolean isCancelled){

		setLogEnabled(true);
		setTimeoutEnabled(true);
		setCaptureEnabled(true);
		stopPolling();
		table.removeAll();
		table.deselectAll();
		recordButton.setEnabled(false);
		clearButton.setEnabled(false);
		startButton.setEnabled(false);
		startButton.setText(STRINGS[23]);
		if (isCancelled){
			RobotiumWizard.secondPage.setDescription("");	
		}
		setCaptureEnabled(true);
		runTestsButton.setText(STRINGS[22]);
		RecorderState.started = false;
	}

	/**
	 * These three setters change only whether an item is enabled, and need createControl to have
	 * run first.
	 */
	public static void setCaptureEnabled(boolean enabled){
		captureItem.setEnabled(enabled);
	}
	public static void setLogEnabled(boolean enabled){
		logItem.setEnabled(enabled);
	}
	public static void setTimeoutEnabled(boolean enabled){
		timeoutItem.setEnabled(enabled);
	}

	@Override
	public void setDescription(String description){
		super.setDescription(description);
	}
	static Button getStartButton(){
		return startButton;
	}

	static Table getTable(){
		return table;
	}

	static void setProject(IProject select){
		project = select;
	}


	/**
	 * These static accessors let the listener classes in this package read and write the page's
	 * private state and widgets.
	 */
	static void setLastMessage(SecondPage secondPage, String message) {
		secondPage.lastMessage = message;
	}

	static String getLastMessage(SecondPage secondPage) {
		return  secondPage.lastMessage;
	}

	static void disableButtonsFor(SecondPage secondPage) {
		secondPage.disableButtons();
	}

	/**
	 * Applies the argument rules of parseArguments to the given page.
	 */
	static void parseArgumentsOf(SecondPage secondPage, String[] arguments) {
		secondPage.parseArguments(arguments);

	}

	static TableItem getSelectedItem(SecondPage secondPage) {
		return secondPage.selectedItem;
	}


	static MenuItem getCaptureItem() {
		return captureItem;
	}

	static MenuItem getLogItem() {
		return logItem;
	}

	static MenuItem getTimeoutItem() {
		return timeoutItem;
	}

	static ToolItem getDropdownItem(SecondPage secondPage) {
		return secondPage.dropdownItem;
	}

	static Button getRecordButton() {
		return recordButton;
	}

	static Button getClearButton() {
		return clearButton;
	}

	static void setSelectedItem(SecondPage secondPage, TableItem item) {
		secondPage.selectedItem = item;		
	}
}
