/*
 * Queued by StartPage$9 when enabled is set and the ADB check passes, to start JUnit with true on
 * the display thread.
 */
package com.robotium.recorder.eclipse.d;

class StartPage$9$2 implements Runnable {
    final StartPage$9 owner;

    StartPage$9$2(final StartPage$9 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StartPage.launchJUnit(true);
    }
}
