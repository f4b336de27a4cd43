package com.robotium.recorder.eclipse.actions;

import com.robotium.recorder.eclipse.license.DialogUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/** The command's handler: opens the recorder's wizard. */
public class Start extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		WizardDialog dialog = DialogUtils.setDialog(HandlerUtil.getActiveShellChecked(event));
		DialogUtils.setWizard();
		dialog.open();
		return null;
	}

	/** The name of a workspace project that references the given one, or null. */
	public static String getReferencingProjectName(IProject project) {
		for (IProject other : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				for (IProject referenced : other.getReferencedProjects())
					if (referenced.equals(project))
						return other.getName();
			} catch (Exception e) {
				// a closed project references nothing
			}
		}
		return null;
	}
}
