/*
 * Custom-draws table rows. Each selected row, and every row while SecondPage.cancelled is true,
 * gets a band in RGB 255,198,0 across the table's full client width in place of the platform
 * highlight.
 */
package com.robotium.recorder.eclipse.d;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wb.swt.SWTResourceManager;

class SecondPage$1 implements Listener {
	final SecondPage page;

	SecondPage$1(SecondPage page) {
		this.page = page;
	}

public void handleEvent(Event event) {
	// Dropping HOT stops the hover highlight from being drawn.
	event.detail &= ~SWT.HOT;
	if (!SecondPage.cancelled && (event.detail & SWT.SELECTED) == 0)return;
	Table table = (Table)event.widget;
	int clientWidth = table.getClientArea().width;
	GC gc = event.gc;
	Color oldForeground = gc.getForeground();
	Color oldBackground = gc.getBackground();
	gc.setBackground(SWTResourceManager.getColor (255,198,0));
	gc.setForeground(oldForeground);
	gc.fillRectangle(0, event.y, clientWidth, event.height);
	gc.setForeground(SWTResourceManager.getColor (0,0,0));
	gc.setBackground(oldBackground);
	// Clearing SELECTED keeps SWT from painting its own selection over the band.
	event.detail &= ~SWT.SELECTED;
}
}
