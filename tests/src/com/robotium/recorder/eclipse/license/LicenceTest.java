/*
 * Checks that the wizard cannot finish while a licence is required, even when stored licence
 * values say accepted. Also checks that page tracking reaches each registered tracker once.
 * runCheck starts the validator through DialogUtils.setWizard and joins its thread. The licenceKey
 * preference under Activator.ID is removed at the end, so later tests start without a key.
 */
package com.robotium.recorder.eclipse.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dmurph.tracking.AnalyticsConfigData;
import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.Activator;
import com.robotium.recorder.eclipse.d.RobotiumWizard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** The licence check stays in force; page tracking reaches each tracker. */
public class LicenceTest {

	/**
	 * Joins the private static validatorThread, read by reflection, so the check's result is in
	 * before the assertions. The join returns after 70 s even if the thread is still running.
	 */
	private static void runCheck() throws Exception {
		DialogUtils.setWizard();
		Field thread = DialogUtils.class.getDeclaredField("validatorThread");
		thread.setAccessible(true);
		((Thread) thread.get(null)).join(70000);
	}

	@Test
	public void wizardStaysUnlicensedUnlessACheckAccepted() throws Exception {
		InstanceScope.INSTANCE.getNode(Activator.ID).remove("licenseKey");
		WizardDialog dialog = DialogUtils.setDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		dialog.create();
		DialogUtils.setWizard();
		// The page reports finished, yet canFinish stays false while a licence is required.
		RobotiumWizard.secondPage.setFinished(true);
		assertFalse(RobotiumWizard.instance.canFinish());

		// with a stored key the check asks the licence server, which refuses here: nothing stored is accepted
		InstanceScope.INSTANCE.getNode(Activator.ID).put("licenseKey", "stored-key");
		FileUtils.setLicenseStatus("accepted");
		FileUtils.setLicenseCount("5");
		runCheck();
		// The stored status "accepted" and count 5 do not survive the check: the licence is
		// invalid and the count drops to 0.
		assertFalse(FileUtils.checkValidLicense());
		assertEquals(0, FileUtils.getLicenseCount());
		runCheck();
		assertFalse(RobotiumWizard.instance.canFinish());

		// the test's own call sets the licensed state: finishing follows the page
		RobotiumWizard.setLicenseRequired(false);
		assertTrue(RobotiumWizard.instance.canFinish());
		RobotiumWizard.secondPage.setFinished(false);
		assertFalse(RobotiumWizard.instance.canFinish());
		// Restores the required state and removes the key, so later tests see the defaults.
		RobotiumWizard.setLicenseRequired(true);
		InstanceScope.INSTANCE.getNode(Activator.ID).remove("licenseKey");
		dialog.close();
	}

	@Test
	public void trackersGetEachPageOnce() {
		List<String> pages = new ArrayList<>();
		PageTracker tracker = pages::add;
		TrackerRegistry.addTracker(tracker);
		// The same tracker is added twice, but a broadcast reaches it only once.
		TrackerRegistry.addTracker(tracker);
		TrackerRegistry.broadcastPage("/start");
		assertEquals(1, pages.size());
		TrackerRegistry.removeTracker(tracker);
		TrackerRegistry.broadcastPage("/record");
		assertEquals(1, pages.size());
		// Only checks that building a tracker and tracking a page throw nothing.
		new AnalyticsTracker(new AnalyticsConfigData("UA-0"), "en").trackPage("/start");
	}
}
