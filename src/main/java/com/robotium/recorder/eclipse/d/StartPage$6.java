/*
 * Hands the stored button and labels to a StartPage$6$1 and queues it with asyncExec, so the work
 * runs later on the SWT display thread.
 */
package com.robotium.recorder.eclipse.d;

import org.eclipse.swt.widgets.Button;

class StartPage$6  implements Runnable {
    private final Button button;
    private final String[] labels;

    StartPage$6(Button button, String[] labels) {
        super();
        this.button = button;
        this.labels = labels;
    }

    public void run() {
        StartPage.shell.getDisplay().asyncExec(new StartPage$6$1(this, this.button, this.labels));
    }
}
