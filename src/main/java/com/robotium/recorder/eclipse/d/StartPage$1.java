/*
 * Paints a custom highlight behind table rows as they are drawn. Hot-tracking is always stripped.
 * Rows that are selected, or every row while SecondPage.cancelled is set, get an orange-yellow
 * band across the full client width. Clearing the selected flag afterwards keeps the table from
 * drawing its own selection over the band.
 */
package com.robotium.recorder.eclipse.d;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.wb.swt.SWTResourceManager;

class StartPage$1
  implements Listener
{
  final StartPage page;
  
  StartPage$1(StartPage page) {
    this.page = page;
  }
  
  public void handleEvent(Event event)
  {
    event.detail &= ~SWT.HOT;
    // only selected rows are painted with the custom highlight
    if ((!SecondPage.cancelled) && ((event.detail & SWT.SELECTED) == 0)) {
      return;
    }
    Table table = (Table)event.widget;
    int maxWidth = table.getClientArea().width;
    GC gc = event.gc;
    Color foreground = gc.getForeground();
    Color background = gc.getBackground();
    gc.setBackground(SWTResourceManager.getColor(255, 198, 0));
    gc.setForeground(foreground);
    gc.fillRectangle(0, event.y, maxWidth, event.height);
    // Text is drawn in black after the fill, and the saved background is put back for the rest of
    // the item's drawing.
    gc.setForeground(SWTResourceManager.getColor(0, 0, 0));
    gc.setBackground(background);
    event.detail &= ~SWT.SELECTED;
  }
}
