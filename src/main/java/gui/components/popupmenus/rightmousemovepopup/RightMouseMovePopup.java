package gui.components.popupmenus.rightmousemovepopup;

import gui.components.mainmenu.MyJMenuItem;
import gui.components.pageviewport.states.StateMoveObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * Das Popupmenu, das sich nach einem Rechtsklick öffnet, wenn ein
 * Objekt mit der rechten Maustaste gedragt wurde. Im
 * Menu soll dann ausgesucht werden, ob das Objekt an den Zielort
 * bewegt, nur kopiert, oder nicht verschoben werden soll.
 */
public class RightMouseMovePopup extends JPopupMenu implements ActionListener {
    /**
     * One popup is shared by all callers; only the listener changes between uses.
     */
    private static RightMouseMovePopup instance;
    private StateMoveObject.ActionAfterMove actionAfterMove;

    private MyJMenuItem miMove = new MyJMenuItem("Hierher verschieben", "data/img/menu/16/move_move.png");
    private MyJMenuItem miCopy = new MyJMenuItem("Hierhin kopieren", "data/img/menu/16/move_copy.png");
    private MyJMenuItem miCancel = new MyJMenuItem("Abbrechen", "data/img/menu/16/cancel.png");

    private static ActionListenerAfterRightMouseMovePopup actionListener;


    /**
     * Every call replaces the static listener, so only the most recent caller is notified of the
     * next choice.
     */
    public static RightMouseMovePopup getInstance(ActionListenerAfterRightMouseMovePopup al) {
        if (instance == null) {
            instance = new RightMouseMovePopup();
        }
        actionListener = al;

        return instance;
    }

    public StateMoveObject.ActionAfterMove getActionAfterMove() {
        return actionAfterMove;
    }


    public RightMouseMovePopup() {
        super();

        miMove.addActionListener(this);
        miCopy.addActionListener(this);
        miCancel.addActionListener(this);

        add(miMove);
        add(miCopy);
        add(miCancel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == miMove) {
            actionAfterMove = StateMoveObject.ActionAfterMove.move;
        }

        if (e.getSource() == miCopy) {
            actionAfterMove = StateMoveObject.ActionAfterMove.copy;
        }

        if (e.getSource() == miCancel) {
            actionAfterMove = StateMoveObject.ActionAfterMove.cancel;
        }

        // The listener comes from getInstance; creating the popup through the constructor alone
        // leaves it unset.
        actionListener.actionAfterRightMouseMovePopupPerformed(actionAfterMove);
    }

    /**
     * Auf das Popup reagiert der Dragging-Benutzer so,
     * dass er eine Menuoption auswählt. Tut er das nicht,
     * sondern klickt einen anderen Bereich der
     * GUI an, wird ActionListener natürlich nicht aktiv.
     * Hier wird mit jedem setVisible(false) überprüft, ob
     * daraufhin etwas unternommen werden soll. Wird das
     * Popup angezeigt, wird immer none als actionAfterMove
     * gesetzt.
     */
    @Override
    public void setVisible(boolean b) {
        // Closing while actionAfterMove is still none means no item was chosen, so cancel is
        // reported and the listener always gets an outcome.
        if (b == false) {
            if (actionAfterMove == StateMoveObject.ActionAfterMove.none) {
                actionListener.actionAfterRightMouseMovePopupPerformed(StateMoveObject.ActionAfterMove.cancel);
            }
        } else {
            // Reset on every showing, so a choice from an earlier showing is not taken as made
            // this time.
            actionAfterMove = StateMoveObject.ActionAfterMove.none;
        }

        super.setVisible(b);
    }
}
