/*
 * Single shared right-click menu for the page viewport. The constructor builds the items once:
 * shared actions for copy, cut, grouping, alignment, stacking order, vertical text alignment,
 * properties and edit permission, plus its own items for paste, ungroup, deleting a page and
 * inserting a page before or after, which all go to actionPerformed. getInstance stores the state,
 * mouse position, page and object under the cursor for the current opening and enables its own
 * items to match, and actionPerformed acts on those stored values. Hiding the menu tells the
 * stored state that the popup has closed.
 */
package gui.components.popupmenus.contextmenu;

import commands.DeleteCurrrentPageCommand;
import commands.NewPageCommand;
import commands.cutcopypaste.PasteObjectsCommand;
import commands.objectaligngroupzorder.ObjectsUngroupCommand;

import document.MyGroup;
import document.MyObject;
import document.MyPage;

import gui.actions.editgroupzorder.AllowDenyEditingAction;
import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.actions.editgroupzorder.GroupAction;
import gui.actions.objectalignment.ObjectAlignmentBottomAction;
import gui.actions.objectalignment.ObjectAlignmentHorizontalCenterAction;
import gui.actions.objectalignment.ObjectAlignmentHorizontalJustifiedAction;
import gui.actions.objectalignment.ObjectAlignmentLeftAction;
import gui.actions.objectalignment.ObjectAlignmentRightAction;
import gui.actions.objectalignment.ObjectAlignmentTopAction;
import gui.actions.objectalignment.ObjectAlignmentVerticalCenterAction;
import gui.actions.objectalignment.ObjectAlignmentVerticalJustifiedAction;
import gui.actions.objectalignment.ObjectsMoveBackwardsAction;
import gui.actions.objectalignment.ObjectsMoveForwardsAction;
import gui.actions.objectalignment.ObjectsToBackGroundAction;
import gui.actions.objectalignment.ObjectsToForeGroundAction;
import gui.actions.textstyle.SetVerticalTextfieldAlignmentBottomAction;
import gui.actions.textstyle.SetVerticalTextfieldAlignmentCenterAction;
import gui.actions.textstyle.SetVerticalTextfieldAlignmentTopAction;
import gui.components.mainmenu.MyJMenu;
import gui.components.mainmenu.MyJMenuItem;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.AbstractStateWithContextMenu;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import util.math.PointDouble;
import util.objectclipboard.ObjectClipboard;

public class ContextmenuPopup extends JPopupMenu implements ActionListener {
	
	/**
	 * Created lazily by getInstance and reused for every opening.
	 */
	private static ContextmenuPopup instance;
	
	/**
	 * Receives actionAfterContextMenuPopup when the menu is hidden; set by getInstance.
	 */
	private AbstractStateWithContextMenu state; 
	
	/**
	 * Static so the getters below can hand these submenus out without an instance.
	 */
	private static MyJMenu 	menuAlignment 		 	  	 		= new MyJMenu("Ausrichten"),
						   	menuForegroundBackground 		  	= new MyJMenu("Reihenfolge..."),
						   	menuTextfieldVerticalAlignment 		= new MyJMenu("Text vertikal ausrichten..."),
						   	menuInsertPage 		  	    		= new MyJMenu("Seite einf\u00fcgen..."); 
	
	/**
	 * Assigned in the constructor; getInstance builds an instance before touching them, so they
	 * are never null there.
	 */
	private static MyJMenuItem 	 insert,
								 unGroup,
								 deletePage,
								 insertPageBefore,
								 insertPageAfter;
	
	/**
	 * Context of the current opening, overwritten by each getInstance call and read later by
	 * actionPerformed.
	 */
	private PointDouble mousePosition;
	private MyPage page;
	private MyObject objectUnderMouseCursor;
	
	/**
	 * Must be called before each show, because it refreshes both the stored context and which
	 * items are enabled.
	 */
	public static ContextmenuPopup getInstance(AbstractStateWithContextMenu stateRightDownOnObject, PointDouble mousePosition, MyPage page, MyObject objectUnderMouseCursor) {
		if(instance == null) {
			instance = new ContextmenuPopup();
		}
		
		instance.state = stateRightDownOnObject;

		instance.mousePosition = mousePosition;
		instance.page = page;
		instance.objectUnderMouseCursor = objectUnderMouseCursor;
		
		// enable/ disable "Insert" item
		insert.setEnabled(page!=null && ObjectClipboard.getInstance().hasContent());
		
		// instanceof is false for null, so ungroup is disabled when no object is under the cursor.
		unGroup.setEnabled(objectUnderMouseCursor instanceof MyGroup);

		// Page actions need a page to act on, so they are disabled without one.
		deletePage.setEnabled(page != null);
		menuInsertPage.setEnabled(page != null);
		
		return instance;
	}

