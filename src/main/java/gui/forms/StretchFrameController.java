package gui.forms;

import commands.StretchHorVertCommand;

import document.MarkedObjects;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import util.math.PointDouble;

/** A controller for the StretchFrame. */
public class StretchFrameController {
  // document data
  private MarkedObjectsAndHandles stateInfo;

  // frame
  private StretchFrame stretchFrame;

  /** Creates an instance of StretchFrameController. */
  public StretchFrameController(MarkedObjectsAndHandles stateInfo) {
    // store state info
    this.stateInfo = stateInfo;

    // create frame
    MarkedObjects mo = stateInfo.getMarkedObjects();
    // The size is read once, here. The dialog's starting values do not follow later changes to the
    // selection.
    stretchFrame = new StretchFrame(this, (float)mo.getWidth(), (float)mo.getHeight());
  }


  /** Shows the dialog window. */
  public void showWindow() {
    stretchFrame.setVisible(true);
  }

  /** Executes the stretch command with the entered values. */
  public void executeStretchCommand(float width, float height, MyObject.DirectionX dirX,
    MyObject.DirectionY dirY)
  {
    // get marked objects
    MyPage page = stateInfo.getMarkedObjects().getPage();
    // With no page, no command is created, but handles are still rebuilt and the tabs repainted.
    if (page != null) {
      // get stretch center
      MarkedObjects mo = stateInfo.getMarkedObjects();
      PointDouble stretchCenter = mo.getEdgeRotated(dirX, dirY);

      // calculate stretch factors
      double factorHor = 1f;
      // A factor is new size divided by current size, so 4 over 2 gives 2.0. A near-zero current
      // size keeps the factor at 1, which avoids dividing by zero.
      if (Math.abs(mo.getWidth())>1e-8) factorHor = width / mo.getWidth();
      double factorVert = 1f;
      if (Math.abs(mo.getHeight())>1e-8) factorVert = height / mo.getHeight();

      // fire command
      new StretchHorVertCommand(stateInfo, mo, stretchCenter, factorHor, factorVert);
    }

    // update points and handles
    stateInfo.clearHandles();
    // clearHandles runs first so handles from before the stretch are dropped before the handles
    // are recomputed.
    stateInfo.getHandlesOfMarkedObjects();
    DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
  }
}
