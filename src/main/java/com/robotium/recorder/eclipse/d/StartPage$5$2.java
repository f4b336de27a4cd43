/*
 * Posted to the display thread by StartPage$5 once the archive conversion returns normally. It
 * tells the shared RobotiumWizard instance that conversion has finished, then logs a fixed
 * message.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderState;

class StartPage$5$2
  implements Runnable
{
  final StartPage$5 outer;
  private static final String strings;
  
  StartPage$5$2(StartPage$5 outer) {
    this.outer = outer;
  }
  
  public void run()
  {
    // RobotiumWizard.instance is read without a null check, so it must be set before this runs.
    RobotiumWizard.instance.conversionFinished();
    RecorderState.logger.log(strings);
  }
  
  // the message is stored XOR-encoded
  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      char c = chars[i];
      
      int key;
      switch (i % 5) {
      case 0: 
        key = 46;
        break;
      case 1: 
        key = 27;
        break;
      case 2: 
        key = 9;
        break;
      case 3: 
        key = 93;
        break;
      default: 
        key = 3;
      }
      
      chars[i] = ((char)(c ^ key));
    }
    strings = new String(chars).intern();
  }
}
