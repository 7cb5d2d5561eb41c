/*
 * A base controller for a view property frame: it creates JFrameViewPropertyEditor with itself,
 * shows it with the size tab present or removed, hides it on cancel, and leaves OK to subclasses.
 * The other methods hand out the frame's raster combo boxes, border and size spinners and tab pane
 * directly, so subclasses read and write values on those components themselves.
 */
package gui.nbcomponents.frames;

import gui.nbcomponents.components.MyJTabbedPane;
import gui.nbcomponents.components.MyJUnitSpinner;

import javax.swing.JComboBox;

public abstract class AbstractViewPropertyEditorController
{

    protected JFrameViewPropertyEditor propertyEditor = new JFrameViewPropertyEditor(this);

    public void showPropertyEditor(boolean isWidthHeightAdjustable)
    {
        // The title must equal the untranslated key the tab was added with, because MyJTabbedPane
        // finds the tab component by that string.
        propertyEditor.getTabbedPane().setEnabled("Größe",isWidthHeightAdjustable);
        
        propertyEditor.setVisible(true);
    }

    public void buttonCancelActionPerformed()
    {
        propertyEditor.setVisible(false);
    }
    
    public abstract void buttonOKActionPerformed();

    public JComboBox getComboBoxRasterInvisible()
    {
        return propertyEditor.getComboBoxRasterInvisible();
    }

    public JComboBox getComboBoxRasterVisible()
    {
        return propertyEditor.getComboBoxRasterVisible();
    }

    public MyJUnitSpinner getUnitSpinnerBorderBottom()
    {
        return propertyEditor.getUnitSpinnerBorderBottom();
    }

    public MyJUnitSpinner getUnitSpinnerBorderLeft()
    {
        return propertyEditor.getUnitSpinnerBorderLeft();
    }

    public MyJUnitSpinner getUnitSpinnerBorderRight()
    {
        return propertyEditor.getUnitSpinnerBorderRight();
    }

    public MyJUnitSpinner getUnitSpinnerBorderTop()
    {
        return propertyEditor.getUnitSpinnerBorderTop();
    }

    public MyJUnitSpinner getUnitSpinnerBreite()
    {
        return propertyEditor.getUnitSpinnerBreite();
    }

    public MyJUnitSpinner getUnitSpinnerHoehe()
    {
        return propertyEditor.getUnitSpinnerHoehe();
    }

    public MyJTabbedPane getTabbedPane()
    {
        return propertyEditor.getTabbedPane();
    }

}
