/*
 * Implements a rotatable text field on a page that hands text editing, layout and the cursor to a
 * TextFieldController. While the controller renders, it calls back into the TextFieldView methods
 * here: renderText, eraseBackground, invertRectangle, underline and restoreBackground. Those
 * callbacks draw through the gc field, which is only set for the duration of renderTextfields or
 * renderActiveTextfield and is null otherwise. Keyboard and mouse input is converted from page to
 * object coordinates, passed to the controller, and followed by a PaintJobPaintTextField job plus
 * a repaint of the field's panel region. Serialization stores vertical alignment, the four inner
 * borders and the attributed text; a warning icon becomes visible whenever the controller reports
 * text beyond the field.
 */
package document.text;

import commands.RedoCommand;
import commands.UndoCommand;
import commands.changetext.InsertCharactersCommand;

import data.scripting.ScrTextfeld;
import data.scripting.ScriptableObject;

import document.AbstractKeyboardFocusable;
import document.MyDataSharingObject;
import document.MyObject;
import document.Renderable;
import document.TextStyleChangeable;
import document.events.Eventtype;
import document.marks.BorderType;
import document.text.chunks.TextChunk;
import document.text.menutext.TextMenu;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.paintjobs.PaintJobPaintTextField;
import gui.components.popupmenus.contextmenu.TextContextmenuPopup;
import gui.components.popupmenus.textpopupmenu.TextPopupMenu;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import gui.icons.ViewportIcon;

import init.Settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.math.PointFloat;
import util.math.PointInt;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * A rotatable textfield on a page. The text handling is done by a
 * {@link TextFieldController}; this class draws the field and its text.
 *
 * A warning icon is shown at the right border of the textfield
 * if the text does not fit into the field.
 */

