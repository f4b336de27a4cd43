/*
 * Passes one text to RecorderSetup.hasAdbError, prefixed by a constant string built once at class
 * load.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;

class StartPage$8 implements Runnable {
    private final String text;
    /**
     * Built in the static block by XOR-ing each character with a key that cycles every five
     * positions, then interned, so every instance shares one string.
     */
    private static final String PREFIX;

    static {
        char[] values = "".toCharArray();
        int i = 0;
        // each character is XOR-ed with a five-value key
        while (i < values.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 86;
                break;
            case 1:
                key = 93;
                break;
            case 2:
                key = 36;
                break;
            case 3:
                key = 115;
                break;
            default:
                key = 60;
            }
            values[i] = (char) (values[i] ^ key);
            i++;
        }
        PREFIX = new String(values).intern();
    }

    StartPage$8(String text) {
        super();
        // The text is fixed when the Runnable is created, not when it runs.
        this.text = text;
    }

    public void run() {
        RecorderSetup.hasAdbError(PREFIX + this.text);
    }
}
