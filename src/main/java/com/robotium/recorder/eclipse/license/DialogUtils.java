/*
 * Builds the recorder wizard and decides whether it requires a license, starting a background
 * LicenseChecker whenever a license key is stored. The checker thread is kept in a static field so
 * that stopValidateKey can stop it. checkValidLicense is read right after the thread starts, with
 * no wait, so it may still give the stored status from before the remote check ends.
 */
package com.robotium.recorder.eclipse.license;

import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.d.RobotiumWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("all")
public class DialogUtils {
	private static Thread validatorThread;

	public static RobotiumWizard wizard = null;

	/**
	 * Must follow validateKey; otherwise validatorThread is null and this throws
	 * NullPointerException.
	 */
	public static void stopValidateKey() {
		validatorThread.stop();
	}

	/**
	 * Replaces the static wizard field with a new wizard for this shell on each call, and runs the
	 * same license check as setWizard.
	 */
	public static WizardDialog setDialog(Shell shell) {
		wizard = new RobotiumWizard(shell, false);
		WizardDialog wizardDialog;
		boolean hasAdbError = false;
		if (FileUtils.getLicenseKeyString().trim().isEmpty()) {
			hasAdbError = FileUtils.checkValidLicense();
		} else {
			validateKey();
			hasAdbError = FileUtils.checkValidLicense();
		}

		if (hasAdbError) {
			wizardDialog = new WizardDialog(shell, wizard);
		} else {
			wizardDialog = new WizardDialog(shell, wizard);
		}

		return wizardDialog;
	}

	public static void setWizard() {
		boolean hasAdbError = false;
		if (FileUtils.getLicenseKeyString().trim().isEmpty()) {
			hasAdbError = FileUtils.checkValidLicense();
		} else {
			validateKey();
			hasAdbError = FileUtils.checkValidLicense();
		}

		// A valid license result turns the license requirement off; any other result turns it on.
		if (hasAdbError)
			RobotiumWizard.setLicenseRequired(false);
		else
			RobotiumWizard.setLicenseRequired(true);
	}

	public static void validateKey() {
		validatorThread = new Thread(new LicenseChecker());
		validatorThread.start();

	}
}
