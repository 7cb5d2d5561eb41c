/*
 * Links the AttributePanel to the object being named and to the Scriptable being edited. Edited
 * names become SetNameCommand objects, and script storage is delegated to the panel.
 */
package gui.components.attributepanel;

import commands.SetNameCommand;

import document.MyDataSharingObject;
import document.Scriptable;

import init.Settings;

public class AttributePanelController {

	/**
	 * The panel is built in a field initializer and receives this controller before the
	 * constructor body runs.
	 */
	private AttributePanel attributePanel = new AttributePanel(this);

	private MyDataSharingObject namedObject = null;

	public AttributePanelController() {
	}

	public void setNamedObject(MyDataSharingObject myDataSharingObject) {
		// Outside edit mode the call is ignored and namedObject keeps its old value.
		if (Settings.getInstance().isEditMode()) {
			if (namedObject != null) {
				// A pending name is stored on the old object before the panel switches to the new
				// one.
				storeNameOfNamedObject();
			}

			namedObject = myDataSharingObject;

			if (namedObject != null) {
				attributePanel.setNameTextFieldEnabled(true);
				attributePanel.setNameText(namedObject.getName());
			} else {
				attributePanel.setNameText("");
				attributePanel.setNameTextFieldEnabled(false);
			}
		}
	}

	public void storeNameOfNamedObject() {
		String newName = attributePanel.getNameText();
		// A command is created only for a non-empty name that differs from the current one, e.g.
		// "Feld1" to "Feld2"; its reference is not kept.
		if (namedObject != null
			&& namedObject.getName().compareTo(newName) != 0
			&& !newName.isEmpty())
		{
			System.out.println("Store Name: " + attributePanel.getNameText());
			new SetNameCommand(namedObject, attributePanel.getNameText());
		}
	}

	public AttributePanel getAttributePanel() {
		return attributePanel;
	}

	public void setScriptable(Scriptable scriptable) {
		attributePanel.setScriptable(scriptable);
	}

	public void saveCurrentEventScript() {
		attributePanel.storeCurrentScript();
	}
}
