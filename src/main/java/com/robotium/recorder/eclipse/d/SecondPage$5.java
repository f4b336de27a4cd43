/*
 * Reacts to toggling a menu item that switches sleep statements on or off, passing the choice to
 * FileUtils and GenerateRobotiumCodeSource. Any listed rows are then cleared. While the run button
 * shows a given label, a short-lived timer briefly repopulates the comment list and the start
 * button is re-enabled.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import java.util.Timer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;

class SecondPage$5 extends SelectionAdapter {
    final SecondPage page;
    private final MenuItem item;
    private final Display display;
    private static final String[] TEXTS;

    // Decodes the obfuscated string table of this class.
    static {
        String[] encoded = {"", "", "", "", "", ""};
        TEXTS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            TEXTS[index] = decode(encoded[index]);
        }
    }

    /**
     * Uses the same position-cycled XOR as the sibling listeners with this class's five keys, so
     * position 3 uses key 21.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    SecondPage$5(SecondPage page, MenuItem item, Display display) {
        this.page = page;
        this.item = item;
        this.display = display;
    }

    public void widgetSelected(SelectionEvent event) {
        // Both arguments of setShouldSleep follow the checked state: true, true when checked and
        // false, false when cleared.
        if (this.item.getSelection()) {
            RecorderState.logger.log(TEXTS[0]);
            FileUtils.setUseSleep(TEXTS[5]);
            GenerateRobotiumCodeSource.setShouldSleep(true, true);
        } else {
            RecorderState.logger.log(TEXTS[2]);
            FileUtils.setUseSleep(TEXTS[4]);
            GenerateRobotiumCodeSource.setShouldSleep(false, false);
        }

        // An empty table needs no regeneration, so the handler stops here after recording the new
        // setting.
        if (SecondPage.getTable().getItemCount() == 0) {
            return;
        }

        RecorderSetup.reset(false);
        SecondPage$TimerComments.reset();
        SecondPage.getTable().removeAll();
        // Rows and counters are reset either way, but the refill below runs only when the run
        // button shows TEXTS[1].
        if (!SecondPage.runTestsButton.getText().equals(TEXTS[1])) {
            return;
        }

        // Let the comment timer refill the list for a short moment, then stop it.
        SecondPage.pollTimer = new Timer();
        // A zero delay and a 1 ms period let the timer fire repeatedly during the 100 ms sleep;
        // the false flag differs from the true passed by the run handler.
        SecondPage.pollTimer.schedule(new SecondPage$TimerComments(this.display, SecondPage.getTable(), false), 0L, 1L);
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        SecondPage.pollTimer.cancel();
        SecondPage.getStartButton().setText(TEXTS[3]);
        SecondPage.getStartButton().setEnabled(true);
    }
}
