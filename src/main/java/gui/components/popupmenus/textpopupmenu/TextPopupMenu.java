package gui.components.popupmenus.textpopupmenu;

import commands.changetext.InsertCharactersCommand;

import document.text.AttributedText;
import document.text.MyTextField;
import document.text.TextFieldController;
import document.text.TextStyle;
import document.text.menutext.TextMenu;

import gui.components.pageviewport.PageViewPortController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Zeigt die Einträge eines TextMenu als Popupmenü an und ersetzt den
 * Text des TextMenu durch den ausgewählten Eintrag.
 */
public class TextPopupMenu extends JPopupMenu implements ActionListener {
    private TextMenu textMenu;
    private PageViewPortController controller;
    private MyTextField textfield;
    /**
     * Captured when the menu is built, so a later change of focus while the popup is open does not
     * change whether focus is restored afterwards.
     */
    private boolean textfieldHasFocus;

    private JMenuItem[] menuitems;

    public TextPopupMenu(TextMenu textMenu, PageViewPortController controller, MyTextField textfield) {
        super();

        this.textMenu = textMenu;
        this.controller = controller;
        this.textfield = textfield;
        textfieldHasFocus = textfield.hasFocus();

        // Items keep the TextMenu's order, so an item's array index is also its index for
        // textMenu.getItem.
        menuitems = new JMenuItem[textMenu.getMenuitems().size()];

        for (int i = 0; i < menuitems.length; i++) {
            menuitems[i] = new JMenuItem(textMenu.getItem(i));
            menuitems[i].addActionListener(this);
            add(menuitems[i]);
        }
    }


    /**
     * Aktionen für die MenuItems im Stil einer TextMenu-Ersetzung.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof JMenuItem)) {
            return;
        }

        JMenuItem item = (JMenuItem) e.getSource();

        // itemIndex ist der Index in menuitems[], der dem ausgewählten
        // MenuItem entspricht.
        int itemIndex = -1;
        for (int i = 0; i < menuitems.length; i++) {
            JMenuItem mi = menuitems[i];
            if (mi == item) {
                itemIndex = i;
                break;
            }
        }

        // Only items built here are handled; any other source is ignored.
        if (itemIndex == -1) {
            return;
        }

        String newText = textMenu.getItem(itemIndex);
        TextFieldController tc = textfield.getTextfieldController();
        AttributedText at = tc.getAttributedText();
        int start = at.getStartOfTextMenu(textMenu);
        int end = at.getEndOfTextMenu(textMenu);

        // Cursor-Position vor dem Command merken...
        int cursorBefore = tc.getCursorPos();

        // Nun den Cursor so positionieren, dass er danach an der
        // richtigen Stelle ist...
        int cursorAfter;
        // Example: menu text spans 5..10 (5 chars), the new text has 8 chars and the cursor is at
        // 12, so it moves to 12 + 8 - 5 = 15. A cursor at or before 5 stays put.
        if (cursorBefore <= start) {
            // Wenn der Cursor vor Textmenu steht, bleibt er da.
            cursorAfter = cursorBefore;
        } else if (cursorBefore < end) {
            // Cursor inside the text menu stays inside the new text or moves to its end.
            cursorAfter = Math.min(cursorBefore, start + newText.length());
        } else {
            // Der Cursor muss um die Differenz der beiden Textmenu-
            // Texte verschoben werden, die er nun verursacht...
            cursorAfter = cursorBefore + newText.length() - (end - start);
        }

        // -1 means the text menu is not found in the text; nothing is changed and the focus is not
        // touched.
        if ((start == -1) || (end == -1)) {
            return;
        }

        TextStyle textStyle = at.getTextStyle(start);
        // The command object is not kept; it is given the command manager and all positions
        // computed above.
        new InsertCharactersCommand(start, cursorBefore, cursorAfter, start, end, newText, textStyle,
                tc, tc.getCommandManager(), textMenu);

        // Focus goes to the viewport first, then the text field is made the keyboard target, then
        // the cursor is placed at the computed position.
        if (textfieldHasFocus) {
            // Das ist der MyTextField, in dem die Eingabe stattfindet...
            controller.getPageViewport().grabFocus();
            controller.getStateInfo().setKeyboardFocusableObject(textfield);
            textfield.getTextfieldController().setCursor(cursorAfter);
            controller.updateCursor(true);
        }

        // Done whether or not focus is restored, because the replacement can change the text
        // length.
        textfield.getTextfieldController().reformatWholeLayout();

        controller.doRepaint();
    }
}
