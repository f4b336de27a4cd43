/*
 * Checks ADB devices for the resolved path, records the outcome in RecorderState.setupDone, then
 * calls StartPage.launchAsync. With a path set and no cancel, a failed check triggers an
 * hasAdbError call and one retry. If the retry also fails while enabled is set, StartPage$9$1 is
 * queued and no launch follows. A passing check with enabled set queues StartPage$9$2. Without a
 * resolved path, setup counts as done and launchAsync gets Settings.autoLaunch.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

class StartPage$9 implements Runnable {
    /**
     * Decides whether the UI follow-ups StartPage$9$1 and StartPage$9$2 are queued.
     */
    private final boolean enabled;
    private static final String[] STRINGS;

    static {
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] values = encoded[n].toCharArray();
            int i = 0;
            // each character is XOR-ed with a five-value key
            while (i < values.length) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 63;
                }
                values[i] = (char) (values[i] ^ key);
                i++;
            }
            decoded[n] = new String(values).intern();
        }
        STRINGS = decoded;
    }

    StartPage$9(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        boolean adbPresent;
        boolean cancelled = SecondPage.cancelled;

        if (StartPage.resolvedPath != null) {
            // Slot 0 is left null, slots 1 to 3 hold constants and slot 4 holds the path. The same
            // array is reused for the retry.
            String[] args = new String[5];
            args[1] = STRINGS[3];
            args[2] = STRINGS[1];
            args[3] = STRINGS[2];
            args[4] = StartPage.resolvedPath;
            adbPresent = RecorderSetup.checkAdbDevices(args);
            // When cancelled, adbPresent keeps the raw check result, and that value reaches
            // launchAsync: a failed check while cancelled gives launchAsync(false).
            if (!cancelled) {
                if (!adbPresent) {
                    RecorderSetup.hasAdbError(STRINGS[0]
                            + StartPage.apkInfo.getPackageName());
                    adbPresent = RecorderSetup.checkAdbDevices(args);
                }
                if (adbPresent) {
                    RecorderState.setupDone = true;
                } else {
                    RecorderState.setupDone = false;
                    if (enabled) {
                        StartPage.shell.getDisplay().asyncExec(new StartPage$9$1(this));
                        return;
                    }
                }
                if (enabled) {
                    StartPage.shell.getDisplay().asyncExec(new StartPage$9$2(this));
                }
                // From here launchAsync receives autoLaunch, whichever way the check went.
                adbPresent = Settings.autoLaunch;
            }
        } else {
            RecorderState.setupDone = true;
            adbPresent = Settings.autoLaunch;
        }
        StartPage.launchAsync(adbPresent);
    }
}
