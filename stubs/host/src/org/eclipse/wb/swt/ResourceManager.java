// Stand-in for the window-builder image helper (not served by any registry): an image from a bundle, or null when it is missing.
package org.eclipse.wb.swt;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public class ResourceManager {
	private static final Map<String, Image> images = new HashMap<>();

	public static Image getPluginImage(String pluginId, String path) {
		Bundle bundle = Platform.getBundle(pluginId);
		URL url = bundle == null ? null : FileLocator.find(bundle, new Path(path), null);
		if (url == null)
			return null;
		return images.computeIfAbsent(pluginId + "/" + path, k -> {
			try (InputStream in = url.openStream()) {
				return new Image(Display.getCurrent(), in);
			} catch (Exception e) {
				return null;
			}
		});
	}
}
