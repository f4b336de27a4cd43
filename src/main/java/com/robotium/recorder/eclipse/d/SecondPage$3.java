/*
 * Handles clicks on the shared run button as a two-state toggle, chosen by comparing the button's
 * label with entries of TEXTS. One label prepares and launches a test run, and another stops it
 * and restores the page. Both branches work on static state shared through SecondPage,
 * RecorderState and Settings rather than on fields of this listener. Both end by asking the wizard
 * container to refresh its buttons.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import java.util.Timer;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

class SecondPage$3 implements SelectionListener {
    final SecondPage page;
    private final Display display;
    /**
     * Strings built once in the static initializer by passing each entry of a literal array
     * through decode; the handler picks them by index.
     */
    private static final String[] TEXTS;

    // Decodes the obfuscated string table of this class.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        TEXTS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            TEXTS[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with one of five keys chosen by its position modulo 5, so position 7
     * uses key 53 (7 % 5 = 2); interning lets equal results share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    SecondPage$3(SecondPage page, Display display) {
        this.page = page;
        this.display = display;
    }

    public void widgetSelected(SelectionEvent event) {
        if (SecondPage.runTestsButton.getText().equals(TEXTS[4])) {
            GenerateRobotiumCodeSource.setWebShouldSleep(true);
            this.page.setDescription("");
            SecondPage.getStartButton().setText(TEXTS[2]);
            SecondPage.disableButtonsFor(this.page);
            // The device-check task and its timer are stopped before prerequisites are checked,
            // and this handler does not restart them if the check below returns null.
            SecondPage.deviceCheckTask.cancel();
            SecondPage.deviceTimer.cancel();
            SecondPage.deviceTimer.purge();
            RecorderState.logger.log(TEXTS[5]);
            String[] arguments = RecorderSetup.checkPrerequisites(this.page.getShell(), SecondPage.runTestsButton, SecondPage.getStartButton());
            // A null result ends the handler here, skipping the label change, the run start and
            // the final updateButtons call.
            if (arguments == null) {
                return;
            }

            SecondPage.parseArgumentsOf(this.page, arguments);
            SecondPage.setCaptureEnabled(false);
            SecondPage.runTestsButton.setText(TEXTS[1]);
            // There are three outcomes: when paused, the handler only sets a description and logs;
            // otherwise a ready recorder gets startRunner(true) and one that is not ready gets
            // startRunner(false), each with its own description.
            if (!RecorderState.paused) {
                if (RecorderState.ready) {
                    this.page.setDescription(TEXTS[3]);
                    StartPage.startRunner(true);
                    RecorderState.logger.log(TEXTS[12]);
                } else {
                    RobotiumWizard.secondPage.setDescription(TEXTS[9]);
                    StartPage.startRunner(false);
                    RecorderState.logger.log(TEXTS[6]);
                }
            } else {
                RobotiumWizard.secondPage.setDescription(TEXTS[7]);
                RecorderState.logger.log(TEXTS[11]);
            }

            RecorderSetup.reset(true);
            SecondPage.getTable().removeAll();
            // Only a new test gets a fresh millisecond timestamp; an existing test keeps the one
            // already in Settings.
            if (!Settings.existingTest) {
                Settings.timestamp = String.valueOf(System.currentTimeMillis());
            }

            this.page.setFinished(false);
            SecondPage.runTestsButton.redraw();
            SecondPage.getStartButton().setEnabled(false);
            SecondPage$TimerComments.reset();
            StartPage.runInBackground(SecondPage.runTestsButton, arguments);
            StartPage.isExistingPath(Settings.testPath);
            // A new Timer replaces the shared pollTimer; its first comment poll runs after 5000 ms
            // and then repeats every 1000 ms.
            SecondPage.pollTimer = new Timer();
            SecondPage.pollTimer.schedule(new SecondPage$TimerComments(this.display, SecondPage.getTable(), true), 5000L, 1000L);
            SecondPage.setLogEnabled(false);
            SecondPage.setTimeoutEnabled(false);
        } else if (SecondPage.runTestsButton.getText().equals(TEXTS[10])) {
            // The stop branch undoes the run setup, turning capture, log and timeout controls back
            // on, and re-enables the start button only when RecorderState.canRecord holds.
            RecorderState.logger.log(TEXTS[8]);
            StartPage.stopRunner();
            SecondPage.stopPolling();
            SecondPage.getStartButton().setEnabled(RecorderState.canRecord);
            RecorderSetup.startTimer();
            if (!Settings.existingTest) {
                RecorderSetup.clearStartPage();
            }

            SecondPage.setCaptureEnabled(true);
            SecondPage.setLogEnabled(true);
            SecondPage.setTimeoutEnabled(true);
            SecondPage.runTestsButton.setText(TEXTS[0]);
            SecondPage.runTestsButton.redraw();
            this.page.setDescription("");
            // Device checking resumes only while the recorder is not marked complete.
            if (!RecorderState.complete) {
                this.page.restartDeviceCheck();
            }
        }

        this.page.getWizard().getContainer().updateButtons();
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
