package gui.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;

/**
 * Like BorderLayout, but keeps every component added to NORTH (or another border) in the order of
 * adding. They are laid out left to right at their preferred sizes and wrap into a new row when
 * the width runs out; CENTER gets the rest of the container.
 */
public class DockLayout implements LayoutManager2 {
	private final ArrayList<Component> north = new ArrayList<Component>();
	private Component center;

	public void addLayoutComponent(Component comp, Object constraints) {
		addLayoutComponent((String) constraints, comp);
	}

	public void addLayoutComponent(String name, Component comp) {
		removeLayoutComponent(comp);
		if (name == null || BorderLayout.CENTER.equals(name))
			center = comp;
		else
			north.add(comp);
	}

	public void removeLayoutComponent(Component comp) {
		north.remove(comp);
		if (center == comp)
			center = null;
	}

	/** Places (if place) the border components within width; returns widest row and total height. */
	private Dimension layoutNorth(Container parent, int width, boolean place) {
		Insets in = parent.getInsets();
		int x = 0, y = 0, rowHeight = 0, maxWidth = 0;
		for (Component c : north) {
			if (!c.isVisible())
				continue;
			Dimension d = c.getPreferredSize();
			if (x > 0 && x + d.width > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (place)
				c.setBounds(in.left + x, in.top + y, d.width, d.height);
			x += d.width;
			maxWidth = Math.max(maxWidth, x);
			rowHeight = Math.max(rowHeight, d.height);
		}
		return new Dimension(maxWidth, y + rowHeight);
	}

	private Dimension size(Container parent, boolean preferred) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		Dimension n = layoutNorth(parent, width > 0 ? width : Integer.MAX_VALUE, false);
		Dimension c = center == null || !center.isVisible() ? new Dimension()
				: preferred ? center.getPreferredSize() : center.getMinimumSize();
		return new Dimension(Math.max(n.width, c.width) + in.left + in.right,
				n.height + c.height + in.top + in.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int top = layoutNorth(parent, width, true).height;
		if (center != null)
			center.setBounds(in.left, in.top + top, width,
					Math.max(0, parent.getHeight() - in.top - in.bottom - top));
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
