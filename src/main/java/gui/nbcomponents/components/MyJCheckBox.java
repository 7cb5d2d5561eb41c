/*
 * A check box that stores its caption key and displays the Lang.get translation, refreshing the
 * shown text from that key in languageChanged.
 */
package gui.nbcomponents.components;

import java.io.Serializable;

import javax.swing.JCheckBox;

import util.language.Lang;
import util.language.LanguageComponent;

public class MyJCheckBox extends JCheckBox implements Serializable, LanguageComponent
{

    private String caption = "";

    @Override
    public void setText( String text )
    {
        caption = text;
        super.setText( Lang.get(this.caption ));
    }

    public MyJCheckBox()
    {
        // Registering in the constructor makes every instance known to Lang from creation on,
        // before any caption is set.
        Lang.registerComponent( this );
    }

    public void languageChanged()
    {
        super.setText( Lang.get(this.caption) );
    }

}
