/*
 * Draws a page ruler along one axis and lets the user create, drag and delete the marks that sit
 * on it. paintComponent asks RulerInfo for the pages overlapping the clip and paints each page's
 * border strip, numbered ticks and marks; a vertical ruler draws in a rotated frame, so positions
 * are negated. Mouse handlers convert pixels to centimetres within a page through pixelToCm. They
 * then find a mark through getMarkInfo and move, delete or add marks on the RulerMarkSource
 * objects registered with addRulerMarkSource. draggedMark is shared state: mousePressed sets it,
 * mouseDragged moves that mark, and mouseReleased finishes the move or deletion and clears it.
 */
package gui.components.pageviewport.ruler;

import document.view.ArtificialLine;
import document.view.ArtificialLines;
import document.view.Borders;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.Settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.JComponent;

import util.graphics.CustomCursors;

@SuppressWarnings("serial")
public class Ruler extends JComponent implements MouseListener, MouseMotionListener {
	
	/**
	 * Thickness of the ruler in pixels; mark symbols are drawn with their y at this value, the
	 * ruler's inner edge.
	 */
	public static final int width = 22;
	/**
	 * Candidate label spacings in cm, in ascending order, because paintComponent takes the first
	 * that fits.
	 */
	static final double cmPerNumberSuggestion[] = {0.1, 0.2, 0.5, 1, 2, 5, 10};
	private RulerInfo rulerInfo;
	private RulerInfo.Direction direction;
	private PageViewPortController controller;
	private ArrayList<RulerMarkSource> rulerMarkSources;
	/**
	 * Mark grabbed by the last left-button press, or null when the press hit no mark.
	 */
	private MarkInfo draggedMark;
	
