/*
 * Checks the path typed into the start page and updates wizard state to match. While
 * SecondPage.cancelled is clear, an empty path unselects the project. A missing SDK root or Java
 * path shows an error, clears the table selection and stops. Otherwise the text becomes the
 * current path, its normalized form becomes resolvedPath, and the project is marked selected. If
 * that path does not exist, startWorkerFor is called and the selection is cleared again. Finally
 * the test project field gets the name resolved from the path, or initialPath when cancelled is
 * set or the page is busy, and the wizard buttons are refreshed.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class StartPage$3
  implements Listener
{
  final StartPage page;
  private static final String[] strings;
  
  StartPage$3(StartPage page) {
    this.page = page;
  }
  
  public void handleEvent(Event e)
  {
    boolean pathEmpty = StartPage.getPathControl().getText().equals("");
    if ((!SecondPage.cancelled) && (pathEmpty))
    {
      StartPage.setProjectSelected(page, false);
      page.canFlipToNextPage();
      page.getWizard().getContainer().updateButtons();
      return;
    }
    // When cancelled is set, both error branches are skipped and the exists test below checks
    // sdkRoot itself.
    File sdkRoot = new File(RecorderSetup.sdkRootPath);
    File file = sdkRoot;
    if (!SecondPage.cancelled)
    {
      if (!sdkRoot.exists())
      {
        RecorderState.logger.log(strings[6]);
        MessageDialog.openError(StartPage.shell, strings[5], strings[4]);
        StartPage.getTable(page).deselectAll();
        StartPage.setProjectSelected(page, false);
        page.getWizard().getContainer().updateButtons();
        return;
      }
      file = new File(RecorderSetup.javaPath);
    }
    File java = file;
    boolean exists = java.exists();
    if (!SecondPage.cancelled)
    {
      if (!exists)
      {
        RecorderState.logger.log(strings[7]);
        MessageDialog.openError(StartPage.shell, strings[3], strings[1]);
        StartPage.getTable(page).deselectAll();
        StartPage.setProjectSelected(page, false);
        page.getWizard().getContainer().updateButtons();
        return;
      }
      StartPage.setCurrentPath(StartPage.getPathControl().getText());
      StartPage.resolvedPath = StartPage.normalizePath(StartPage.getCurrentPath());
      StartPage.setProjectSelected(page, true);
      // exists is reused from here on: it now means the typed path exists, not the Java path.
      exists = StartPage.isExistingPath(StartPage.getCurrentPath());
    }
    if (!exists)
    {
      RecorderState.logger.log(strings[2]);
      page.setDescription(strings[0]);
      StartPage.startWorkerFor(page);
      // This undoes the selected state set just above, so the page shows as unselected once the
      // worker has started.
      StartPage.setProjectSelected(page, false);
    }
    String resolvedName = page.resolveName(StartPage.getCurrentPath());
    StartPage.getTable(page).deselectAll();
    // A null name blanks both text fields and returns before the field is filled.
    if ((!SecondPage.cancelled) && (resolvedName == null))
    {
      StartPage.getPathControl().setText("");
      StartPage.getTestProjectControl().setText("");
      StartPage.setProjectSelected(page, false);
      page.getWizard().getContainer().updateButtons();
      return;
    }
    if (!SecondPage.cancelled) {
      StartPage.clearSelectedProject();
    }
    if ((!SecondPage.cancelled) && (!StartPage.isBusy())) {
      StartPage.getTestProjectControl().setText(resolvedName);
    } else {
      StartPage.getTestProjectControl().setText(StartPage.initialPath);
    }
    page.canFlipToNextPage();
    page.getWizard().getContainer().updateButtons();
  }
  
  // the messages are stored XOR-encoded
  static
  {
    String[] encoded = { "", "", "", "", "", "", "", "" };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        char c = chars[i];
        
        int key;
        // This is the same five-position key cycle as the selection listener, with different keys;
        // position 3, for example, uses 75.
        switch (i % 5) {
        case 0: 
          key = 17;
          break;
        case 1: 
          key = 27;
          break;
        case 2: 
          key = 72;
          break;
        case 3: 
          key = 75;
          break;
        default: 
          key = 122;
        }
        
        chars[i] = ((char)(c ^ key));
      }
      strings[index] = new String(chars).intern();
    }
  }
}
