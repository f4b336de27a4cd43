// Stand-in for the window-builder group layout (not served by any registry): a small working SWT Layout.
// Sequential groups place their parts one after another, parallel groups side by side with their alignment;
// fixed sizes, preferred sizes, gaps and growth up to Short.MAX_VALUE are honoured. Not a full port.
package org.eclipse.wb.swt.layout.grouplayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class GroupLayout extends Layout {
	public static final int LEADING = 1;
	public static final int TRAILING = 2;
	public static final int BASELINE = 3;
	public static final int CENTER = 4;
	public static final int DEFAULT_SIZE = -1;
	public static final int PREFERRED_SIZE = -2;

	private Group horizontal;
	private Group vertical;
	private final Map<Control, int[]> bounds = new HashMap<>();

	/**
	 * The composite argument is ignored in this stub.
	 */
	public GroupLayout(Composite composite) {
	}

	public ParallelGroup createParallelGroup(int alignment) {
		return new ParallelGroup(alignment);
	}

	public SequentialGroup createSequentialGroup() {
		return new SequentialGroup();
	}

	public void setHorizontalGroup(Group group) {
		horizontal = group;
	}

	public void setVerticalGroup(Group group) {
		vertical = group;
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		return new Point(horizontal.pref(true), vertical.pref(false));
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		org.eclipse.swt.graphics.Rectangle area = composite.getClientArea();
		horizontal.place(true, area.x, area.width);
		vertical.place(false, area.y, area.height);
		for (Map.Entry<Control, int[]> e : bounds.entrySet()) {
			int[] b = e.getValue();
			e.getKey().setBounds(b[0], b[1], b[2], b[3]);
		}
	}

	/** A part of a group: knows its minimum, preferred and maximum size on an axis, and takes its place. */
	abstract class Part {
		int alignment;

		abstract int min(boolean h);

		abstract int pref(boolean h);

		abstract int max(boolean h);

		abstract void place(boolean h, int origin, int size);
	}

	class ControlPart extends Part {
		final Control control;
		final int min, pref, max;

		ControlPart(int alignment, Control control, int min, int pref, int max) {
			this.alignment = alignment;
			this.control = control;
			this.min = min;
			this.pref = pref;
			this.max = max;
		}

		int natural(boolean h) {
			Point p = control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			return h ? p.x : p.y;
		}

		int pref(boolean h) {
			return pref >= 0 ? pref : natural(h);
		}

		int min(boolean h) {
			return min == DEFAULT_SIZE ? 0 : min == PREFERRED_SIZE ? pref(h) : min;
		}

		int max(boolean h) {
			return max < 0 ? pref(h) : max;
		}

		void place(boolean h, int origin, int size) {
			int[] b = bounds.computeIfAbsent(control, c -> new int[4]);
			b[h ? 0 : 1] = origin;
			b[h ? 2 : 3] = size;
		}
	}

	class GapPart extends Part {
		final int min, pref, max;

		GapPart(int min, int pref, int max) {
			this.min = min;
			this.pref = pref;
			this.max = max;
		}

		int min(boolean h) {
			return min;
		}

		int pref(boolean h) {
			return pref;
		}

		int max(boolean h) {
			return max;
		}

		void place(boolean h, int origin, int size) {
		}
	}

	public abstract class Group extends Part {
		final List<Part> parts = new ArrayList<>();

		Group addPart(Part part) {
			parts.add(part);
			return this;
		}
	}

	public class SequentialGroup extends Group {
		public SequentialGroup add(Group group) {
			return (SequentialGroup) addPart(group);
		}

		public SequentialGroup add(Control control) {
			return add(control, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		public SequentialGroup add(Control control, int min, int pref, int max) {
			return (SequentialGroup) addPart(new ControlPart(LEADING, control, min, pref, max));
		}

		public SequentialGroup add(int gap) {
			return (SequentialGroup) addPart(new GapPart(gap, gap, gap));
		}

		public SequentialGroup addPreferredGap(int style) {
			// This stub uses fixed gaps of 12 pixels (unrelated) or 6 pixels; the real layout asks
			// LayoutStyle for the preferred gap.
			int gap = style == LayoutStyle.UNRELATED ? 12 : 6;
			return (SequentialGroup) addPart(new GapPart(gap, gap, gap));
		}

		public SequentialGroup addPreferredGap(int style, int pref, int max) {
			int gap = style == LayoutStyle.UNRELATED ? 12 : 6;
			return (SequentialGroup) addPart(new GapPart(gap, Math.max(gap, pref), Math.max(gap, max)));
		}

		public SequentialGroup addContainerGap() {
			// This stub uses a fixed 10-pixel container gap rather than asking LayoutStyle.
			return (SequentialGroup) addPart(new GapPart(10, 10, 10));
		}

		int min(boolean h) {
			return parts.stream().mapToInt(p -> p.min(h)).sum();
		}

		int pref(boolean h) {
			return parts.stream().mapToInt(p -> p.pref(h)).sum();
		}

		int max(boolean h) {
			return (int) Math.min(Short.MAX_VALUE, parts.stream().mapToLong(p -> p.max(h)).sum());
		}

		void place(boolean h, int origin, int size) {
			int n = parts.size();
			int[] sizes = new int[n];
			int total = 0;
			for (int i = 0; i < n; i++) {
				sizes[i] = parts.get(i).pref(h);
				total += sizes[i];
			}
			int delta = size - total;
			// hand out the difference to the parts that can still grow (or shrink), in even shares
			for (int round = 0; round < 4 && delta != 0; round++) {
				int movable = 0;
				for (int i = 0; i < n; i++)
					if (delta > 0 ? sizes[i] < parts.get(i).max(h) : sizes[i] > parts.get(i).min(h))
						movable++;
				if (movable == 0)
					break;
				int share = delta / movable;
				if (share == 0)
					share = delta > 0 ? 1 : -1;
				for (int i = 0; i < n && delta != 0; i++) {
					Part p = parts.get(i);
					int next = Math.max(p.min(h), Math.min(p.max(h), sizes[i] + share));
					delta -= next - sizes[i];
					sizes[i] = next;
				}
			}
			int at = origin;
			for (int i = 0; i < n; i++) {
				parts.get(i).place(h, at, sizes[i]);
				at += sizes[i];
			}
		}
	}

	public class ParallelGroup extends Group {
		ParallelGroup(int alignment) {
			this.alignment = alignment;
		}

		public ParallelGroup add(Group group) {
			group.alignment = 0;
			return (ParallelGroup) addPart(group);
		}

		public ParallelGroup add(int alignment, Group group) {
			group.alignment = alignment;
			return (ParallelGroup) addPart(group);
		}

		public ParallelGroup add(Control control) {
			return add(control, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		public ParallelGroup add(Control control, int min, int pref, int max) {
			return add(0, control, min, pref, max);
		}

		public ParallelGroup add(int alignment, Control control, int min, int pref, int max) {
			return (ParallelGroup) addPart(new ControlPart(alignment, control, min, pref, max));
		}

		int min(boolean h) {
			return parts.stream().mapToInt(p -> p.min(h)).max().orElse(0);
		}

		int pref(boolean h) {
			return parts.stream().mapToInt(p -> p.pref(h)).max().orElse(0);
		}

		int max(boolean h) {
			return parts.stream().mapToInt(p -> p.max(h)).max().orElse(0);
		}

		void place(boolean h, int origin, int size) {
			for (Part p : parts) {
				int s = Math.max(p.min(h), Math.min(p.max(h), size));
				int align = p.alignment == 0 ? alignment : p.alignment;
				// BASELINE falls through to leading placement in this stub, whereas the real group
				// layout lines parts up on their text baselines.
				int at = align == TRAILING ? origin + size - s : align == CENTER ? origin + (size - s) / 2 : origin;
				p.place(h, at, s);
			}
		}
	}
}
