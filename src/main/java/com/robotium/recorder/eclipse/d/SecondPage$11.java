/*
 * When a row in SecondPage's table is selected, enables the record and clear buttons and stores
 * that row as the page's selected item.
 */
package com.robotium.recorder.eclipse.d;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

class SecondPage$11 implements SelectionListener {
	final SecondPage page;

	SecondPage$11(SecondPage page) {
		this.page = page;
	}

public void widgetSelected(SelectionEvent e) {
		SecondPage.getRecordButton().setEnabled(true);
		SecondPage.getClearButton().setEnabled(true);
		SecondPage.setSelectedItem(page, (TableItem) e.item);
		// The result is discarded; updateButtons below makes the wizard query the page again.
		page.canFlipToNextPage();
		    // Notify the wizard that a property has changed
		page.getWizard().getContainer().updateButtons();
}
public void widgetDefaultSelected(SelectionEvent e) {
}
}
