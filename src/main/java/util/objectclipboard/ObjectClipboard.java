package util.objectclipboard;

import document.MyGroup;
import document.MyObject;

import gui.actions.editgroupzorder.PasteAction;

/**
 * Singleton.<BR>
 * Carries only one group of MyObject.
 */

public class ObjectClipboard {
    private MyGroup content = new MyGroup();
    private static ObjectClipboard instance;

    /**
     * Get the only instance (singleton).
     * @return the only instance
     */
    public static ObjectClipboard getInstance() {
        if (instance == null) {
            instance = new ObjectClipboard();
        }
        return instance;
    }

    /**
     * Copy a group of objects to the clipboard.
     * @param contentGroup the objects
     */
    public void copy(MyGroup contentGroup) {
        // The previous group is cleared first, so the clipboard only ever holds the most recent
        // copy.
        content.clear();
        for (MyObject object : contentGroup.getObjects()) {
            // Stores what getCopy returns rather than the caller's objects, so the clipboard is
            // kept apart from the source group.
            content.add(object.getCopy());
        }
        content.setMetrics();
        // Paste is enabled after every copy, even when contentGroup held no objects.
        PasteAction.getInstance().setEnabled(true);
    }

    /**
     * Check if the clipboard is empty.
     * @return true if not empty
     */
    public boolean hasContent() {
        if (content.getObjects().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Get a deep copy of the objects in the clipboard.
     * @return the object group
     */
    public MyGroup getContents() {
        return (MyGroup) content.getCopy();
    }

    /**
     * Move contents by (dx|dy).
     * @param dx the x distance to move by.
     * @param dy the y distance to move by.
     */
    public void moveContents(double dx, double dy) {
        // Shifts the stored group itself, so every later getContents returns the moved positions.
        content.move(dx, dy);
    }
}
