package document.interactiveobjects;

import data.scripting.ScrCheckBox;
import data.scripting.ScriptableObject;

import document.MyDataSharingObject;
import document.MyObject;
import document.Renderable;
import document.events.Eventtype;
import document.text.MyTextField;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.paintjobs.PaintJobPaintTextField;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.math.PointInt;
import util.xml.XMLReader;
import util.xml.XMLWriter;

// ====================================================================================================== 
/** <p>Object, that displays a Checkbox. The Checkbox has the data 
 *  true, if it is checked and false, if not.</p>
 *  <p>The CheckBox-Class offers a scripting interface to do things at the 
 *  checkbox while runtime.</p>
 *  
 */
public class MyCheckbox extends AbstractInteractiveObject{


	/**
	 * These are the only events offered for scripting a checkbox.
	 */
	private static final Eventtype[] SCRIPTTYPES={Eventtype.OBJECT_SETUP, Eventtype.OBJECT_LOOSE_FOCUS};


	// === inner variables ===
	/** true, if the checkbox is checked
	 */
	boolean isChecked=true;


	@Override
	public boolean keyboardpressed(KeyEvent e, PageViewPortController controller) {
		// do nothing at the moment
		e.consume();
		return false;
	}

	@Override
	public boolean keyTyped(KeyEvent e, PageViewPortController controller) {

		// Space or Enter toggles the box. Data listeners are notified before the repaint is
		// queued.
		if (e.getKeyChar()==' ' || e.getKeyChar()=='\n') {
			isChecked=!isChecked;
			fireDataChangedEvent();
			setDirty();
			
			e.consume();
			
			doRepainting(controller);
		}

		return false;
	}
	
	
	/** <p>Method for repainting the page because of the CheckBox changing.</p>
	 */
	public void doRepainting(PageViewPortController controller){
		PaintJobPaintTextField job;
		job=new PaintJobPaintTextField(this,controller, true, true, true);
		controller.getPageViewport().addJob(job);
		controller.doRepaint();
	}

	@Override
	public void mouseLeftDown(PointDouble p, PointInt pControl,
			boolean shiftPressed, PageViewPortController controller) {
		// do nothing
	}


	@Override
	public void mouseLeftUp(PointDouble p, boolean shiftPressed,
			PageViewPortController controller) {
		// The box toggles on release only, because mouseLeftDown does nothing, so one click
		// toggles once.
		isChecked=!isChecked;
		fireDataChangedEvent();
		setDirty();
		doRepainting(controller);
	}


	@Override
	public void setFocus(boolean focus,PageViewPortController controller) {
		// The flag is stored first, so the repaint below sees the new hasFocus value.
		super.setFocus(focus,controller);
		// repaint
		doRepainting(controller);
	}




	@Override
	public void mouseMoved(PointDouble p, MouseEvent e,
			PageViewPortController controller) {
		// do nothing
	}


	@Override
	public void mouseRightDown(PointDouble p, boolean shiftPressed,
			PageViewPortController controller) {
		// do nothing

	}

	@Override
	public void mouseRightUp(PointDouble p, PointInt pControl,
			boolean shiftPressed, PageViewPortController controller) {
		// do nothing				
	}


	@Override
	public void renderActiveTextfield(GraphicContext gc,
			boolean onlyRenderDirtyRegions, PageViewPortController controller) {

		// set page-coordinates for drawing the rectangle
		gc.setPageCoordinates();

		Rectangle2D rect=new Rectangle2D.Double(midX-width/2,midY-height/2,width,height);

		// fill the rectangle
		getFilling().setPaint(gc);
		if(this.hasFocus()){
			// When focused, the active colour replaces the filling's paint for the background.
			gc.setColor(MyTextField.getActiveTextfieldColor());
		}
		gc.fill(rect);

		// draw the rectangles line
		getLineStyle().setStroke(gc);
		gc.draw(rect);

		// A checked box is drawn as an X across both diagonals.
		if(isChecked){
			// draw the lines in the rectangles area
			Line2D line=new Line2D.Double(midX-width/2, midY-height/2, 
					midX+width/2, midY+height/2);
			gc.draw(line);
			line=new Line2D.Double(midX+width/2, midY-height/2, 
					midX-width/2, midY+height/2);
			gc.draw(line);
		}
	}


	//===============================================================================================
	// === implementation of the DataSharerInterface to fill forms ===


	@Override
	public void dataChanged() {		

		// get Data from the dataSource
		if(getDataSource()!=null){
			// The source's data must be a Boolean, because setData casts it.
			setData(getDataSource().getData());
			DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
		};
	}



