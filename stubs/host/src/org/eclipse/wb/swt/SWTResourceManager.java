// Stand-in for the window-builder SWT helper (not served by any registry): cached colours and fonts.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Caches colours and fonts by their arguments, so equal requests share one object.
 */
public class SWTResourceManager {
	private static final Map<String, Color> colors = new HashMap<>();
	private static final Map<String, Font> fonts = new HashMap<>();

	public static Color getColor(int systemColorId) {
		return Display.getCurrent().getSystemColor(systemColorId);
	}

	public static Color getColor(int r, int g, int b) {
		return colors.computeIfAbsent(r + "," + g + "," + b, k -> new Color(r, g, b));
	}

	public static Font getFont(String name, int height, int style) {
		return fonts.computeIfAbsent(name + "|" + height + "|" + style, k -> new Font(Display.getCurrent(), name, height, style));
	}
}
