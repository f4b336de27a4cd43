/*
 * Workspace helpers that create or open a project, give it the Java nature with one src source
 * folder on its classpath, and create folders and files. Each helper checks for existing
 * resources, so calling it again does not create duplicates. Failures while creating a project or
 * folder are logged and the handle is still returned, so a caller may get a handle to something
 * that does not exist.
 */
package com.robotium.recorder.eclipse.license;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/** Creates the test project and its folders and files in the workspace. */
public class ProjectResources {
	public static IProject createProject(String name, boolean create) {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		try {
			if (create && !project.exists())
				project.create(null);
			if (project.exists() && !project.isOpen())
				project.open(null);
		} catch (CoreException e) {
			Log.log(e.getMessage());
		}
		return project;
	}

	public static IJavaProject createJavaProject(IProject project) throws CoreException {
		IProjectDescription description = project.getDescription();
		if (!description.hasNature(JavaCore.NATURE_ID)) {
			// This replaces every existing nature with the Java nature alone.
			description.setNatureIds(new String[] { JavaCore.NATURE_ID });
			project.setDescription(description, null);
		}
		IFolder src = createFolder(project, "src");
		IJavaProject javaProject = JavaCore.create(project);
		// The raw classpath becomes just the src entry, so any earlier entries are dropped.
		javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()) }, null);
		return javaProject;
	}

	public static IFolder createFolder(IProject project, String name) {
		IFolder folder = project.getFolder(name);
		try {
			// An empty name creates nothing.
			if (!name.isEmpty() && !folder.exists())
				folder.create(true, true, null);
		} catch (CoreException e) {
			Log.log(e.getMessage());
		}
		return folder;
	}

	public static IFile createFile(IProject project, String name, String content) throws CoreException {
		IFile file = project.getFile(name);
		ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
		// Existing content is overwritten. FORCE lets the write proceed even when the workspace is
		// out of sync with the disk.
		if (file.exists())
			file.setContents(in, IResource.FORCE, null);
		else
			file.create(in, IResource.FORCE, null);
		return file;
	}

	/** How many members of the folder start with baseName. */
	public static int countMatches(IFolder folder, String baseName) throws CoreException {
		int count = 0;
		// This is a prefix match, so base "Test" also counts "Testing.java". A folder that does
		// not exist counts 0.
		if (folder.exists())
			for (IResource member : folder.members())
				if (member.getName().startsWith(baseName))
					count++;
		return count;
	}
}
