/*
 * Runs an external command and blocks until it exits. Two StreamCollector threads read the
 * process's standard output and error streams, and both are handed the same output list.
 */
package com.robotium.recorder.eclipse.license;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessRunner {
	List<String> output = new ArrayList<String>();
	private int exitCode;

	public ProcessRunner(String[] command) throws Exception {
		this(null, command);
	}

	public ProcessRunner(File startingDir, String[] command) throws Exception {
		// A null directory makes the child use this process's working directory.
		Process process = new ProcessBuilder(command).directory(startingDir).start();
		// Draining both pipes at the same time keeps the child from stalling on a full pipe
		// buffer.
		StreamCollector inCollector = new StreamCollector(this, process.getInputStream(), output);
		StreamCollector errCollector = new StreamCollector(this, process.getErrorStream(), output);
		inCollector.start();
		errCollector.start();
		exitCode = process.waitFor();
		// The reader threads are joined after waitFor, so every line is collected before the
		// constructor returns.
		inCollector.join();
		errCollector.join();
	}

	public List<String> getOutput() {
		return output;
	}

	public int getExitCode() {
		return exitCode;
	}
}
