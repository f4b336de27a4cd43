/*
 * Writes generated code lines to disk and prepares files in a workspace project. The source writer
 * indents each line with two tabs and writes the result as the whole content of classFile. The
 * binary writer passes its arguments to it unchanged.
 */
package com.robotium.recorder.eclipse.export;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.core.generator.GenerateRobotiumCodeBinary;
import com.robotium.recorder.eclipse.Activator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/** Writes the generated test class and the test project's files. */
public class CodeFileWriter {
	public static void writeSourceFile(GenerateRobotiumCodeSource generator, List<String> lines, String appFileName, String script, String classFile) throws IOException {
		StringBuilder code = new StringBuilder();
		for (String line : lines)
			code.append("\t\t").append(line).append('\n');
		// Files.writeString creates the file or replaces what it held, encoding the text as UTF-8.
		Files.writeString(Paths.get(classFile), code.toString());
	}

	public static void writeBinaryFile(GenerateRobotiumCodeBinary generator, List<String> lines, String appFileName, String script, String classFile) throws IOException {
		writeSourceFile(generator, lines, appFileName, script, classFile);
	}

	public static void generateProjectFiles(IProject project) throws CoreException {
		// A closed project must be opened before any of its files can be created.
		if (!project.isOpen())
			project.open(null);
	}

	public static void copyResource(IProject project, String name) throws CoreException {
		IFile file = project.getFile(name);
		InputStream in = Activator.class.getResourceAsStream("/" + name);
		// An existing file is left untouched, and a bundled resource that cannot be found yields
		// an empty file.
		if (!file.exists())
			file.create(in == null ? new ByteArrayInputStream(new byte[0]) : in, IResource.FORCE, null);
	}
}
