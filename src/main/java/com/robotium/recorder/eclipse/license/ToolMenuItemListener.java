/*
 * Handles a choice in a ToolItemMenu pop-up by setting the tool item's text to the chosen entry's
 * label, read through the menu's static accessor.
 */
package com.robotium.recorder.eclipse.license;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

class ToolMenuItemListener extends SelectionAdapter {
	final ToolItemMenu toolItemMenu;
	
	ToolMenuItemListener(ToolItemMenu tMenu) {
		super();
		this.toolItemMenu = tMenu;
	}

	public void widgetSelected(SelectionEvent e) {
		MenuItem item = (MenuItem) e.widget;
		ToolItemMenu.getToolItem(toolItemMenu).setText(item.getText());
	}
}
