package gui.forms;

import commands.MoveCommand;

import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.util.ArrayList;

/** A controller for the MoveFrame. */
public class MoveFrameController {
  // document data
  private MarkedObjectsAndHandles stateInfo;

  // frame
  private MoveFrame moveFrame;

  /** Creates an instance of MoveFrameController. */
  public MoveFrameController(MarkedObjectsAndHandles stateInfo) {
    // store state info
    this.stateInfo = stateInfo;

    // create frame
    moveFrame = new MoveFrame(this);
  }


  /** Shows the dialog window. */
  public void showWindow() {
    // The same frame is reused on every call.
    moveFrame.setVisible(true);
  }

  /** Executes the move command with the entered values. */
  public void executeMoveCommand(float dx, float dy) {
    // get marked objects
    MyPage page = stateInfo.getMarkedObjects().getPage();
    // With no page, no command is created, but handles are still rebuilt and the tabs repainted.
    if (page != null) {
      // convert marked objects to a list of MyObject
      ArrayList<MyObject> objectsToMove = new ArrayList<MyObject>();
      // The marked objects are copied into a new list that is passed to MoveCommand.
      for(MyObject object : stateInfo.getMarkedObjects().getObjects())
        objectsToMove.add(object);

      // fire command
      new MoveCommand(stateInfo, objectsToMove, dx, dy, page, false);
    }

    // update points and handles
    stateInfo.clearHandles();
    // clearHandles runs first so handles from before the move are dropped before the handles are
    // recomputed.
    stateInfo.getHandlesOfMarkedObjects();
    DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
  }
}
