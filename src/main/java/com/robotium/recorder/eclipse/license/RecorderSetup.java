package com.robotium.recorder.eclipse.license;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.eclipse.d.SecondPage$TimerComments;
import com.robotium.recorder.eclipse.d.Settings;
import com.robotium.recorder.eclipse.export.ExportController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** The SDK's paths and tools, and the recording's steps pulled from the device. */
public class RecorderSetup {
	public static String sdkRootPath = "";
	public static String sdkToolsPath = "";
	public static String sdkPath = "";
	public static String sdkFolder = "";
	public static String javaPath = "";
	public static String matchedLine = "";
	public static int state = 0;
	private static int stepsRead = 0;
	/** The file on the device that the recording writes its steps to. */
	private static final String RECORDING = "recording.txt";

	public static String getStoredPath() {
		return sdkRootPath;
	}

	public static void setJavaPath(String path) {
		javaPath = System.getProperty("java.home");
	}

	public static void setSdkRoot(String path) {
		sdkRootPath = path == null ? "" : path;
	}

	public static void setSdkTools(String root) {
		sdkToolsPath = new File(root, "build-tools/zipalign").getPath();
	}

	public static void setSdkPath(String root) {
		sdkPath = new File(root, "build-tools/aapt").getPath();
	}

	public static void setSdkFolder(String root) {
		sdkFolder = new File(root, "platform-tools/adb").getPath();
	}

	public static void reloadSettings() {
		Settings.filePath = new File(System.getProperty("java.io.tmpdir"), "recorder.keystore").getPath();
	}

	/** The SDK's key tool found under the SDK root, "" when none. */
	public static String findToolRoot() {
		List<String> found = new ArrayList<>();
		FileSearch.searchByName(found, sdkRootPath, "keytool");
		return found.isEmpty() ? "" : found.get(0);
	}

	private static String[] run(String[] command) {
		try {
			return new ProcessRunner(command).getOutput().toArray(new String[0]);
		} catch (Exception e) {
			Log.log(String.valueOf(e.getMessage()));
			return new String[0];
		}
	}

	/** Runs the asset tool with the given arguments; slot 0 is filled with the tool's path. */
	public static String[] runAndroidCommand(String[] args) {
		args[0] = sdkPath;
		return run(args);
	}

	private static String[] adbCommand(String line) {
		List<String> command = new ArrayList<>();
		command.add(sdkFolder);
		for (String word : line.trim().split("\\s+"))
			if (!word.isEmpty())
				command.add(word);
		return command.toArray(new String[0]);
	}

	/** Runs the line as an adb command; true when it failed. */
	public static boolean hasAdbError(String line) {
		try {
			ProcessRunner runner = new ProcessRunner(adbCommand(line));
			for (String out : runner.getOutput())
				matchedLine = out;
			return runner.getExitCode() != 0;
		} catch (Exception e) {
			matchedLine = String.valueOf(e.getMessage());
			return true;
		}
	}

	public static boolean checkAdbDevices(String[] args) {
		args[0] = sdkFolder;
		for (String out : run(args))
			if (out.contains("Success"))
				return true;
		return false;
	}

	/** The fields of adb's answer to the query. */
	public static String[] listFiles(String query) {
		List<String> fields = new ArrayList<>();
		for (String out : run(adbCommand(query)))
			fields.addAll(Arrays.asList(out.trim().split("\\s+")));
		fields.removeIf(String::isEmpty);
		return fields.toArray(new String[0]);
	}

	public static void printMessage(String message) {
		Log.log(message);
	}

	/** Clears the app's data unless it is kept; the adb arguments that address the connected device, or null (after an error dialog) when there is none. */
	public static String[] checkPrerequisites(Shell shell, Button runButton, Button startButton) {
		if (!Settings.keepUserData)
			run(adbCommand("shell pm clear " + ExportController.getAppName()));
		for (String line : run(adbCommand("devices")))
			if (line.matches("\\S+\\s+device"))
				return new String[] { sdkFolder, "-s", line.split("\\s+")[0] };
		MessageDialog.openError(shell, "Recorder", "No device is connected.");
		return null;
	}

	/** Pulls the recording file from the device; each step not read yet is added to the recorded steps. */
	public static List<String> buildCodeLines(boolean enabled) throws Exception {
		File local = File.createTempFile("recording", ".txt");
		run(new String[] { sdkFolder, "pull", RECORDING, local.getPath() });
		List<String> steps = Files.readAllLines(local.toPath());
		local.delete();
		GenerateRobotiumCodeSource.getSteps().addAll(steps.subList(Math.min(stepsRead, steps.size()), steps.size()));
		stepsRead = Math.max(stepsRead, steps.size());
		return getRecordedLines();
	}

	/** The code lines of the recorded steps, one a step. */
	public static List<String> getRecordedLines() {
		return GenerateRobotiumCodeSource.generateTestCode(new GenerateRobotiumCodeSource(), Settings.testName, 0);
	}

	public static void writeScreenshot(int index) {
		List<String> steps = GenerateRobotiumCodeSource.getSteps();
		steps.add(Math.min(index, steps.size()), "screenshot");
	}

	public static void removeIndexes(int[] indexes) {
		List<String> steps = GenerateRobotiumCodeSource.getSteps();
		int[] sorted = indexes.clone();
		Arrays.sort(sorted);
		for (int i = sorted.length - 1; i >= 0; i--)
			if (sorted[i] < steps.size())
				steps.remove(sorted[i]);
	}

	public static void reset(boolean clearDevice) {
		GenerateRobotiumCodeSource.getSteps().clear();
		stepsRead = 0;
		if (clearDevice)
			run(adbCommand("shell rm " + RECORDING));
	}

	/** Clears the recorded steps (the table was cleared). */
	public static void clearSteps() {
		GenerateRobotiumCodeSource.getSteps().clear();
		SecondPage$TimerComments.reset();
	}

	public static void startTimer() {
		RecorderState.recordingStarted = false;
	}

	public static void clearStartPage() {
		RecorderState.started = false;
	}

	public static void startCodeThread(boolean skipLog) {
		new Thread(new ClearTestCodeTask(skipLog)).start();
	}

	public static boolean promptName() {
		InputDialog dialog = new InputDialog(Display.getDefault().getActiveShell(), "", "", Settings.testName, null);
		if (dialog.open() != Window.OK || dialog.getValue().trim().isEmpty())
			return false;
		Settings.testName = dialog.getValue().trim();
		return true;
	}

	public static boolean confirmExport() {
		return MessageDialog.openConfirm(Display.getDefault().getActiveShell(), "", Settings.testName);
	}
}
