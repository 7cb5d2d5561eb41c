/*
 * Turns keyboard and mouse input into editing commands on a styled text and draws that text into a
 * bordered box with optional vertical alignment. Input handlers turn field coordinates into
 * text-area coordinates by subtracting left plus borderLeft and top plus borderTop plus yOffset,
 * hit-test the layouter, and update cursorPos, markStart and markEnd. Edits are wrapped in command
 * objects that receive this controller and its CommandManager; the layout is then reformatted and
 * the toolbar is synced through identifyActiveTextStyle. render reads the same cursor and mark
 * state and sends drawing back to the parent view, adding the offsets back on the way out.
 */
package document.text;

import commands.CommandManager;
import commands.changetext.ChangeTextStyleBoldCommand;
import commands.changetext.ChangeTextStyleFontNameCommand;
import commands.changetext.ChangeTextStyleFontSizeCommand;
import commands.changetext.ChangeTextStyleItalicCommand;
import commands.changetext.ChangeTextStyleUnderlinedCommand;
import commands.changetext.CopyToClipboard;
import commands.changetext.DeleteCommand;
import commands.changetext.InsertCharactersCommand;
import commands.changetext.InsertFromClipboardCommand;
import commands.changetext.SetAlignmentCommand;

import document.text.chunks.SpellingState;
import document.text.chunks.TextChunk;
import document.text.menutext.TextMenu;
import document.text.spellcheck.Spellchecker;

import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.textstyle.SetBoldAction;
import gui.actions.textstyle.SetItalicsAction;
import gui.actions.textstyle.SetUnderlinedAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import gui.components.toolbars.fontchooser.FontNameChooserComboBox;
import gui.components.toolbars.fontchooser.FontSizeChooserComboBox;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import util.math.PointDouble;
import util.math.PointFloat;

/**
 * aggregates the AttributedText and the TextField
 * 
 */
public class TextFieldController implements TextFieldView {

    public enum InsertMode {
        insert,
        overwrite
    };

    /**
     * Any value other than top makes render redraw everything, because yOffset then depends on the
     * text height and can move every line.
     */
    VerticalAlignment verticalAlignment = VerticalAlignment.top;

    /** additional y-coordinate offset caused by vertical alignment align bottom
     * or center */
    float yOffset = 0;
    /**
     * Field coordinate of the text bottom at the previous render; when the text shrinks, the strip
     * between this and the new bottom is cleared.
     */
    float lastBottomOfText;
    /**
     * Text-area top of the first line plus yOffset at the previous render, used to clear the strip
     * above when the text moves up.
     */
    float lastTopOfText;
    /**
     * Value returned by the layouter's last render and passed back on the next dirty-region
     * render; -1 is what a full render passes.
     */
    long lastRenderedTimeStamp = -1;
    int rendercounter = 0;

    /**
     * Owns the AttributedText and its line layout, all in text-area coordinates whose origin is
     * the top-left of the area inside the borders.
     */
    AttributedTextLayouter textLayouter;
    /** position, where the text cursor is placed in front of the Text */
    int cursorPos;

    /**
     * Each controller has its own manager, and every command created here receives it.
     */
    CommandManager commandManager = new CommandManager();

    /** selected Text Style to enter new Text */
    private TextStyle activeTextStyle;

    /** stores the chosen method of inserting text */
    private InsertMode insertMode = InsertMode.insert;

    /**
     * Set only by mouseLeftDown, so a drag that begins outside this field never starts a selection
     * in mouseMoved.
     */
    private boolean mouseLeftIsDown = false;

    /** true: User is selecting text */
    private boolean markingActive = false;

    /**
     * Integer text positions of the selection; markEnd follows the cursor and can be smaller than
     * markStart, so readers order the two before use.
     */
    int markStart, markEnd;

    /**
     * -1 means no marking was drawn at the last render, so render has nothing to invert away.
     */
    int lastRenderedMarkStart = -1;

    /**
     * Paired with lastRenderedMarkStart so the old selection can be inverted again, and so erased,
     * before the new one is drawn.
     */
    int lastRenderedMarkEnd = -1;

    /** parent Field, that cares about additional rectangles for the cursor...*/
    TextFieldView textFieldView;

    /** x coordinate of the textfield (left border of the text area is additionally
     * translated by borderSpaces)*/
    float left;
    /** same for y coordinate */
    float top;

    /** length of the space between the left border of the textfield-rectangle
     * and the left border of the text area */
    private float borderLeft = 0.1f;
    /** length of the space between the right border of the textfield-rectangle
     * and the right border of the text area */
    private float borderRight = 0.1f;
    /** length of the space between the upper border of the textfield-rectangle
     * and the upper border of the text area */
    private float borderTop = 0.1f;
    /**
     * Subtracted from the height passed to setWidthHeight, as the other three borders are from
     * theirs.
     */
    private float borderBottom = 0;

    /**
     * Gates drawing of cursor and marking, the extra hit area in isInside, and the clamping done
     * in setFocus.
     */
    private boolean focus = false;

    /**
     * Starts with an empty AttributedText, and the style for typed characters is taken from
     * position 0 of that text.
     */
    public TextFieldController(TextFieldView textFieldView) {
        AttributedText attributedText = new AttributedText();
        textLayouter = new AttributedTextLayouter(attributedText);
        this.textFieldView = textFieldView;
        activeTextStyle = attributedText.getTextStyle(attributedText.intToChunkPosition(0));
    }

