/*
 * Fills the property dialog from the single marked object on a page viewport and, on OK, turns the
 * edited fields into command objects for size, angle, text borders, mark model, data source and
 * name. showPropertyEditor stores the viewport controller and the marked object in fields that
 * buttonOKActionPerformed and its helpers read later, so the dialog must be shown before OK is
 * handled. The data-source combo box holds a "none" entry at index 0 followed by
 * possibleDataSource, so combo index i maps to list element i-1. Differences below a small
 * tolerance count as unchanged, so rounding noise from the spinners creates no command.
 */
package gui.netbeansforms;

import commands.RotateCommand;
import commands.SetDataSourceCommand;
import commands.SetNameCommand;
import commands.StretchHorVertCommand;
import commands.changemarkfield.SetMarkModelCommand;
import commands.changemarkfield.SetTextfieldBordersCommand;

import document.MyDataSharingObject;
import document.MyDocument;
import document.MyObject;
import document.MyPage;
import document.Renderable;
import document.TextStyleChangeable;
import document.marks.BorderType;
import document.marks.MarkModelFactory;
import document.marks.MyMarkField;
import document.view.MyView;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.nbcomponents.frames.AbstractPropertyEditorController;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JList;

import util.io.IO;
import util.language.Lang;
import util.math.MyMath;
import util.math.PointDouble;

public class PropertyEditorController extends AbstractPropertyEditorController {

	private static PropertyEditorController instance = null;

	/**
	 * Viewport captured by showPropertyEditor and reused on OK for state info, the stretch and
	 * rotate commands and the repaint.
	 */
	private PageViewPortController viewportController;
	/**
	 * Candidates listed in the data-source combo box after the "none" entry, filled by
	 * showDataSharer and indexed by setDataSharing.
	 */
	private ArrayList<MyObject> possibleDataSource;
	/**
	 * Object being edited, set by showWidthHeightAngle and read by every setter on OK.
	 */
	private MyObject object;

	public static PropertyEditorController getInstance() {
		if (instance == null)
			instance = new PropertyEditorController();
		return instance;
	}

	private PropertyEditorController() {
		super();
		// Markmodelle hinzufuegen
		setComboBoxMarkModelItems(MarkModelFactory.getInstance().getTypeNames());
		
        
		// Icons setzen
		propertyEditor.setIconImage(IO.loadImage("data/img/menu/16/edit_properties.png").getImage());
	}

	/**
	 * Zeigt den PropertyEditor mit den Eigenschaften eines markierten Objektes
	 * auf der Zeichenflache an
	 * 
	 * @param viewportController
	 */
	public void showPropertyEditor(PageViewPortController viewportController) {
		this.viewportController = viewportController;

		MarkedObjectsAndHandles stateInfo = viewportController.getStateInfo();

		// The dialog opens only when exactly one object is marked; with zero or several nothing is
		// shown and the fields keep their previous values.
		if (stateInfo.getMarkedObjects().size() == 1) {
			// Must run before the instanceof checks, because it is what assigns object.
			showWidthHeightAngle(stateInfo);

			boolean isTextfield = object instanceof TextStyleChangeable;
			if (isTextfield)
				showTextfieldBorders();

			boolean isMarkField = object instanceof MyMarkField;
			if (isMarkField) {
				MyMarkField markfield = (MyMarkField) object;
				// The combo box order matches the factory's index order, so the factory index of
				// the current model selects the matching entry.
				setComboBoxMarkModelSelection(MarkModelFactory.getInstance()
						.getIndex(markfield.getModel()));
			}

			boolean isDataSharingObject = object instanceof MyDataSharingObject;
			if (isDataSharingObject) {
				showDataSharer();
				MyDataSharingObject mds = (MyDataSharingObject) object;
				propertyEditor.getTextFieldName().setText(mds.getName());
			}

			boolean isQuadratic = object.isDrawOnlyQuadratic();
			showPropertyEditor(true, isTextfield, isMarkField,
					isDataSharingObject, isQuadratic);
		}
	}

	private void showDataSharer() {
		JList listDataSharer = propertyEditor.getListDataSharers();
		MyDataSharingObject mds = (MyDataSharingObject)object;
		// Fills the list with the names of the objects that currently share this object's data.
		Object dataSharerNames[] = new Object[mds.getDataSharers().size()];
		for(int i=0;i<mds.getDataSharers().size();++i)
			dataSharerNames[i] = mds.getDataSharers().get(i).getName();
		listDataSharer.setListData(dataSharerNames);
		
		JComboBox comboBoxDataSource = propertyEditor.getComboBoxDataSource();
		
		MyDocument document = mds.getDocument();
		// Candidates are rebuilt on every show, so the combo indexes stay aligned with the list
		// used later on OK.
		possibleDataSource = getObjectList(document, mds);
		
		// One extra slot for the "none" entry at index 0; with candidates A and B the entries are
		// none, A, B.
		String dataSource[] = new String[possibleDataSource.size()+1];
		for(int i=0;i<possibleDataSource.size();++i) {
			MyDataSharingObject mdo = (MyDataSharingObject)possibleDataSource.get(i);
			dataSource[i+1] = mdo.getName();
		}
		dataSource[0] = Lang.get("keines");
		comboBoxDataSource.setModel(new javax.swing.DefaultComboBoxModel<String>(dataSource));
		
		if(mds.getDataSource()!=null) {
			// If the current source is not among the candidates, indexOf gives -1 and index+1
			// selects the "none" entry.
			int index = possibleDataSource.indexOf(mds.getDataSource());
			comboBoxDataSource.setSelectedIndex(index+1);
		} else {
			comboBoxDataSource.setSelectedIndex(0);
		}
		
	}