	public Ruler(RulerInfo rulerInfo, RulerInfo.Direction rulerDirection, PageViewPortController controller) {
		rulerMarkSources = new ArrayList<RulerMarkSource>();
		draggedMark = null;
		this.rulerInfo = rulerInfo;
		this.direction = rulerDirection;
		this.controller = controller;
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	public void setPreferredHeight(int ph) {
		// Length varies with ph while the thickness stays fixed at width.
		setPreferredSize(new Dimension(width, ph));
	}
	
	public void setPreferredWidth(int pw) {
		setPreferredSize(new Dimension(pw, width));
	}
	
	@Override
	protected void paintComponent(Graphics g) {
	
		super.paintComponent(g);
		
		Rectangle clipRect = g.getClipBounds();
		
		Graphics2D g2d = (Graphics2D) g;

		/* fill background */
		g2d.setColor(SystemColor.control);
		// The whole clip area is cleared first; the gray band and the white page strips are
		// painted over it.
		g2d.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
		
		Color colGray = Color.gray;
		g2d.setColor(colGray);
		
		int x, y, width, height;
		if (direction == RulerInfo.Direction.horizontal) {
			x = clipRect.x;
			y = 6;
			width = clipRect.width;
			height = 10;
		}
		else {
			x = 6;
			width = 10;
			y = clipRect.y;
			height = clipRect.height;
		}
		
		g2d.fillRect(x, y, width, height);
		
		int from, to;

		switch(direction) {
			// from/to give the clipped range along the ruler, so only pages visible in it are
			// iterated.
			case horizontal: from = clipRect.x; to = clipRect.x + (int) clipRect.getWidth(); break;
			case vertical: from = clipRect.y; to = clipRect.y + (int) clipRect.getHeight(); break;
			default: from = 0; to = 0; break;
		}
		
		/* draw borders */
		AffineTransform oldTransForm = g2d.getTransform();
		int horVertFactor = 1;
		if (direction == RulerInfo.Direction.vertical) {
			// Rotating by -90 degrees maps a point (x, y) to (y, -x), so drawing at x = -p puts it
			// at device y = p; horVertFactor applies this sign to positions along the ruler.
			g2d.rotate(-Math.PI / 2);
			horVertFactor = -1;
		}
		
		RulerInfo.PageRulerIterator priterator = rulerInfo.getIterator(from, to, direction);
		
		Borders borders = controller.getView().getBorders();
		float borderLeft = borders.getLeft();
		float borderRight = borders.getRight();
		float borderTop = borders.getTop();
		float borderBottom = borders.getBottom();
		
		float fromBorder, toBorder;
		
		if (direction == RulerInfo.Direction.horizontal) {
			fromBorder = borderLeft;
			toBorder = borderRight;
		}
		else {
			fromBorder = borderTop;
			toBorder = borderBottom;
		}
		
		while(priterator.hasNext()) {
			
			RulerInfo.PageRulerInfo pri = priterator.next();

			g2d.setColor(Color.white);
			int hfromPixel = pri.fromPixel + (int) (fromBorder * rulerInfo.getPixelPerCm());
			// Start and end of the white region between the page's two borders. Example: fromPixel
			// 100, 20 px/cm, left border 2 cm and a 21 cm page with a 2 cm right border give 140
			// to 480.
			int toPixel = (int) (pri.fromPixel + (pri.lengthCm - toBorder) * rulerInfo.getPixelPerCm());
			switch(direction) {
				case horizontal: g2d.fillRect(horVertFactor * hfromPixel, 6, toPixel - hfromPixel + 1, 10); break;
				// In the rotated frame the strip covers -toPixel to -hfromPixel, so it starts at
				// the negated end.
				case vertical: g2d.fillRect(-toPixel, 6, toPixel - hfromPixel, 10); break;
				default: break;
			}

			g2d.setFont(new Font("Arial", Font.PLAIN, 10));
			FontRenderContext frc = g2d.getFontRenderContext();
			// The label "19,9" is measured as a typical widest label to decide how far apart
			// labels must be.
			int maxNumberWidth = (int) g2d.getFont().getStringBounds("19,9", frc).getWidth();
			int numberAscent = g2d.getFontMetrics().getAscent();

			if (maxNumberWidth <= 0) { // keep the width positive
				maxNumberWidth = 1;
			}
			
			double cmPerNumber = 10;
			for (int i=0; i < cmPerNumberSuggestion.length; i++) {
				// Picks the smallest spacing wider than a label. Example: 20 px/cm and an 18 px
				// label reject 0.1, 0.2 and 0.5 (2, 4 and 10 px) and take 1 cm (20 px). If none
				// fits, the default of 10 cm stays.
				if (cmPerNumberSuggestion[i] * rulerInfo.getPixelPerCm() > maxNumberWidth){
					cmPerNumber = cmPerNumberSuggestion[i];
					break;
				}
			}

			g2d.setStroke(new BasicStroke(1));
			g2d.setColor(Color.black);
			// pos also advances inside the body, so each pass covers one full cmPerNumber step: a
			// numbered tick and then a half-step tick. The 1e-6 slack keeps the last tick despite
			// float rounding.
			for (float pos = 0; pos <= pri.lengthCm + 1e-6; pos = (float) (pos + cmPerNumber / 2)) {
				float posPixel = (float) (pri.fromPixel + pos * rulerInfo.getPixelPerCm());
				String number;
				// Whole-cm positions get integer labels; others get one decimal, whose separator
				// follows the default locale.
				if (Math.abs(pos - (int) pos) <1e-6) {
					number = Integer.toString((int) pos);					
				}
				else {
				
					number = String.format("%1.1f", pos);
				}
				float numberWidth = (float) g2d.getFont().getStringBounds(number, frc).getWidth();
				// Centres the label on the tick in both orientations. For vertical, x becomes
				// -posPixel - numberWidth/2, which centres the text on -posPixel in the rotated
				// frame.
				g2d.drawString(number, horVertFactor * (posPixel - horVertFactor * numberWidth / 2), 5 + numberAscent);
				Line2D line = new Line2D.Float(horVertFactor * posPixel, 18, horVertFactor * posPixel, 22);
				g2d.draw(line);
				pos = (float) (pos + cmPerNumber / 2);
				if (pos <= pri.lengthCm + 1e-6) {
					posPixel = (float) (pri.fromPixel + pos * rulerInfo.getPixelPerCm());
					line = new Line2D.Float(horVertFactor * posPixel, 9, horVertFactor * posPixel, 12);
					g2d.draw(line);
				}
			}
			
			// Called while the rotation is still active, so marks use the same negated
			// coordinates.
			drawRulerMarks(g2d, pri);
		
		}
		
		g2d.setTransform(oldTransForm);	
		
	}
	
	private void drawRulerMarks(Graphics2D g2d, RulerInfo.PageRulerInfo pri){
		int horVertFactor = 1;
		if (direction == RulerInfo.Direction.vertical) {
			horVertFactor = -1;
		}
		
		RulerInfo.Direction rulerMarkDirection = getRulerMarkDirection();
		for (RulerMarkSource rms : rulerMarkSources) {
			int count = rms.getRulerMarkCount(rulerMarkDirection);
			for (int i = 0; i < count; i++) {
				double position = rms.getRulerMarkPosition(rulerMarkDirection, i);
				// Converts the mark's cm offset inside this page to a pixel along the ruler,
				// negated for the rotated vertical frame.
				int posPixelX = horVertFactor * (int)((float)pri.fromPixel + (float)(position * rulerInfo.getPixelPerCm()));
				int posPixelY = width;
				rms.drawRulerMark(posPixelX, posPixelY, g2d);
			}
		}
	}
	
	public void setRulerInfo(RulerInfo rulerInfo) {
		this.rulerInfo = rulerInfo;
	}
	
	private float pixelToCm(int x, int y) {
		
		float ret = -1;
		
		int pixelX;
		
		if (direction == RulerInfo.Direction.horizontal) {
			pixelX = x;
		}
		else {
			pixelX = y;
		}
		
		// Only pages starting up to 10 px past the point are iterated, which is enough to reach
		// the page containing it.
		RulerInfo.PageRulerIterator priterator = rulerInfo.getIterator(0, pixelX + 10, direction);
		
		while(priterator.hasNext()) {
			RulerInfo.PageRulerInfo pri = priterator.next();
			// Example: 40 px/cm, a page at fromPixel 100 and pixelX 180 give (180 - 100) / 40 =
			// 2.0 cm. A point on no page returns -1.
			if (pri.fromPixel < pixelX && pri.fromPixel + pri.lengthCm * rulerInfo.getPixelPerCm() >= pixelX) {
				ret = (float) ((pixelX - pri.fromPixel) / rulerInfo.getPixelPerCm());
				break;
			}
		}
		
		return ret;
	}
	
	private MarkInfo getMarkInfo(int x, int y) {
		MarkInfo ret = null;
		double pos = pixelToCm(x, y);
		int index = -1;
		// Hit tolerance of 2 pixels, expressed in cm so it matches the positions given to
		// getRulerMarkIndex.
		double delta = 2 / rulerInfo.getPixelPerCm(); 
		RulerInfo.Direction rulerMarkDirection = getRulerMarkDirection();
		RulerMarkSource rulerMarkSourceFound = null;
		// for all RulerMarkSources: search dragged ruler mark
		for (RulerMarkSource rms : rulerMarkSources) {
			// The first source reporting a hit wins, so registration order decides between
			// overlapping marks.
			index = rms.getRulerMarkIndex(rulerMarkDirection, pos, delta);
			if (index != -1) {
				rulerMarkSourceFound = rms;
				break;
			}
		}
		if (index != -1) {
			ret = new MarkInfo();
			ret.rulerMarkSource = rulerMarkSourceFound;
			ret.index = index;
			ret.direction = rulerMarkDirection;
		}
		return ret;
	}
	
	private RulerInfo.Direction getRulerMarkDirection(){
		// A horizontal ruler measures x positions, which belong to marks of the opposite
		// (vertical) direction, and vice versa.
		if(direction == RulerInfo.Direction.horizontal){
			return RulerInfo.Direction.vertical;
		}
		return RulerInfo.Direction.horizontal;
	}
	
	public void addRulerMarkSource(RulerMarkSource rulerMarkSource) {
		rulerMarkSources.add(rulerMarkSource);
	}
	
	@Override public void mouseClicked(MouseEvent e) { }
	
	@Override public void mouseEntered(MouseEvent e) { }
	
	@Override public void mouseExited(MouseEvent e) { }
	
	@Override
	public void mousePressed(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1){
			MarkInfo mi = getMarkInfo(e.getX(), e.getY());
			draggedMark = mi;
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		// Position is taken before the button check, but it is only used for left-button releases.
		double position = pixelToCm(e.getX(), e.getY());
		
		Cursor cursorNormal = Cursor.getDefaultCursor();
		// Resets the cursor on every component where mouseDragged may have set the delete cursor.
		MainPanelController.getInstance().getMainPanel().setCursor(cursorNormal);
		DocumentTabbedPaneController.getInstance().getTabbedPane().setCursor(cursorNormal);
		DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController().getPageViewport().setCursor(cursorNormal);
		
		if(e.getButton() == MouseEvent.BUTTON1){
			if(draggedMark == null){
				// left mouse on ruler with no selected RulerMark
				// new ArtificialLine at the mouse position
				ArtificialLines afl = null;
				for (RulerMarkSource rms : rulerMarkSources) {
					// Only the first ArtificialLines source receives the new line; with none
					// registered, a click on an empty spot does nothing.
					if (rms instanceof ArtificialLines) {
						afl = (ArtificialLines) rms;
						break;
					}
				}
				if (afl != null) {
					position = snapToGrid(position);
					afl.addArtificialLine(getRulerMarkDirection(), ArtificialLine.Origin.topleft, position);
					this.setCursor(getCursorLeftRightUpDown());
				}
			}
			else{
				// left mouse on ruler with selected RulerMark
				// delete RulerMark or move it depending on current mouse position
				int secondCoordinate = e.getX();
				// The coordinate across the ruler decides whether the release is still inside the
				// ruler band.
				if(direction == RulerInfo.Direction.horizontal){
					secondCoordinate = e.getY();
				}
				
				// Inside the band the mark takes the snapped release position; outside it the mark
				// is deleted.
				if(secondCoordinate >= 0 && secondCoordinate <= 20){
					// inside ruler => move mark
					position = snapToGrid(position);
					draggedMark.rulerMarkSource.moveRulerMark(draggedMark.direction, draggedMark.index, position);

				}
				else{
					// outside ruler => delete mark
					draggedMark.rulerMarkSource.deleteRulerMark(draggedMark.direction, draggedMark.index);
				}	

			}//draggedMark != null
			// Cleared before repainting so the next press starts a fresh search.
			draggedMark = null;

			// Both the page view and the ruler are repainted because marks appear in both.
			controller.doRepaint();
			repaint();
			
		}//BUTTON1 MouseReleased	
		
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		
		// while dragging draggedMark will not be set to null
		if(draggedMark != null){
			
			int secondCoordinate = e.getX();
			if(direction == RulerInfo.Direction.horizontal){
				secondCoordinate = e.getY();
			}
			
			// Border marks never show the delete cursor while dragged, even outside the band.
			if(secondCoordinate >= 0 && secondCoordinate <= 20 || draggedMark.rulerMarkSource instanceof Borders){
				/* inside ruler => move existing mark */
				setCursor(getCursorLeftRightUpDown());
			}
			else{
				/* outside ruler => show DELETE Icon when releasing */
				Cursor cursorX = CustomCursors.getCursor(CustomCursors.CURSOR_X);
				setCursor(cursorX);
				MainPanelController.getInstance().getMainPanel().setCursor(cursorX);
				DocumentTabbedPaneController.getInstance().getTabbedPane().setCursor(cursorX);
				DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController().getPageViewport().setCursor(cursorX);
			}
			
			double position = pixelToCm(e.getX(), e.getY());

			position = snapToGrid(position);
			// The mark follows the pointer live on every drag event, keeping the index stored in
			// draggedMark.
			draggedMark.rulerMarkSource.moveRulerMark(draggedMark.direction, draggedMark.index, position);
			
			controller.doRepaint();
			repaint();
		
		}
		
	}
	
	public double snapToGrid(double position) {
		
		if (Settings.getInstance().isSnapToGrid()) {
			if (direction == RulerInfo.Direction.horizontal) {
				// When snapping is on, the grid picks the position on its axis for the cm value;
				// otherwise the value passes through unchanged.
				return controller.getView().getGrid().getNextXPositionOnGrid(position);
			}
			else {
				return controller.getView().getGrid().getNextYPositoinOnGrid(position);
			}
		}
		else {
			return position;
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		// Hover feedback applies only while the left button is up, so it does not override the
		// cursor set during a drag.
		if((e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK)==0){
			if(getMarkInfo(e.getX(), e.getY()) != null){
				setCursor(getCursorLeftRightUpDown());
			}
			else{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
	/**
	 * Returns the resize cursor that matches the axis this ruler moves marks along.
	 */
	private Cursor getCursorLeftRightUpDown(){
		if(direction == RulerInfo.Direction.horizontal){
			return CustomCursors.getCursor(CustomCursors.CURSOR_LEFT_RIGHT);
		}
		else{
			return CustomCursors.getCursor(CustomCursors.CURSOR_UP_DOWN);
		}
	}
	
	/**
	 * Result of a hit test: the source that owns the mark, the mark's own direction and its index
	 * in that source.
	 */
	class MarkInfo {
		RulerMarkSource rulerMarkSource;
		RulerInfo.Direction direction;
		int index;
		
	}
	
}
