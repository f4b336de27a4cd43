/*
 * Saves the checked state of the check box from SecondPage.getCaptureItem() through
 * FileUtils.setKeepUserData each time it is selected. When SecondPage.controlFlag is clear, the
 * change is treated as user-driven: a message is logged and Settings.keepUserData is updated
 * before saving. When the flag is set, only the stored value is written.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SecondPage$6
  implements SelectionListener
{
  SecondPage$6(SecondPage page)
  {
    this.page = page;
  }

  public void widgetSelected(SelectionEvent event)
  {
    boolean selected = SecondPage.getCaptureItem().getSelection();
    // With controlFlag set, the widget state is saved as is, without logging or touching Settings.
    if (!SecondPage.controlFlag)
    {
      if (selected)
      {
        RecorderState.logger.log(strings[1]);
        Settings.keepUserData = true;
        FileUtils.setKeepUserData(String.valueOf(Settings.keepUserData));
        // The value is already saved here, whereas the unchecked path falls through to the shared
        // write below.
        return;
      }
      RecorderState.logger.log(strings[0]);
      Settings.keepUserData = false;
      // Reassigning selected lets the shared write below store "false" for this path.
      selected = Settings.keepUserData;
    }
    FileUtils.setKeepUserData(String.valueOf(selected));
  }

  public void widgetDefaultSelected(SelectionEvent event)
  {
  }

  final SecondPage page;
  private static final String[] strings;

  static
  {
    String[] s = new String[2];
    s[0] = decode("");
    s[1] = decode("");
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
          key = 59;
          break;
        case 2:
          key = 42;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 23;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