	private void showTextfieldBorders() {
		TextStyleChangeable textField = (TextStyleChangeable) object;
		// Spinner values are stored as Double, which setNewMyTextFieldValues casts back on OK.
		propertyEditor.getUnitSpinnerTextfieldLeft().setValue(new Double(textField.getBorder(BorderType.left)));
		propertyEditor.getUnitSpinnerTextfieldRight().setValue(new Double(textField.getBorder(BorderType.right)));
		propertyEditor.getUnitSpinnerTextfieldTop().setValue(new Double(textField.getBorder(BorderType.top)));
		propertyEditor.getUnitSpinnerTextfieldBottom().setValue(new Double(textField.getBorder(BorderType.bottom)));

	}

	private void showWidthHeightAngle(MarkedObjectsAndHandles stateInfo) {
		object = stateInfo.getMarkedObjects().get(0);

		// Werte selbst setzen
		propertyEditor.getUnitSpinnerWidth().setValue(object.getWidth());
		propertyEditor.getUnitSpinnerHeight().setValue(object.getHeight());
		propertyEditor.getUnitSpinnerAngle().setValue(object.getAngleInDegrees());
	}


	/**
	 * Walks every page of every view and keeps objects of the same type as typeObject, excluding
	 * typeObject itself and any object that already has a data source; for mark fields the mark
	 * model type must match too. The casts require every object of that type to be a
	 * MyDataSharingObject.
	 */
	private ArrayList<MyObject> getObjectList(MyDocument document, MyObject typeObject) {
		ArrayList<MyObject> list = new ArrayList<MyObject>();
		for (MyView view : document.views)
			for (MyPage page : view.pages)
				for (MyObject object : page.objects) {
					if (object.getType() == typeObject.getType()) {
						// Hier besonderer Typ Markfield
						if (object.getType() == Renderable.ObjectType.markfield) {
							MyMarkField mTypeObject = (MyMarkField) typeObject;
							MyMarkField mObject = (MyMarkField) object;
							// Wenn zu verknuepfende Markfelder vom selben Typ sind und die Objekte nicht gleich sind und object kein DataSource hat, dann uebernehmen
							if (mTypeObject.getModel().getType() == mObject.getModel().getType() && mTypeObject != mObject && (((MyDataSharingObject)mObject).getDataSource()==null)) {
								list.add(object);
							}
						} else {
							// kein Markfeld:
							if (object != typeObject && 
								((MyDataSharingObject)object).getDataSource()==null) {
								list.add(object);
							}
						}

					}
				}
		return list;
	}

	/**
	 * Wird aufgerufen, wenn der User Ok geklickt hat
	 */
	@Override
	public void buttonOKActionPerformed() {
		// Size and angle are applied first for every object; the type-specific settings follow.
		setNewMyObjectValues();
		
		if (object instanceof TextStyleChangeable) {
			setNewMyTextFieldValues();
		} 
		if (object instanceof MyMarkField) {
			setNewMyMarkfieldValues();
		}
		if (object instanceof MyDataSharingObject) {
			MyDataSharingObject mds = (MyDataSharingObject) object;
			setDataSharing();
			String newName = propertyEditor.getTextFieldName().getText();
			
			// Den neuen Namen nur dann setzen, wenn er sich vom bisherigen unterscheidet
			if (newName.compareTo(mds.getName()) != 0) new SetNameCommand(mds, newName);
			// The attribute panel shows the entered name even when no rename command was created.
			MainPanelController.getInstance().getAttributePanelController().getAttributePanel().setNameText(newName);


		}

		propertyEditor.setVisible(false);
		viewportController.getStateInfo().getHandlesOfMarkedObjects();
		viewportController.doRepaint();
	}

	private void setDataSharing() {
		JComboBox comboBoxDataSource = propertyEditor.getComboBoxDataSource();
		// Index 0 means no data source; any other index maps to possibleDataSource at index-1.
		int index = comboBoxDataSource.getSelectedIndex();
		
		MyDataSharingObject newDataSource;
		if(index==0) newDataSource = null;
		else newDataSource = (MyDataSharingObject)possibleDataSource.get(index-1);
		
		MyDataSharingObject mds = (MyDataSharingObject) object;
		// Reference comparison: a command is created only when a different object or null was
		// chosen.
		if(mds.getDataSource()!=newDataSource)
			new SetDataSourceCommand(mds,newDataSource);
	}

