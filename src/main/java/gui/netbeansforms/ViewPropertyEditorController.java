/*
 * Loads a view's grid spacing, borders and, when the view zooms to fit its page, the first page's
 * width and height into a dialog, and applies the edits on OK. showPropertyEditor stores the view
 * that buttonOKActionPerformed later compares against, and a command is created only for a value
 * that differs by more than 0.000001. The visible grid is rounded to a whole multiple of the snap
 * grid before saving, and page metrics are recomputed only after a page size change.
 */
package gui.netbeansforms;

import commands.SetBorderOfViewCommand;
import commands.SetGridOfViewCommand;
import commands.SetPageHeightCommand;
import commands.SetPageWidthCommand;

import document.MyPage;
import document.view.MyView;

import gui.components.tabbedpane.DocumentTabbedPaneController;
import gui.nbcomponents.frames.AbstractViewPropertyEditorController;

import util.io.IO;

public class ViewPropertyEditorController extends AbstractViewPropertyEditorController {

	private static ViewPropertyEditorController instance = null;
	/**
	 * Preset spacings offered for the snap grid.
	 */
	private Float[] rasterInvisibleValues = {0.1f,0.2f,0.25f,0.4f,0.5f,1f};
	/**
	 * Preset spacings for the visible grid; a stored value not in this list is appended to the
	 * combo box when the dialog is shown.
	 */
	private Float[] rasterVisibleValues = {0.1f,0.2f,0.25f,0.4f,0.5f,0.8f,1f,1.2f,1.5f,2f};
	
	private MyView view;

	public static ViewPropertyEditorController getInstance() {
		if (instance == null) instance = new ViewPropertyEditorController();
		return instance;
	}

	public ViewPropertyEditorController() {
		super();
		getComboBoxRasterInvisible().setModel(new javax.swing.DefaultComboBoxModel<Float>(rasterInvisibleValues));
		getComboBoxRasterVisible().setModel(new javax.swing.DefaultComboBoxModel<Float>(rasterVisibleValues));
		
		// Icons setzen
		propertyEditor.setIconImage(IO.loadImage("data/img/menu/16/edit_properties.png").getImage());
	}

	/**
	 * Zeigt den PropertyEditor mit den Eigenschaften der View an
	 * 
	 * @param view
	 */
	public void showPropertyEditor(MyView view) {
		
		this.view = view;
 	
		// A delta that is not in the list falls back to index 0, so 0.1 is shown.
		getComboBoxRasterInvisible().setSelectedIndex(getIndexFromArray(view.getGrid().getDelta(),rasterInvisibleValues));
		// The model is rebuilt on each show, which drops any custom value appended the previous
		// time.
		getComboBoxRasterVisible().setModel(new javax.swing.DefaultComboBoxModel<Float>(rasterVisibleValues));
		float visibleDelta = view.getGrid().getVisibleDelta();
		int visibleIndex = getIndexFromArray(visibleDelta,rasterVisibleValues);
		// getIndexFromArray returns 0 when nothing matches, so the entry is checked again; e.g. a
		// stored 1.6 has no match, is appended and selected at index 10.
		if (Math.abs(rasterVisibleValues[visibleIndex]-visibleDelta)>0.000001) {
			getComboBoxRasterVisible().addItem(visibleDelta);
			visibleIndex = rasterVisibleValues.length;
		}
		getComboBoxRasterVisible().setSelectedIndex(visibleIndex);
		
		getUnitSpinnerBorderBottom().setValue(view.getBorders().getBottom());
		getUnitSpinnerBorderLeft().setValue(view.getBorders().getLeft());
		getUnitSpinnerBorderRight().setValue(view.getBorders().getRight());
		getUnitSpinnerBorderTop().setValue(view.getBorders().getTop());
		
		// Page size fields are loaded only in automatic zoom mode and always from page 0.
		if(view.isAutomaticZoomToFitPage()) {
			MyPage page = view.getPage(0);
			getUnitSpinnerBreite().setValue(page.getWidthcm());
			getUnitSpinnerHoehe().setValue(page.getHeightcm());
		}
		
		super.showPropertyEditor(view.isAutomaticZoomToFitPage());
	}

	/**
	 * Returns the first index within 0.000001 of value, or 0 if none matches, so a miss looks the
	 * same as a match at index 0.
	 */
	private int getIndexFromArray(float value, Float[] array) {
		int ret = 0;
		for(int i=0;i<array.length;++i) {
			Float f = array[i];
			if(Math.abs(f-value)<0.000001) {
				ret = i; break;
			}
		}
		return ret;
	}

	/**
	 * Wird aufgerufen, wenn der User Ok geklickt hat
	 */
	@Override
	public void buttonOKActionPerformed() {
		
		float value;
		
		// The cast to Number accepts whatever numeric type the spinner returns.
		value = ((Number)getUnitSpinnerBorderBottom().getValue()).floatValue();
		if (Math.abs(value-view.getBorders().getBottom())>0.000001)
			new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.bottom, value, view);
		
		value = ((Number)getUnitSpinnerBorderTop().getValue()).floatValue();
		if (Math.abs(value-view.getBorders().getTop())>0.000001)
			new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.top, value, view);
		
		value = ((Number)getUnitSpinnerBorderLeft().getValue()).floatValue();
		if (Math.abs(value-view.getBorders().getLeft())>0.000001)
			new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.left, value, view);
		
		value = ((Number)getUnitSpinnerBorderRight().getValue()).floatValue();
		if (Math.abs(value-view.getBorders().getRight())>0.000001)
			new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.right, value, view);
		
		boolean setMetricsNeeded = false;
		// Page size is applied only in automatic zoom mode, matching what showPropertyEditor
		// loaded.
		if(view.isAutomaticZoomToFitPage()) {
			MyPage page = view.getPage(0);
			value = ((Number)getUnitSpinnerBreite().getValue()).floatValue();
			if (Math.abs(value-page.getWidthcm())>0.000001) {
				new SetPageWidthCommand(value,page);
				setMetricsNeeded = true;
			}
			
			value = ((Number)getUnitSpinnerHoehe().getValue()).floatValue();
			if (Math.abs(value-page.getHeightcm())>0.000001) {
				new SetPageHeightCommand(value,page);
				setMetricsNeeded = true;
			}
		}

		// sichtbares Raster auf ein Vielfaches des Rasters setzen
		float newVisibleDelta = ((Float) getComboBoxRasterVisible().getSelectedItem());
		float newInvisibleDelta = ((Float) getComboBoxRasterInvisible().getSelectedItem());
		// E.g. visible 1.5 and snap 0.4: 3.75 rounds to 4, so the visible grid becomes 1.6; with
		// visible 0.1 and snap 0.5 the factor rounds to 0, is clamped to 1 and gives 0.5.
		int factor = Math.round(newVisibleDelta / newInvisibleDelta);
		if (factor < 1) factor = 1;
		newVisibleDelta = factor * newInvisibleDelta;
		
		// Neue Gitterwerte in der View setzen
		if (Math.abs(newVisibleDelta-view.getGrid().getVisibleDelta())>0.000001 ||
			Math.abs(newInvisibleDelta-view.getGrid().getDelta())>0.000001)
		new SetGridOfViewCommand(newVisibleDelta,newInvisibleDelta,view);
		
		propertyEditor.setVisible(false);

		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
		dTPC.getActivePageScrollPaneController().getPageScrollPane().repaint();
		
		// if page values have changed, metrics should be set again
		if(setMetricsNeeded) {
			// Metrics are recomputed only when the page width or height command was created.
			dTPC.getActivePageScrollPaneController().getPageViewPortController().setMetrics();
		}
	}

}
