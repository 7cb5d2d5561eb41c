/*
 * A text field that filters keystrokes: only left, right, delete and backspace keys and typed
 * digits or one decimal point reach normal processing, and every other key event is consumed.
 */
package gui.nbcomponents.components;

import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.JTextField;

public class MyNumberTextField extends JTextField implements Serializable
{

    public MyNumberTextField()
    {
    }

    @Override
    protected void processKeyEvent(java.awt.event.KeyEvent e) {

        boolean ok;
        switch ( e.getKeyCode() )
        {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_BACK_SPACE:
                ok = true;
                break;
            // KEY_TYPED events carry VK_UNDEFINED, so typed characters land here; a comma is
            // turned into a dot so both separators enter the text as '.'.
            case KeyEvent.VK_UNDEFINED:
                ok = ( e.getKeyChar() >= '0' && e.getKeyChar() <= '9' ) || e.getKeyChar()=='.' || e.getKeyChar()==',';
                if (e.getKeyChar()==',') e.setKeyChar('.');
                // Checked after the comma swap, so with '3.5' already present a typed ',' is
                // refused like a second '.'.
                if (e.getKeyChar()=='.' && this.getText().contains("."))
                {
                    ok = false;
                }
                break;
            default:
                ok = false;
        }

        if ( !ok )
        {
            e.consume();
        }
        else
        {
            super.processKeyEvent( e );
        }
    }

}
