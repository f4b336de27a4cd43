/*
 * Keeps the record-click-coordinates setting in step with the check box from
 * SecondPage.getTimeoutItem(). A user-driven change (SecondPage.controlFlag clear) logs a message,
 * updates Settings.recordClickCoordinates and saves it through FileUtils. With controlFlag set,
 * only the widget state is saved. When the change is user-driven and RecorderState.active is true,
 * RecorderSetup.hasAdbError is then called.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SecondPage$8
  implements SelectionListener
{
  SecondPage$8(SecondPage page)
  {
    this.page = page;
  }

  public void widgetSelected(SelectionEvent event)
  {
    boolean selected = SecondPage.getTimeoutItem().getSelection();
    if (!SecondPage.controlFlag)
    {
      if (selected)
      {
        RecorderState.logger.log(strings[0]);
        Settings.recordClickCoordinates = true;
        FileUtils.setRecordClickCoordinates(String.valueOf(Settings.recordClickCoordinates));
      }
      else
      {
        RecorderState.logger.log(strings[2]);
        Settings.recordClickCoordinates = false;
        FileUtils.setRecordClickCoordinates(String.valueOf(Settings.recordClickCoordinates));
      }
    }
    else
    {
      // Settings.recordClickCoordinates keeps its old value on this path.
      FileUtils.setRecordClickCoordinates(String.valueOf(selected));
    }

    // Skipped when controlFlag is set or RecorderState.active is false, and the result of
    // hasAdbError is discarded.
    if (SecondPage.controlFlag || !RecorderState.active) {  return;  }
    RecorderSetup.hasAdbError(strings[1]);
  }

  public void widgetDefaultSelected(SelectionEvent event)
  {
  }

  final SecondPage page;
  private static final String[] strings;

  static
  {
    // The index order here differs from the other listeners: index 0 is logged on check, index 2
    // on uncheck, and index 1 goes to hasAdbError.
    String[] s = new String[3];
    s[0] = decode("");
    s[1] = decode("");
    s[2] = decode("");
    strings = s;
  }

  // Strings are stored XOR-encoded and decoded once when the class loads.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 82;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 69;
          break;
        default:
          key = 54;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
