// Stand-in for the Android tools plug-in's project nature helper (not served by any registry).
// The real one adds the Android builders to a project; here there is no Android build, so each call leaves the project as it is.
package com.android.ide.eclipse.adt.internal.project;

import org.eclipse.core.resources.IProject;

public class AndroidNature {
	public static void configureResourceManagerBuilder(IProject project) {
	}

	public static void configurePreBuilder(IProject project) {
	}

	public static void configureApkBuilder(IProject project) {
	}
}