public class MyTextField extends AbstractKeyboardFocusable implements Renderable, TextFieldView,
        TextStyleChangeable {

    /**
     * Background for the area below the field that holds text not fitting inside it; only painted
     * while the field has focus.
     */
    private static final Color additionalTextBackgroundColor = new Color(110, 40, 255);
    /**
     * Background of a focused field; eraseBackground and renderActiveTextfield fill with it, and
     * getActiveTextfieldColor exposes it.
     */
    private static final Color activeTextfieldColor = new Color(255, 255, 240);
    /**
     * Colour for characters inside a chunk's text-menu range; renderText detects it by comparing
     * the gc colour to this exact instance with ==, so an equal but different Color object is not
     * recognised.
     */
    private static final Color linkColor = new Color(0, 0, 255);
    /**
     * Script events returned by getPossibleEvents; the same shared array is returned on each call.
     */
    private static final Eventtype[] SCRIPTTYPES = new Eventtype[]{ Eventtype.OBJECT_SETUP,
            Eventtype.OBJECT_LOOSE_FOCUS, Eventtype.TEXTFIELD_CHOOSE_BEMERKUNG }; 

    /**
     * Kept here and mirrored into the controller by setVerticalAlignment and
     * setTextfieldController, so both stay in step.
     */
    private VerticalAlignment verticalAlignment = VerticalAlignment.top;
    private TextFieldController textfieldController;
    /**
     * Set at the start of renderTextfields and renderActiveTextfield and cleared at their end; the
     * view callbacks draw through it.
     */
    private GraphicContext gc;
    /**
     * Last style applied to gc, so setTextStyle skips redundant font and colour changes; each
     * render resets it to null so the first chunk always sets its style.
     */
    private TextStyle oldTextStyle;

    /**
     * Overflow warning shown at the top of the right border; iconUpdateNecessary switches its
     * mouse state between normal and invisible.
     */
    private ViewportIcon bewareLongTextIcon = new ViewportIcon("data/img/layout/beware_long_text1.png", null, null,
            ViewportIcon.IconPosition.rightBorderTop,
            new PointDouble(0, 0), new Point(5, 5), this);
    /**
     * Remembered by renderActiveTextfield; restoreBackground reads it, so that callback needs a
     * prior active render.
     */
    private PageViewPortController pageViewPortController = null;
    /**
     * Extra height used by the previous repaint; repaint compares against it so that a shrinking
     * overflow area still repaints the old, larger region.
     */
    private double lastExtraHeight = 0;
    /**
     * Extra height added below the field by getRealSizeRectangle; updated on every repaint.
     */
    private double clipExtraHeight = 0;

    /**
     * Creates a textfield of size 1 x 1 at (1, 1) without rotation.
     */
    public MyTextField() {
        // Placeholder geometry; deSerialize or copyTo normally overwrite it.
        this(1, 1, 1, 1, 0);
    }

    /**
     * Constructs a textfield with the given parameters.
     * The mid points must point to the object coordinate system of the page.
     *
     * @param midx  the x-coordinate of the geometric mid point as
     * defined in {@link MyObject#midX}
     * @param midy  the y-coordinate of the geometric mid point as
     * defined in {@link MyObject#midY}
     * @param width  the width of the textfield {@link MyObject#width}
     * @param height  the height of the textfield {@link MyObject#height}
     * @param angle  the angle as defined in {@link MyObject#angle}
     */
    public MyTextField(double midx, double midy, double width, double height, double angle) {
        super();
        this.midX = midx;
        this.midY = midy;
        this.width = width;
        this.height = height;
        this.angle = angle;
        // The controller must exist before makeShape, because makeShape calls setMetrics, which
        // pushes the size into the controller.
        setTextfieldController(new TextFieldController(this));
        makeShape();
        // Registers the icon with the object but starts it invisible until iconUpdateNecessary
        // finds overflowing text.
        this.getIcons().add(bewareLongTextIcon);
        bewareLongTextIcon.setMouseState(ViewportIcon.MouseState.invisible);     
    }
    
    @Override
	public void copyTo(MyObject object) {
		super.copyTo(object);
		MyTextField tf =  (MyTextField) object;
		// The controller copies its own text and settings into the target's controller.
		getTextfieldController().copyTo(tf.getTextfieldController());     
        tf.setVerticalAlignment(verticalAlignment);
        tf.bewareLongTextIcon.setMouseState(this.bewareLongTextIcon.getMouseState());
        // Rebuilds the target's shape, which through setMetrics also pushes its size into the
        // target's controller.
        tf.makeShape();        
	}

	@Override
    public ObjectType getType() {
        return ObjectType.textfield;
    }

    @Override
    public boolean isInside(PointDouble pPage) {
        // A copy is taken before the point is rotated in place, because isInBoundigBox expects
        // unrotated page coordinates.
        PointDouble unRotatedpPage = pPage.getCopy();
        boolean isInTextfield = false;
        boolean isInAdditionalSpace = false;
        // From here on x and y are in the field's unrotated frame, centred on midX/midY.
        MyMath.rotate(pPage, midX, midY, -angle);
        double x = pPage.getX(), y = pPage.getY();
        if (getTextfieldController().hasFocus()) {
            // Shifts the point to the field's top-left corner, the origin used by the controller's
            // additional-text rectangle.
            PointDouble p = new PointDouble(x - (midX - width / 2), y
                    - (midY - height / 2));
            isInAdditionalSpace = getTextfieldController().getAdditionalTextRectangle().contains(p);
        }

        if (isInBoundigBox(unRotatedpPage)) {
            boolean inPaint, inStroke;
            // Gives even unstroked fields a pickable band around their edges: a stroke of 0.02
            // gives a half width of 0.01, which is raised to 0.05.
            double halfStrokeWidth = getStrokeWidth() / 2;
            if (halfStrokeWidth < 0.05)
                halfStrokeWidth = 0.05;

            inPaint = x >= midX - width / 2 && x <= midX + width / 2
                    && y >= midY - height / 2 && y <= midY + height / 2;
            // Since && binds tighter than ||, this is two alternatives: a band of halfStrokeWidth
            // around the left or right edge over the stretched height, or around the top or bottom
            // edge over the stretched width.
            inStroke = y >= midY - height / 2 - halfStrokeWidth
                    && y <= midY + height / 2 + halfStrokeWidth && ((
                    x >= midX - width / 2 - halfStrokeWidth
                            && x <= midX - width / 2 + halfStrokeWidth)
                    || (x >= midX + width / 2 - halfStrokeWidth
                    && x <= midX + width / 2 + halfStrokeWidth))
                    || x >= midX - width / 2 - halfStrokeWidth
                    && x <= midX + width / 2 + halfStrokeWidth && ((
                    y >= midY - height / 2 - halfStrokeWidth
                            && y <= midY - height / 2 + halfStrokeWidth)
                    || (y >= midY + height / 2 - halfStrokeWidth
                            && y <= midY + height / 2 + halfStrokeWidth));
            isInTextfield = inPaint || inStroke;

        } else
            isInTextfield = false;
        // A focused field also counts as hit in its overflow area below the bottom edge, even
        // where that lies outside the bounding box.
        if (getTextfieldController().hasFocus() && isInAdditionalSpace
                || isInTextfield)
            return true;
        else
            return false;
    }

    @Override
    protected void makeShape() {
        // Built in page coordinates without rotation; render applies the rotation around the mid
        // point.
        shape = new Rectangle2D.Double(midX - width / 2,
                midY - height / 2, width, height);
        setMetrics();
    }

    @Override
    public MyObject getCopy() {
        // A zero-sized field is enough because copyTo overwrites geometry and then calls
        // makeShape.
        MyTextField object = new MyTextField(0, 0, 0, 0, 0);
        this.copyTo(object);
        return object;
    }

    @Override
    public void getHandles(ArrayList<HandleController> handleList,
                           PageViewport pageViewPort) {
        // Offers diagonal, horizontal/vertical stretching, rotation and move handles, in that
        // order.
        this.getDiagonalStretchingHandles(handleList, pageViewPort, false);
        this.getHorVertStretchingHandles(handleList, pageViewPort);
        this.getRotateHandle(handleList, pageViewPort);
        this.getMoveHandle(handleList, pageViewPort);
    }

    @Override
    public void invertRectangle(Rectangle2D.Float rect) {
        // XOR drawing with white inverts the rectangle's pixels, for example to show a text
        // selection; setPaintMode then restores normal drawing for later text.
        gc.setXORMode(Color.white);
        gc.setColor(Color.black);
        gc.fill(rect);
        gc.setPaintMode();
    }

    @Override
    public void eraseBackground(float fromY, float toY) {
        // Only focused fields erase; rows are in object coordinates, and the split point is the
        // bottom of the controller's text area.
        if (getTextfieldController().hasFocus()) {
            Color c = gc.getColor();
            float bottom = getTextfieldController().getBottomOfTextArea();
            Rectangle2D r = new Rectangle2D.Double();
            double lineWidth = getLineStyle().getLineWidth();
            // The part above the bottom gets the active colour, inset by the line width on both
            // sides so the frame is not covered.
            if (fromY < bottom) {
                float to;
                if (toY <= bottom)
                    to = toY;
                else
                    to = bottom;
                // For example, a line width of 0.1 on a field 5 wide fills from x = 0.1 with width
                // 4.8.
                r.setRect(0 + lineWidth, fromY, width - 2 * lineWidth, to - fromY);
                gc.setColor(activeTextfieldColor);
                gc.fill(r);
            }
            // The part at or below the bottom is overflow and is filled with the overflow colour
            // across the controller's width. For bottom 10, fromY 8 and toY 12, rows 8–10 get the
            // active colour and 10–12 the overflow colour.
            if (toY >= bottom) {
                float from;
                if (fromY <= bottom)
                    from = bottom;
                else
                    from = fromY;
                r.setRect(0, from, getTextfieldController().getWidth(), toY - from);
                gc.setColor(additionalTextBackgroundColor);
                gc.fill(r);
            }

            // Restores the colour so text drawn next keeps its style colour.
            gc.setColor(c);
        }
    }

    @Override
    public void renderText(float x, float y, TextChunk textChunk, int start, int end) {

        String text;
        // The whole chunk is used when the range covers it; otherwise only characters start to
        // end-1.
        if (start <= 0 && end >= textChunk.getLength())
            text = textChunk.getText();
        else
            text = textChunk.getText().substring(start, end);

        // A chunk cut before its end is broken at a line end here, so a hyphen is drawn after the
        // visible part.
        if (end < textChunk.getLength())
            text += "-";
        TextStyle textStyle = textChunk.getTextStyle();

        boolean isLinkColor = gc.getColor() == linkColor;
        // Without kerning each character is drawn separately and advanced by the style's own
        // advance, which matches the layout and allows per-character link colouring; with kerning
        // the string is drawn in one call and no link colour is applied.
        if (!Settings.getInstance().isKerning()) {
            float xp = x;
            for (int i = 0; i < text.length(); i++) {
                if (!gc.isPrinter()) {
                    // i + start is the index within the chunk; the menu range is inclusive at both
                    // ends, and the colouring is skipped on printers.
                    if (textChunk.getTextMenu() != null
                            && i + start >= textChunk.getTextMenuFrom()
                            && i + start <= textChunk.getTextMenuTo()) {
                        // Colour changes only happen on a switch into or out of the menu range;
                        // leaving it sets black, not the style's font colour.
                        if (!isLinkColor)
                            gc.setColor(linkColor);
                    } else if (isLinkColor)
                        gc.setColor(Color.black);
                }

                char ch = text.charAt(i);
                String s = "" + ch;
                gc.drawString(s, xp, y);
                xp += textStyle.getAdvance(ch);
            }
        } else {
            gc.drawString(text, x, y);
        }

        // Manual hyphenation marks appear only on screen: a vertical line the height of the text
        // bounds, at the x where that character starts.
        if (textChunk.hasManualHyphenationPositions() && !gc.isPrinter()) {
            float xp = x;
            // Outside printing, gc is treated as a ViewportGraphicContext, which provides the
            // hyphenation and spell-check drawing.
            ViewportGraphicContext vgc = (ViewportGraphicContext) gc;
            float height = (float) gc.getStringBounds(text).getHeight();
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (textChunk.isManualHyphenationPosition(i + start)) {
                    vgc.drawHyphenationLine(xp, y, y - height);
                }
                xp += textStyle.getAdvance(ch);
            }
        }

        // A misspelled chunk gets a spell-check line across the drawn text's width at descent
        // below the baseline; the current colour is saved and restored around it.
        if (!textChunk.isSpellingCorrect() && !gc.isPrinter()) {
            Color c = gc.getColor();

            float width = (float) gc.getStringBounds(text).getWidth();
            float descent = gc.getDescent(text);
            ViewportGraphicContext vgc = (ViewportGraphicContext) gc;
            vgc.drawSpellCheckLine(x, x + width, y + descent);
            gc.setColor(c);
        }
    }


    @Override
    public void setTextStyle(TextStyle textStyle) {
        // Compared by identity, so consecutive chunks sharing one TextStyle object set font and
        // colour only once.
        if (textStyle != oldTextStyle) {
            oldTextStyle = textStyle;
            gc.setFont(textStyle);
            gc.setColor(textStyle.getFontColor());
        }
    }

    /**
     * Render textfields.
     *
     * @param gc the gc
     */
    public void renderTextfields(GraphicContext gc) {
        this.gc = gc;
        oldTextStyle = null;


        // Switches gc to the field's object coordinates, so the controller's (0, 0) is the field's
        // top-left corner and rotation is handled by gc.
        gc.setObjectMetrics(midX, midY, angle, width, height);
        gc.setObjectCoordinates();

        final Shape oldClip = gc.getClip();
        Rectangle2D boundsRect = gc.getBoundsRect2D();
        // A bounds rectangle is only meaningful for an unrotated field; any angle above 1e-6
        // passes null instead.
        if (Math.abs(getAngle()) > 0.000001) {
            boundsRect = null;
        }
        getTextfieldController().render(boundsRect, false, true);
        // Restores the clip saved before the controller rendered.
        gc.setClip(oldClip);

        this.gc = null;
    }

    /**
     * Passes the size of the textfield to the {@link TextFieldController}
     * unless this is a preview object.
     */
    private void setMetrics() {
        // The preview object shares no size with the controller; only real objects update it,
        // always with the top-left at the object origin.
        if (!this.isPreviewObject()) {
            getTextfieldController().setWidthHeight((float) width, (float) height);
            getTextfieldController().setTopLeft(0, 0);
        }
    }

    @Override
    public PointFloat mouseCoordinatesToObjectCoordinates(PointFloat mousePos) {
        // Mouse positions are page positions, so the double conversion is reused and narrowed to
        // float.
        PointDouble mousePosd = new PointDouble(mousePos.x, mousePos.y);
        mousePosd = pageCoordinatesToObjectCoordinates(mousePosd);
        PointFloat mousePosf = new PointFloat((float) mousePosd.x, (float) mousePosd.y);
        return mousePosf;
    }

    @Override
    public void render(GraphicContext gc, boolean isPreview) {
        // The transform is saved and restored at the end, because gc is rotated and switched to
        // page coordinates here.
        AffineTransform OldTransform = gc.getTransform();
        gc.setPageCoordinates();

        // The scale converts a 1-pixel stroke into page units: 1 / scale.
        float scale = (float) (gc.getTransform().getScaleX());
        if (Math.abs(this.getAngle()) > 0.0001)
            gc.rotate(-this.getAngle(), getMidX(), getMidY());

        if (isPainted()) {
            this.setPaint(gc);
            gc.fill(this.getShape());
        }

        // A frame is drawn when the field is stroked, for a preview, or on screen in edit mode
        // with blue frames enabled.
        if (isStroked() || (isPreview) ||
                (!gc.isPrinter() && Settings.getInstance().isEditMode() && Settings.getInstance().isBlue_Frames())) {
            if (isStroked())
                this.setStroke(gc);
            else if (!isPreview && Settings.getInstance().isBlue_Frames()) {
                gc.setColor(new Color(128, 128, 255));
                gc.setStroke(new BasicStroke(1 / scale));
            }
            // A preview always uses a thin black frame, overriding both the real stroke and the
            // blue frame.
            if (isPreview) {
                gc.setColor(Color.black);
                gc.setStroke(new BasicStroke(1 / scale));
            }
            gc.draw(this.getShape());
        }
        // On screen a focused field's text is painted by renderActiveTextfield via paint jobs, and
        // previews show only their frame, so only other cases render text here.
        if ((getTextfieldController().hasFocus() && !gc.isPrinter()) || isPreview) {
            //nothing to do
        } else {
            renderTextfields(gc);
        }

        gc.setTransform(OldTransform);
    }

    @Override
    public void renderActiveTextfield(GraphicContext gc,
                                      boolean onlyRenderDirtyRegions, PageViewPortController controller) {
        // Resets the style cache so the first chunk of this pass sets its font and colour.
        oldTextStyle = null;

        this.gc = gc;
        // Stored so restoreBackground can reach the viewport while the controller renders.
        pageViewPortController = controller;
        gc.setObjectMetrics(midX, midY, angle, width, height);
        gc.setObjectCoordinates();
        Rectangle2D boundsRect = gc.getBoundsRect2D();
        if (Math.abs(getAngle()) > 0.000001) {
            boundsRect = null;
        }
        if (getTextfieldController() != null) {
            // A full repaint draws background, filling, frame and overflow area first; a
            // dirty-region pass leaves them and only lets the controller redraw changed parts.
            if (!onlyRenderDirtyRegions) {
                Rectangle2D rect = new Rectangle2D.Float(getTextfieldController().getLeft(),
                        getTextfieldController().getTop(), getTextfieldController().getLeft()
                        + getTextfieldController().getWidth(),
                        getTextfieldController().getTop() + getTextfieldController().getHeight());
                if (hasFocus()) {
                    gc.setColor(activeTextfieldColor);
                } else {
                    gc.setColor(Color.white);
                }
                // The field is cleared with the active colour when focused, or white otherwise,
                // before any filling.
                gc.fill(new Rectangle2D.Double(0, 0, width, height));
                // The user's filling is shown only while unfocused; a focused field keeps the
                // active colour.
                if (this.isPainted() && !this.hasFocus()) {
                    filling.setPaint(gc);
                    gc.fill(rect);
                }
                if (this.isStroked()) {
                    this.setStroke(gc);
                    gc.draw(new Rectangle2D.Double(0, 0, width, height));
                }
                // The overflow area below the field is painted only while focused, matching what
                // isInside treats as hit.
                if (this.hasFocus()) {
                    gc.setColor(additionalTextBackgroundColor);
                    gc.fill(getTextfieldController().getAdditionalTextRectangle());
                }
            }
            getTextfieldController().render(boundsRect, onlyRenderDirtyRegions, gc.isPrinter());
        }
        ((ViewportGraphicContext) gc).setPanelCoordinates();
        this.gc = null;
    }

    /**
     * Returns the identifying tag name as needed in serialize.
     * @return the xML name
     */
    public static String getXMLName() {
        // Element name used by serialize and expected when reading.
        return "textfield";
    }


    @Override
    public void deSerialize(Element element) {
        super.deSerialize(element);
        // A missing attribute falls back to top; an unknown name makes valueOf throw
        // IllegalArgumentException.
        String vAlign = XMLReader.attribute(element, "verticalalignment");
        if (vAlign != null)
            setVerticalAlignment(VerticalAlignment.valueOf(vAlign));
        else
            setVerticalAlignment(VerticalAlignment.top);

        // Each border is set only if present, so absent ones keep the controller's current values.
        Float borderLeft = XMLReader.elementFloatAttribute(element, "borderleft");
        if (borderLeft != null)
            textfieldController.setBorderLeft(borderLeft);
        Float borderRight = XMLReader.elementFloatAttribute(element, "borderright");
        if (borderRight != null)
            textfieldController.setBorderRight(borderRight);
        Float borderTop = XMLReader.elementFloatAttribute(element, "bordertop");
        if (borderTop != null)
            textfieldController.setBorderTop(borderTop);
        Float borderBottom = XMLReader.elementFloatAttribute(element, "borderbottom");
        if (borderBottom != null)
            textfieldController.setBorderBottom(borderBottom);

        // A field with a data source takes its text from that source, so stored text is ignored.
        if (this.getDataSource() == null) {
            Element textElement = XMLReader.element(element, "attributedtext");
            if (textElement != null) {
                getTextfieldController().getAttributedText().deSerialize(textElement);
                getTextfieldController().identifyActiveTextStyle();
            }
        }
        // The shape and size must reach the controller before the whole layout is reformatted, and
        // the icon state depends on that layout.
        makeShape();
        textfieldController.reformatWholeLayout();
        iconUpdateNecessary();
    }


    @Override
    public Element serialize(Element parentElement) {
        Element element = XMLWriter.addElement(getXMLName(), parentElement);
        super.serialize(element);

        // Attributes are written after the parent's, followed by the attributed text, which is
        // written even when the text comes from a data source.
        XMLWriter.addAttribute(element, "verticalalignment", getVerticalAlignment().toString());

        XMLWriter.addAttributeFloat(element, "borderleft", textfieldController.getBorderLeft());
        XMLWriter.addAttributeFloat(element, "borderright", textfieldController.getBorderRight());
        XMLWriter.addAttributeFloat(element, "bordertop", textfieldController.getBorderTop());
        XMLWriter.addAttributeFloat(element, "borderbottom", textfieldController.getBorderBottom());

        getTextfieldController().getAttributedText().serialize(element);

        return element;
    }

    @Override
    public void copyToPreviewObject() {
        // The preview is created on first use and then reused.
        if (previewObject == null) {
            makePreview();
        }
        MyTextField pvt = (MyTextField) previewObject;
        // Only geometry is copied to the preview, no text or styles.
        pvt.midX = midX;
        pvt.midY = midY;
        pvt.angle = angle;
        pvt.width = width;
        pvt.height = height;

        pvt.makeShape();
    }

    /**
     * Gets the vertical alignment of the text.
     *
     * @return the vertical alignment
     */
    @Override
    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }


    @Override
    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        // Guarded because the controller may not be assigned yet; the value is stored here either
        // way.
        if (getTextfieldController() != null) {
            getTextfieldController().setVerticalAlignment(verticalAlignment);
        }
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Sets the {@link TextFieldController}.
     *
     * @param controller the new textfield controller
     */
    void setTextfieldController(TextFieldController controller) {
        this.textfieldController = controller;
        // Gives a newly assigned controller the alignment already held here.
        controller.setVerticalAlignment(this.verticalAlignment);
    }

    /**
     * @return the textFieldController
     */
    public TextFieldController getTextfieldController() {
        return textfieldController;
    }


    @Override
    public boolean hasFocus() {
        return textfieldController.hasFocus();
    }

    @Override
    public boolean keyTyped(KeyEvent e, PageViewPortController controller) {

        // Only when the controller reports a change is the cursor refreshed, the key consumed and
        // a dirty-region repaint queued; the field is marked dirty and false returned in every
        // case.
        if (textfieldController.keyTyped(e)) {
            controller.updateCursor(true);
            e.consume();
            addJobUpdateTextfield(controller, true);
        }
        this.setDirty();
        return false;
    }

    @Override
    public boolean keyboardpressed(KeyEvent e, PageViewPortController controller) {
        // The controller handles the key first; its result says whether the text needs repainting.
        boolean textfieldUpdateNecessary = textfieldController.keyboardpressed(e);
        // F1 closes the remark panel if it is open and clears the pending-open flag; otherwise it
        // fires the event to choose a remark, and the field is not marked dirty.
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            if (MainPanelController.getInstance().isBemerkungspanelOpen()) {
                MainPanelController.getInstance().enableBemerkungsSplitPane(false);
                controller.getStateInfo().setOpenBemerkungsPanelPending(false);
            } else {
                fireEvent(Eventtype.TEXTFIELD_CHOOSE_BEMERKUNG);
            }
        } else {
            if (e.isConsumed()) {
                controller.updateCursor(true);
                // Changed text is repainted by dirty regions; otherwise only the cursor is forced
                // to repaint, drawn black on the next paint.
                if (textfieldUpdateNecessary) {
                    addJobUpdateTextfield(controller, true);
                } else {
                    // make sure that the cursor is painted after the screen update.
                    controller.getCursorController().setNextPaintBlack();
                    controller.getCursorController().forceAddRepaintJobs();
                    controller.getCursorController().doRepaint();
                }
            }
            this.setDirty();
        }
        return false;
    }


    @Override
    public void mouseLeftDown(PointDouble p, PointInt pControl, boolean shiftPressed,
                              PageViewPortController controller) {
        // A click on a text menu opens its popup instead of focusing the field or moving the
        // cursor.
        p = pageCoordinatesToObjectCoordinates(p);
        TextMenu textMenu = textfieldController.getTextMenu((float) p.x, (float) p.y);
        if (textMenu != null) {
            TextPopupMenu tpm = new TextPopupMenu(textMenu, controller, this);
            controller.getStateInfo().setPopupMenu(true);
            tpm.show(controller.getPageViewport(), pControl.getX(), pControl.getY());
        } else {
            setFocus(true, controller);
            // Focus is set first so the controller places the cursor in a focused field; the full
            // textfield is then repainted, not just dirty regions.
            textfieldController.mouseLeftDown((float) p.x, (float) p.y, shiftPressed);
            controller.updateCursor(true);
            addJobUpdateTextfield(controller, false);
        }

    }

    public boolean isOverMenu(PointDouble p) {
        // Uses the same object-coordinate lookup as mouseLeftDown, so it predicts whether a click
        // will open a menu.
        p = pageCoordinatesToObjectCoordinates(p);
        if (textfieldController.getTextMenu((float) p.x, (float) p.y) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void mouseLeftUp(PointDouble p, boolean shiftPressed, PageViewPortController controller) {
        p = pageCoordinatesToObjectCoordinates(p);
        // Ends the mouse action in the controller and queues a full textfield repaint, not a
        // dirty-region one.
        textfieldController.mouseLeftUp((float) p.x, (float) p.y);
        controller.updateCursor(false);
        addJobUpdateTextfield(controller, false);

    }

    @Override
    public void mouseMoved(PointDouble p, MouseEvent e, PageViewPortController controller) {

        // Only moves with the left button held are passed on, extending a selection; plain
        // hovering is ignored.
        if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            p = pageCoordinatesToObjectCoordinates(p);
            textfieldController.mouseMoved((float) p.x, (float) p.y, e);
            controller.updateCursor(false);
            addJobUpdateTextfield(controller, true);
        }
    }

    @Override
    public void mouseRightDown(PointDouble p, boolean shiftPressed,
                               PageViewPortController controller) {


    }

    @Override
    public void mouseRightUp(PointDouble p, PointInt pControl, boolean shiftPressed,
                             PageViewPortController controller) {
        // Spelling suggestions are looked up at the clicked position and passed to the context
        // menu.
        p = pageCoordinatesToObjectCoordinates(p);
        Suggestions suggestions = textfieldController.getSuggestions((float) p.x, (float) p.y);
        TextContextmenuPopup contextMenu = new TextContextmenuPopup(this, suggestions);
        contextMenu.show(controller.getPageViewport(), pControl.getX(), pControl.getY());
        // show the default cursor while the popup is open
        controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void setFocus(boolean focus, PageViewPortController controller) {
        // The controller and a paint job are touched only on a real change; losing focus passes
        // true for the job's first and last flags.
        if (textfieldController.hasFocus() != focus) {
            textfieldController.setFocus(focus);
            final PaintJobPaintTextField job = new PaintJobPaintTextField(this, controller, !focus, false, !focus);
            controller.getPageViewport().addJob(job);
        }
        // Always repaints; losing focus includes the overflow height so the area below the field
        // is cleared, gaining focus does not.
        repaint(controller, !focus);
    }

    /**
     * Adds a job to the viewports paint job queue to update the textfield.
     *
     * @param controller            the page viewport controller
     * @param onlyPaintDirtyRegions the only paint dirty regions
     */
    private void addJobUpdateTextfield(PageViewPortController controller, boolean onlyPaintDirtyRegions) {
        // Non-focus repaint: the first and last flags are false, and the region includes the
        // overflow height.
        final PaintJobPaintTextField job = new PaintJobPaintTextField(this, controller, false, onlyPaintDirtyRegions, false);
        controller.getPageViewport().addJob(job);
        repaint(controller, true);
    }

    /**
     * Repaint the region needed for the textfield.
     *
     * @param controller           the page viewport controller
     * @param withExtraTextHeight the with additional text
     */
    private void repaint(PageViewPortController controller, boolean withExtraTextHeight) {
        // Repaints the larger of the previous and current extra height. With last 3 and new 1,
        // height 3 is repainted and 1 remembered; a later call with 1 then repaints 1.
        double extraheight = getTextfieldController().getAdditionalTextRectangle().getHeight();
        if (!withExtraTextHeight)
            extraheight = 0;
        if (lastExtraHeight > extraheight) {
            double z = extraheight;
            extraheight = lastExtraHeight;
            lastExtraHeight = z;
        } else {
            lastExtraHeight = extraheight;
        }
        clipExtraHeight = extraheight;
        double extrawidth = 0;
        extrawidth = controller.getPageViewport().pixelTocmX((int) extrawidth);
        // The region is built around the mid point with half-extents of the field, extended
        // downward by the extra height and rotated by the field's angle.
        controller.getPageViewport().repaint(
                controller.getPanelRect(midX, midY, height / 2, height / 2
                        + extraheight, width / 2, width / 2 + extrawidth, angle, page));
    }

    @Override
    public Rectangle2D getRealSizeRectangle() {
        // The overflow height from the last repaint is added below the field.
        return new Rectangle2D.Double(midX - width / 2, midY - height / 2, width, height + clipExtraHeight);
    }


    @Override
    public void ESCPressed() {
    }

    @Override
    public boolean isInTextArea(PointDouble p, double pickWidth) {
        // The point must lie within the inner borders; a focused field extends the bottom by its
        // overflow height plus the bottom border.
        p = pageCoordinatesToObjectCoordinates(p);
        double additionalHeight;
        if (textfieldController.hasFocus()) {
            additionalHeight = textfieldController.getAdditionalTextRectangle().getHeight() +
                    textfieldController.getBorderBottom();
        } else {
            additionalHeight = 0;

        }
        // Outside fill-in mode the point must also be at least pickWidth away from the edges; for
        // width 10 and pickWidth 0.3, x must lie between 0.3 and 9.7.
        if (p.x >= textfieldController.getBorderLeft() &&
                p.x <= width - textfieldController.getBorderRight() &&
                p.y >= textfieldController.getBorderTop() &&
                p.y <= height - textfieldController.getBorderBottom() +
                        additionalHeight &&
                (Settings.getInstance().getToggleEditModus() ==
                        Settings.ToggleEditModus.fillIn || (p.x >= pickWidth && p.x <= width - pickWidth
                        && p.y >= pickWidth &&
                        p.y <= height - textfieldController.getBorderBottom() + additionalHeight - pickWidth))) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    /**
     * The cursor has coordinates relatively to the textfield: convert
     * these in page coordinates and return that..
     * @return the cursor shape in page coordinates
     */
    public CursorShape getCursorShape() {
        // The controller's cursor shape is converted in place to page coordinates and that same
        // object is returned.
        CursorShape cs = textfieldController.getCursorShape();
        PointDouble p1 = new PointDouble(cs.getX1(), cs.getY1());
        PointDouble p2 = new PointDouble(cs.getX2(), cs.getY2());
        p1 = objectCoordinatesToPageCoordinates(p1);
        p2 = objectCoordinatesToPageCoordinates(p2);
        cs.setCoordinates((float) p1.x, (float) p1.y, (float) p2.x, (float) p2.y);
        return cs;
    }

    @Override
    public boolean redoCommand() {
        // Only the construction is needed; the command object is not kept. Without a step to redo,
        // false lets the document history take over.
        if (!textfieldController.getCommandManager().canRedo()) return false;
        new RedoCommand(textfieldController.getCommandManager());
        // Command replay may change text anywhere, so the whole layout is rebuilt.
        textfieldController.invalidateAndReformatWholeLayout();
        return true;
    }

    @Override
    public boolean undoCommand() {
        // Same rule as redoCommand: false when nothing can be undone, so the document history can
        // handle it.
        if (!textfieldController.getCommandManager().canUndo()) return false;
        new UndoCommand(textfieldController.getCommandManager());
        textfieldController.invalidateAndReformatWholeLayout();
        return true;
    }

    public static Color getActiveTextfieldColor() {
        return activeTextfieldColor;
    }

    @Override
    public void setBold(boolean bold) {
        // Text style setters apply to the controller and mark the object dirty for saving.
        textfieldController.setBold(bold);
        this.setDirty();
    }

    @Override
    public void setFontName(String fontname) {
        textfieldController.setFontName(fontname);
        this.setDirty();
    }

    @Override
    public void setFontSize(int fontSize) {
        textfieldController.setFontSize(fontSize);
        this.setDirty();

    }

    @Override
    public void setItalics(boolean italics) {
        textfieldController.setItalics(italics);
        this.setDirty();

    }

    @Override
    public void setUnderlined(boolean underlined) {
        textfieldController.setUnderlined(underlined);
        this.setDirty();
    }

    @Override
    public void setFontColor(Color color) {
        this.setDirty();
    }

    @Override
    public TextStyle getTextStyle() {
        return textfieldController.getActiveTextStyle();
    }

    @Override
    public HorizontalAlignment getHorizontalAlignment() {
        return HorizontalAlignment.left;
    }

    @Override
    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        textfieldController.setHorizontalAlignment(horizontalAlignment);
        this.setDirty();
    }

    @Override
    public float getBorder(BorderType borderType) {
        // Any border type not handled by a case returns 0.
        switch (borderType) {
            case top:
                return textfieldController.getBorderTop();
            case left:
                return textfieldController.getBorderLeft();
            case bottom:
                return textfieldController.getBorderBottom();
            case right:
                return textfieldController.getBorderRight();
        }
        return 0;
    }

    @Override
    public void setBorder(BorderType borderType, float value) {
        switch (borderType) {
            case top:
                // A border is accepted only if non-negative and it leaves non-negative room with
                // the opposite border; with width 10 and right border 3, a left border of 7 is
                // accepted and 8 ignored.
                if (value >= 0 && value <= height - getBorder(BorderType.bottom))
                    textfieldController.setBorderTop(value);
                break;
            case left:
                if (value >= 0 && value <= width - getBorder(BorderType.right))
                    textfieldController.setBorderLeft(value);
                break;
            case bottom:
                if (value >= 0 && value <= height - getBorder(BorderType.top))
                    textfieldController.setBorderBottom(value);
                break;
            case right:
                if (value >= 0 && value <= width - getBorder(BorderType.left))
                    textfieldController.setBorderRight(value);
                break;
        }
        // Size and layout are refreshed even when the value was rejected.
        textfieldController.setWidthHeight((float) width, (float) height);
        textfieldController.invalidateAndReformatWholeLayout();

    }

    @Override
    public void dataChanged() {

    }

    @Override
    public void setDataSource(MyDataSharingObject dataSource) {
        // Only another MyTextField can be a source; its attributed text is handed to this
        // controller and this field registers as a sharer.
        if (dataSource != null && dataSource instanceof MyTextField) {
            textfieldController.setAttributedText(
                    ((MyTextField) dataSource).getTextfieldController().getAttributedText());
            this.dataSource = dataSource;
            dataSource.registerDataSharer(this);
        } else if (getDataSource() != null && dataSource == null) {
            getDataSource().deregisterDataSharer(this);
            textfieldController.setAttributedText(new AttributedText());
            this.dataSource = null;
        }
    }

    @Override
    public Object getData() {
        return textfieldController.getAttributedText();
    }

    @Override
    public void setData(Object data) {
        // Shared data must be an AttributedText; anything else fails with ClassCastException.
        textfieldController.setAttributedText((AttributedText) data);
    }

    /**
     * Checks for additional text.
     *
     * @return true, if successful
     */
    private boolean hasAdditionalText() {
        return textfieldController.hasAdditionalText();
    }

    @Override
    public boolean iconUpdateNecessary() {
        // Shows the icon when text overflows and hides it otherwise; returns true only when the
        // icon's state actually changed.
        boolean ret;
        if (this.hasAdditionalText()) {
            ret = (bewareLongTextIcon.getMouseState() != ViewportIcon.MouseState.normal);
            bewareLongTextIcon.setMouseState(ViewportIcon.MouseState.normal);
        } else {
            ret = (bewareLongTextIcon.getMouseState() != ViewportIcon.MouseState.invisible);
            bewareLongTextIcon.setMouseState(ViewportIcon.MouseState.invisible);
        }
        return ret;
    }

    @Override
    public boolean hasMarking() {
        return textfieldController.isMarkingActive();
    }

    @Override
    public void copyTextToClipboard(boolean deleteCopiedText) {
        // With deleteCopiedText true the selection is removed after copying, as a cut.
        textfieldController.copyToClipboard(deleteCopiedText);
    }

    @Override
    public void pasteTextFromClipboard() {
        textfieldController.pasteTextFromClipboard(false);
    }

    @Override
    public Cursor getTextCursor() {
        return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
    }

    public void switchEditMode(Settings.ToggleEditModus editmode) {
        textfieldController.getAttributedText().switchEditMode(editmode);
    }

    @Override
    public void restoreBackground(float fromY, float toY) {
        // Relies on pageViewPortController and gc from the running renderActiveTextfield; the rows
        // arrive in object coordinates.
        final PageViewport pageViewport = pageViewPortController.getPageViewport();
        // Adds the field's top edge to turn object rows into page rows.
        fromY += midY - height / 2;
        toY += midY - height / 2;
        final double midYRect = (fromY + toY) / 2;
        // Panel rectangle covering those rows across the full width, without rotation.
        final Rectangle r = pageViewPortController.getPanelRect(midX, midYRect, midYRect - fromY,
                toY - midYRect, width / 2, width / 2, 0, page);
        ((ViewportGraphicContext) gc).setPanelCoordinates();

        PointDouble p = new PointDouble(midX - width / 2, midY - height / 2);
        p = pageViewport.pageCmToPixel(p, page);
        // The gc is shifted by the field's top-left pixel position while the viewport repaints its
        // background image into it, then shifted back and returned to object coordinates.
        gc.translate(-(int) p.x, -(int) p.y);
        pageViewPortController.getPageViewport().repaintRectangleWithBackgroundimage(r, gc);
        gc.translate((int) p.x, (int) p.y);
        ((ViewportGraphicContext) gc).setObjectCoordinates();
    }

    @Override
    public void underline(float fromX, float toX, float y, float width) {
        // The width parameter is the stroke width of the underline, not the field's width.
        Line2D line = new Line2D.Float(fromX, y, toX, y);
        gc.setStroke(new BasicStroke(width));
        gc.draw(line);
    }

    @Override
    protected void deserializeSchuelerZeugnisData(Element element) {
        // Same text handling as deSerialize: stored text is read only without a data source, then
        // layout and icon are refreshed.
        if (this.getDataSource() == null) {
            getTextfieldController().getAttributedText().deSerialize(element);
            getTextfieldController().identifyActiveTextStyle();
        }
        makeShape();
        textfieldController.reformatWholeLayout();
        iconUpdateNecessary();
    }

    @Override
    public boolean hasSchuelerZeugnisData() {
        // Only fields editable in fill-in mode and not sharing text carry their own fill-in data.
        if (getIsEditingAllowedInFillinModus() == EditingAllowedInFillinModus.allowed &&
                getDataSource() == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void serializeSchuelerZeugnisData(Element element) {
        // Writes only the attributed text into the given element.
        getTextfieldController().getAttributedText().serialize(element);

    }

    @Override
    public Eventtype[] getPossibleEvents() {
        return SCRIPTTYPES;
    }

    @Override
    public ScriptableObject getScriptableObject() {
        // A new script wrapper is created on each call.
        return new ScrTextfeld(this);
    }

    /**
     * Replace text.
     *
     * @param oldText the old text
     * @param newText the new text
     */
    public void replaceText(String oldText, String newText) {
        // Replaces text directly in the attributed text; no command is recorded here.
        textfieldController.getAttributedText().replaceText(oldText, newText);
    }

    /**
     * Handle inserts.
     *
     * @param suggestions the suggestions
     * @param s           the text to insert
     */
    public void insert(Suggestions suggestions, String s) {

        // The command is built with the suggestion's replace range, the cursor position and the
        // controller's command manager, and is not kept.
        new InsertCharactersCommand(suggestions.getReplaceFrom(), textfieldController.getCursorPos(),
                textfieldController.getCursorPos(), suggestions.getReplaceFrom(),
                suggestions.getReplaceTo(), s, null, textfieldController, textfieldController.getCommandManager(), null);
        // An unfocused field is refreshed by repainting the whole tabbed pane; a focused one by
        // the active viewport's cursor update and a full active textfield paint.
        if (!hasFocus()) {
            DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
        } else {
            final PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
            final PageViewPortController vpc = spc.getPageViewPortController();
            vpc.updateCursor(true);
            vpc.addJobPaintActiveTextfield(false);
        }
    }
}
