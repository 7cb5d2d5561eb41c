/*
 * A Swing button that keeps its untranslated caption and shows the text Lang.get returns for it,
 * looking it up again whenever languageChanged is called.
 */
package gui.nbcomponents.components;

import java.io.Serializable;

import javax.swing.JButton;

import util.language.Lang;
import util.language.LanguageComponent;

public class MyJButton extends JButton implements LanguageComponent, Serializable
{

    private String caption = "";

    public MyJButton()
    {
        Lang.registerComponent( this );
    }


    @Override
    public void setText( String text )
    {
        // The raw key is kept because the shown text is already translated and could not be looked
        // up again.
        caption = text;
        super.setText( Lang.get(this.caption ));
    }

    public void languageChanged()
    {
        super.setText( Lang.get(caption) );
    }

}
