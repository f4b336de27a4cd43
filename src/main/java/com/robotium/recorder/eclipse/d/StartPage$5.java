/*
 * Converts the archive at StartPage's current path into resolvedPath, then posts the result to the
 * shell's display with asyncExec: StartPage$5$1 on any Throwable, StartPage$5$2 on success.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.ArchiveUtils;

class StartPage$5
  implements Runnable
{
  final StartPage page;
  
  StartPage$5(StartPage page) {
    this.page = page;
  }
  
  public void run()
  {
    try
    {
      ArchiveUtils.convertArchive(StartPage.getCurrentPath(), StartPage.resolvedPath);
    }
    catch (Throwable e)
    {
      StartPage.shell.getDisplay().asyncExec(new StartPage$5$1(this, e));
      
      // Returning here means only the failure runnable is posted, never both.
      return;
    }
    StartPage.shell.getDisplay().asyncExec(new StartPage$5$2(this));
  }
  
  /**
   * Lets StartPage$5$1 reach the page through the task it was created with.
   */
  static StartPage getPage(StartPage$5 task)
  {
    return task.page;
  }
}
