// Stand-in for the Android tools plug-in's project fixer (not served by any registry): no Android build here, nothing to fix.
package com.android.ide.eclipse.adt.internal.project;

import org.eclipse.core.resources.IProject;

public class ProjectHelper {
	public static void fixProject(IProject project) {
	}

	public static void fixProjectNatureOrder(IProject project) {
	}
}
