/*
 * Provides the shared machinery for commands that change the stacking order of the marked objects
 * on a page. The constructor records each marked object with its current z-order and sorts the
 * records from bottom to top. It then lets the subclass assign new z-orders and passes the command
 * to the document's command manager. doIt and undoIt remove all recorded objects from the page and
 * reinsert them at the new or the old z-orders. A static flag selects which of the two values the
 * records are sorted by.
 */
package commands.objectaligngroupzorder;

import commands.baseclasses.AbstractCommand;

import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ObjectsForegroundBackgroundCommand extends AbstractCommand {

    private MarkedObjectsAndHandles     stateInfo;

    /*
    This Class stores information which Object should be moved from which
    old position to the new position.
    To order a list of objects according to the old and to the new positions
    we use the method compareTo. With the static variable sortAccordingToOldZOrder
    we can switch the object which should be compared.
    */

    protected class ObjectZOrderInformation implements Comparable<ObjectZOrderInformation>{
        private MyObject object;
        private int oldZOrderInPage;
        private int newZOrderInPage;

        /**
         * The new z-order stays 0 until the subclass's setNewZOrder assigns it.
         */
        public ObjectZOrderInformation(MyObject object, int oldzOrderInPage){
            this.object = object;
            this.setOldZOrderInPage(oldzOrderInPage);
        }

        @Override
        public final int compareTo (ObjectZOrderInformation o) {
            // Compares old or new z-orders depending on the class-wide flag, so every sort sets
            // that flag right before it runs.
            if (isSortAccordingToOldZOrder()) return this.getOldZOrderInPage() - o.getOldZOrderInPage();
            else return this.getNewZOrderInPage() - o.getNewZOrderInPage();
        }

        public final void setNewZOrderInPage(int newZOrder) {
            this.newZOrderInPage = newZOrder;
        }

        public final int getNewZOrderInPage() {
            return newZOrderInPage;
        }

        public final void setOldZOrderInPage(int oldZOrder) {
            this.oldZOrderInPage = oldZOrder;
        }

        public final int getOldZOrderInPage() {
            return oldZOrderInPage;
        }
    }

    private ArrayList<ObjectZOrderInformation> zOrderInformation = new ArrayList<ObjectZOrderInformation>();
    private MyPage page;

    /**
     * Static, so it is shared by every command of every subclass, not kept per instance.
     */
    private static boolean sortAccordingToOldZOrder = false;

    public ObjectsForegroundBackgroundCommand(MarkedObjectsAndHandles stateInfo){

        this.stateInfo = stateInfo;
        page = stateInfo.getMarkedObjectsPageController().getPage();

        for (MyObject object : stateInfo.getMarkedObjects().getObjects()) {
            ObjectZOrderInformation ozi = new ObjectZOrderInformation(object, object.getPage().getZOrder(object));
            getZOrderInformation().add(ozi);
        }

        // if no objects are marked no new order is possible
        // therefore we don´t invoke the command
        if (getZOrderInformation().size() > 0) {

            // The records are sorted by old z-order, bottom first, so a subclass can treat its
            // list index as the rank of an object within the selection.
            setSortAccordingToOldZOrder(true);
            Collections.sort(getZOrderInformation());

            // The subclass receives the page's total object count, including the marked objects.
            setNewZOrder(page.getObjects().size());

            page.getDocument().getCommandManager().invokeCommand(this);

        }
    }

    protected abstract void setNewZOrder(int maxZOrder);


    public final boolean doIt(){

        // Every recorded object is taken out before any is put back, so the indices used when
        // reinserting refer to the page without the selection.
        for (ObjectZOrderInformation zoi : getZOrderInformation()) {
            page.removeObject(zoi.object);
        }

        setSortAccordingToOldZOrder(false);
        // Reinsertion runs from the lowest target index upward, so each object goes in after all
        // the objects meant to sit below it are already back in place.
        Collections.sort(getZOrderInformation());

        for (ObjectZOrderInformation zoi : getZOrderInformation()) {
            page.addObject(zoi.getNewZOrderInPage(), zoi.object);
        }

        return true;

    }

    public final boolean undoIt(){

        for (ObjectZOrderInformation zoi : getZOrderInformation()) {
            page.removeObject(zoi.object);
        }

        // Undo repeats the same steps with the old z-orders, again reinserting from the lowest
        // index upward.
        setSortAccordingToOldZOrder(true);
        Collections.sort(getZOrderInformation());

        for (ObjectZOrderInformation zoi : getZOrderInformation()) {
            page.addObject(zoi.getOldZOrderInPage(), zoi.object);
        }

        return false;

    }

    protected final void setZOrderInformation(ArrayList<ObjectZOrderInformation> zOrderInformation) {
        this.zOrderInformation = zOrderInformation;
    }

    protected final ArrayList<ObjectZOrderInformation> getZOrderInformation() {
        return zOrderInformation;
    }

    static void setSortAccordingToOldZOrder(boolean sortAccordingToOldZOrder) {
        ObjectsForegroundBackgroundCommand.sortAccordingToOldZOrder = sortAccordingToOldZOrder;
    }

    static boolean isSortAccordingToOldZOrder() {
        return sortAccordingToOldZOrder;
    }

    public final MarkedObjectsAndHandles getStateInfo() {
        return stateInfo;
    }

}
