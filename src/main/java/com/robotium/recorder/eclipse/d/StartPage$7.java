/*
 * Deletes the project quietly, then calls RecorderSetup.startCodeThread(false). Any Exception from
 * either step is caught and discarded.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;

class StartPage$7  implements Runnable {
    final StartPage page;

    StartPage$7(StartPage page) {
        super();
        this.page = page;
    }

    public void run() {
        try {
            StartPage.deleteProjectQuietly();
            RecorderSetup.startCodeThread(false);
        } catch (Exception e) {
        }
    }
}