    /** lengths of the space between the borders of the textfield-rectangle
     * and their corresponding borders of the text area */
    public void setBorders(float borderLeft, float borderRight,
            float borderTop, float borderBottom) {
        // Takes effect only on the next setWidthHeight, which subtracts these borders to size the
        // layouter's text area.
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.borderTop = borderTop;
        this.borderBottom = borderBottom;
    }

    /**
     * Arguments are top first, then left.
     */
    public void setTopLeft(float top, float left) {
        this.top = top;
        this.left = left;
    }

    /**
     * Same result as getAttributedText.
     */
    public AttributedText getText() {
        return textLayouter.getAttributedText();
    }

    /** draw the AttributedText and its mark if present AND if focus=true;
     * either the whole text or only the dirty regions (characters) get redrawn
     * @param boundsRect only this rectangle is redrawn
     * @param renderOnlyDirtyRegions only dirty regions are filled with
     * background color and rerendered */
    public void render(Rectangle2D boundsRect, boolean renderOnlyDirtyRegions, boolean printing) {
        // Layout runs before any measuring, so calculateYOffset and the text heights below see the
        // current text.
        reformatWholeLayout();
        if (verticalAlignment != VerticalAlignment.top) {
            renderOnlyDirtyRegions = false;
        }

        // yOffset has to be set before boundsRect is shifted and before any drawing call, because
        // every later translation adds it.
        this.yOffset = textLayouter.calculateYOffset(verticalAlignment, this.borderTop, this.borderBottom);

        /* remove marking (if available) */
        if (renderOnlyDirtyRegions && lastRenderedMarkStart != -1 && focus && !printing) {
            // The previous marking is inverted a second time, which cancels it, before the dirty
            // characters are redrawn.
            renderMarkings(true);
        }

        if (boundsRect != null) {
            // Shifts the caller's rectangle in place from field coordinates into text-area
            // coordinates, so after the call the caller holds the shifted values.
            boundsRect.setRect(boundsRect.getX() - this.left - this.borderLeft,
                    boundsRect.getY() - this.top - this.borderTop - this.yOffset,
                    boundsRect.getWidth(),
                    boundsRect.getHeight());
        }

        // Field coordinate of the text bottom. Example: top 10, borderTop 0.1, yOffset 0 and 30
        // used height give 40.1.
        float bottomOfText = textLayouter.getRealUsedTextHeight() + top + borderTop + yOffset;
        // Without top or borderTop added, this value differs in origin from bottomOfText and is
        // compared only with lastTopOfText.
        float topOfText = textLayouter.getLines().get(0).getTop() + yOffset;
        if (renderOnlyDirtyRegions) {
            lastRenderedTimeStamp = textLayouter.render(this, boundsRect, lastRenderedTimeStamp, focus, printing);
            // The text got shorter. The uncovered strip is erased when the old bottom was within
            // the text area, for example old bottom 45 is at most 10 + 0.1 + 50 = 60.1. Otherwise,
            // as with 70, it is restored, because the old text reached past the field.
            if (bottomOfText < lastBottomOfText) {
                if (lastBottomOfText <= top + borderTop + textLayouter.getHeight()) {
                    // The field coordinates go straight to the parent view and skip this class's
                    // eraseBackground, which would add the offsets a second time.
                    textFieldView.eraseBackground(bottomOfText, lastBottomOfText);
                } else {
                    textFieldView.restoreBackground(bottomOfText, lastBottomOfText);
                }
            }
            if (topOfText < lastTopOfText) {
                textFieldView.eraseBackground(topOfText, lastTopOfText);
            }
        } else {
            // A full render gives -1 as the time stamp, and the cursor flag is switched off while
            // printing.
            lastRenderedTimeStamp = textLayouter.render(this, boundsRect, -1, focus && !printing, printing);
        }

        lastBottomOfText = bottomOfText;
        lastTopOfText = topOfText;

        /* marking */
        if (isMarkingActive() && focus && !printing) {
            // Drawn after the text so the inversion lies on top of it; the bounds are stored so
            // the next dirty render can remove this marking.
            renderMarkings(false);
            lastRenderedMarkEnd = markEnd;
            lastRenderedMarkStart = markStart;
        } else {
            lastRenderedMarkStart = -1;
        }
    }

    /**
     * Inverts the selection as at most three rectangles in text-area coordinates. The first runs
     * from the start point to the end point, or to the right edge of the text area when the
     * selection spans lines. A full-width band covers the lines strictly between, and a last piece
     * runs from x 0 to the end point on the end line. With true the last drawn bounds are used,
     * which undoes that drawing because inversion cancels itself.
     */
    public void renderMarkings(boolean renderOldMarkings) {
        /* marking */
        ChunkPosition mark1, mark2;
        // Ordering the two positions puts mark1 first in the text whichever direction the user
        // dragged.
        if (renderOldMarkings == false) { // rendering current markings
            if (markStart < markEnd) {
                mark1 = getText().intToChunkPosition(markStart);
                mark2 = getText().intToChunkPosition(markEnd);
            } else {
                mark2 = getText().intToChunkPosition(markStart);
                mark1 = getText().intToChunkPosition(markEnd);
            }
        } else { // rendering last rendered markings (to remove them)
            if (lastRenderedMarkStart < lastRenderedMarkEnd) {
                mark1 = getText().intToChunkPosition(lastRenderedMarkStart);
                mark2 = getText().intToChunkPosition(lastRenderedMarkEnd);
            } else {
                mark2 = getText().intToChunkPosition(lastRenderedMarkStart);
                mark1 = getText().intToChunkPosition(lastRenderedMarkEnd);
            }
        }
        Line startLine = textLayouter.getLine(mark1);
        Line endLine = textLayouter.getLine(mark2);
        PointFloat pointStart = startLine.getPosition(mark1);
        PointFloat pointEnd = endLine.getPosition(mark2);
        // Height of the first piece is the start line's ascent plus descent around its baseline.
        float y1 = pointStart.y - startLine.getAscent();
        float y2 = pointStart.y + startLine.getDescent();
        float x1 = pointStart.x;
        float x2;
        if (startLine == endLine) {
            x2 = pointEnd.x;
        } else {
            x2 = textLayouter.getWidth();
        }
        invertRectangle(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));

