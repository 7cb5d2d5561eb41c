/*
 * A base controller that owns a JFramePropertyEditor built with itself, shows it with only the
 * tabs and fields that suit the edited object, and hides it on cancel, leaving the OK action to
 * subclasses. Tabs are switched through MyJTabbedPane.setEnabled by their untranslated titles, so
 * these strings must equal the keys the frame added its tabs with. The mark-model combo box is
 * filled, read and set by index here.
 */
package gui.nbcomponents.frames;

import javax.swing.DefaultComboBoxModel;

public abstract class AbstractPropertyEditorController
{

    protected JFramePropertyEditor propertyEditor = new JFramePropertyEditor(this);

    public void showPropertyEditor(boolean isWidthHeightAngle,
                                     boolean isTextField,
                                     boolean isMarkField,
                                     boolean isDataSharingObject,
                                     boolean isQuadratic)
    {

        propertyEditor.getTabbedPaneProperties().setEnabled("Größe und Drehung", isWidthHeightAngle);
        propertyEditor.getTabbedPaneProperties().setEnabled("Textfeld/Noteneingabefeld", isTextField);
        propertyEditor.getTabbedPaneProperties().setEnabled("Verknüpfung", isDataSharingObject);
        propertyEditor.getComboBoxMarkModel().setVisible(isMarkField);
        propertyEditor.getLabelMarkModel().setVisible(isMarkField);
        // When isQuadratic is true, the height and angle spinners and their labels are hidden
        // together.
        propertyEditor.getLabelHeight().setVisible(!isQuadratic);
        propertyEditor.getLabelAngle().setVisible(!isQuadratic);
        propertyEditor.getUnitSpinnerAngle().setVisible(!isQuadratic);
        propertyEditor.getUnitSpinnerHeight().setVisible(!isQuadratic);
        propertyEditor.setVisible(true);
    }

    public int getComboBoxMarkModelSelection()
    {
        return propertyEditor.getComboBoxMarkModel().getSelectedIndex();
    }

    public void setComboBoxMarkModelSelection(int index)
    {
        propertyEditor.getComboBoxMarkModel().setSelectedIndex(index);
    }

    public void setComboBoxMarkModelItems(String[] items)
    {
        // A fresh model replaces the old selection, so set the items before calling
        // setComboBoxMarkModelSelection.
        propertyEditor.getComboBoxMarkModel().setModel(new DefaultComboBoxModel<String>(items));
    }

    public void buttonCancelActionPerformed()
    {
        propertyEditor.setVisible(false);
    }
    
    public abstract void buttonOKActionPerformed();

}
