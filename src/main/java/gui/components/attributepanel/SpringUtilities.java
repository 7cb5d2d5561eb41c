package gui.components.attributepanel;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Hilfsmethode für Container mit SpringLayout.
 */
public class SpringUtilities {

	/**
	 * Ordnet die Komponenten des Containers (zeilenweise hinzugefügt) als Gitter mit rows Zeilen
	 * und cols Spalten an. Jede Spalte ist so breit wie ihre breiteste Zelle, jede Zeile so hoch wie
	 * ihre höchste. Das Gitter beginnt bei initialX/initialY, zwischen den Zellen liegen xPad/yPad.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX,
			int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
				width = Spring.max(width, cell(layout, parent, r * cols + c).getWidth());
			for (int r = 0; r < rows; r++) {
				cell(layout, parent, r * cols + c).setX(x);
				cell(layout, parent, r * cols + c).setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}
		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
				height = Spring.max(height, cell(layout, parent, r * cols + c).getHeight());
			for (int c = 0; c < cols; c++) {
				cell(layout, parent, r * cols + c).setY(y);
				cell(layout, parent, r * cols + c).setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}
		// Größe des Containers: rechte bzw. untere Kante der letzten Zelle plus Abstand
		SpringLayout.Constraints pc = layout.getConstraints(parent);
		pc.setConstraint(SpringLayout.EAST, x);
		pc.setConstraint(SpringLayout.SOUTH, y);
	}

	private static SpringLayout.Constraints cell(SpringLayout layout, Container parent, int i) {
		Component c = parent.getComponent(i);
		return layout.getConstraints(c);
	}
}
