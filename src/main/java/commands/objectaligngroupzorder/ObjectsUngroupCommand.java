/*
 * Dissolves a group into its members as an undoable command. doIt puts the members into the
 * group's slot in their group order and marks them. undoIt puts the group back at its first
 * member's position, removes the members and marks the group again.
 */
package commands.objectaligngroupzorder;

import commands.baseclasses.AbstractCommand;

import document.MyGroup;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ObjectsUngroupCommand extends AbstractCommand {

    private MarkedObjectsAndHandles stateInfo;
    private MyGroup group;

    public ObjectsUngroupCommand(MarkedObjectsAndHandles stateInfo, MyGroup group) {

        this.stateInfo = stateInfo;
        this.group = group;

        stateInfo.getMarkedObjectsPageController().getPage().getDocument().getCommandManager().invokeCommand(this);
    }

    public final boolean doIt(){

        MyPage page = group.getPage();

        int index = page.getZOrder(group);

        page.removeObject(group);

        stateInfo.clearMarkedObjects();
            // Inserting the members last to first at the same index pushes each earlier insertion
            // upward. For example, members a, b and c at index 4 end up as a at 4, b at 5 and c at
            // 6.
            for (int i = group.size() - 1; i >= 0; i--) {
                page.addObject(index, group.get(i));
                stateInfo.addMarkedObject(group.get(i));
            }

        stateInfo.getHandlesOfMarkedObjects();

        return true;

    }

    public final boolean undoIt(){

        MyPage page = group.getPage();

        // The first member sits lowest, so the group is inserted just below the members. After the
        // members are removed, the group is left at that index.
        page.addObject(page.getZOrder(group.get(0)), group);

        for (MyObject object : group.getObjects()) {
            page.removeObject(object);
        }

        stateInfo.clearMarkedObjects();
        stateInfo.addMarkedObject(group);
        stateInfo.getHandlesOfMarkedObjects();

        return false;

    }

}
