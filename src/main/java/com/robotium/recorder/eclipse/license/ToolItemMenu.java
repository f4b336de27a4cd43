/*
 * Gives an SWT drop-down tool item a pop-up menu of check entries: clicking the item's arrow opens
 * the menu below it, and choosing an entry copies its label onto the tool item through
 * ToolMenuItemListener.
 */
package com.robotium.recorder.eclipse.license;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

public class ToolItemMenu extends SelectionAdapter {

	private ToolItem toolItem;
	private Menu menu;	

	public ToolItemMenu(ToolItem toolItem) {
		this.toolItem = toolItem;
		// The menu is owned by the shell holding the toolbar.
		menu = new Menu(toolItem.getParent().getShell());
	}

	public void addItem(String text) {
		MenuItem item = new MenuItem(menu, SWT.CHECK);
		item.setText(text);
		item.addSelectionListener(new ToolMenuItemListener(this));
	}

	@Override
	public void widgetSelected(SelectionEvent e) {		
		// Only arrow clicks open the menu, and clicks on the item body are ignored here.
		if (e.detail == SWT.ARROW) {
			ToolItem item = (ToolItem) e.widget;			
			Rectangle rect = item.getBounds();
			Point pt = new Point(rect.x, rect.y);
			// Bounds are relative to the toolbar, so they are mapped to display coordinates, and
			// the menu is then shifted down by the item height.
			pt = item.getParent().toDisplay(pt);
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		}
	}

	static ToolItem getToolItem(ToolItemMenu toolItemMenu) {
		return toolItemMenu.toolItem;
	}
}