	public ContextmenuPopup() {
		add(CopyAction.getInstance());
		add(CutAction.getInstance());
		insert = new MyJMenuItem("Einf\u00fcgen", "data/img/menu/16/editpaste.png");
		insert.addActionListener(this);
		add(insert);
		addSeparator();
		
		add(GroupAction.getInstance());
		unGroup = new MyJMenuItem("Gruppierung aufheben", "data/img/menu/16/shape_ungroup.png");
		unGroup.addActionListener(this);
		add(unGroup);

		// Alignment
		menuAlignment.add(ObjectAlignmentLeftAction.getInstance());
		menuAlignment.add(ObjectAlignmentRightAction.getInstance());
		menuAlignment.addSeparator();
		menuAlignment.add(ObjectAlignmentTopAction.getInstance());
		menuAlignment.add(ObjectAlignmentBottomAction.getInstance());
		menuAlignment.addSeparator();
		menuAlignment.add(ObjectAlignmentHorizontalCenterAction.getInstance());
		menuAlignment.add(ObjectAlignmentVerticalCenterAction.getInstance());
		menuAlignment.addSeparator();
		menuAlignment.add(ObjectAlignmentHorizontalJustifiedAction.getInstance());
		menuAlignment.add(ObjectAlignmentVerticalJustifiedAction.getInstance());
		add(menuAlignment);
		
		addSeparator();
		// Foreground/BackGround
		menuForegroundBackground.add(ObjectsToForeGroundAction.getInstance());
		menuForegroundBackground.add(ObjectsToBackGroundAction.getInstance());
		menuForegroundBackground.add(ObjectsMoveForwardsAction.getInstance());
		menuForegroundBackground.add(ObjectsMoveBackwardsAction.getInstance());
		add(menuForegroundBackground);

		addSeparator();
		
		// Vertical-Alignment
		menuTextfieldVerticalAlignment.add(SetVerticalTextfieldAlignmentTopAction.getInstance());
		menuTextfieldVerticalAlignment.add(SetVerticalTextfieldAlignmentCenterAction.getInstance());
		menuTextfieldVerticalAlignment.add(SetVerticalTextfieldAlignmentBottomAction.getInstance());
		add(menuTextfieldVerticalAlignment);

		add(EditPropertiesAction.getInstance());
		
		addSeparator();

		// Allow/ Deny editing
		add(AllowDenyEditingAction.getInstance());
		
		addSeparator();
		
		// Page
		deletePage 			= new MyJMenuItem("Seite l\u00f6schen", 		 "data/img/menu/16/delete_page.png");
		deletePage.addActionListener(this);
		add(deletePage);
		
		insertPageBefore 	= new MyJMenuItem("...vor aktueller Seite",  "data/img/menu/16/insert_page_before.png");
		insertPageBefore.addActionListener(this);
		insertPageAfter 	= new MyJMenuItem("...hinter aktueller Seite", "data/img/menu/16/insert_page_after.png");
		insertPageAfter.addActionListener(this);
		
		menuInsertPage.add(insertPageBefore);
		menuInsertPage.add(insertPageAfter);
		
		add(menuInsertPage);
	}

	/**
	 * The controller comes from the active document tab, not from the stored state. Each item is
	 * tested separately, and only the item that fired matches.
	 */
	public void actionPerformed(ActionEvent e) {
		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
		PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();
		
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		
		if(e.getSource() == insert ) {
			// Pastes at the position where the menu was opened, not where the item was clicked.
			new PasteObjectsCommand(page, mousePosition, false);
			DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
		}
		
		if(e.getSource() == deletePage) {
			new DeleteCurrrentPageCommand(controller, page);
		}
		
		if(e.getSource() == insertPageAfter) {
			// With the current page at index 2, this inserts at 3, right behind it, while the
			// branch below inserts at 2 and pushes the current page to 3.
			int index = controller.getView().indexOfPage(page);

			// insert behind current page
			new NewPageCommand(controller, false, index+1);
		}
		if(e.getSource() == insertPageBefore) {
			int index = controller.getView().indexOfPage(page);

			// insert before current page
			new NewPageCommand(controller, false, index);
		}
		
		if(e.getSource() == unGroup) {
			
			// Checked again because the stored object decides the command, independent of the
			// item's enabled state.
			if(objectUnderMouseCursor instanceof MyGroup) {
				new ObjectsUngroupCommand(stateInfo, (MyGroup)objectUnderMouseCursor);
				DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
			}
			
		}
	}
	
	/**
	 * Every call with false, whatever closes the menu, notifies the stored state first, so
	 * getInstance must have set a state before the menu is shown.
	 */
	@Override
	public void setVisible(boolean b) {
		// tell state the popup is not visible anymore
		if(!b) {
			state.actionAfterContextMenuPopup();
		}
		super.setVisible(b);
	}

	/**
	 * Exposes the shared submenus so other code can reach the same instances.
	 */
	public static MyJMenu getMenuAlignment() {
		return menuAlignment;
	}

	public static MyJMenu getMenuForeGroundBackGround() {
		return menuForegroundBackground;
	}

	public static MyJMenu getMenuTextfieldVerticalAlignment() {
		return menuTextfieldVerticalAlignment;
	}

}
