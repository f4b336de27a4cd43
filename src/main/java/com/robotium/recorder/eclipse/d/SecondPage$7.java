/*
 * Keeps the class-over-string setting in step with the check box from SecondPage.getLogItem(). On
 * a user-driven change (SecondPage.controlFlag clear), it logs a message, updates
 * Settings.classOverString and saves it through FileUtils. With controlFlag set, it only saves the
 * widget state. Afterwards, for user-driven changes while RecorderState.active holds, it also
 * calls RecorderSetup.hasAdbError.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SecondPage$7
  implements SelectionListener
{
  SecondPage$7(SecondPage page)
  {
    this.page = page;
  }

  public void widgetSelected(SelectionEvent event)
  {
    boolean selected = SecondPage.getLogItem().getSelection();
    if (!SecondPage.controlFlag)
    {
      if (selected)
      {
        RecorderState.logger.log(strings[1]);
        Settings.classOverString = true;
        FileUtils.setClassOverString(String.valueOf(Settings.classOverString));
      }
      else
      {
        RecorderState.logger.log(strings[0]);
        Settings.classOverString = false;
        FileUtils.setClassOverString(String.valueOf(Settings.classOverString));
      }
    }
    else
    {
      // Settings.classOverString is left unchanged on this path.
      FileUtils.setClassOverString(String.valueOf(selected));
    }

    // The call is skipped when controlFlag is set or RecorderState.active is false, and the result
    // of hasAdbError is not used.
    if (SecondPage.controlFlag || !RecorderState.active) {  return;  }
    RecorderSetup.hasAdbError(strings[2]);
  }

  public void widgetDefaultSelected(SelectionEvent event)
  {
  }

  final SecondPage page;
  private static final String[] strings;

  static
  {
    // Index 0 is logged on uncheck, index 1 on check, and index 2 is passed to hasAdbError.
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
          key = 15;
          break;
        case 1:
          key = 70;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 88;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
