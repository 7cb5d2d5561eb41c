package gui.forms;

import gui.nbcomponents.components.MyJButton;
import gui.nbcomponents.components.MyJLabel;
import gui.nbcomponents.components.MyJUnitSpinner;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import util.io.IO;
import util.language.Lang;

/** A frame for the exact object movement. */
public class MoveFrame extends JFrame implements ActionListener {

  //components
  private MyJUnitSpinner spinnerDx = new MyJUnitSpinner();
  /**
   * The frame is only hidden, never disposed, so values entered stay in the spinners for the next
   * showing.
   */
  private MyJUnitSpinner spinnerDy = new MyJUnitSpinner();
  private MyJButton buttonOK = new MyJButton();
  private MyJButton buttonCancel = new MyJButton();

  // controller
  private MoveFrameController controller;

  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  /** Creates an instance of MoveFrame. */
  public MoveFrame(MoveFrameController controller) {
    this.controller = controller;

    //-----
    // set size
    //-----
    setSize(250,150);


    //-----
    // main panel
    //-----
    JPanel mainPanel = new JPanel();
    // JFrame.add places the panel in the content pane.
    add(mainPanel);
    mainPanel.setLayout(new BorderLayout());


    //-----
    // north panel, contains components for the movement settings
    //-----
    JPanel panelNorth = new JPanel();
    mainPanel.add(panelNorth,BorderLayout.NORTH);
    panelNorth.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    // label: movement in x direction
    MyJLabel labelDx = new MyJLabel();
    labelDx.setText("Verschiebung x");
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.LINE_START;
    // One constraints object is reused for the whole north panel. These insets, and later weightx,
    // carry over to every following component until c is replaced.
    c.insets = new Insets(5,5,5,5);
    c.gridx = 0;
    c.gridy = 0;
    panelNorth.add(labelDx,c);

    // label: movement in y direction
    MyJLabel labelDy = new MyJLabel();
    labelDy.setText("Verschiebung y");
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.LINE_START;
    c.gridx = 0;
    c.gridy = 1;
    panelNorth.add(labelDy,c);

    // spinner: change in x direction
    // moves go either way, up to a page length (setUnit builds the model from these bounds)
    spinnerDx.setMinValue(-300f);
    spinnerDx.setMaxValue(300f);
    spinnerDx.setUnit("mm");
    // The spinners start at 0 only once, on construction. Later showings keep the last values
    // entered.
    spinnerDx.setValue(0f);
    // weightx is set only on the spinner column, so extra width goes to the spinners and the
    // labels keep their size.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1;
    c.gridy = 0;
    panelNorth.add(spinnerDx,c);

    // spinner: change in y direction
    spinnerDy.setMinValue(-300f);
    spinnerDy.setMaxValue(300f);
    spinnerDy.setUnit("mm");
    spinnerDy.setValue(0f);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1;
    c.gridy = 1;
    panelNorth.add(spinnerDy,c);


    //-----
    // south panel, contains the buttons
    //-----
    JPanel panelSouth = new JPanel();
    panelSouth.setLayout(new GridBagLayout());
    // A fresh object resets weightx and other settings carried over from the north panel.
    c = new GridBagConstraints();

    // button OK
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.LINE_END;
    c.insets = new Insets(5,5,5,5);
    c.gridx = 0;
    c.gridy = 0;
    buttonOK.setText("Anwenden");
    buttonOK.addActionListener(this);
    panelSouth.add(buttonOK,c);

    // button cancel
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(5,5,5,5);
    c.anchor = GridBagConstraints.LINE_START;
    c.gridx = 1;
    c.gridy = 0;
    buttonCancel.addActionListener(this);
    buttonCancel.setText("Abbrechen");
    panelSouth.add(buttonCancel,c);

    // finish south panel
    mainPanel.add(panelSouth,BorderLayout.SOUTH);


    //-----
    // set icon image
    //-----
    setIconImage(IO.loadImage("data/img/menu/16/object_move.png").getImage());

    //-----
    // set title
    //-----
	  setTitle(Lang.get("Objekte verschieben"));
  }


  //--------------------------------------------------------------------------
  // implementation of ActionListener
  //--------------------------------------------------------------------------

  /** Responds to action events. */
  public void actionPerformed(ActionEvent e) {

    //-----
    // apply changes and hide window
    //-----
    if (e.getSource() == buttonOK) {
      // get movement values
      float dx = ((Number) spinnerDx.getValue()).floatValue();
      // The spinners show millimetres. The controller receives values divided by 10, so 25 mm
      // becomes 2.5 cm.
      float dy = ((Number) spinnerDy.getValue()).floatValue();

      // initiate movement command
      controller.executeMoveCommand(dx / 10f, dy / 10f);

      // hide window
      setVisible(false);
    }

    //-----
    // cancel changes
    //-----
    if (e.getSource() == buttonCancel) {
      // just hide window
      setVisible(false);
    }
  }
}
