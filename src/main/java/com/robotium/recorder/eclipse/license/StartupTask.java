/*
 * Runnable that applies setup paths to RecorderSetup and then reloads its settings. The
 * constructor value becomes the SDK root, while the Java path and the three other SDK paths each
 * take RecorderSetup.getStoredPath(), which is called once per setter.
 */
package com.robotium.recorder.eclipse.license;

public class StartupTask implements Runnable {
	private final String value;
	public StartupTask(String value) {
		this.value = value;
	}

	@Override
	public void run()
	{
		RecorderSetup.setJavaPath( RecorderSetup.getStoredPath() );
		RecorderSetup.setSdkRoot( value );
		RecorderSetup.setSdkTools( RecorderSetup.getStoredPath() );
		RecorderSetup.setSdkPath( RecorderSetup.getStoredPath() );
		RecorderSetup.setSdkFolder( RecorderSetup.getStoredPath() );
		RecorderSetup.reloadSettings();
	}
}
