/*
 * Base for document objects that take keyboard focus, handle key and mouse events and take part in
 * a tab order. The tab order is held as object indices that are resolved through the page's
 * document, so an index that matches no object yields null. Only nextTabIndex is serialized.
 * previousTabIndex is rebuilt by setting the back link on the successor, which MyDocument does for
 * every such object after loading. The class can also draw an arrow from this object's centre to
 * its successor's centre.
 */
package document;

import document.text.CursorShape;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.w3c.dom.Element;

import util.graphics.MyGraphics;
import util.math.PointDouble;
import util.math.PointInt;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public abstract class AbstractKeyboardFocusable extends MyDataSharingObject {

	public abstract void renderActiveTextfield(GraphicContext graphicContext,
			boolean focus, PageViewPortController pageViewPortController);

	/**
	 * Pick tolerance in pixels, shared by all instances through the static getter.
	 */
	private static int pickWidthPixel = 1;
	
	// Reihenfolge, in der ein Objekt den Focus erhält
	private int nextTabIndex = -1;
	/**
	 * Not serialized; it is rebuilt from the predecessor's nextTabIndex by
	 * setPreviousIndexOfNextObject.
	 */
	private int previousTabIndex = -1;

	public static int getPickWidthPixel() {
		return pickWidthPixel;
	}


	public abstract boolean hasFocus();

	public abstract void setFocus(boolean focus, PageViewPortController pageViewPortController);

	public abstract boolean keyboardpressed(KeyEvent e, PageViewPortController pageViewPortController);

	public abstract boolean keyTyped(KeyEvent e, PageViewPortController pageViewPortController);

	
	public abstract void mouseLeftDown(PointDouble pointCm, PointInt pointPixel, boolean shiftButton,
			PageViewPortController pageViewPortController);

	public abstract void mouseRightDown(PointDouble pointCm, boolean shiftButton,
			PageViewPortController pageViewPortController);

	public abstract void mouseLeftUp(PointDouble pointCm, boolean shiftButton,
			PageViewPortController pageViewPortController);

	public abstract void mouseRightUp(PointDouble pointCm, PointInt pointInt, boolean shiftButton,
			PageViewPortController pageViewPortController);

	public abstract void mouseMoved(PointDouble pointCm, MouseEvent e,
			PageViewPortController pageViewPortController);

	public abstract void ESCPressed();

	/**
	 * Überprüft ob der Punkt innerhalb der Fläche liegt, 
	 * die den Text schreibt. Über diesen Bereich soll
	 * ein anderer MouseCursor angezeigt werden.
	 * 
	 * @param pointCm Ortspunkt der überprüft werden soll
	 * @param tolerance Toleranz um Punkt zu überprüfen
	 * @return true Punkt liegt in diesem Bereich
	 */
	public abstract boolean isInTextArea(PointDouble pointCm, double tolerance);

	public abstract CursorShape getCursorShape();

	public abstract boolean redoCommand();

	public abstract boolean undoCommand();


	public AbstractKeyboardFocusable getNextTabObject() {
		// Needs getPage() to be set. The cast assumes that the object at the index is focusable,
		// and any other object type throws ClassCastException.
		AbstractKeyboardFocusable abstractKeyboardFocusable = (AbstractKeyboardFocusable) getPage().getDocument().getObjectByIndex(nextTabIndex);
		return abstractKeyboardFocusable;
	}


	public AbstractKeyboardFocusable getPreviousTabObject() {
		AbstractKeyboardFocusable abstractKeyboardFocusable = (AbstractKeyboardFocusable) getPage().getDocument().getObjectByIndex(previousTabIndex);
		return abstractKeyboardFocusable;
	}
	
	
	/**
	 * Runs after loading and after each change of nextTabIndex, so that the successor's back link
	 * points to this object.
	 */
	public void setPreviousIndexOfNextObject() {
		// Setzt bei nächstem Objekt den previousIndex auf dieses Objekt
		// damit ICH die Verbindung des nexttabIndex wieder übernehmen kann
		MyObject nextObject = getNextTabObject();
		if (nextObject != null) {
			AbstractKeyboardFocusable akf = (AbstractKeyboardFocusable)nextObject;
			akf.setPreviousTabIndex(this.getIndex());
		}
		setDirty();
	}
	
	
	public void setNextTabObject(AbstractKeyboardFocusable nextAkf) {
		if (nextAkf != null) {
			this.setNextTabIndex(nextAkf.getIndex());
		} else {
			this.setNextTabIndex(-1);
		}
		setDirty();
	}

	
	public void setNextTabIndex(int index) {
		// Holds the current successor, not a predecessor. Its back link is cleared first. Example:
		// for A→B, setNextTabIndex(index of C) sets B.previousTabIndex to -1, then sets A.next to
		// C and C.previousTabIndex to A.
		AbstractKeyboardFocusable previousAkf = getNextTabObject();
		if (previousAkf != null) {
			// Objekt hatte einen Vorgänger
			previousAkf.setPreviousTabIndex(-1);
		}
		
		nextTabIndex = index;
		// The new successor can only get its back link after nextTabIndex holds the new index.
		setPreviousIndexOfNextObject();
		setDirty();
	}
	
	
	public void drawFocusOrderArrow(Graphics2D g2d, PageViewPortController pageViewPortController) {
		AbstractKeyboardFocusable nextAkf = this.getNextTabObject();
		if (nextAkf != null) {
			MyPage pageSource = this.getPage();
			MyPage pageDest = nextAkf.getPage();
			PageViewport viewPort = pageViewPortController.getPageViewport();
			// Each centre is converted to viewport pixels with its own page, so the arrow can join
			// objects on different pages.
			PointDouble pSource = viewPort.pageCmToPixel(new PointDouble(this.getMidX(), this.getMidY()), pageSource);
			PointDouble pDest = viewPort.pageCmToPixel(new PointDouble(nextAkf.getMidX(), nextAkf.getMidY()), pageDest);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
			g2d.setColor(Color.blue);
			g2d.setStroke(new BasicStroke(3));
			MyGraphics.drawArrow(pSource.x, pSource.y, pDest.x, pDest.y, 10, 10, g2d);
		}
	}


	public int getPreviousTabIndex() {
		return previousTabIndex;
	}


	public void setPreviousTabIndex(int previousTabkeyBoardFocusableIndex) {
		this.previousTabIndex = previousTabkeyBoardFocusableIndex;
		setDirty();
	}
	
	
	public Element serialize (Element parentElement) {
		
		super.serialize(parentElement);
		
		// Only the forward link is written; the document's repair pass restores previousTabIndex
		// after loading.
		XMLWriter.addAttributeInt(parentElement, "nexttabindex", nextTabIndex);
		
		return parentElement; 
	}

	public void deSerialize (Element element) {
		
		super.deSerialize(element);
		
		Integer nti = XMLReader.elementIntegerAttribute(element, "nexttabindex");
		// A missing attribute means the object has no successor (-1).
		if (nti != null) {
			nextTabIndex = nti;
		} else {
			nextTabIndex = -1;
		}
		
	}
	
	public boolean iconUpdateNecessary() {
		return false;
	}

	public abstract Cursor getTextCursor();

	/**
	 * Clipboard and marking support are empty defaults here.
	 */
	public void copyTextToClipboard(boolean delete) {
	}

	public void pasteTextFromClipboard() {
	}

	public boolean hasMarking() {
		return false;
	}
	
	/**
	 * Copies the raw indices without updating the neighbours' links and without marking the object
	 * dirty.
	 */
	public void copyTabIndices(AbstractKeyboardFocusable sourceAkf) {
		this.previousTabIndex = sourceAkf.previousTabIndex;
		this.nextTabIndex = sourceAkf.nextTabIndex;
	}

}
