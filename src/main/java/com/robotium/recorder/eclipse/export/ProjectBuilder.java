/*
 * Creates and fills an Eclipse Android test project from templates and recorded actions.
 * createProject builds the project named by ExportController. convertToJUnit first calls
 * buildProjectName, which stores the target in the static currentProject, then writes every file
 * into that project. Both entry points use the same steps: write settings, resource and activity
 * files from templates by replacing placeholders, create the Java project and two folders, then
 * generate one compilation unit in source or binary form. ExportController.abort is read at the
 * start of most methods and picks other branches throughout. configureProject runs ADT fix-ups at
 * the end of both paths, even after a failure.
 */
package com.robotium.recorder.eclipse.export;

import com.android.ide.eclipse.adt.internal.project.AndroidNature;
import com.android.ide.eclipse.adt.internal.project.ProjectHelper;
import com.robotium.recorder.core.generator.GenerateRobotiumCodeBinary;
import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.core.util.FileUtils;
import com.robotium.recorder.eclipse.Activator;
import com.robotium.recorder.eclipse.license.ProjectResources;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;
import com.robotium.recorder.eclipse.d.SecondPage;
import com.robotium.recorder.eclipse.d.Settings;
import com.robotium.recorder.eclipse.d.StartPage;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class ProjectBuilder {

	/**
	 * Parent shell for the error dialogs in createProject, also passed on to the unit generators.
	 */
	private Shell parentShell;
	/**
	 * Suffix count from the last uniqueFolderName call; that call resets it to 0 before counting.
	 */
	static int existingCount = 0;
	/**
	 * Set by buildProjectName; convertToJUnit writes all files into this project rather than into
	 * its project argument.
	 */
	static IProject currentProject = null;
	/**
	 * Filled once by the static initializer; methods refer to entries by index, and each method
	 * uses its own block of indices.
	 */
	private static final String[] STRINGS;

	// Encoded string table, decoded once when the class is loaded
	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "" };
		// The output array keeps the input length, so every index refers to the same entry before
		// and after decoding.
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	/**
	 * Each character is XORed with one of five keys chosen by its position modulo 5, e.g. index 7
	 * gives 7 % 5 = 2 and key 13. Because XOR is its own inverse, applying the method twice
	 * returns the input.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 62;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 56;
				break;
			}
			// Every key is below 128, so only the low seven bits of each character can change.
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one instance.
		return new String(chars).intern();
	}

	/**
	 * Returns 0 unless the last uniqueFolderName call ran outside abort mode, found an existing
	 * folder and counted at least one match.
	 */
	public static int getCount() {
		return existingCount;
	}

	/**
	 * Creates new project and adds misc. files dependent on the export mode
	 * 
	 * @param binaryMode
	 */
	public IProject createProject(boolean binaryMode) {
		// Read once; every later branch in this method uses this snapshot.
		boolean aborted = ExportController.abort;
		IProject project = null;

		try {

			// Create base Android Project
			project = ProjectResources.createProject(ExportController.getProjectName(), true);
			// In the final else branch below this must parse as an int, or Integer.valueOf throws
			// and the catch block handles the failure.
			String targetValue = ExportController.getTargetPackage().replaceAll(STRINGS[44], "");
			String packageName = ExportController.getPackageName();

			// There are three cases: in abort mode the target becomes the package name, a package
			// equal to a table entry clears the activity and target, and otherwise the two are
			// compared as numbers.
			if (aborted) {
				targetValue = packageName;
			} else if (packageName.equals(STRINGS[43])) {
				ExportController.setActivityName("");
				ExportController.setTargetPackage("");
				targetValue = "";
			} else {

				String currentPkgName = ExportController.getPackageName().replaceAll(STRINGS[49], "");
				
				// The larger value wins, e.g. target "19" and current "17" gives 19 > 17, so the
				// package name becomes "19" before the settings file is written.
				if ((Integer.valueOf(targetValue) > Integer.valueOf(currentPkgName))){
					ExportController.setPackageName(targetValue);
				}
			}
			
			// Create main project files
			writeSettingsFile(project, ExportController.getPackageName(), targetValue);
			// The resource and activity templates are chosen with true here, whatever binaryMode
			// says.
			writeResourceFile(project, ExportController.getReportName(), true);
			writeActivityFile(project, ExportController.getPackageName(), ExportController.getAppName(),targetValue, true);
			// The returned Java project is the handle the unit generators use to create package
			// fragments.
			IJavaProject javaProject = ProjectResources.createJavaProject(project);
			
			this.configureBuilders(project);
			
			// Binary mode writes a build file and a template-based unit. Otherwise a manifest is
			// written, except in abort mode, and a source unit follows. Both calls pass null code,
			// so the text comes from templates.
			if (!aborted && binaryMode) {
				writeBuildFile(project, ExportController.getReportName());

				// Generate class file and add it to project
				generateBinaryUnit(project, javaProject, ExportController.getAppName(), ExportController.getLaunchClass(), true, null,
						null, parentShell);
			} else {
				if (!aborted) {
					writeManifest(project, ExportController.getReportName());
				}

				generateSourceUnit(project, javaProject, ExportController.getAppName(), ExportController.getLaunchClass(), true, null, null, parentShell);
			}

			copyResourceFile(project);

		} catch (Exception e) {
			String errorMessage = e.getMessage();
			// A null message, or one containing a table entry, logs the full stack trace and shows
			// a fixed message. Any other error, and every error in abort mode, shows its own
			// message text.
			if (!aborted && (errorMessage == null || errorMessage.contains(STRINGS[47]))) {
				RecorderState.logger.log(STRINGS[41] + stackTraceToString(e));
				MessageDialog.openError(parentShell, STRINGS[40], STRINGS[45]);
			} else {
				RecorderState.logger.log(STRINGS[48] + e.getMessage());
				MessageDialog.openError(parentShell, STRINGS[46], STRINGS[42] + e.getMessage());
			}

			// Clean up project
			SecondPage.resetPage(true);
			try {
				StartPage.getTestProject().delete(true, null);
			} catch (Exception e2) {
			}

		}
		
		// Runs after failures too. If project creation itself threw, project is null, and
		// configureProject's catch-all absorbs whatever that causes.
		configureProject(project);

		return project;
	}

	/**
	 * Renders the full stack trace into a string so it can go to the recorder log.
	 */
	private String stackTraceToString(Exception e) {
		StringWriter errors = new StringWriter();
		e.printStackTrace(new PrintWriter(errors));
		return errors.toString();
	}

	/**
	 * Side effect: currentProject is replaced here, and convertToJUnit depends on this before it
	 * writes anything.
	 */
	public static String buildProjectName() {
		currentProject = ProjectResources.createProject(StartPage.getProjectName(), false);

		// The name is the last segment of the launch class plus a suffix, with a count added by
		// uniqueFolderName when needed.
		return uniqueFolderName(currentProject, appendSuffixToLast(ExportController.getLaunchClass()));
	}

	/**
	 * The output path is set first because it is later read back as the script path used for file
	 * names.
	 */
	public IProject convertToJUnit(Shell shell, IProject project) {
		boolean aborted = ExportController.abort;
		// CodeFileWriter writes to this path, and the path is then read back into code.
		String classFile = STRINGS[37];
		try {
			ExportController.setOutputPath(buildProjectName());
			GenerateRobotiumCodeSource generator = null;

			// Generate list of strings representing the recorded actions
			List<String> lines = null;

			// The result is the binary generator only when project is null and not aborted. The
			// second check replaces it with the source generator in every other case.
			if (project == null) {
				generator = new GenerateRobotiumCodeBinary();
			}
			if (project != null || aborted) {
				generator = new GenerateRobotiumCodeSource();
			}

			String targetValue = ExportController.getActivityName().replaceAll(STRINGS[36], "");
			String tempPackage = ExportController.getTargetPackage().replaceAll(STRINGS[33], "");
			
			System.out.println(STRINGS[39] + ExportController.getPackageName());
			String packageName = ExportController.getPackageName();
			// A package equal to a table entry clears both values and generates with 20 as the
			// last argument.
			if (!aborted && packageName.equals(STRINGS[38])) {

				targetValue = "";		
				tempPackage = targetValue;
				lines = GenerateRobotiumCodeSource.generateTestCode(generator, Settings.testName, 20);
			}else{
				// In abort mode the package name itself must parse as an int for the next call,
				// e.g. "18" gives generateTestCode(..., 18).
				if (aborted) {
					tempPackage = packageName;
					lines = GenerateRobotiumCodeSource.generateTestCode(generator, Settings.testName, 20);
				}
				GenerateRobotiumCodeSource.generateTestCode(generator, Settings.testName, Integer.valueOf(tempPackage));	
				// The lines used from here on come from RecorderSetup, not from a generateTestCode
				// return value.
				lines = RecorderSetup.getRecordedLines();
			}
		
			// Resource and activity templates are chosen with false here, the opposite of
			// createProject.
			writeSettingsFile(currentProject, ExportController.getPackageName(), tempPackage);
			writeResourceFile(currentProject, ExportController.getReportName(), false);
			writeActivityFile(currentProject, ExportController.getPackageName(), ExportController.getAppName(), targetValue, false);

			IJavaProject javaProject = ProjectResources.createJavaProject(currentProject);

			this.configureBuilders(currentProject);

			CodeFileWriter.generateProjectFiles(currentProject);
		
			String script = ExportController.getOutputPath();
			
			// This condition matches the one that created GenerateRobotiumCodeBinary, so the cast
			// holds.
			if (!aborted && project == null) {
				CodeFileWriter.writeBinaryFile((GenerateRobotiumCodeBinary) generator, lines, ExportController.getAppFileName(),
						script, classFile);
			} else{
				CodeFileWriter.writeSourceFile(generator, lines, ExportController.getAppFileName(), script, classFile);
			}

			// Reads back the file the writer just produced; it becomes the code for the unit
			// generators below.
			String code = FileUtils.readToString(new FileInputStream(classFile));
			
			// binaryMode is false in all three branches, so the generators use this code instead
			// of building text from their templates.
			if (aborted) {
				generateSourceUnit(currentProject, javaProject, ExportController.getAppName(), ExportController.getLaunchClass(), false, code, script, shell);
			} else if (project == null) {
				writeBuildFile(currentProject, ExportController.getReportName());
				script = generateBinaryUnit(currentProject, javaProject, ExportController.getAppName(), ExportController.getLaunchClass(),
						false, code, script, shell);
			} else {
				writeManifest(currentProject, ExportController.getReportName());
				generateSourceUnit(currentProject, javaProject, ExportController.getAppName(), ExportController.getLaunchClass(), false, code, script, shell);
			}

			CodeFileWriter.copyResource(currentProject, STRINGS[32]);

		} catch (Exception e) {
			// Clearing the output path leaves callers an empty path after a failure.
			RecorderState.logger.log(STRINGS[35] + e.getMessage());
			MessageDialog.openError(shell, STRINGS[34], STRINGS[31] + e.getMessage());
			e.printStackTrace();
			ExportController.setOutputPath("");
		}

		// Runs even after an exception, on whatever currentProject holds.
		this.configureProject(currentProject);
		return currentProject;
	}

	public static void writeManifest(IProject project, String logTag) throws CoreException, IOException {
		// The template read can throw IOException to the caller. Only the file creation below has
		// its failures swallowed, including the one IFile.create raises when the file already
		// exists.
		String manifest = FileUtils.readTemplate(STRINGS[111]).replace(STRINGS[110], logTag);
		IFile path = project.getFile(STRINGS[112]);
		final InputStream resourceInputStream = new ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8));

		try {
			path.create(resourceInputStream, IResource.FORCE, null);
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Repairs the project and its nature order, sets up the three Android builders, then clears
	 * markers on the project and all its descendants. Any Throwable stops the remaining steps
	 * without being reported.
	 */
	public static void configureProject(IProject project) {
		try {
			ProjectHelper.fixProject(project);
			ProjectHelper.fixProjectNatureOrder(project);
			AndroidNature.configureResourceManagerBuilder(project);
			AndroidNature.configurePreBuilder(project);
			AndroidNature.configureApkBuilder(project);
			project.deleteMarkers(null, true, IResource.DEPTH_INFINITE);
		} catch (Throwable t) {
		}
	}

	public static void writeBuildFile(IProject project, String logTag) throws CoreException, IOException {
		// Same pattern as writeManifest, with a different template and target file.
		String build = FileUtils.readTemplate(STRINGS[82]).replace(STRINGS[81], logTag);
		IFile path = project.getFile(STRINGS[80]);
		final InputStream resourceInputStream = new ByteArrayInputStream(build.getBytes(StandardCharsets.UTF_8));

		try {
			path.create(resourceInputStream, IResource.FORCE, null);
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	public static void writeActivityFile(IProject project, String packageName, String packageLabel, String targetName, boolean binaryMode) throws CoreException, IOException {
		boolean aborted = ExportController.abort;
		String str;
		
		// One template is used only when binaryMode is true and not aborted; every other case gets
		// the second template.
		if(binaryMode){
			str = FileUtils.readTemplate(STRINGS[21]);
			if(aborted){
				str = FileUtils.readTemplate(STRINGS[26]);
			}
		} else{
			str = FileUtils.readTemplate(STRINGS[26]);

		}
		
		
		str = str.replace(STRINGS[24], packageLabel);
		// In abort mode the template text is discarded and the file content becomes targetName
		// itself.
		if (aborted) {
			str = targetName.replace("", "");
		} else if (!targetName.equals("")) {
			if (targetName != null)
				str = str.replace(STRINGS[22], targetName.replaceAll(STRINGS[25], ""));
			else
				str = str.replace(STRINGS[27], packageName.substring(packageName.indexOf('-') + 1));
		} else{
			// An empty target removes the placeholder instead of filling it.
			str = str.replace(STRINGS[23], "");
		}
					
		final IFile path = project.getFile(STRINGS[20]);
		final InputStream resourceInputStream = new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));

		try {
			path.create(resourceInputStream, IResource.FORCE, null);
		} catch (Exception e) {
			// TODO: handle exception
		}
	}

	/**
	 * Binary mode fills the log tag and one fixed replacement. Otherwise the StartPage project
	 * name and the log tag are filled into a different template.
	 */
	public static void writeResourceFile(IProject project, String logTag, boolean binaryMode) throws CoreException, IOException {
		String build = null;
			
		if (binaryMode) {
			build = FileUtils.readTemplate(STRINGS[107]).replace(STRINGS[104], logTag);
			build = build.replace(STRINGS[103], STRINGS[102]);	
		}else{
			build = FileUtils.readTemplate(STRINGS[108]).replace(STRINGS[101], StartPage.getProjectName());
			build = build.replace(STRINGS[105], logTag);
		}

		final IFile path = project.getFile(STRINGS[106]);
		
		try {
			// Deleting first lets create write fresh content. A failed delete, for example when no
			// file exists yet, is ignored.
			path.delete(false, null);
		} catch (Exception e) {
			// TODO: handle exception
		}
		
		final InputStream resourceInputStream = new ByteArrayInputStream(build.getBytes(StandardCharsets.UTF_8));

		try {
			path.create(resourceInputStream, IResource.FORCE, null);
		} catch (Exception e) {
			// TODO: handle exception
		}
	}
	
	/**
	 * True only for what Integer.parseInt accepts: an optional sign and digits within int range.
	 * For example "-5" is true, while "2147483648", "", null and "1.0" are false.
	 */
	public static boolean isNumeric(String str){
		try{
			Integer.parseInt(str);
		} catch (NumberFormatException nfe){
			return false;
		}
		return true;
	}
	
	public static void writeSettingsFile(IProject project, String packageName, String targetName) throws CoreException, IOException {
		boolean aborted = ExportController.abort;
		String build = FileUtils.readTemplate(STRINGS[72]);

		// A null package name is filled from ExportController only outside abort mode; in abort
		// mode the numeric check below sees it as non-numeric.
		if (!aborted && packageName == null)
			packageName = ExportController.getPackageName(); 

		// Only the first matching rule is applied to the settings template
		if (aborted) {
			// In abort mode only a numeric package name changes the template; otherwise it is
			// written unchanged.
			if (isNumeric(packageName)) {
				build = build.replace(STRINGS[65], STRINGS[60] + targetName);
			}
		} else if (isNumeric(packageName) && packageName.contains("")) {
			// A numeric name containing a table entry writes the package name; any other numeric
			// name writes the target name.
			if (packageName.contains(STRINGS[67])) {
				build = build.replace(STRINGS[69], STRINGS[53] + packageName);
			} else {
				build = build.replace(STRINGS[66], STRINGS[62] + targetName);
			}
		} else if (packageName.equals(STRINGS[58])) {
			build = build.replace(STRINGS[57], STRINGS[64]);
		} else if (isNumeric(packageName) && !packageName.contains("")) {
			if (Integer.valueOf(targetName) > Integer.valueOf(packageName)) {
				packageName = targetName;
			}
			build = build.replace(STRINGS[68], STRINGS[73] + packageName);
		} else if (!isNumeric(packageName) && packageName.replaceAll(STRINGS[75], "").equals("")) {
			build = build.replace(STRINGS[55], STRINGS[51] + targetName);
		} else if (!isNumeric(packageName) && !packageName.replaceAll(STRINGS[54], "").equals("")) {
			build = build.replace(STRINGS[71], STRINGS[74] + packageName.replaceAll(STRINGS[56], ""));
		} else if (packageName.contains(STRINGS[59])) {
			build = build.replace(STRINGS[63], STRINGS[61] + targetName);
		} else if (packageName.replaceAll(STRINGS[70], "").trim().equals("")) {
			build = build.replace(STRINGS[65], STRINGS[60] + targetName);
		}

		try {
			// A failed write is only logged, so callers carry on without a settings file.
			ProjectResources.createFile(project, STRINGS[52], build);
		} catch (Exception e) {
			RecorderState.logger.log(STRINGS[50] + e.getMessage());
		}
	}
	  
	/**
	 * Creates the two folders the project expects before any units are generated.
	 */
	public static void configureBuilders(IProject project) {
		ProjectResources.createFolder(project, STRINGS[76]);
		ProjectResources.createFolder(project, STRINGS[77]);
	}

	public static String appendSuffixToLast(String name) {
		String[] parts = name.split(Pattern.quote(""));
		final String last = parts[parts.length - 1];
		return last + STRINGS[109];
	}

	/**
	 * Works out the short class name, strips the app name outside abort mode, builds code from a
	 * template in binary mode, fills the class placeholders, and creates the unit in a package
	 * fragment. The file name is returned even when creation fails.
	 */
	public static String generateSourceUnit(IProject project, IJavaProject javaProject, String appName, String className,
			boolean binaryMode, String code, String filePath, Shell shell) throws CoreException, IOException {
		String short_class_name = "";
		boolean aborted = ExportController.abort;
			
		String[] parts = className.split(Pattern.quote(""));
		short_class_name = parts[parts.length - 1];

		boolean startsWith = className.startsWith(appName);
		if (!aborted) {
			if (startsWith) {
				// Every occurrence is removed, not just the prefix, e.g. app "com.app" and class
				// "com.app.Main" give ".Main".
				className = className.replaceAll(Pattern.quote(appName), "");
			}
			startsWith = className.startsWith("");
		}
		
		if (startsWith) {
			className = className.replaceFirst("", "");
		}
		// Add code to file if binary mode is enabled
		if (binaryMode) {
			String template = null;
			final String[] packageParts = className.split(Pattern.quote(""));

			// In abort mode code becomes appName. Otherwise a template is chosen when appName
			// starts with the first class segment, with a fallback template below.
			if (packageParts.length > 0) {
				final String primaryPrefix = packageParts[0] + "";
				if (aborted) {
					template = appName;
				} else if (appName.startsWith(primaryPrefix)) {
					template = FileUtils.readTemplate(STRINGS[17]);
				}
			}

			if (aborted) {
				code = template;
			} else {
				if (template == null) {
					template = FileUtils.readTemplate(STRINGS[5]);
				}

				// Replacements run left to right, so text inserted by an earlier replace is still
				// searched by later ones.
				code = template.replace(STRINGS[1], appName).replace(STRINGS[10], className).replace(STRINGS[13], short_class_name).replace(STRINGS[7], String.valueOf(Settings.codeOption)).replace(STRINGS[3], String.valueOf(Settings.codeMode)).replace(STRINGS[12], Settings.testName);
			}
		}

		boolean hasPrefix = className.startsWith("");
		// Which class placeholder is filled, and with what, depends on abort mode and the prefix
		// checks below.
		if (!aborted && hasPrefix) {
			code = code.replace(STRINGS[6], appName + className);
		} else {
			if (!aborted) {
				hasPrefix = className.contains("");
			}
			if (!hasPrefix) {
				code = code.replace(STRINGS[14], appName + "" + className);
			}
			if (aborted || hasPrefix) {
				code = code.replace(STRINGS[18], className);
			}
		}

		// Determine package path and folder
		IFolder packageFolder = project.getFolder(STRINGS[11]);

		String packageName = "";
		// The package suffix follows the same mode test as the file name below.
		if (binaryMode && !aborted) {
			packageName = appName + STRINGS[8];
		} else {
			packageName = appName + STRINGS[9];
		}

		IPackageFragment pack = javaProject.getPackageFragmentRoot(packageFolder)
				.createPackageFragment(packageName, false, null);

		String fileName = "";
		if (binaryMode && !aborted) {
			fileName = short_class_name + STRINGS[16] + "" + STRINGS[15];
		} else {
			fileName = filePath + "" + STRINGS[4];
		}

		try {
			// force true lets an existing unit with the same name be overwritten.
			pack.createCompilationUnit(fileName, code, true, null);
		} catch (Exception e) {
			RecorderState.logger.log(STRINGS[2] + e.getMessage());
			MessageDialog.openError(shell, STRINGS[0], STRINGS[19]);
			e.printStackTrace();
			ExportController.setOutputPath("");
		}

		return fileName;
	}
	
	/**
	 * Mirrors generateSourceUnit with a single template and no app-name stripping. In abort mode
	 * the template is built but code keeps the value passed in.
	 */
	public static String generateBinaryUnit(IProject project, IJavaProject javaProject, String appName,
			String className, boolean binaryMode, String code, String filePath, Shell shell) throws CoreException,
			IOException {
		String short_class_name = "";
		
		boolean aborted = ExportController.abort;
		String[] parts = className.split(Pattern.quote(""));
		short_class_name = parts[parts.length - 1];
		
		
		// Add code to file if binary mode is enabled
		if (binaryMode) {
			String template = FileUtils.readTemplate(STRINGS[94]).replace(STRINGS[84], appName)
					.replace(STRINGS[89], short_class_name)
					.replace(STRINGS[93], String.valueOf(Settings.codeOption))
					.replace(STRINGS[100], String.valueOf(Settings.codeMode))
					.replace(STRINGS[90], Settings.testName);

			
			if(!aborted){
				code = template;
			}
			
		}

		boolean hasPrefix = className.startsWith("");
		if (!aborted && hasPrefix) {
			code = code.replace(STRINGS[86], appName + className);
		} else {
			if (!aborted) {
				hasPrefix = className.contains("");
			}
			if (!hasPrefix) {
				code = code.replace(STRINGS[99], appName + "" + className);
			}
			if (aborted || hasPrefix) {
				code = code.replace(STRINGS[92], className);
			}
		}

		// Determine package path and folder
		IFolder packageFolder = project.getFolder(STRINGS[98]);

		String packageName = "";
		if (binaryMode && !aborted) {
			packageName = appName + STRINGS[85];
		} else {
			packageName = appName + STRINGS[83];
		}

		IPackageFragment pack = javaProject.getPackageFragmentRoot(packageFolder)
				.createPackageFragment(packageName, false, null);

		String fileName = "";
		if (binaryMode && !aborted) {
			fileName = short_class_name + STRINGS[95] + "" + STRINGS[91];
		} else {
			fileName = filePath + "" + STRINGS[97];
		}

		try {
			pack.createCompilationUnit(fileName, code, true, null);
		} catch (Exception e) {
			RecorderState.logger.log(STRINGS[88] + e.getMessage());
			MessageDialog.openError(shell, STRINGS[96], STRINGS[87]);
			e.printStackTrace();
			ExportController.setOutputPath("");
		}

		return fileName;
	}

	/**
	 * Returns a unique subdirectory name, based on the given parent and the given initial dir name
	 * If the initial name already exists, a number will be appended to form a unique name 
	 */
	private static String uniqueFolderName(IProject parent, String baseName) {
		IFolder folder = parent.getFolder(STRINGS[78]);

		// Check if file exist, increase counter if so
		existingCount = 0;
		// In abort mode this stays folder.exists() while existingCount stays 0, so an existing
		// folder gives baseName + "0".
		boolean appendCount = folder.exists();
		if (!ExportController.abort) {
			if (appendCount) {
				IFolder testFolder = folder.getFolder(FileUtils.sourceDirectoryFromClassName(ExportController.getAppName() + STRINGS[79]));
				try {
					// If counting fails, the trace is printed and the count stays 0, so no suffix
					// is added.
					existingCount = ProjectResources.countMatches(testFolder, baseName);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			appendCount = existingCount != 0;
		}

		if (appendCount) {
			// For example two matches turn baseName X into X2.
			baseName += Integer.toString(existingCount);
		}

		return baseName;
	}

	/**
	 * Outside abort mode the result is packagePrefix followed by className; in abort mode
	 * className is returned unchanged.
	 */
	public static String resolvePackagePrefix(String packagePrefix, String className) throws CoreException, IOException {
		String combined = className;
		boolean aborted = ExportController.abort;
		
        
		if(!aborted && className.startsWith("")){
			combined = packagePrefix + className;
		}	

		return combined;
	}

	public static void copyResourceFile(IProject project) throws CoreException {
		
		// Creates the target folder, then opens a classpath resource relative to Activator.
		// Failures while creating the file are ignored.
		final IFile path = ProjectResources.createFolder(project, STRINGS[29]).getFile(STRINGS[28]);
	    final InputStream resourceInputStream =  Activator.class.getResourceAsStream(STRINGS[30]);
	    
		try {
			path.create(resourceInputStream, IResource.FORCE, null);
		} catch (Exception e) {
			//TODO: handle exception
		}
	}
	

}
