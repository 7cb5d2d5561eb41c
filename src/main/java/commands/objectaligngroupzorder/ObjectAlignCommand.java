/*
 * Aligns or evenly spaces the marked objects as an undoable command. The constructor records one
 * ObjectAlignInformation per marked object, measures the selection's bounding box once, and stores
 * an x or y offset for each object according to the chosen alignment. It then passes itself to the
 * page document's command manager. doIt moves every object by its offset and undoIt moves it back
 * by the negated offset, and both refresh the selection's metrics and handles afterwards.
 */
package commands.objectaligngroupzorder;

import commands.baseclasses.AbstractCommand;

import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;
import java.util.Collections;

import util.math.RectangleDouble;

public class ObjectAlignCommand extends AbstractCommand {

    public enum Alignment {left, right, top, bottom, horizontalCenter, verticalCenter, horizontalJustified, verticalJustified};

    private MarkedObjectsAndHandles stateInfo;
    /**
     * One entry per marked object. The constructor fills in the offsets once, and doIt and undoIt
     * reuse them unchanged, so repeated undo and redo cancel out exactly. The justified modes
     * reorder this list by sorting it.
     */
    private ArrayList<ObjectAlignInformation> alignInformation = new ArrayList<ObjectAlignInformation>();

    public ObjectAlignCommand(MarkedObjectsAndHandles stateInfo, Alignment alignment){

        this.stateInfo = stateInfo;

        for (MyObject object: stateInfo.getMarkedObjects().getObjects()) {
            alignInformation.add(new ObjectAlignInformation(object));
        }

        // This is the bounding box of the whole selection, taken before anything moves, so every
        // offset is measured against the same frame. It is passed on as minX = left, maxX = right,
        // minY = top and maxY = bottom.
        RectangleDouble rect = stateInfo.getMarkedObjects().getBoundingBox();

        switch (alignment) {
            case left:
                alignLeft(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case right:
                alignRight(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case top:
                alignTop(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case bottom:
                alignBottom(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case horizontalCenter:
                alignHorizontalCenter(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case verticalCenter:
                alignVerticalCenter(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case horizontalJustified:
                alignHorizontalJustified(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
            case verticalJustified:
                alignVerticalJustified(rect.getLeft(), rect.getRight(), rect.getTop(), rect.getBottom());
                break;
        }

        // Reached only after every offset has been stored, so the command is complete when the
        // manager receives it.
        stateInfo.getMarkedObjectsPageController().getPage().getDocument().getCommandManager().invokeCommand(this);
    }

    /**
     * For example, if the selection's left edge is 10 and an object's left edge is 25, its dx
     * becomes -15.
     */
    private void alignLeft (double minX, double maxX, double minY, double maxY) {
        for (ObjectAlignInformation alignInfo: alignInformation) {
            alignInfo.setDx(minX - alignInfo.getObject().getBoundingBox().getLeft());
        }
    }

    private void alignRight (double minX, double maxX, double minY, double maxY){
        for (ObjectAlignInformation alignInfo: alignInformation) {
            alignInfo.setDx(maxX - alignInfo.getObject().getBoundingBox().getRight());
        }
    }

    private void alignTop (double minX, double maxX, double minY, double maxY){
        for (ObjectAlignInformation alignInfo: alignInformation) {
            alignInfo.setDy(minY - alignInfo.getObject().getBoundingBox().getTop());
        }
    }

    private void alignBottom (double minX, double maxX, double minY, double maxY){
        for (ObjectAlignInformation alignInfo: alignInformation) {
            alignInfo.setDy(maxY - alignInfo.getObject().getBoundingBox().getBottom());
        }
    }

    /**
     * For example, a selection spanning top 0 to bottom 100 has its center at 50, and an object
     * spanning 10 to 30 has its center at 20, so its dy becomes 30.
     */
    private void alignVerticalCenter(double minX, double maxX, double minY, double maxY) {
        double center = (minY + maxY) / 2;

        for (ObjectAlignInformation alignInfo: alignInformation) {
            RectangleDouble boundingBox = alignInfo.getObject().getBoundingBox();
            double centerObject = (boundingBox.getTop() + boundingBox.getBottom()) / 2;
            alignInfo.setDy(center - centerObject);
        }
    }

    private void alignHorizontalCenter(double minX, double maxX, double minY, double maxY) {
        double center = (minX + maxX) / 2;

        for (ObjectAlignInformation alignInfo: alignInformation) {
            RectangleDouble boundingBox = alignInfo.getObject().getBoundingBox();
            double centerObject = (boundingBox.getLeft() + boundingBox.getRight()) / 2;
            alignInfo.setDx(center - centerObject);
        }
    }

    /**
     * Lays objects side by side from minX to maxX with equal gaps. For example, with minX 0, maxX
     * 100 and widths 10, 20 and 30, the space needed is 60, there are 2 gaps of 20 each, and the
     * objects end up at lefts 0, 30 and 70.
     */
    private void alignHorizontalJustified(double minX, double maxX, double minY, double maxY) {
        double spaceAvailable = maxX - minX;
        double spaceNeeded = 0.0d;

        for (ObjectAlignInformation alignInfo: alignInformation) {
            spaceNeeded += alignInfo.getObject().getBoundingBox().getWidth();
        }

        int numberOfBlanks = alignInformation.size() - 1;

        double blankWidth = (spaceAvailable - spaceNeeded) / (double) numberOfBlanks;

        // The sort direction is static and shared by every ObjectAlignInformation, so it must be
        // set immediately before sorting. Otherwise the objects would be ordered by whichever axis
        // was used last.
        ObjectAlignInformation.setCompareDirection(ObjectAlignInformation.CompareDirection.x);
        Collections.sort(alignInformation);

        double left = minX;
        for (int i = 0; i < alignInformation.size(); i++) {
            ObjectAlignInformation alignInfo = alignInformation.get(i);
            alignInfo.setDx(left - alignInfo.getObject().getBoundingBox().getLeft());
            // The objects have not moved yet, so the placed object's right edge is its current
            // right edge plus its new dx, followed by one gap.
            left = alignInfo.getObject().getBoundingBox().getRight() + alignInfo.getDx() + blankWidth;
        }

    }

    /**
     * Same procedure as the horizontal case, but along y, using heights, the top and bottom edges,
     * and the objects ordered by their vertical midpoints.
     */
    private void alignVerticalJustified(double minX, double maxX, double minY, double maxY) {
        double spaceAvailable = maxY - minY;
        double spaceNeeded = 0.0d;

        for (ObjectAlignInformation alignInfo: alignInformation) {
            spaceNeeded += alignInfo.getObject().getBoundingBox().getHeight();
        }

        int numberOfBlanks = alignInformation.size() - 1;

        double blankWidth = (spaceAvailable - spaceNeeded) / (double) numberOfBlanks;

        ObjectAlignInformation.setCompareDirection(ObjectAlignInformation.CompareDirection.y);
        Collections.sort(alignInformation);

        double top = minY;
        for (int i = 0; i < alignInformation.size(); i++) {
            ObjectAlignInformation alignInfo = alignInformation.get(i);
            alignInfo.setDy(top - alignInfo.getObject().getBoundingBox().getTop());
            // As in the horizontal case, dy is added because the object is still at its old
            // position.
            top = alignInfo.getObject().getBoundingBox().getBottom() + alignInfo.getDy() + blankWidth;
        }

    }

    public final boolean doIt(){
        for (ObjectAlignInformation alignInfo: alignInformation) {
            alignInfo.getObject().move(alignInfo.getDx(), alignInfo.getDy());
        }

        // Recomputes the selection's metrics after the move and then rebuilds its handles, so both
        // match the new positions.
        stateInfo.getMarkedObjects().setMetrics();
        stateInfo.getHandlesOfMarkedObjects();

        return true;
    }

    public final boolean undoIt(){
        for (ObjectAlignInformation alignInfo: alignInformation) {
            // Applies the same offsets negated, which returns each object exactly to where it was
            // before doIt.
            alignInfo.getObject().move(-alignInfo.getDx(), -alignInfo.getDy());
        }

        stateInfo.getMarkedObjects().setMetrics();
        stateInfo.getHandlesOfMarkedObjects();

        return false;
    }

}
