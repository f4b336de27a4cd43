/*
 * Holds a selection and the view to show it in, so that selecting and revealing can be run later
 * as a Runnable.
 */
package com.robotium.recorder.eclipse.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.part.ISetSelectionTarget;

class SelectionRevealer
  implements Runnable
{
  private final ISetSelectionTarget target;
  private final ISelection selection;

  SelectionRevealer(ISetSelectionTarget target, ISelection selection) {
    this.target = target;
    this.selection = selection;
  }

  public void run() {
    this.target.selectReveal(this.selection);
  }
}
