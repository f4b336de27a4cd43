/*
 * Reports an ADB failure on the UI. It reads the line RecorderSetup last matched and logs it with
 * one constant prefix. It then shows that line with another prefix as the description of the
 * wizard's second page and resets that page.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

class StartPage$9$1  implements Runnable {
    final StartPage$9 owner;
    /**
     * XOR-decoded at class load like the other string tables. Index 1 prefixes the log entry and
     * index 0 prefixes the page description.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] values = encoded[n].toCharArray();
            int i = 0;
            // each character is XOR-ed with a five-value key
            while (i < values.length) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 91;
                }
                values[i] = (char) (values[i] ^ key);
                i++;
            }
            decoded[n] = new String(values).intern();
        }
        STRINGS = decoded;
    }

    StartPage$9$1(StartPage$9 owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        // Read once, so the log and the description show the same line even if matchedLine changes
        // in between.
        String errorLine = RecorderSetup.matchedLine;
        RecorderState.logger.log(STRINGS[1] + errorLine);
        RobotiumWizard.secondPage.setDescription(STRINGS[0] + errorLine);
        // Passes false, unlike the true passed after a failed argument check in StartPage$6$1.
        SecondPage.resetPage(false);
    }
}
