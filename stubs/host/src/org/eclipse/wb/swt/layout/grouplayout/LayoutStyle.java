// Stand-in for the window-builder group layout's gap kinds (not served by any registry).
package org.eclipse.wb.swt.layout.grouplayout;

public class LayoutStyle {
	public static final int RELATED = 0;
	public static final int UNRELATED = 1;
}