        // Only when at least one full line lies between the start and end lines; the band reaches
        // from below the start line to the top of the end line.
        if (startLine != endLine && startLine.getNextLine() != endLine) { // there is a third zone involved
            y1 = pointStart.y + startLine.getDescent();
            y2 = pointEnd.y - endLine.getAscent();
            x1 = 0;
            x2 = textLayouter.getWidth();
            invertRectangle(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
        }

        if (startLine != endLine) {
            x1 = 0;
            x2 = pointEnd.x;
            y1 = pointEnd.y - endLine.getAscent();
            y2 = pointEnd.y + endLine.getDescent();
            invertRectangle(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
        }
    }

    /** mouse device methods, which are called by the GUI */
    public void mouseMoved(float x, float y, MouseEvent e) {
        // Only a drag with button 1 that began inside this field extends the selection. markStart
        // stays where the press happened, and markEnd and the cursor follow the pointer.
        if ((e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) != 0 && mouseLeftIsDown) {
            x = x - this.borderLeft - this.left;
            y = y - this.borderTop - this.top - this.yOffset;
            ChunkPosition cp = textLayouter.getHitPosition(x, y);
            setMarkingActive(true);
            // The hit position is converted to an integer text position, the form in which marks
            // and cursor are stored.
            markEnd = getText().chunkPositionToint(cp.getCopy());
            cursorPos = markEnd;
            identifyActiveTextStyle();
        }
    }

    /**
     * Shift-click extends the selection. If none exists, it is anchored at the current cursor, so
     * with the cursor at 4 a shift-click at 9 marks 4..9. A plain click collapses the marks onto
     * the clicked position and ends the marking.
     */
    public void mouseLeftDown(float x, float y, boolean shiftPressed) {
        x = x - this.borderLeft - this.left;
        y = y - this.borderTop - this.top - this.yOffset;
        ChunkPosition cp = textLayouter.getHitPosition(x, y);
        if (shiftPressed) {
            if (!isMarkingActive()) {
                markStart = cursorPos;
                setMarkingActive(true);
            }
            markEnd = getText().chunkPositionToint(cp);
            cursorPos = markEnd;
        } else {
            cursorPos = textLayouter.getAttributedText().chunkPositionToint(cp);
            markStart = getText().chunkPositionToint(cp);
            markEnd = markStart;
            setMarkingActive(false);
        }
        mouseLeftIsDown = true;
        identifyActiveTextStyle();
    }

    public void mouseRightDown(float x, float y) {
    }

    public void mouseLeftUp(float x, float y) {
        mouseLeftIsDown = false;
    }

    public void mouseRightUp(float x, float y) {
    }

    /** Escape was pressed; cleanup necessary*/
    public void ESCpressed() {
    }

    /**
     * Moves to the next line at about the same x position. The point is shifted by this line's
     * descent plus the next line's ascent and hit-tested there. On the last line, or when a line
     * links to itself, pos comes back unchanged.
     */
    public int getPosOneLineDown(int pos) {
        ChunkPosition cp = getText().intToChunkPosition(pos);
        Line line = textLayouter.getLine(cp);
        Line nextLine = line.getNextLine();
        int position;
        if (line != nextLine && nextLine != null) {
            PointFloat p = line.getPosition(cp);
            p.y += line.getDescent() + nextLine.getAscent();
            cp = nextLine.getHitPosition(p.x, p.y);
            position = getText().chunkPositionToint(cp);
        } else {
            position = pos;
        }
        return position;
    }

    /**
     * Counterpart of getPosOneLineDown, hit-testing the previous line at the cursor's x. On the
     * first line pos comes back unchanged.
     */
    public int getPosOneLineUp(int pos) {
        ChunkPosition cp = getText().intToChunkPosition(pos);
        Line line = textLayouter.getLine(cp);
        Line previousLine = line.getPreviousLine();
        int position;
        if (line != previousLine && previousLine != null) {
            PointFloat p = line.getPosition(cp);
            p.y += previousLine.getDescent() + line.getAscent();
            cp = previousLine.getHitPosition(p.x, p.y);
            position = getText().chunkPositionToint(cp);
        } else {
            position = pos;
        }
        return position;
    }

    /** test, if the current clicked key is able to call a movement of the cursor
     * @return: true, if the Textfield has to be redrawn (markStart &/ markEnd changed)
     */
    private boolean keyboardCursorMove(int newPos, int modifiers) {
        // Example: cursor 5 with Shift and newPos 6 gives markStart 5, markEnd 6 and cursor 6, and
        // returns true. Without Shift the cursor just moves, and an active marking is dropped and
        // its marks reset to 0.
        boolean drawTextfieldNecessary = false;

        if (newPos != cursorPos) { // cursor move
            if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
                if (!isMarkingActive()) { // no marking active
                    setMarkingActive(true);
                    markStart = cursorPos;
                }
                cursorPos = newPos;
                markEnd = cursorPos;
                drawTextfieldNecessary = true;

            } else {
                cursorPos = newPos;
                if (isMarkingActive()) {
                    setMarkingActive(false);
                    drawTextfieldNecessary = true;
                    markStart = 0;
                    markEnd = 0;
                }
            }
        }
        return drawTextfieldNecessary;
    }

