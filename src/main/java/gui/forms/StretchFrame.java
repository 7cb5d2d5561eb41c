package gui.forms;

import document.MyObject;

import gui.nbcomponents.components.MyJButton;
import gui.nbcomponents.components.MyJLabel;
import gui.nbcomponents.components.MyJUnitSpinner;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import util.io.IO;
import util.language.Lang;

/** A frame for the exact horizontal / vertical object streching. */
public class StretchFrame extends JFrame implements ActionListener {

  //components
  private MyJUnitSpinner spinnerWidth = new MyJUnitSpinner();
  private MyJUnitSpinner spinnerHeight = new MyJUnitSpinner();
  private MyJButton buttonOK = new MyJButton();
  private MyJButton buttonCancel = new MyJButton();
  private JRadioButton[] rbCenter = new JRadioButton[9];
  /**
   * Parallel to directionY and rbCenter. GridLayout fills its 3x3 grid row by row, so button i
   * sits in row i/3, column i%3. The column picks the x direction; for example, index 5 is row 1,
   * column 2, giving RIGHT and CENTER.
   */
  private MyObject.DirectionX[] directionX = new MyObject.DirectionX[] {
    MyObject.DirectionX.LEFT,
    MyObject.DirectionX.CENTER,
    MyObject.DirectionX.RIGHT,
    MyObject.DirectionX.LEFT,
    MyObject.DirectionX.CENTER,
    MyObject.DirectionX.RIGHT,
    MyObject.DirectionX.LEFT,
    MyObject.DirectionX.CENTER,
    MyObject.DirectionX.RIGHT
  };
  /**
   * The row picks the y direction. The nine entries must stay in step with directionX, or the
   * chosen button yields the wrong centre.
   */
  private MyObject.DirectionY[] directionY = new MyObject.DirectionY[] {
    MyObject.DirectionY.TOP,
    MyObject.DirectionY.TOP,
    MyObject.DirectionY.TOP,
    MyObject.DirectionY.CENTER,
    MyObject.DirectionY.CENTER,
    MyObject.DirectionY.CENTER,
    MyObject.DirectionY.BOTTOM,
    MyObject.DirectionY.BOTTOM,
    MyObject.DirectionY.BOTTOM
  };
  private ButtonGroup buttonGroup = new ButtonGroup();

  // controller
  private StretchFrameController controller;

  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  /** Creates an instance of StretchFrame. */
  public StretchFrame(StretchFrameController controller, float oldWidth,
    float oldHeight)
  {
    this.controller = controller;

    //-----
    // size: see pack() at the end, a fixed size left no room for the spinners with larger fonts
    //-----


    //-----
    // main panel
    //-----
    JPanel mainPanel = new JPanel();
    add(mainPanel);
    mainPanel.setLayout(new BorderLayout());


    //-----
    // north panel, contains components for the streching settings
    //-----
    JPanel panelNorth = new JPanel();
    panelNorth.setLayout(new BorderLayout());


    //-----
    // north panel left side, input of new width and height
    //-----
    JPanel panelNorthLeft = new JPanel();
    // panelNorth is attached before its children are added. Its right side is added at the end of
    // the constructor.
    mainPanel.add(panelNorth,BorderLayout.NORTH);
    panelNorth.add(panelNorthLeft,BorderLayout.CENTER);
    panelNorthLeft.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    // label: new width
    MyJLabel labelWidth = new MyJLabel();
    labelWidth.setText("Neue Breite:");
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.LINE_START;
    // These insets carry over to the later label and spinners, because the constraints object is
    // reused.
    c.insets = new Insets(5,5,5,5);
    c.gridx = 0;
    c.gridy = 0;
    panelNorthLeft.add(labelWidth,c);

    // label: new height
    MyJLabel labelHeight = new MyJLabel();
    labelHeight.setText("Neue Höhe:");
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.LINE_START;
    c.gridx = 0;
    c.gridy = 1;
    panelNorthLeft.add(labelHeight,c);

    // spinner: new width
    spinnerWidth.setUnit("cm");
    // These spinners use centimetres and are filled with the marked objects' size taken when the
    // controller was created.
    spinnerWidth.setValue(oldWidth);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1;
    c.gridy = 0;
    panelNorthLeft.add(spinnerWidth,c);

    // spinner: new height
    spinnerHeight.setUnit("cm");
    spinnerHeight.setValue(oldHeight);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1;
    c.gridy = 1;
    panelNorthLeft.add(spinnerHeight,c);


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
    // north panel right side, input of center for streching
    //-----
    JPanel panelNorthRight = new JPanel();
    panelNorthRight.setLayout(new BorderLayout());
    panelNorthRight.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    // label: streching center
    MyJLabel labelCenter = new MyJLabel();
    labelCenter.setText("Streckungszentrum:");
    panelNorthRight.add(labelCenter,BorderLayout.NORTH);

    // streching center selection
    JPanel panelDirections = new JPanel();
    panelNorthRight.add(panelDirections,BorderLayout.CENTER);
    // Three rows by three columns, filled in the order the radio buttons are added below.
    panelDirections.setLayout(new GridLayout(3,3));
    for (int i=0; i<rbCenter.length; i++) {
      rbCenter[i] = new JRadioButton();
      buttonGroup.add(rbCenter[i]);
      panelDirections.add(rbCenter[i]);
    }
    // The top-left button is the default centre. It maps to LEFT and TOP.
    rbCenter[0].setSelected(true);

    // finish north
    panelNorth.add(panelNorthRight,BorderLayout.EAST);


    //-----
    // set icon image
    //-----
    setIconImage(IO.loadImage("data/img/menu/16/object_stretch.png").getImage());

    //-----
    // set title
    //-----
	  setTitle(Lang.get("Objekte strecken"));
    pack();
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
      // get new size values
      float width = ((Number) spinnerWidth.getValue()).floatValue();
      float height = ((Number) spinnerHeight.getValue()).floatValue();

      // get center of stretching
      int selectedIndex = 0;
      // The ButtonGroup allows one selection at most. If nothing is selected, index 0 (top-left)
      // is used.
      for (int i=0; i<rbCenter.length; i++) {
        if (rbCenter[i].isSelected()) {
          selectedIndex = i;
          break;
        }
      }

      // call command
      controller.executeStretchCommand(width, height, directionX[selectedIndex],
        directionY[selectedIndex]);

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
