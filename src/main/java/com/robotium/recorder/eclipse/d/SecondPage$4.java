/*
 * Deletes the rows selected in the shared table while keeping RecorderSetup's index list and the
 * comment counter in step. When the run button shows a given label, it also re-arms the start
 * button with new text.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SecondPage$4 implements SelectionListener {
    /**
     * The index SWT reported as selected at the last deletion; it starts at 0.
     */
    int selectionIndex = 0;
    final SecondPage page;
    private static final String[] TEXTS;

    // Decodes the obfuscated string table of this class.
    static {
        String[] encoded = {"", "", ""};
        TEXTS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            TEXTS[index] = decode(encoded[index]);
        }
    }

    /**
     * Uses the same position-cycled XOR as the other listeners, but with its own five keys, so
     * position 4 uses key 18.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    SecondPage$4(SecondPage page) {
        this.page = page;
    }

    public void widgetSelected(SelectionEvent event) {
        // With nothing selected, the handler does nothing, not even logging.
        if (SecondPage.getSelectedItem(this.page) == null) {
            return;
        }

        RecorderState.logger.log(TEXTS[1]);
        this.selectionIndex = SecondPage.getTable().getSelectionIndex();
        // Indices go to RecorderSetup before the table rows are removed, because once the rows are
        // gone the table's selection no longer names them.
        RecorderSetup.removeIndexes(SecondPage.getTable().getSelectionIndices());
        SecondPage.getTable().remove(SecondPage.getTable().getSelectionIndices());
        SecondPage$TimerComments.decrement();
        if (SecondPage.runTestsButton.getText().equals(TEXTS[0])) {
            SecondPage.getStartButton().setText(TEXTS[2]);
            SecondPage.getStartButton().setEnabled(true);
        }
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
