/*
 * A label that shows the Lang.get translation of its stored caption and redoes that lookup from
 * the same key in languageChanged.
 */
package gui.nbcomponents.components;

import java.io.Serializable;

import javax.swing.JLabel;

import util.language.Lang;
import util.language.LanguageComponent;

public class MyJLabel extends JLabel implements Serializable, LanguageComponent
{

    /**
     * Unlike the button and check box, this starts as null and stays so until setText is called.
     */
    private String caption;

    @Override
    public void setText(String text)
    {
        this.caption = text;
        super.setText( Lang.get( this.caption ));
    }

    public MyJLabel()
    {
        Lang.registerComponent( this );
    }

    public void languageChanged()
    {
        super.setText( Lang.get(caption) );
    }

}
