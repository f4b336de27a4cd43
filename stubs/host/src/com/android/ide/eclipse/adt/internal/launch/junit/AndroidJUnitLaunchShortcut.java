// Stand-in for the Android tools plug-in's JUnit launch shortcut (not served by any registry; there is no device to run on).
// It writes to the log which element it was asked to launch and in which mode, and does nothing else.
package com.android.ide.eclipse.adt.internal.launch.junit;

import org.eclipse.core.runtime.ILog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AndroidJUnitLaunchShortcut {
	public void launch(ISelection selection, String mode) {
		Object element = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : selection;
		ILog.of(AndroidJUnitLaunchShortcut.class).info("launch " + element + " mode " + mode);
	}
}