	private void setNewMyMarkfieldValues() {
		MyMarkField markfield = (MyMarkField) object;
		int oldIndex = MarkModelFactory.getInstance().getIndex(markfield.getModel());
		int newIndex = getComboBoxMarkModelSelection();
		// A new mark model is built from the factory only when the selection differs from the
		// current model's index.
		if (oldIndex != newIndex) {
			new SetMarkModelCommand(MarkModelFactory.getInstance().getMarkType(newIndex, markfield), markfield);
		}
	}

	private void setNewMyTextFieldValues() {
		TextStyleChangeable textfield = (TextStyleChangeable) object;
		
		float newBorderTop = ((Double) propertyEditor.getUnitSpinnerTextfieldTop().getValue()).floatValue();
		float newBorderBottom = ((Double) propertyEditor.getUnitSpinnerTextfieldBottom().getValue()).floatValue();
		float newBorderLeft = ((Double) propertyEditor.getUnitSpinnerTextfieldLeft().getValue()).floatValue();
		float newBorderRight = ((Double) propertyEditor.getUnitSpinnerTextfieldRight().getValue()).floatValue();
		
		// Stays true only if all four borders lie within 0.001 of the stored values.
		boolean nothingToDo = true;
		
		// Directly float forces automatically a 'rounding', so floats differ too often.
		//   (value fits in the JSpinner box to the float differs to ..-0.79999999 +0.8000000009)
		// So floats have to differ at least 0.001 to set a new value

		if(Math.abs(newBorderTop - textfield.getBorder(BorderType.top))<0.001)
			newBorderTop = textfield.getBorder(BorderType.top);
		else nothingToDo = false;
		
		if(Math.abs(newBorderBottom - textfield.getBorder(BorderType.bottom))<0.001)
			newBorderBottom = textfield.getBorder(BorderType.bottom);
		else nothingToDo = false;

		if(Math.abs(newBorderLeft - textfield.getBorder(BorderType.left))<0.001)
			newBorderLeft = textfield.getBorder(BorderType.left);
		else nothingToDo = false;
	
		if(Math.abs(newBorderRight - textfield.getBorder(BorderType.right))<0.001)
			newBorderRight = textfield.getBorder(BorderType.right);
		else nothingToDo = false;

		// If any border moved, one command carries all four; unchanged ones keep their exact
		// stored values, so spinner noise such as 0.79999 against 0.8 is not written back.
		if(!nothingToDo)
			new SetTextfieldBordersCommand(textfield,
					newBorderTop,newBorderBottom,
					newBorderLeft,newBorderRight);

	}

	private void setNewMyObjectValues() {
		
		// Quadratic objects take their height from the width and keep their current angle.
		boolean isQuadratic = object.isDrawOnlyQuadratic();
		
		double newWidth = ((Double) propertyEditor.getUnitSpinnerWidth().getValue()).doubleValue();
		// newAngle starts at the current angle in radians and is replaced only for non-quadratic
		// objects.
		double newHeight, newAngle = object.getAngle();
		
		if (isQuadratic) {
			newHeight = newWidth;
		} else {
			newHeight = ((Double) propertyEditor.getUnitSpinnerHeight().getValue()).doubleValue();
			// Converts the degree spinner value to radians, e.g. 90 / 180 * PI = PI/2.
			newAngle = ((Double) propertyEditor.getUnitSpinnerAngle().getValue()).doubleValue() / 180 * Math.PI;
		}

		// ignore values difference smaller than 0.001
		// (no new value set since rounding errors reduce user comfort)
		if(Math.abs(object.getWidth()-newWidth)<0.001)
			newWidth = object.getWidth();
		if(Math.abs(object.getHeight()-newHeight)<0.001)
			newHeight = object.getHeight();
		// The angle uses a finer tolerance of 0.0001 radians.
		if(Math.abs(object.getAngle()-newAngle)<0.0001)
			newAngle = object.getAngle();
			
		// Ueberpruefe ob neue Werte
		if (!MyMath.isZero(newWidth - object.getWidth()) || !MyMath.isZero(newHeight - object.getHeight())) {
			// A resize is applied only when both new dimensions lie strictly between 0 and 50;
			// otherwise the change is dropped without notice.
			if (newWidth > 0 && newWidth < 50 && newHeight > 0 && newHeight < 50) {
				// Scales about the object's centre by the ratio of new to old size, e.g. width 2
				// to 3 gives a horizontal factor of 1.5.
				new StretchHorVertCommand(viewportController.getStateInfo(), object, new PointDouble(object.getMidX(), object.getMidY()),
						newWidth / object.getWidth(), newHeight / object.getHeight());
			}
		}
		// angle has also to normalize
		if (!MyMath.isZero(MyMath.normalizeAngle(newAngle) - MyMath.normalizeAngle(object.getAngle()))) {
			// Both angles are normalized before comparing, but the rotation applied is the raw
			// difference between the new and current angle.
			new RotateCommand(viewportController.getStateInfo(), object, new PointDouble(object.getMidX(), object.getMidY()), newAngle - object.getAngle());
		}

		
	}

}
