/*
 * Runs the contributed command RobotiumRecorderPlugin.start through the handler service and checks
 * that it shows the wizard with StartPage current. A display timer first fires after 500 ms, then
 * rechecks the open shells every 100 ms until a wizard shell appears. When it finds one, it
 * records the result in a one-element array and closes that dialog. If the dialog blocks while
 * open, this timer is what lets executeCommand return.
 */
package com.robotium.recorder.eclipse.tests;

import static org.junit.Assert.assertTrue;

import com.robotium.recorder.eclipse.d.RobotiumWizard;
import com.robotium.recorder.eclipse.d.StartPage;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.Test;

/** The contributed command opens the wizard with its start page current. */
public class StartCommandTest {

	@Test
	public void commandOpensWizardOnStartPage() throws Exception {
		Display display = Display.getCurrent();
		// An array is used because the anonymous Runnable can only capture effectively final
		// locals, but it must still report a result.
		boolean[] seen = { false };
		display.timerExec(500, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof WizardDialog) {
						WizardDialog dialog = (WizardDialog) shell.getData();
						seen[0] = RobotiumWizard.instance != null && dialog.getCurrentPage() instanceof StartPage;
						dialog.close();
						return;
					}
				}
				// Re-arms the timer until a wizard shell appears.
				display.timerExec(100, this);
			}
		});
		IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		handlers.executeCommand("RobotiumRecorderPlugin.start", null);
		// If no wizard shell was ever found, seen stays false and the test fails with this
		// message.
		assertTrue("wizard with the start page was not shown", seen[0]);
	}
}
