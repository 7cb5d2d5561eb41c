package commands;

import commands.baseclasses.MarkedObjectsPreserveCommand;

import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

/**
  * Command zum Zeichnen von MyObject Objekten auf einer MyPage.
  *
  */
public class DrawObjectCommand extends MarkedObjectsPreserveCommand {
    private MyObject object;
    private MyPage page;
    private MarkedObjectsAndHandles markedObjectsAndHandles;

    /**
     * Konstruktor.
     * @param objectToDraw zu zeichnende MyObject.
     * @param page MyPage auf welche das Objekt gezeichnet werden soll.
     * @param markedObjectsAndHandles Info über den Zustand der Markierten Objekten und der Handles.
     */
    public DrawObjectCommand(MyObject objectToDraw, MyPage page,
                             MarkedObjectsAndHandles markedObjectsAndHandles) {

        // The command keeps this object instance, so every redo adds the same instance to the page
        // again.
        this.object = objectToDraw;
        this.page = page;
        this.markedObjectsAndHandles = markedObjectsAndHandles;

        // Dieses Kommando der Liste der auszuführenden Kommandos hinzufügen.
        objectToDraw.getDocument().getCommandManager().invokeCommand(this);
    }

    @Override
    public final boolean doIt() {
        page.addObject(object);
        return true; // can be redone
    }

    @Override
    public final boolean undoIt() {
        page.removeObject(object);
        // The object may still be marked after drawing. It is unmarked and the handles rebuilt, so
        // no handle refers to an object that is no longer on the page.
        markedObjectsAndHandles.removeMarkedObject(object);
        markedObjectsAndHandles.getHandlesOfMarkedObjects();

        return false;
    }
}
