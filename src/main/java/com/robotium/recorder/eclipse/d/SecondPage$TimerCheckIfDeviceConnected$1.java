/*
 * Runs on the SWT UI thread with the result of a device query made by the timer task, and updates
 * the wizard's second page from it. With exactly three elements a second listing is checked: if it
 * has entries, the page is cleared, the connection flag is set and the owning timer is cancelled
 * and purged. Every other case shows a description and logs a message only while the matching
 * RecorderState flag is false. A null result changes nothing.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.ArgChecker;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

class SecondPage$TimerCheckIfDeviceConnected$1 implements Runnable {
    /**
     * Owning timer task; its timer is the one stopped once the second listing succeeds.
     */
    final SecondPage$TimerCheckIfDeviceConnected task;
    private final String[] deviceArgs;
    private static final String[] MESSAGES = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
    
    SecondPage$TimerCheckIfDeviceConnected$1(final SecondPage$TimerCheckIfDeviceConnected task, final String[] deviceArgs) {
        this.task = task;
        this.deviceArgs = deviceArgs;
    }
    
    @Override
    public void run() {
        // Read into a local at entry, so the branch taken rests on a single read of the static
        // flag.
        final boolean cancelled = SecondPage.cancelled;
        // A null query result ends the run with no page or flag change, even when cancelled.
        if (deviceArgs == null) {
            return;
        }
        // When cancelled, an odd element count such as 3 sets the flag to true and an even count
        // such as 4 sets it to false.
        if (cancelled) {
            // Only the report flag is updated, from the parity of the argument count
            RecorderState.deviceProblemLogged = (deviceArgs.length & 1) != 0;
            return;
        }
        if (deviceArgs.length == 3) {
            // Any entry in this second listing counts as success; a null or empty listing falls
            // through to the message below.
            final String[] listFiles = RecorderSetup.listFiles(MESSAGES[5]);
            if (listFiles != null && listFiles.length > 0) {
                RobotiumWizard.secondPage.setDescription("");
                RecorderState.logger.log(MESSAGES[4]);
                RecorderState.deviceConnected = true;
                // cancel stops further runs of the polling task, and purge drops cancelled tasks
                // from the timer's queue.
                this.task.timer.cancel();
                this.task.timer.purge();
                return;
            }
            RobotiumWizard.secondPage.setDescription(MESSAGES[1]);
            // Once set, the flag keeps this message out of the log on later ticks.
            if (!RecorderState.missingFilesLogged) {
                RecorderState.logger.log(MESSAGES[2]);
                RecorderState.missingFilesLogged = true;
            }
            return;
        }
        // More than three elements shows nothing when ArgChecker accepts them; otherwise a message
        // is shown and logged under the same flag as the zero-to-two case below.
        if (deviceArgs.length > 3) {
            if (ArgChecker.isValid(this.deviceArgs)) {
                return;
            }
            RobotiumWizard.secondPage.setDescription(MESSAGES[7]);
            if (!RecorderState.deviceProblemLogged) {
                RecorderState.logger.log(MESSAGES[3]);
                RecorderState.deviceProblemLogged = true;
            }
            return;
        }
        // Reached for zero, one or two elements.
        RobotiumWizard.secondPage.setDescription(MESSAGES[0]);
        if (!RecorderState.deviceProblemLogged) {
            RecorderState.logger.log(MESSAGES[6]);
            RecorderState.deviceProblemLogged = true;
        }
    }
    
    // Restores an obfuscated string constant
    private static String decode(final String encoded) {
        // Each char is XORed with a key picked by its index mod 5; for example, index 7 gives 7 %
        // 5 = 2 and so key 55. Applying the same XOR again restores the input, and intern returns
        // the pooled instance.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