	@Override
	public Object getData(){
		return new Boolean(isChecked);
	}


	@Override
	public void setData(Object data){
		// Throws ClassCastException for a non-Boolean, and NullPointerException when unboxing
		// null.
		isChecked=(Boolean)data;
	}




	public void setDataSource(MyDataSharingObject dataSource) {
		// construct datasource
		if(dataSource!=null){
			// Registers this checkbox with the new source so it is told about changes, and takes
			// over the source's value.
			this.dataSource=dataSource;
			dataSource.addDataSharer(this);
			setData(dataSource.getData());
		}else{
			if(getDataSource()!=null){
				// A null argument clears the source only if one is set.
				getDataSource().deregisterDataSharer(this);
				this.dataSource=null;
			}else{
				// do nothing
			}
		}
	}



	@Override
	public MyObject getCopy() {

		// copy inherited data
		MyCheckbox copy=new MyCheckbox();
		// Inherited state is copied by super.copyTo, so isChecked has to be copied separately.
		super.copyTo(copy);

		// copy data
		copy.isChecked=isChecked;

		return copy;
	}


	@Override
	public void getHandles(ArrayList<HandleController> handleList,
			PageViewport pageViewPort) {
		// only diagonal handles, because the checkbox is drawn quadratic
		getDiagonalStretchingHandles(handleList,pageViewPort,true);
	}

	@Override
	protected void makeShape() {
		// no shape is necessary, because the checkbox is drawn directly
	}



	@Override
	public void render(GraphicContext gc, boolean isPreview) {

		// set page-coordinates for drawing the rectangle
		gc.setPageCoordinates();

		Rectangle2D rect=new Rectangle2D.Double(midX-width/2,midY-height/2,width,height);

		// fill the rectangle
		getFilling().setPaint(gc);
		gc.fill(rect);

		// draw the rectangles line
		getLineStyle().setStroke(gc);
		gc.draw(rect);

		if(isChecked){
			// draw the lines in the rectangles area
			Line2D line=new Line2D.Double(midX-width/2, midY-height/2, 
					midX+width/2, midY+height/2);
			gc.draw(line);
			line=new Line2D.Double(midX+width/2, midY-height/2, 
					midX-width/2, midY+height/2);
			gc.draw(line);
		}

	}


	@Override
	public ObjectType getType() {
		return ObjectType.checkbox;
	}

	@Override
	public boolean isInside(PointDouble page) {
		// This test ignores angle and includes the edges. For example, midX 5 and width 2 accept x
		// in [4, 6].
		if(Math.abs(page.x-midX)<=width/2 && Math.abs(page.y-midY)<=height/2){
			return true;
		}else{
			return false;
		}
	}


	@Override
	public Element serialize(Element parentElement) {
		Element element=XMLWriter.addElement(getXMLName(), parentElement);
		super.serialize(element);

		// The checked state is written as an attribute on the same element as the inherited data.
		this.serializeSchuelerZeugnisData(element);

		return element;
	}

	/** liefer den Namen des Elementes 
	 * @return
	 */
	public static String getXMLName(){return "checkbox"; };


	public void deSerialize(Element element) {
		super.deSerialize(element);

		this.deserializeSchuelerZeugnisData(element);
	}



	// === inherited from myfillableobject ===  


	@Override
	public Cursor getTextCursor() {
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	@Override
	public boolean isDrawOnlyQuadratic() {
		return true;
	}


	@Override
	protected void deserializeSchuelerZeugnisData(Element element){
		// If the attribute is missing, the current value is kept, which is true by default.
		Boolean checked=XMLReader.elementBooleanAttribute(element, "ischecked");
		if(checked!=null){
			this.isChecked=checked;
			// linked boxes take over the loaded value
			fireDataChangedEvent();
		}
	}


	@Override
	public boolean hasSchuelerZeugnisData(){
		// The checked state counts as fill-in data only when editing is allowed in fill-in mode
		// and no data source supplies the value.
		if(getIsEditingAllowedInFillinModus()==EditingAllowedInFillinModus.allowed &&
				this.getDataSource()==null){
			return true;
		}else{
			return false;
		}
	}


	@Override
	protected void serializeSchuelerZeugnisData(Element element){
		XMLWriter.addAttributeBoolean(element, "ischecked", isChecked);
	}



	@Override
	public Eventtype[] getPossibleEvents() {
		return SCRIPTTYPES;
	}

	@Override
	public ScriptableObject getScriptableObject() {
		// A new wrapper is created on every call.
		return new ScrCheckBox(this);
	}




}
