/*
 * A two-page wizard whose Finish button stays disabled while a licence is required, or until the
 * second page reports that it has finished. The running wizard and its second page are published
 * in static fields for other code to reach.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.Log;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;

/** The recorder's wizard: the start page, then the recording page. */
public class RobotiumWizard extends Wizard {
	public static RobotiumWizard instance;
	public static SecondPage secondPage;
	private static boolean licenseRequired = true;
	private final StartPage startPage;

	public RobotiumWizard(Shell shell, boolean bypass) {
		instance = this;
		startPage = new StartPage(shell);
		secondPage = new SecondPage();
		setNeedsProgressMonitor(false);
	}

	@Override
	public void addPages() {
		addPage(startPage);
		addPage(secondPage);
	}

	public static void setLicenseRequired(boolean required) {
		licenseRequired = required;
		Log.log("licence required: " + required);
	}

	public void conversionFinished() {
		startPage.setDescription("");
		getContainer().updateButtons();
	}

	@Override
	public boolean canFinish() {
		// This is re-evaluated whenever updateButtons runs, for example from conversionFinished.
		return !licenseRequired && secondPage.getFinished();
	}

	@Override
	public boolean performFinish() {
		return true;
	}
}
