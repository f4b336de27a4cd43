/*
 * Runs on the UI thread for each tick of SecondPage$TimerComments. It rebuilds the full list of
 * code lines from RecorderSetup and appends to the shared table only the lines past the count
 * already shown. That static count is also moved by increment, decrement and reset, and after each
 * run it is set to the list's size. While enabled, the first run that sees new lines also logs,
 * sets the page description and turns on step and save actions, and then the recording flags are
 * set.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableItem;

class SecondPage$TimerComments$1 implements Runnable {
    final SecondPage$TimerComments task;
    private static final String[] MESSAGES = {
        decode(""),
        decode("")
    };
    
    SecondPage$TimerComments$1(final SecondPage$TimerComments task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        final boolean cancelled = SecondPage.cancelled;
        List<String> buildCodeLines = null;
        // Any exception leaves the list null. It is then treated as size 0, and count is left as
        // it was.
        try {
            buildCodeLines = RecorderSetup.buildCodeLines(SecondPage$TimerComments.enabled);
        }
        catch (Exception ex) {}
        int size = 0;
        if (buildCodeLines != null) {
            size = buildCodeLines.size();
        }
        int count = SecondPage$TimerComments.count;
        // When cancelled, rows are still appended. Example: with count 2 and size 5, rows 2, 3 and
        // 4 are added; with count at or past size, the loop adds nothing.
        if (cancelled || count < size) {
            if (!cancelled) {
                if (SecondPage$TimerComments.enabled) {
                    // Guarded by recordingStarted, so the log entry and the enabling of actions
                    // happen only on the first run with new lines.
                    if (!RecorderState.recordingStarted) {
                        RecorderState.logger.log(MESSAGES[1]);
                        RobotiumWizard.secondPage.setDescription(MESSAGES[0]);
                        SecondPage.enableStepActions(true);
                        SecondPage.enableSaveActions(true);
                    }
                    Settings.stepsRecorded = true;
                    RecorderState.recordingStarted = true;
                    RecorderState.stepsRecorded = true;
                }
                count = SecondPage$TimerComments.count;
            }
            for (int i = count; i < size; i++) {
                // Blank lines get no row but are still counted, because count becomes the full
                // size below.
                if (!buildCodeLines.get(i).equals("")) {
                    final TableItem tableItem = new TableItem(SecondPage$TimerComments.getTable(), SWT.CHECK);
                    tableItem.setText(buildCodeLines.get(i));
                    // showItem scrolls the table so that the newest row is visible.
                    SecondPage$TimerComments.getTable().showItem(tableItem);
                }
            }
        }
        if (buildCodeLines != null) {
            // The next run then appends only lines added after this one; if the list shrank, count
            // drops to the new size.
            SecondPage$TimerComments.count = buildCodeLines.size();
        }
    }
    
    // Restores an obfuscated string constant
    private static String decode(final String encoded) {
        // Same XOR-by-position scheme, using keys 38, 106, 101, 59 and 88.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
