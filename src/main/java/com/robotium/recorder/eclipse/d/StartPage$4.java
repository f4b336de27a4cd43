/*
 * Handles selection on the control it is attached to. Each selection logs one fixed message and
 * calls browseApk, and default selection does nothing. The message is built once at class load by
 * XORing each char with a key picked by its position modulo five.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class StartPage$4
  implements SelectionListener
{
  final StartPage page;
  private static final String strings;
  
  StartPage$4(StartPage page) {
    this.page = page;
  }
  
  public void widgetSelected(SelectionEvent e)
  {
    RecorderState.logger.log(strings);
    page.browseApk();
  }
  
  // the message is stored XOR-encoded
  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      char c = chars[i];
      
      int key;
      // Position 6, for example, gives 6 % 5 = 1, so key 18.
      switch (i % 5) {
      case 0: 
        key = 121;
        break;
      case 1: 
        key = 18;
        break;
      case 2: 
        key = 51;
        break;
      case 3: 
        key = 33;
        break;
      default: 
        key = 55;
      }
      
      chars[i] = ((char)(c ^ key));
    }
    strings = new String(chars).intern();
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {}
}
