/*
 * Runs on the SWT display thread the steps that follow a start request. Unless SecondPage reports
 * a cancel, it either exports the selected project and builds a test project from it, or exports
 * files described by the loaded APK data and builds a test project from those, then launches JUnit
 * through StartPage. A failed export deletes the project quietly, and a failed argument check
 * resets the second page; both stop before any launch. All state it reads and writes lives in
 * static fields of StartPage, SecondPage, Settings and RecorderState, which must be set before it
 * runs.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.export.ProjectBuilder;
import com.robotium.recorder.eclipse.export.ExportController;
import com.robotium.recorder.eclipse.license.ArgChecker;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.widgets.Button;

class StartPage$6$1 implements Runnable {
    final StartPage$6 owner;
    private final Button button;
    /**
     * Passed unchanged to ArgChecker.checkArgs in both build paths.
     */
    private final String[] labels;
    private static final String[] STRINGS;

    static {
        // Each entry is XOR-decoded once at class load and interned. STRINGS[0] is appended to the
        // app package and STRINGS[1] prefixes the version passed to exportFiles.
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] values = encoded[n].toCharArray();
            int i = 0;
            // each character is XOR-ed with a five-value key
            while (i < values.length) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 56;
                }
                values[i] = (char) (values[i] ^ key);
                i++;
            }
            decoded[n] = new String(values).intern();
        }
        STRINGS = decoded;
    }

    StartPage$6$1(StartPage$6 owner, Button button, String[] labels) {
        super();
        this.owner = owner;
        this.button = button;
        this.labels = labels;
    }

    public void run() {
        boolean cancelled;
        boolean createProject;
        cancelled = SecondPage.cancelled;
        // createProject first holds the input check, then is reused for other flags. Its value at
        // the end decides the launchJUnit argument: when cancelled, the final call gets
        // hasValidInput() unchanged.
        createProject = StartPage.hasValidInput();
        if (!cancelled) {
            if (createProject) {
                // With skipProjectCreation set, this path skips export and build and goes straight
                // to launchJUnit(false).
                if (!Settings.skipProjectCreation) {
                    ProjectBuilder builder = new ProjectBuilder();
                    // If the export fails, the project is deleted quietly and the method returns
                    // without launching.
                    boolean success = ExportController.exportProject(StartPage.selectedProject.getLocation(), StartPage.shell, this.button);
                    if (!success) {
                        StartPage.deleteProjectQuietly();
                        return;
                    }
                    success = ArgChecker.checkArgs(StartPage.shell, this.labels);
                    if (!success) {
                        SecondPage.resetPage(true);
                        return;
                    }
                    // The project path builds with false, and the APK path below builds with true.
                    StartPage.testProject = builder.createProject(false);
                }
                StartPage.launchJUnit(false);
                // Returning here keeps the final launchJUnit call from running a second time.
                return;
            }
            createProject = Settings.skipProjectCreation;
            if (!createProject) {
                ProjectBuilder builder2 = new ProjectBuilder();
                String minSdkLevel = "";
                int sdkVersion = StartPage.apkInfo.getSdkVersion();
                if (sdkVersion != 0) {
                    // A version of 0 leaves minSdkLevel at its initial value. Any lower version is
                    // raised to 8, so 5 becomes "8" while 19 stays "19".
                    if (sdkVersion < 8) {
                        sdkVersion = 8;
                    }
                    minSdkLevel = String.valueOf(sdkVersion);
                }
                // The result of exportFiles is not checked, so the project is deleted and the
                // arguments are checked whatever it returns.
                ExportController.exportFiles(StartPage.apkInfo
                        .getAppPackage()
                        + STRINGS[0], STRINGS[1]
                        + String.valueOf(StartPage.apkInfo.getVersion()), StartPage.apkInfo

                        .getLabelName(), StartPage.apkInfo

                        .getPackageName(), minSdkLevel, StartPage.apkInfo
                        .getActivityName());
                StartPage.deleteProjectQuietly();
                if (!ArgChecker.checkArgs(StartPage.shell, this.labels)) {
                    SecondPage.resetPage(true);
                    return;
                }
                StartPage.testProject = builder2.createProject(true);
            }
            // If setup is required but not yet done, the method returns without launching.
            // Otherwise it falls through with false.
            createProject = RecorderState.setupRequired;
            if (createProject) {
                if (!RecorderState.setupDone) {
                    return;
                }
            }
            createProject = false;
        }
        StartPage.launchJUnit(createProject);
    }
}
