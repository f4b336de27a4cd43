package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.DialogUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/** Test helper: opens the wizard as the command does, answers the dialogs it opens, and drives widgets. */
public class Ui {
	/** The titles of the dialogs answered so far. */
	public static final List<String> answered = new ArrayList<>();
	/** The text typed into input dialogs. */
	public static String input = "";

	public static WizardDialog openWizard() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		WizardDialog dialog = DialogUtils.setDialog(shell);
		dialog.setBlockOnOpen(false);
		dialog.open();
		answerDialogs();
		return dialog;
	}

	/** Presses the default button of every dialog other than the wizard, typing {@link #input} into input dialogs. */
	private static void answerDialogs() {
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					Object window = shell.getData();
					if (window instanceof Window && !(window instanceof WizardDialog) && shell.getDefaultButton() != null) {
						if (window instanceof InputDialog)
							text(shell).setText(input);
						answered.add(shell.getText());
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
					}
				}
				if (!display.isDisposed())
					display.timerExec(100, this);
			}
		});
	}

	private static Text text(Composite composite) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Text)
				return (Text) child;
			if (child instanceof Composite && text((Composite) child) != null)
				return text((Composite) child);
		}
		return null;
	}

	public static void select(Widget widget, Widget item) {
		Event event = new Event();
		event.item = item;
		widget.notifyListeners(SWT.Selection, event);
	}

	/** Runs the event loop until the condition holds or the time is up; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				display.sleep();
		return condition.getAsBoolean();
	}

	/** An open workspace project, with the given files (name, content pairs). */
	public static IProject project(String name, String... files) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists())
			project.create(null);
		project.open(null);
		for (int i = 0; i < files.length; i += 2)
			if (!project.getFile(files[i]).exists())
				project.getFile(files[i]).create(new ByteArrayInputStream(files[i + 1].getBytes()), true, null);
		return project;
	}
}
