/*
 * Reports a failed conversion on the display thread. StartPage$5 posts it with asyncExec and the
 * caught Throwable. run puts that Throwable's message after one fixed prefix for the page
 * description and after another for the log.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderState;

class StartPage$5$1
  implements Runnable
{
  final StartPage$5 outer;
  private final Throwable error;
  private static final String[] strings;
  
  StartPage$5$1(StartPage$5 outer, Throwable error) {
    this.outer = outer;
    this.error = error;
  }
  
  public void run()
  {
    // getMessage may return null, and string concatenation then writes the text "null" into both
    // outputs.
    String message = error.getMessage();
    StartPage$5.getPage(outer).setDescription(strings[1] + message);
    RecorderState.logger.log(strings[0] + message);
  }
  
  // the messages are stored XOR-encoded
  static
  {
    // The two prefixes are decoded with their own five-key cycle at class load.
    String[] encoded = { "", "" };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        char c = chars[i];
        
        int key;
        switch (i % 5) {
        case 0: 
          key = 21;
          break;
        case 1: 
          key = 64;
          break;
        case 2: 
          key = 76;
          break;
        case 3: 
          key = 53;
          break;
        default: 
          key = 90;
        }
        
        chars[i] = ((char)(c ^ key));
      }
      strings[index] = new String(chars).intern();
    }
  }
}
