/*
 * A rectangular page object shows the text of its mark model, placed inside the rectangle by
 * horizontal and vertical alignment and border insets. Key presses go to the model, which decides
 * whether a character is accepted, and each render recomputes the text baseline and the cursor
 * span before drawing. Style setters swap in a new TextStyle from TextStyleFactory, but setBold
 * goes through the field's own CommandManager, which undoCommand and redoCommand consult.
 * serialize and deSerialize round-trip alignments, borders, the model name and the mark value, and
 * setDataSource lets another MyMarkField share this field's mark object.
 */
package document.marks;

import commands.CommandManager;
import commands.RedoCommand;
import commands.UndoCommand;
import commands.changemarkfield.SetBoldCommand;

import data.scripting.ScrNotenfeld;
import data.scripting.ScriptableObject;

import document.AbstractKeyboardFocusable;
import document.MyDataSharingObject;
import document.MyObject;
import document.Renderable;
import document.TextStyleChangeable;
import document.events.Eventtype;
import document.text.CursorShape;
import document.text.HorizontalAlignment;
import document.text.MyTextField;
import document.text.TextStyle;
import document.text.TextStyleFactory;
import document.text.VerticalAlignment;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.paintjobs.PaintJobPaintTextField;

import init.Settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.math.PointFloat;
import util.math.PointInt;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyMarkField extends AbstractKeyboardFocusable implements Renderable, TextStyleChangeable {
	/**
	 * getPossibleEvents returns this same array instance on every call, so all callers share one
	 * array.
	 */
	private static final Eventtype[]	SCRIPTTYPES			= { Eventtype.OBJECT_SETUP, Eventtype.OBJECT_LOOSE_FOCUS };


	/**
	 * This is a per-field history; of the shown setters only setBold records into it, and
	 * undoCommand and redoCommand read it.
	 */
	private CommandManager						commandManager		= new CommandManager();

	private HorizontalAlignment					horizontalAlignment	= HorizontalAlignment.center;
	private VerticalAlignment					verticalAlignment	= VerticalAlignment.center;
	/**
	 * By the argument order of setFontName, the three false flags are underlined, bold and italic.
	 */
	private TextStyle							textStyle			= TextStyleFactory.getInstance().getTextStyle("Arial", 10, Color.black, false, false, false);

	/**
	 * These insets apply only to the left, right, top and bottom alignments; centre alignment
	 * ignores them, and setBorder keeps each opposite pair within the field's size.
	 */
	private float								borderLeft			= 0.1F;
	private float								borderRight			= 0.1F;
	private float								borderTop			= 0.1F;
	private float								borderBottom		= 0.1F;

	/**
	 * baselinestart stays in object coordinates, while cursorStart and cursorEnd are converted to
	 * page coordinates; all three are only valid after calculateBaselineAndCursorCoordinates has
	 * run.
	 */
	private PointFloat							baselinestart;
	private PointFloat							cursorStart;
	private PointFloat							cursorEnd;
	private AbstractMarkModel					markModel;
	private boolean								focus				= false;
	/**
	 * keyboardpressed sets this flag and keyTyped clears it, so keyTyped reports true at most once
	 * per accepted key press.
	 */
	private boolean								validCharacter		= false;

	public MyMarkField() {
		super();
		// A new field is 1 by 1, centred on the origin, with a light grey filling; deSerialize or
		// copyTo later overwrite these values.
		markModel = new MarkModelSehrgutToUngenuegend(this);
		width = 1;
		height = 1;
		midX = 0;
		midY = 0;
		filling.setColorPaint(new Color(224, 224, 224));
	}

	@Override
	public MyObject getCopy() {
		// The copy gets a model rebound to the copy, while the TextStyle reference is shared; its
		// CommandManager is new and empty, and its focus is false from the constructor.
		MyMarkField mf = new MyMarkField();
		super.copyTo(mf);
		mf.markModel = markModel.getCopy(mf);
		mf.horizontalAlignment = horizontalAlignment;
		mf.verticalAlignment = verticalAlignment;
		mf.textStyle = textStyle;
		mf.borderLeft = borderLeft;
		mf.borderRight = borderRight;
		mf.borderTop = borderTop;
		mf.borderBottom = borderBottom;
		return mf;
	}

	@Override
	public void getHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort) {
		getDiagonalStretchingHandles(handleList, pageViewPort, false);
		getHorVertStretchingHandles(handleList, pageViewPort);
		getRotateHandle(handleList, pageViewPort);

	}

	@Override
	protected void makeShape() {
		// The shape is the unrotated rectangle centred on midX and midY; for example, centre (10,
		// 20) with width 4 and height 2 spans x 8 to 12 and y 19 to 21.
		shape = new Rectangle2D.Double(midX - width / 2, midY - height / 2, width,
				height);
	}

	@Override
	public void render(GraphicContext gc, boolean isPreview) {
		// In object coordinates the rectangle spans (0,0) to (width,height), so every draw below
		// uses that frame; setPageCoordinates at the end restores the page frame.
		gc.setObjectMetrics(midX, midY, angle, width, height);
		gc.setObjectCoordinates();
		if (isPainted()) {
			filling.setPaint(gc);
			gc.fill(new Rectangle2D.Double(0.0, 0.0,
					width, height));
		}

		// A preview always draws the outline, even when the field itself is not stroked.
		if (isStroked() || isPreview) {
			setStroke(gc);
			if (isPreview) {
				gc.setColor(Color.black);
				// One device unit over the length of the mapped x unit vector keeps the preview
				// outline one device unit wide at any zoom and angle, e.g. 0.25 at scale 4.
				gc.setStroke(new BasicStroke(1.0f / (float) Math.hypot(gc.getTransform().getScaleX(),
						gc.getTransform().getShearY())));
			}
			gc.draw(new Rectangle2D.Double(0.0, 0.0, width, height));

		}

		String text = markModel.getText();
		// The baseline is recomputed on every render because the text, style, alignment or size
		// may have changed since the last call.
		calculateBaselineAndCursorCoordinates();
		gc.setFont(textStyle);
		gc.setColor(textStyle.getFontColor());
		gc.drawString(text, baselinestart.x, baselinestart.y);

		gc.setPageCoordinates();
	}

	@Override
	public ObjectType getType() {
		return ObjectType.markfield;
	}

	@Override
	public boolean isInside(PointDouble pPage) {
		// Ermittle vorher, ob sich der Punkt in der Boundingbox befindet.
		// Wenn nicht, brich ab:
		if (!isInBoundigBox(pPage)) {
			return false;
		}
		// Ansonsten führe komplexe Überprüfung durch
		pPage = pPage.getCopy();
		// The point is rotated by -angle around the centre so that the axis-aligned tests below
		// apply; working on a copy leaves the caller's point unchanged.
		MyMath.rotate(pPage, midX, midY, -angle);

		double x = pPage.getX();
		double y = pPage.getY();
		// With a stroke width of 0.2 the tolerance is 0.1, so for width 4 a point up to midX + 2.1
		// still hits; thin strokes are widened to 0.05.
		double halfStrokeWidth = getStrokeWidth() / 2;
		if (halfStrokeWidth < 0.050)
			halfStrokeWidth = 0.050; // Minimaltoleranz: 0,05mm

		// inPaint counts every point inside the rectangle, whether the field is filled or not.
		boolean inPaint = (x >= midX - width / 2f && x <= midX + width / 2f && y >= midY - height / 2f && y <= midY + height / 2f);
		boolean inStroke = ((y >= midY - height / 2 - halfStrokeWidth && y <= midY + height / 2 + halfStrokeWidth)
		// vertikale Seiten:
				&&
				// linke Seite
				((x >= midX - width / 2 - halfStrokeWidth && x <= midX - width / 2 + halfStrokeWidth)
				// rechte Seite
				|| (x >= midX + width / 2 - halfStrokeWidth && x <= midX + width / 2 + halfStrokeWidth)))
				||
				// horizontale Seiten
				(x >= midX - width / 2 - halfStrokeWidth && x <= midX + width / 2 + halfStrokeWidth && 
				// obere Seite
				((y >= midY - height / 2 - halfStrokeWidth && y <= midY - height / 2 + halfStrokeWidth)
				// untere Seite
				|| (y >= midY + height / 2 - halfStrokeWidth && y <= midY + height / 2 + halfStrokeWidth)));
		return inPaint || inStroke;

	}

	@Override
	public void ESCPressed() {
	}

	@Override
	public CursorShape getCursorShape() {
		calculateBaselineAndCursorCoordinates();
		// The cursor runs along the baseline from the start to the end of the text, in page
		// coordinates.
		CursorShape cs = new CursorShape(cursorStart.x, cursorStart.y, cursorEnd.x, cursorEnd.y, 1);
		return cs;
	}

	/**
	 * For width 10 and text width 4, centre gives x = 3, and right with borderRight 0.1 gives x =
	 * 5.9. For height 6, ascent 3 and descent 1, vertical centre gives baseline y = 6 - (6-3-1)/2
	 * - 1 = 4, so the glyphs span 1 to 5 inside 0 to 6. Justified is treated as centre.
	 */
	public void calculateBaselineAndCursorCoordinates() {

		String text = markModel.getText();
		Rectangle2D bounds = textStyle.getStringBounds(text);
		float ascent = textStyle.getAscent(text);
		float descent = textStyle.getDescent(text);

		float x;
		float y;
		switch (horizontalAlignment) {
			case left:
				x = borderLeft;
				break;
			case right:
				x = (float) (width - borderRight - bounds.getWidth());
				break;
			case justified:
			case center:
				x = (float) (width - bounds.getWidth()) / 2;
				break;
			default:
				x = 0;
		}

		switch (verticalAlignment) {
			case top:
				y = borderTop + ascent;
				break;
			case center:
				y = (float) (height - ((height - ascent - descent) / 2.0) - descent);
				break;
			case bottom:
				y = (float) (height - borderBottom - descent);
				break;

			default:
				y = 0;
		}
		PointDouble p1 = new PointDouble(x, y);
		PointDouble p2 = new PointDouble(x + bounds.getWidth(), y);
		PointDouble p3 = new PointDouble(x, y);

		// Only the cursor ends are converted to page coordinates; p3 stays in object coordinates
		// because render draws the string after setObjectCoordinates.
		p1 = objectCoordinatesToPageCoordinates(p1);
		p2 = objectCoordinatesToPageCoordinates(p2);

		cursorStart = new PointFloat(new Float(p1.x).floatValue(), new Float(p1.y).floatValue());
		cursorEnd = new PointFloat(new Float(p2.x).floatValue(), new Float(p2.y).floatValue());
		baselinestart = new PointFloat(new Float(p3.x).floatValue(), new Float(p3.y).floatValue());

	}

	@Override
	public boolean hasFocus() {
		return focus;
	}

	/**
	 * The point must lie at least 0.1 inside each edge. Outside fill-in mode it must also lie
	 * pickWidth inside each edge; for example, with width 4 and pickWidth 0.5, x must be between
	 * 0.5 and 3.5.
	 */
	@Override
	public boolean isInTextArea(PointDouble p, double pickWidth) {
		// In Objektkoordinaten transformieren:
		p = pageCoordinatesToObjectCoordinates(p);
		// innerhalb des Marks:
		if (p.x >= 0.1 && p.x <= width - 0.1
				&& p.y >= 0.1 && p.y <= height - 0.1
				// und im FillingModus oder außerhalb des Outeband
				&& (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.fillIn ||
				(p.x >= pickWidth && p.x <= width - pickWidth && p.y >= pickWidth && p.y <= height - pickWidth)))
			return true;
		return false;
	}

	@Override
	public boolean keyTyped(KeyEvent e, PageViewPortController controller) {
		// The key event is consumed even when no character was accepted, so it is not passed on.
		e.consume();
		setDirty();
		if (validCharacter) {
			validCharacter = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean keyboardpressed(KeyEvent e, PageViewPortController controller) {
		// The model decides whether the key's character is valid; this method itself always
		// returns false and leaves the result to keyTyped.
		validCharacter = markModel.typeCharacter(e.getKeyChar());
		controller.updateCursor(true);
		// Dieser Job ruft den Editor auf und aktualisiert ihn:
		addJobUpdateMarkfield(controller);

		e.consume();
		setDirty();
		return false;
	}

	@Override
	public void mouseLeftDown(PointDouble p, PointInt pControl, boolean shiftPressed, PageViewPortController controller) {
		// A left click only refreshes the cursor and does not move a caret, since the model has no
		// caret position.
		controller.updateCursor(true);
	}

	@Override
	public void mouseLeftUp(PointDouble p, boolean shiftPressed, PageViewPortController controller) {
	}

	@Override
	public void mouseMoved(PointDouble p, MouseEvent e, PageViewPortController controller) {
	}

	@Override
	public void mouseRightDown(PointDouble p, boolean shiftPressed, PageViewPortController controller) {
	}

	@Override
	public void mouseRightUp(PointDouble p, PointInt pControl, boolean shiftPressed, PageViewPortController controller) {
	}

	@Override
	public boolean redoCommand() {
		// Acts on this field's own commandManager; without a step, the document history takes over.
		if (!commandManager.canRedo()) return false;
		new RedoCommand(commandManager);
		return true;
	}

	@Override
	public void renderActiveTextfield(GraphicContext gc, boolean onlyRenderDirtyRegions,
			PageViewPortController controller) {
		// When focused, the area inset by half the line width is filled with the active text field
		// colour, and the full fill and the outline are skipped. When unfocused, the inset area
		// gets the normal filling, followed by the full fill unless only dirty regions are drawn.
		gc.setObjectMetrics(midX, midY, angle, width, height);
		gc.setObjectCoordinates();
		double lineWidth = getLineStyle().getLineWidth();
		if (hasFocus()) {
			gc.setColor(MyTextField.getActiveTextfieldColor());
		} else {
			filling.setPaint(gc);
		}
		gc.fill(new Rectangle2D.Double(0.0 + lineWidth / 2.0, 0.0 + lineWidth / 2.0,
				width - lineWidth, height - lineWidth));

		if (isPainted() && !hasFocus() && !onlyRenderDirtyRegions) {
			filling.setPaint(gc);
			gc.fill(new Rectangle2D.Double(0.0, 0.0,
					width, height));
		}

		if (isStroked() && !hasFocus()) {
			setStroke(gc);
			gc.draw(new Rectangle2D.Double(0.0, 0.0, width,
					height));
		}

		String text = markModel.getText();
		calculateBaselineAndCursorCoordinates();
		gc.setFont(textStyle);
		gc.setColor(textStyle.getFontColor());
		gc.drawString(text, baselinestart.x, baselinestart.y);

		gc.setPageCoordinates();

	}

	@Override
	public void setFocus(boolean focus, PageViewPortController controller) {
		// Setting the same focus again does nothing; on a change, a paint job is queued with flags
		// derived from the new focus, and the field's rotated region on its page is repainted.
		if (focus != this.focus) {
			this.focus = focus;
			// Dieser Job ruft den Editor auf und aktualisiert ihn:
			PaintJobPaintTextField job = new PaintJobPaintTextField(this, controller, !focus, false, !focus);
			controller.getPageViewport().addJob(job);
			controller.getPageViewport().repaint(
					controller.getPanelRect(
							this.midX,
							this.midY,
							this.height / 2,
							this.height / 2,
							this.width / 2,
							this.width / 2,
							this.angle,
							this.page));
		}
	}

	@Override
	public boolean undoCommand() {
		if (!commandManager.canUndo()) return false;
		new UndoCommand(commandManager);
		return true;
	}

	private void addJobUpdateMarkfield(PageViewPortController controller) {
		// This job uses the same repaint region as setFocus, but with fixed flags for updating the
		// field while typing.
		PaintJobPaintTextField job = new PaintJobPaintTextField(this, controller, false, true, false);
		controller.getPageViewport().addJob(job);
		controller.getPageViewport().repaint(
				controller.getPanelRect(
						this.midX,
						this.midY,
						this.height / 2,
						this.height / 2,
						this.width / 2,
						this.width / 2,
						this.angle,
						this.page));
	}

	@Override
	public void setBold(boolean bold) {
		// Bold is the only style change recorded in commandManager and so the only one that can be
		// undone here; the other style setters replace textStyle directly.
		new SetBoldCommand(bold, this, commandManager);
		setDirty();
	}

	@Override
	public void setFontName(String fontname) {
		// Each style setter asks the factory for a style that repeats every current property
		// except the changed one, in the order name, size, colour, underlined, bold, italic.
		textStyle = TextStyleFactory.getInstance().getTextStyle(
				fontname,
				textStyle.getSize(),
				textStyle.getFontColor(),
				textStyle.isUnderlined(),
				textStyle.isBold(),
				textStyle.isItalic());
		setDirty();
	}

	@Override
	public void setFontSize(int fontSize) {
		textStyle = TextStyleFactory.getInstance().getTextStyle(
				textStyle.getFontName(),
				fontSize,
				textStyle.getFontColor(),
				textStyle.isUnderlined(),
				textStyle.isBold(),
				textStyle.isItalic());
		setDirty();
	}

	@Override
	public void setItalics(boolean italics) {
		textStyle = TextStyleFactory.getInstance().getTextStyle(
				textStyle.getFontName(),
				textStyle.getSize(),
				textStyle.getFontColor(),
				textStyle.isUnderlined(),
				textStyle.isBold(),
				italics);
		setDirty();
	}

	@Override
	public void setUnderlined(boolean underlined) {
		textStyle = TextStyleFactory.getInstance().getTextStyle(
				textStyle.getFontName(),
				textStyle.getSize(),
				textStyle.getFontColor(),
				underlined,
				textStyle.isBold(),
				textStyle.isItalic());
		setDirty();
	}

	@Override
	public void setFontColor(Color color) {
		this.textStyle = TextStyleFactory.getInstance().getTextStyle(
				textStyle.getFontName(),
				textStyle.getSize(),
				color,
				textStyle.isUnderlined(),
				textStyle.isBold(),
				textStyle.isItalic());
		setDirty();
	}

	@Override
	public TextStyle getTextStyle() {
		return this.textStyle;
	}

	@Override
	public void setTextStyle(TextStyle textStyle) {
		this.textStyle = textStyle;
		setDirty();
	}

	public CommandManager getCommandManager() {
		return commandManager;
	}

	@Override
	public HorizontalAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	@Override
	public VerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	@Override
	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
		setDirty();
	}

	@Override
	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		setDirty();
	}

	@Override
	public float getBorder(BorderType borderType) {
		switch (borderType) {
			case top:
				return borderTop;
			case left:
				return borderLeft;
			case bottom:
				return borderBottom;
			case right:
				return borderRight;
			default:
				return 0;
		}
	}

	@Override
	public void setBorder(BorderType borderType, float value) {
		// A negative value changes nothing, but the field is still marked dirty.
		if (value < 0) {
			setDirty();
			return;
		}
		switch (borderType) {
			case top:
				// Nur, wenn der Wert höchstens height - borderBottom
				// ist und damit überhaupt noch sichtbar:
				if (value <= height - borderBottom)
					borderTop = value;
				break;
			case left:
				if (value <= width - borderRight)
					borderLeft = value;
				break;
			case bottom:
				if (value <= height - borderTop)
					borderBottom = value;
				break;
			case right:
				if (value <= width - borderLeft)
					borderRight = value;
				break;
		} // switch
		setDirty();
	}

	@Override
	public void deSerialize(Element element) {
		super.deSerialize(element);

		// A missing alignment falls back to centre; an unknown name makes valueOf throw
		// IllegalArgumentException.
		String vAlign = XMLReader.attribute(element, "verticalalignment");
		if (vAlign != null) {
			setVerticalAlignment(VerticalAlignment.valueOf(vAlign));
		} else {
			setVerticalAlignment(VerticalAlignment.center);
		}

		String hAlign = XMLReader.attribute(element, "horizontalalignment");
		if (hAlign != null) {
			setHorizontalAlignment(HorizontalAlignment.valueOf(hAlign));
		} else {
			setHorizontalAlignment(HorizontalAlignment.center);
		}

		// A missing border attribute keeps the current value, 0.1 on a fresh field; read values
		// are assigned directly without setBorder's range checks.
		Float borderLeft = XMLReader.elementFloatAttribute(element, "borderleft");
		if (borderLeft != null) {
			this.borderLeft = borderLeft;
		}

		Float borderRight = XMLReader.elementFloatAttribute(element, "borderright");
		if (borderRight != null) {
			this.borderRight = borderRight;
		}

		Float borderTop = XMLReader.elementFloatAttribute(element, "bordertop");
		if (borderTop != null) {
			this.borderTop = borderTop;
		}

		Float borderBottom = XMLReader.elementFloatAttribute(element, "borderbottom");
		if (borderBottom != null) {
			this.borderBottom = borderBottom;
		}

		// Without a markmodel attribute the constructor's model stays; an unknown name falls back
		// to MarkModel1To6.
		String mm = XMLReader.attribute(element, "markmodel");
		if (mm != null) {
			markModel = MarkModelFactory.getInstance().getMarkType(mm, this);
			if (markModel == null) {
				markModel = new MarkModel1To6(this);
			}
		}

		String model = XMLReader.attribute(element, "markmodel");
		if (model != null) {
			AbstractMarkModel amodel = MarkModelFactory.getInstance().getMarkType(model, this);
			if (amodel != null)
				this.markModel = amodel;
		}
		// The mark is read only after the model has been chosen, because it is parsed by that
		// model's setMarkFromString.
		deserializeSchuelerZeugnisData(element);
	}

	@Override
	public Element serialize(Element parentElement) {
		// The attribute names here mirror the ones read in deSerialize, so a serialized field
		// reads back with the same alignments, borders and model.
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		super.serialize(element);

		XMLWriter.addAttribute(element, "verticalalignment", getVerticalAlignment().toString());
		XMLWriter.addAttribute(element, "horizontalalignment", getHorizontalAlignment().toString());

		XMLWriter.addAttributeFloat(element, "borderleft", borderLeft);
		XMLWriter.addAttributeFloat(element, "borderright", borderRight);
		XMLWriter.addAttributeFloat(element, "bordertop", borderTop);
		XMLWriter.addAttributeFloat(element, "borderbottom", borderBottom);
		XMLWriter.addAttribute(element, "markmodel", markModel.getXMLName());
		serializeSchuelerZeugnisData(element);
		return element;
	}

	public static String getXMLName() {
		return "markfield";
	}

	public AbstractMarkModel getModel() {
		return markModel;
	}

	public void setModel(AbstractMarkModel markmodel) {
		// ist es das gleiche Model?
		if (markModel != null && markmodel != null && markModel.getType() == markmodel.getType()) {
			// wenn ja, Markenwert übernehmen
			markmodel.setMarkValue(markModel.getMarkValue());
		}
		markModel = markmodel;
	}

	@Override
	public void dataChanged() {

	}

	@Override
	public void setDataSource(MyDataSharingObject dataSource) {
		// dataSource must be a MyMarkField or null, because it is cast before the null check.
		MyMarkField source = (MyMarkField) dataSource;
		// Datenquelle melden:
		if (dataSource != null) {
			// Both fields then hold the same mark object, so a change in either shows in both.
			markModel.setMarkObject(source.getModel().getMarkObject());
			this.dataSource = dataSource;
			dataSource.addDataSharer(this);
		} else
		// wenn null übergeben wurde, lösche die Referenz:
		if (getDataSource() != null) {
			// On detaching, the field gets a fresh model of the same kind from the factory, so it
			// no longer refers to the shared mark object.
			markModel = MarkModelFactory.getInstance().getMarkType(markModel.getXMLName(), this);
			getDataSource().deregisterDataSharer(this);
			this.dataSource = null;

		}
	}

	@Override
	public Object getData() {
		return markModel.getMarkObject();
	}

	@Override
	public void setData(Object data) {
		// data must be a Mark, or the cast fails.
		markModel.setMarkObject((Mark) data);
	}

	@Override
	public Cursor getTextCursor() {
		return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
	}

	@Override
	protected void deserializeSchuelerZeugnisData(Element element) {
		// A missing mark attribute leaves the model's value as it is; makeShape then rebuilds the
		// shape from the size just read.
		String mark = XMLReader.attribute(element, "mark");
		if (mark != null) {
			markModel.setMarkFromString(mark);
		}
		makeShape();
	}

	@Override
	public boolean hasSchuelerZeugnisData() {
		// A field has its own fill-in data only when fill-in editing is allowed and it is not
		// bound to a data source.
		if (getIsEditingAllowedInFillinModus() == EditingAllowedInFillinModus.allowed && getDataSource() == null)
			return true;
		return false;
	}

	@Override
	protected void serializeSchuelerZeugnisData(Element element) {
		// The stored text is read back through setMarkFromString in
		// deserializeSchuelerZeugnisData.
		XMLWriter.addAttribute(element, "mark", markModel.getMarkValue().toString());
	}

	@Override
	public Eventtype[] getPossibleEvents() {
		return SCRIPTTYPES;
	}

	@Override
	public ScriptableObject getScriptableObject() {
		// Each call returns a new script wrapper around this field.
		return new ScrNotenfeld(this);
	}


}
