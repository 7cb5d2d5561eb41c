package gui.components.zoomfactor;

import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import util.language.Lang;
import util.language.LanguageComponent;

/** This combo box contains all available zoom factors. */
public class ZoomfactorComboBox extends JComboBox implements LanguageComponent,ActionListener {
  private static final long serialVersionUID = 1L;

  // shared instance
  private static ZoomfactorComboBox instance = null;

  /** Returns an instance of ZoomfactorComboBox. */
  public static ZoomfactorComboBox getInstance() {
    // The shared instance is created on first call. Constructing directly with new gives a
    // separate box.
    if (instance == null) instance = new ZoomfactorComboBox();
    return instance;
  }

  /** Creates an instance of ZoomfactorComboBox. */
  public ZoomfactorComboBox() {
    // fill ComboBox
    ZoomFactor.fillZoomfactorCombobox(this);

    // set rendering properties
    setFocusable(false);
    // Index 2 is the 73% entry. It is set before the listener is registered, so the constructor
    // applies no zoom.
    setSelectedIndex(2);  // set "73%" as default

    // register listeners
    addActionListener(this);

    // register in language manager
    Lang.registerComponent(this);
  }

  //--------------------------------------------------------------------------
  // implementation of LanguageComponent
  //--------------------------------------------------------------------------

  /** Sets the current language and refreshes all component texts. */
  public void languageChanged() {
    // Refilling calls removeAllItems and addItem, which fire action events. Detaching first keeps
    // a language switch from re-applying the zoom.
    removeActionListener(this);
    int index = getSelectedIndex();
    ZoomFactor.fillZoomfactorCombobox(this);
    // The selection stays valid because the refill always adds the same entries in the same order.
    setSelectedIndex(index);
    addActionListener(this);
  }

  //--------------------------------------------------------------------------
  // implementation of ActionListener
  //--------------------------------------------------------------------------

  /** Responds to action events. */
  public void actionPerformed(ActionEvent e) {
    // get active PageScrollPane and PageViewPort Controller
    PageScrollPaneController spc =
      DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
    PageViewPortController pvpc = spc.getPageViewPortController();

    // get item
    int itemIndex = getSelectedIndex();
    // For the last two entries this factor is -1. Receivers must check isWholePage or isPageWidth
    // rather than use the number.
    ZoomFactor zf = new ZoomFactor(itemIndex);
    pvpc.setZoomfactor(zf);
  }

  //--------------------------------------------------------------------------
  // public methods
  //--------------------------------------------------------------------------

  /** Sets an arbitrary zoom factor. */
  public void setZoomFactor(ZoomFactor zf) {
    // Only the displayed selection changes. With the listener detached, the zoom is not sent back
    // to the viewport controller.
    removeActionListener(this);
    setSelectedIndex(zf.getIndex());
    addActionListener(this);
  }
}