    /**
     * Handles navigation, deletion, hyphenation and clipboard keys. The return value tells whether
     * this controller claimed the key, and a handled key also has its event consumed.
     */
    public boolean keyboardpressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        final int modifiers = e.getModifiersEx();

        boolean consumeEvent = true;
        switch (keyCode) {
            case KeyEvent.VK_BACK_SPACE:

                int textLength = getText().getTextLength();

                // Without a marking does nothing at position 0. The clear range is the previous character, or the
                // marking when active and not empty. Both ends are clamped to the text length because marks can
                // point past text that was shortened.
                if (cursorPos > 0 || (isMarkingActive() && markStart != markEnd)) {
                    int textToClearBegin = cursorPos - 1;
                    int textToClearEnd = cursorPos;
                    if (isMarkingActive() && markStart != markEnd) {
                        textToClearBegin = markStart;
                        textToClearEnd = markEnd;
                    }
                    if (textToClearBegin > textLength) {
                        textToClearBegin = textLength;
                    }
                    if (textToClearEnd > textLength) {
                        textToClearEnd = textLength;
                    }
                    // After a backspace the cursor goes to cursorPos - 1. The range and the
                    // marking flag passed alongside let the command remove a selection in place of
                    // a single character.
                    new DeleteCommand(DeleteCommand.DeleteCommandType.backspace,
                            cursorPos,
                            cursorPos - 1,
                            textToClearBegin,
                            textToClearEnd,
                            isMarkingActive(),
                            this, commandManager
                            );
                    textLayouter.reformatWholeLayout();
                    identifyActiveTextStyle();
                }
                break;
            /**************************************************************************
             * keys that are not relevant
             */

            case KeyEvent.VK_ENTER:
            // These keys are claimed and consumed without any effect.
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
                break;
            case KeyEvent.VK_HOME:
                keyboardCursorMove(0, modifiers);
                identifyActiveTextStyle();
                break;
            case KeyEvent.VK_END:
                keyboardCursorMove(getText().getTextLength(), modifiers);
                identifyActiveTextStyle();
                break;
            case KeyEvent.VK_LEFT:
                if (cursorPos > 0) {
                    // When the move changes no marking the event is still consumed here, yet false
                    // is returned.
                    if (!keyboardCursorMove(cursorPos - 1, modifiers)) {
                        e.consume();
                        consumeEvent = false;
                    }
                }
                identifyActiveTextStyle();
                break;
            case KeyEvent.VK_RIGHT:
                if (cursorPos < getText().getTextLength()) {
                    if (!keyboardCursorMove(cursorPos + 1, modifiers)) {
                        e.consume();
                        consumeEvent = false;
                    }
                }
                identifyActiveTextStyle();
                break;
            case KeyEvent.VK_UP:
                // When the cursor is already on the first line, getPosOneLineUp returns it
                // unchanged and the move does nothing.
                if (!keyboardCursorMove(getPosOneLineUp(cursorPos), modifiers)) {
                    e.consume();
                    consumeEvent = false;
                }
                identifyActiveTextStyle();
                break;
            case KeyEvent.VK_DOWN:
                if (!keyboardCursorMove(getPosOneLineDown(cursorPos), modifiers)) {
                    e.consume();
                    consumeEvent = false;
                }
                identifyActiveTextStyle();
                break;
            case KeyEvent.VK_DELETE:
                if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
                    // Shift+Delete cuts the selection through copyToClipboard(true).
                    copyToClipboard(true);
                } else {
                    final int textLength2 = getText().getTextLength();
                    // Example: length 10, cursor 10, no marking: nothing to the right, so no
                    // command is created.
                    if (cursorPos < textLength2 || isMarkingActive()) {
                        int textToClearBegin = cursorPos;
                        int textToClearEnd = cursorPos + 1;
                        if (isMarkingActive()) {
                            textToClearBegin = markStart;
                            textToClearEnd = markEnd;
                        }
                        if (textToClearBegin > textLength2) {
                            textToClearBegin = textLength2;
                        }
                        if (textToClearEnd > textLength2) {
                            textToClearEnd = textLength2;
                        }

                        // A range that is empty after clamping, for example a collapsed marking,
                        // creates no command.
                        if (textToClearEnd != textToClearBegin) {
                            new DeleteCommand(DeleteCommand.DeleteCommandType.delete,
                                    cursorPos,
                                    cursorPos,
                                    textToClearBegin,
                                    textToClearEnd,
                                    isMarkingActive(),
                                    this, commandManager
                                    );
                            textLayouter.reformatWholeLayout();
                            identifyActiveTextStyle();
                        }
                    }
                }
                break;

