/*
 * A timer task whose runs make the device query through RecorderSetup on the timer's background
 * thread. Each result goes to a SecondPage$TimerCheckIfDeviceConnected$1 queued on the SWT
 * display, so that widget changes happen on the UI thread. That runnable cancels the timer held
 * here, so that timer must be the one scheduling this task for polling to stop.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;

public class SecondPage$TimerCheckIfDeviceConnected extends TimerTask {
    final Timer timer;
    Display display;
    /**
     * Built at class initialisation with the same positional XOR scheme, using keys 100, 69, 73,
     * 48 and 78.
     */
    private static final String DEVICE_QUERY = decode("");
    
    public SecondPage$TimerCheckIfDeviceConnected(final Timer timer, final Display display) {
        super();
        this.timer = timer;
        this.display = display;
    }
    
    @Override
    public void run() {
        final String[] deviceArgs = RecorderSetup.listFiles(SecondPage$TimerCheckIfDeviceConnected.DEVICE_QUERY);
        // asyncExec returns without waiting, so the timer thread never blocks on the page update.
        this.display.asyncExec(new SecondPage$TimerCheckIfDeviceConnected$1(this, deviceArgs));
    }
    
    // Restores an obfuscated string constant
    private static String decode(final String encoded) {
        // Same XOR-by-position scheme; for example, index 3 gives key 48.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
