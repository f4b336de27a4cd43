/*
 * Validates argument arrays: a null array, or any null or blank entry, fails. checkArgs then shows
 * the arguments joined by spaces in an error dialog.
 */
package com.robotium.recorder.eclipse.license;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/** Checks the arguments (device answers, recording arguments) before they are used. */
public class ArgChecker {
	public static boolean isValid(String[] args) {
		if (args == null)
			return false;
		// An empty array has no entries to reject, so it passes.
		for (String arg : args)
			if (arg == null || arg.trim().isEmpty())
				return false;
		return true;
	}

	public static boolean checkArgs(Shell shell, String[] args) {
		boolean valid = isValid(args);
		if (!valid)
			MessageDialog.openError(shell, "", String.join(" ", args == null ? new String[0] : args));
		return valid;
	}
}
