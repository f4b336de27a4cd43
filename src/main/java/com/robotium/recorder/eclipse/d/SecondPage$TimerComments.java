/*
 * A polling task whose each run blocks the timer thread until SecondPage$TimerComments$1 has
 * updated the table on the display thread. It holds the static state that runnable reads: the
 * table, the enabled flag and the count of code lines already shown. Each construction replaces
 * the table and flag for every instance, but it leaves count alone; only reset sets count back to
 * zero.
 */
package com.robotium.recorder.eclipse.d;

import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

public class SecondPage$TimerComments extends TimerTask {
    String label;
    private static Table table;
    Display display;
    /**
     * Index of the first code line not yet shown. After reset, the next run appends every
     * non-blank line; increment and decrement shift where that run starts.
     */
    static int count;
    static boolean enabled;
    
    static {
        SecondPage$TimerComments.count = 0;
    }
    
    public static void increment() {
        ++SecondPage$TimerComments.count;
    }
    
    public static void decrement() {
        --SecondPage$TimerComments.count;
    }
    
    public static void reset() {
        SecondPage$TimerComments.count = 0;
    }
    
    public SecondPage$TimerComments(final Display display, final Table table, final boolean enabled) {
        super();
        this.display = display;
        SecondPage$TimerComments.table = table;
        SecondPage$TimerComments.enabled = enabled;
    }
    
    @Override
    public void run() {
        // syncExec waits for the table update to finish, so the count it writes is in place before
        // this run returns.
        this.display.syncExec(new SecondPage$TimerComments$1(this));
    }
    
    static Table getTable() {
        return SecondPage$TimerComments.table;
    }
}
