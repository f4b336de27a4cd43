/*
 * Opens a pop-up menu when its widget is selected: it logs a message, marks the page's dropdown
 * item (from SecondPage.getDropdownItem) as selected, then makes the menu visible.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;

class SecondPage$9
  implements SelectionListener
{
  SecondPage$9(SecondPage page, Menu menu)
  {
    this.page = page;
    // The menu is held only so it can be shown, and this listener never disposes it.
    this.menu = menu;
  }

  public void widgetSelected(SelectionEvent event)
  {
    RecorderState.logger.log(strings);
    SecondPage.getDropdownItem(this.page).setSelection(true);
    this.menu.setVisible(true);
  }

  /**
   * Default selection, such as Enter or a double-click, does nothing here.
   */
  public void widgetDefaultSelected(SelectionEvent event)
  {
  }

  final SecondPage page;
  private final Menu menu;
  private static final String strings;

  static
  {
    // The single decoded message is logged on every selection.
    strings = decode("");
  }

  // The string is stored XOR-encoded and decoded once when the class loads.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 68;
          break;
        case 1:
          key = 63;
          break;
        case 2:
          key = 76;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 47;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
