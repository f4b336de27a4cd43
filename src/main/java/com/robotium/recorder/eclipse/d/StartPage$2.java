/*
 * Reacts to a project being picked in the start page's table. It logs the choice and resets the
 * description, busy flag, fields and resolved path. The test project field is then filled with the
 * name of a project that references the selected one, or with the item's text plus a fixed suffix.
 * The IProject stored as the item's data becomes StartPage.selectedProject before enableNext runs.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.actions.Start;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

class StartPage$2
  implements SelectionListener
{
  final StartPage page;
  private static final String[] strings;
  
  StartPage$2(StartPage page) {
    this.page = page;
  }
  
  public void widgetSelected(SelectionEvent e)
  {
    RecorderState.logger.log(strings[0]);
    page.setDescription("");
    StartPage.setBusyFlag(false);
    TableItem selectedItem = (TableItem)e.item;
    page.clearFields();
    StartPage.resolvedPath = null;
    IProject selectedProject = (IProject)selectedItem.getData();
    String rProject = Start.getReferencingProjectName(selectedProject);
    // The two conditions are exact complements, so exactly one of the two setText calls runs.
    if ((!SecondPage.cancelled) && (rProject != null)) {
      StartPage.getTestProjectControl().setText(rProject);
    }
    if ((SecondPage.cancelled) || (rProject == null)) {
      StartPage.getTestProjectControl().setText(
        selectedItem.getText() + strings[1]);
    }
    StartPage.selectedProject = selectedProject;
    page.enableNext();
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {}
  
  // the messages are stored XOR-encoded
  static
  {
    String[] encoded = { "", "" };
    strings = new String[encoded.length];
    // Each char is XORed with a key that cycles through five values by position; position 7, for
    // example, uses 7 % 5 = 2, so key 94.
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        char c = chars[i];
        
        int key;
        switch (i % 5) {
        case 0: 
          key = 77;
          break;
        case 1: 
          key = 3;
          break;
        case 2: 
          key = 94;
          break;
        case 3: 
          key = 43;
          break;
        default: 
          key = 51;
        }
        
        chars[i] = ((char)(c ^ key));
      }
      strings[index] = new String(chars).intern();
    }
  }
}