            case KeyEvent.VK_MINUS:
                if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    // Ctrl+minus puts a manual hyphenation point at the cursor. Because this
                    // changes line breaking, the layout is rebuilt by force, and the time stamp is
                    // reset so the next render redraws everything.
                    getText().insertManualHyphenation(cursorPos);
                    textLayouter.forceReformatWholeLayout();
                    lastRenderedTimeStamp = -1;
                } else {
                    consumeEvent = false;
                }
                break;

            /** Ctrl keys */
            case KeyEvent.VK_INSERT:
                if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
                    // Shift+Insert pastes and Ctrl+Insert copies, the same mapping as Ctrl+V and
                    // Ctrl+C.
                    pasteTextFromClipboard(false);
                } else if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    copyToClipboard(false);
                } else {
                    consumeEvent = false;
                }
                break;

            case KeyEvent.VK_C:
                if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    copyToClipboard(false);
                } else {
                    consumeEvent = false;
                }
                break;
            case KeyEvent.VK_B:
                if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    // Ctrl+B pastes with menu parsing switched on, where Ctrl+V pastes without it.
                    pasteTextFromClipboard(true);
                } else {
                    consumeEvent = false;
                }
                break;
            case KeyEvent.VK_V:
                if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    pasteTextFromClipboard(false);
                } else {
                    consumeEvent = false;
                }
                break;
            case KeyEvent.VK_X:
                if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    copyToClipboard(true);
                } else {
                    consumeEvent = false;
                }
                break;



            default:
                consumeEvent = false;
                break;
        }
        if (consumeEvent) {
            e.consume();
        }
        return consumeEvent;
    }

    public void copyToClipboard(boolean deleteCopiedText) {
        // Passing true turns the copy into a cut, so the text is reformatted and the active style
        // is re-read afterwards.
        new CopyToClipboard(cursorPos, markStart, markEnd, deleteCopiedText, this, commandManager);
        reformatWholeLayout();
        identifyActiveTextStyle();
    }

    public void pasteTextFromClipboard(boolean parseMenus) {
        // The text argument is null here, where insertBemerkung passes its string; markStart and
        // markEnd let the command deal with a selection at the insert point.
        new InsertFromClipboardCommand(cursorPos,
                null, cursorPos, markStart, markEnd, parseMenus, this, commandManager);
        reformatWholeLayout();
        identifyActiveTextStyle();
    }

    /** characters (non-control-keys) are typed into this textfield
     * @return true, if the key was successfully stored
     */
    public boolean keyTyped(KeyEvent e) {
        boolean goodKey = true;
        char c = e.getKeyChar();
        // Without a marking the marks are zeroed, so the insert command gets an empty range 0..0
        // rather than old selection bounds.
        if (isMarkingActive() == false) {
            markStart = 0;
            markEnd = 0;
        }
        int code = c;
        // While Ctrl is held nothing is inserted, but true is still returned.
        if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == 0) {
            switch (code) {
                // Delete, backspace and escape arrive here as the characters 127, 8 and 27. They
                // are refused because keyboardpressed already handled them.
                case KeyEvent.VK_DELETE:  /* characters that can be typed,
                 * but are not displayable */
                case KeyEvent.VK_BACK_SPACE:
                case KeyEvent.VK_ESCAPE:
                    goodKey = false;
                    break;
                default:
                    // The typed character is inserted with activeTextStyle, so style toggles made
                    // without a selection apply to the characters typed next.
                    new InsertCharactersCommand(cursorPos,
                            cursorPos,
                            cursorPos + 1,
                            markStart,
                            markEnd,
                            c + "",
                            activeTextStyle, this, commandManager, null);
                    textLayouter.reformatWholeLayout();
                    identifyActiveTextStyle();
                    e.consume();
            }
        }
        return goodKey;
    }

    /**************************
     * TEXTFIELDVIEW INTERFACE IMPLEMENTATION
     */
    /** set textStyle for the used x-pen */
    @Override
    public void setTextStyle(TextStyle textStyle) {
        textFieldView.setTextStyle(textStyle);
    }

    /** draw text at position x,y
     * @param x left border of the text
     * @param y top border of the text
     * @param textChunk the text that has to be drawn
     * @param start position of first character that should be drawn
     * @param end position (exclusive), where the text should end (the same could be reached by drawing
     *  only end-start characters
     */
    @Override
    public void renderText(float x, float y, TextChunk textChunk, int start, int end) {
        // Moves from text-area to field coordinates before handing over to the parent view, as do
        // underline, eraseBackground and restoreBackground.
        textFieldView.renderText(x + this.left + this.borderLeft,
                y + this.top + this.borderTop + this.yOffset, textChunk, start, end);
    }

    /** exchanges black and white, if on white paper...
     *
     * @param rect the rectangle in text area coordinates
     */
    @Override
    public void invertRectangle(Rectangle2D.Float rect) {
        // With offset 0 the rectangle is only moved, not enlarged. The caller's rectangle object
        // is changed in place before it is forwarded.
        float offset = 0;
        rect.x += this.left + this.borderLeft - offset;
        rect.y += this.top + this.borderTop - offset + this.yOffset;
        rect.width += offset;
        rect.height += offset;
        textFieldView.invertRectangle(rect);
    }

    public AttributedText getAttributedText() {
        return textLayouter.getAttributedText();
    }

    public void setAttributedText(AttributedText attributedText) {
        textLayouter.setAttributedText(attributedText);
    }

    public void setWidthHeight(float width, float height) {
        // The layouter gets the inner size. Example: 10 x 5 with borders 0.1, 0.1, 0.1, 0 gives a
        // 9.8 x 4.9 text area.
        textLayouter.setWidthHeight(width - borderLeft - borderRight,
                height - borderTop - borderBottom);
        // Setting the previous bottom to the area's lower edge lets the first dirty render clear
        // everything below the actual text.
        lastBottomOfText = height - borderBottom;
    }

    public void copyTo(TextFieldController tfc) {
        // Borders are copied before setWidthHeight because tfc subtracts its own borders there. As
        // they equal these, its inner size matches this one.
        tfc.borderBottom = this.borderBottom;
        tfc.borderLeft = this.borderLeft;
        tfc.borderTop = this.borderTop;
        tfc.borderRight = this.borderRight;
        tfc.setTopLeft(this.top, this.left);
        tfc.setAttributedText(getAttributedText().getCopy());
        tfc.setWidthHeight(getWidth(), this.getHeight());
    }

    public float getWidth() {
        return textLayouter.getWidth() + borderLeft + borderRight;
    }

    public float getHeight() {
        return textLayouter.getHeight() + borderTop + borderBottom;
    }

    public float getBottomOfTextArea() {
        return borderTop + textLayouter.getHeight();
    }

    /** supports translation only (root is textfield) */
    @Override
    public PointFloat mouseCoordinatesToObjectCoordinates(PointFloat mousePos) {
        // The parent converts first and this translation comes after, the reverse of the order
        // used on output.
        mousePos = textFieldView.mouseCoordinatesToObjectCoordinates(mousePos);
        mousePos.x -= this.left + this.borderLeft;
        mousePos.y -= this.top + this.borderTop + this.yOffset;
        return mousePos;
    }

    /** the position can lie within this object, or if it is focussed, also in the area
     * of the text that does not fit into the textfield anymore (more precisely into
     * textLayouter.height)
     */
    public boolean isInside(PointDouble mousePos) {
        // A hit counts inside the bordered text area. While focused it also counts in the overflow
        // rectangle below that area, where text that does not fit is still shown.
        if ((mousePos.x - this.left >= this.borderLeft)
                && (mousePos.x - this.left <= this.getWidth() - this.borderRight)
                && (mousePos.y - this.top >= this.borderTop)
                && (mousePos.y - this.top <= this.getHeight() - this.borderBottom)
                || this.focus && this.getAdditionalTextRectangle().contains(mousePos)) {
            return true;
        } else {
            return false;
        }
    }

    public CursorShape getCursorShape() {
        // The cursor shape comes from the active style at the cursor's point, then is moved into
        // field coordinates.
        ChunkPosition cp = textLayouter.getAttributedText().intToChunkPosition(cursorPos);
        PointFloat p = textLayouter.getPosition(cp);
        CursorShape cs = activeTextStyle.getCursorShape(p);
        cs.translate(this.left + this.borderLeft, this.top + this.borderTop + this.yOffset);
        return cs;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public InsertMode getInsertMode() {
        return insertMode;
    }

    public void setInsertMode(InsertMode insertMode) {
        this.insertMode = insertMode;
    }

    /**
     * Sets only the position, without clamping, marking changes or a style update.
     */
    public void setCursor(int cursorAfter) {
        cursorPos = cursorAfter;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public void reformatWholeLayout() {
        textLayouter.reformatWholeLayout();
    }

    public void invalidateAndReformatWholeLayout() {
        textLayouter.forceReformatWholeLayout();
    }

    public boolean isMarkingActive() {
        return markingActive;
    }

    public void setMarkingActive(boolean markingActive) {
        // Besides the flag this enables or disables the global Copy and Cut actions. It also turns
        // off the active page's cursor controller while text is marked, so it needs an active page
        // to exist.
        this.markingActive = markingActive;
        // Enable/Disable Copy/Cut-Actions and the cursor on the page
        CopyAction.getInstance().setEnabled(markingActive);
        CutAction.getInstance().setEnabled(markingActive);
        PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
        if (markingActive) {
            // deactivate cursor movement controller
            controller.getCursorController().setEnabled(false);
        } else {
            controller.getCursorController().setEnabled(true);
        }
    }

    public void clearMarkingActiveState() {
        // Changes only the flag and leaves the global actions and the page cursor controller as
        // they are.
        markingActive = false;
    }

    public int getMarkStart() {
        return markStart;
    }

    public void setMarkStart(int markStart) {
        this.markStart = markStart;
    }

    public int getMarkEnd() {
        return markEnd;
    }

    public void setMarkEnd(int markEnd) {
        this.markEnd = markEnd;
    }

    public void setItalics(boolean isItalic) {
        // With a marking the change is applied to the marked range as a command. In both cases the
        // active style is rebuilt with only the italic flag changed, so text typed next uses it.
        if (this.isMarkingActive()) {
            new ChangeTextStyleItalicCommand(markStart, markEnd, isItalic,
                    this, this.commandManager);
            textLayouter.reformatWholeLayout();
        }
        activeTextStyle = TextStyleFactory.getInstance().getTextStyle(
                activeTextStyle.getFontName(), activeTextStyle.getSize(),
                activeTextStyle.getFontColor(), activeTextStyle.isUnderlined(),
                activeTextStyle.isBold(), isItalic);
    }

    public void identifyActiveTextStyle() {
        TextStyle ts;
        if (isMarkingActive()) {
            // With a marking the style is read at markEnd, which is where the cursor sits after a
            // drag or a Shift move.
            ts = getText().getTextStyle(getText().intToChunkPosition(markEnd));
        } else {
            ts = getText().getTextStyle(getText().intToChunkPosition(cursorPos));
        }
        activeTextStyle = ts;
        // Reading the style and syncing the toolbar happen together, so the toolbar always shows
        // the style for the current cursor or mark end.
        setTextStyleBarStatus();
    }

    public TextStyle getActiveTextStyle() {
        return activeTextStyle;
    }

    public void setTextStyleBarStatus() {
        // Sets only the selected state of the style buttons and combo boxes to match
        // activeTextStyle.
        SetItalicsAction.getInstance().getButton().setSelected(activeTextStyle.isItalic());
        SetBoldAction.getInstance().getButton().setSelected(activeTextStyle.isBold());
        SetUnderlinedAction.getInstance().getButton().setSelected(activeTextStyle.isUnderlined());
        FontNameChooserComboBox.getInstance().setFontName(activeTextStyle.getFontName());
        FontSizeChooserComboBox.getInstance().setFontSize(activeTextStyle.getSize());
    }

    public void setBold(boolean isBold) {
        if (this.isMarkingActive()) {
            new ChangeTextStyleBoldCommand(markStart, markEnd, isBold,
                    this, this.commandManager);
            textLayouter.reformatWholeLayout();
        }
        activeTextStyle = TextStyleFactory.getInstance().getTextStyle(
                activeTextStyle.getFontName(), activeTextStyle.getSize(),
                activeTextStyle.getFontColor(), activeTextStyle.isUnderlined(),
                isBold, activeTextStyle.isItalic());
    }

    public void setFontName(String fontName) {
        if (this.isMarkingActive()) {
            new ChangeTextStyleFontNameCommand(markStart, markEnd, fontName,
                    this, this.commandManager);
            textLayouter.reformatWholeLayout();
        }
        activeTextStyle = TextStyleFactory.getInstance().getTextStyle(fontName,
                activeTextStyle.getSize(),
                activeTextStyle.getFontColor(), activeTextStyle.isUnderlined(),
                activeTextStyle.isBold(), activeTextStyle.isItalic());
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
        if (this.isMarkingActive()) {
            new SetAlignmentCommand(markStart, markEnd, alignment, this, this.commandManager);
        } else {
            // Without a marking the command gets the cursor position and -1 as end.
            new SetAlignmentCommand(this.cursorPos, -1, alignment, this, this.commandManager);
        }
        reformatWholeLayout();
    }

    public void setFontSize(int size) {
        if (this.isMarkingActive()) {
            new ChangeTextStyleFontSizeCommand(markStart, markEnd, size,
                    this, this.commandManager);
            textLayouter.reformatWholeLayout();
        }
        activeTextStyle = TextStyleFactory.getInstance().getTextStyle(
                activeTextStyle.getFontName(), size,
                activeTextStyle.getFontColor(), activeTextStyle.isUnderlined(),
                activeTextStyle.isBold(), activeTextStyle.isItalic());
    }

    /** Returns a rectangle around the real text area of the textfield.
     * (But the textfield in it's complete rectangle (this.width instead of
     * this.textLayouter.width) would be reaction area for clicking the cursor.
     */
    public Rectangle2D getTextRectangle() {
        // Covers only the area sized by setWidthHeight, shifted by yOffset; overflowing text is in
        // getAdditionalTextRectangle.
        return new Rectangle2D.Double(
                this.left + this.borderLeft,
                this.top + this.borderTop + yOffset,
                textLayouter.getWidth(),
                textLayouter.getHeight());
    }

    public Rectangle2D getAdditionalTextRectangle() {
        // Overflow height is used height minus available height, clamped at 0. Example: 80 used in
        // a 50 high area gives 30.
        double height = textLayouter.getRealUsedTextHeight() - textLayouter.getHeight();
        if (height < 0) {
            height = 0;
        }

        return new Rectangle2D.Double(
                this.left + this.borderLeft,
                this.top + this.borderTop + textLayouter.getHeight(),
                textLayouter.getWidth(),
                height);
    }

    public boolean hasFocus() {
        return focus;
    }

    /** (un)sets the focus and arranges all parameters (markStart, markEnd, cursorPos)
     * to be executed well  */
    public void setFocus(boolean hasFocus) {
        // Text can be replaced through setAttributedText while unfocused, so on gaining focus the
        // cursor and an active marking are clamped to the current text length.
        this.focus = hasFocus;

        if (hasFocus) {
            int textLength = this.getAttributedText().getTextLength();
            if (this.cursorPos > textLength) {
                this.cursorPos = textLength;
            }

            if (this.markingActive) {
                if (this.markEnd > textLength) {
                    this.markEnd = textLength;
                }
                if (this.markStart > textLength) {
                    this.markStart = textLength;
                }
            }
        }
    }

    @Override
    public void eraseBackground(float fromY, float toY) {
        // Only y is translated; the strip spans the whole width at the parent view's discretion.
        textFieldView.eraseBackground(fromY + this.top + this.borderTop + this.yOffset,
                toY + this.top + this.borderTop + this.yOffset);
    }

    public float getBorderLeft() {
        return borderLeft;
    }

    public void setBorderLeft(float borderLeft) {
        this.borderLeft = borderLeft;
    }

    public float getBorderRight() {
        return borderRight;
    }

    public void setBorderRight(float borderRight) {
        this.borderRight = borderRight;
    }

    public float getBorderTop() {
        return borderTop;
    }

    public void setBorderTop(float borderTop) {
        this.borderTop = borderTop;
    }

    public float getBorderBottom() {
        return borderBottom;
    }

    public void setBorderBottom(float borderBottom) {
        this.borderBottom = borderBottom;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public boolean hasAdditionalText() {
        double height = textLayouter.getRealUsedTextHeight() - textLayouter.getHeight();
        // The small threshold keeps float rounding in the height difference from counting as
        // overflow.
        if (height > 0.000001) {
            return true;
        }
        return false;
    }

    @Override
    public void restoreBackground(float fromY, float toY) {
        textFieldView.restoreBackground(fromY + this.top + this.borderTop + this.yOffset,
                toY + this.top + this.borderTop + this.yOffset);
    }

    @Override
    public void underline(float fromX, float toX, float y, float width) {
        this.textFieldView.underline(fromX + this.left + this.borderLeft, toX + this.left + this.borderLeft,
                y + this.top + this.borderTop + this.yOffset, width);
    }

    public void setUnderlined(boolean underlined) {
        if (this.isMarkingActive()) {
            new ChangeTextStyleUnderlinedCommand(markStart, markEnd, underlined,
                    this, this.commandManager);
            textLayouter.reformatWholeLayout();
        }
        activeTextStyle = TextStyleFactory.getInstance().getTextStyle(
                activeTextStyle.getFontName(), activeTextStyle.getSize(),
                activeTextStyle.getFontColor(), underlined,
                activeTextStyle.isBold(), activeTextStyle.isItalic());
    }

    public int getCursorPos() {
        return cursorPos;
    }

    /** returns null, if there is no TextMenu found*/
    public TextMenu getTextMenu(float x, float y) {
        // Converts to text-area coordinates and returns the menu of the hit chunk, or null when
        // the hit chunk is not a TextChunk.
        x = x - this.borderLeft - this.left;
        y = y - this.borderTop - this.top - this.yOffset;
        ChunkPosition cp = textLayouter.getHitPosition(x, y);
        if (cp.getChunk() instanceof TextChunk) {
            return ((TextChunk) cp.getChunk()).getTextMenu();
        }
        return null;
    }

    public Suggestions getSuggestions(float x, float y) {
        Suggestions ret = null;
        x = x - this.borderLeft - this.left;
        y = y - this.borderTop - this.top - this.yOffset;
        // Suggestions are offered only for a TextChunk with more than one character whose spelling
        // state is incorrect; otherwise null is returned.
        ChunkPosition cp = textLayouter.getHitPosition(x, y);
        if (cp.getChunk() instanceof TextChunk) {
            TextChunk tc = (TextChunk) cp.getChunk();
            String text = tc.getText();
            if (text.length() > 1) {
                // Punctuation is cut off as the spell checker does. For example, "(word," is
                // looked up as "word", and from..to covers those four characters only.
                String word = Spellchecker.trimWord(text);
                // indexOf finds the first occurrence of the trimmed word, which gives its offset
                // inside the chunk.
                int start = text.indexOf(word);
                text = word;

                if (tc.getSpellingState() == SpellingState.incorrect) {
                    // Chunk-relative offsets are made absolute so the returned range can be used
                    // with integer text positions.
                    int from = getAttributedText().chunkPositionToint(new ChunkPosition(tc, start));
                    int to = getAttributedText().chunkPositionToint(new ChunkPosition(tc, start + text.length()));

                    ret = new Suggestions(
                            Spellchecker.getInstance().getDictionary().suggest(text),
                            from, to);
                }

            }
        }
        return ret;
    }

    /** returns false, if the name already occurs in the last sentence before the
     * cursor, otherwise true is returned */
    public boolean isPersonalInsertSuggestion(String name) {
        // Finds the sentence that ends at the last period before the cursor. Example: "A b. Cd ef"
        // with the cursor at 10 gives posEnd 3 and posStart 0, so "A b" is checked and the text
        // after the period is not. With no period both become 0, the sentence is empty, and any
        // non-empty name gives true.
        String text = getAttributedText().getText();
        int posEnd, posStart;
        // Starts at the cursor, treats a cursor at or past the end as no match, and stops on a '.'
        // or at 0.
        for (posEnd = getCursorPos(); posEnd > 0 && (posEnd >= text.length() || text.charAt(posEnd) != '.'); posEnd--) {
        }
        // Begins one before the period found, so that period does not end the second scan at once.
        for (posStart = posEnd == 0 ? 0 : posEnd - 1; posStart > 0 && text.charAt(posStart) != '.'; posStart--) {
        }

        String lastSentence = text.substring(posStart, posEnd);
        lastSentence = lastSentence.toLowerCase();
        // Both sides are lowercased, so the check ignores case.
        name = name.toLowerCase();

        return !lastSentence.contains(name);
    }

    public void insertBemerkung(String bemerkungWithMenu) {
        String text = this.getAttributedText().getText();
        // Adds a space on either side where the neighbouring character is not one. Example: text
        // "abc", cursor 1, "x" becomes " x ".
        if (cursorPos > 0 && text.length() > cursorPos - 1 && text.charAt(cursorPos - 1) != ' ') {
            bemerkungWithMenu = " " + bemerkungWithMenu;
        }
        if (cursorPos < text.length() && text.charAt(cursorPos) != ' ') {
            bemerkungWithMenu += " ";
        }
        // Menu parsing is on, and the same command type as clipboard paste is used, with the text
        // given directly.
        new InsertFromClipboardCommand(cursorPos,
                bemerkungWithMenu, cursorPos, markStart, markEnd, true, this, this.commandManager);

        reformatWholeLayout();
        identifyActiveTextStyle();
    }
}
