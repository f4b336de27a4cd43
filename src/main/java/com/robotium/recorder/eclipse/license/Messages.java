/*
 * Shows an information dialog with an empty title, parented to the default display's active shell,
 * which is null when no window is active.
 */
package com.robotium.recorder.eclipse.license;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/** An information dialog. */
public class Messages {
	public static void show(String message) {
		MessageDialog.openInformation(Display.getDefault().getActiveShell(), "", message);
	}
}
