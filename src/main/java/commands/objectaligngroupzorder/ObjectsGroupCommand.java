/*
 * Combines the marked objects into a new group as an undoable command. The constructor records
 * each object's z-order, adds the objects to the group from lowest to highest z-order, and passes
 * the command to the document's command manager. doIt swaps the members for the group on the page
 * and marks the group instead of them. undoIt restores the members at their recorded z-orders and
 * marks them again.
 */
package commands.objectaligngroupzorder;

import commands.baseclasses.AbstractCommand;

import document.MyGroup;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;
import java.util.Collections;

public class ObjectsGroupCommand extends AbstractCommand {

    private MarkedObjectsAndHandles stateInfo;

    private class ObjectGroupInformation implements Comparable<ObjectGroupInformation> {

        private MyObject object;
        private int zOrderInPage;

        public ObjectGroupInformation(MyObject object, int zOrderInPage) {
            this.object = object;
            this.zOrderInPage = zOrderInPage;
        }

        public int compareTo(ObjectGroupInformation o) {
            return zOrderInPage - o.zOrderInPage;
        }
    }

        private ArrayList<ObjectGroupInformation> groupInformation = new ArrayList<ObjectGroupInformation>();
        private MyGroup group;

        public ObjectsGroupCommand(MarkedObjectsAndHandles stateInfo){

            this.stateInfo = stateInfo;

            // create a new Group
            group = new MyGroup();
            group.setPage(stateInfo.getMarkedObjects().getPage());

            for (MyObject object : stateInfo.getMarkedObjects().getObjects()) {
                ObjectGroupInformation ogi = new ObjectGroupInformation(object, object.getPage().getZOrder(object));
                groupInformation.add(ogi);
            }

            // After sorting, the first record holds the lowest z-order, and the group receives its
            // members bottom first.
            Collections.sort(groupInformation);

            for (ObjectGroupInformation ogi : groupInformation) {
                 group.add(ogi.object);
            }

            stateInfo.getMarkedObjectsPageController().getPage().getDocument().getCommandManager().invokeCommand(this);
        }

        public final boolean doIt(){

            MyPage page = group.getPage();

            for (MyObject object : group.getObjects()) {
                page.removeObject(object);
            }

            // Every removed member sat at or above the lowest recorded z-order, so removing them
            // leaves that index pointing at the same slot, and the group takes the place of its
            // bottom-most member.
            page.addObject(groupInformation.get(0).zOrderInPage, group);

            stateInfo.clearMarkedObjects();
            stateInfo.addMarkedObject(group);
            stateInfo.getHandlesOfMarkedObjects();

            return true;

        }

        public final boolean undoIt(){

            MyPage page = group.getPage();

            page.removeObject(group);
            stateInfo.removeMarkedObject(group);

            // The records are still in ascending z-order, so each member is reinserted after those
            // below it.
            for (ObjectGroupInformation ogi : groupInformation) {
                page.addObject(ogi.zOrderInPage, ogi.object);
                stateInfo.addMarkedObject(ogi.object);
            }

            stateInfo.getHandlesOfMarkedObjects();

            return false;

        }
    }
