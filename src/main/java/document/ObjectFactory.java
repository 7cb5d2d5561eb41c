package document;

import document.interactiveobjects.MyCheckbox;
import document.marks.MyMarkField;
import document.text.MyTextField;

import org.w3c.dom.Element;

// =========================================================================
/** <p>The ObjectFactory deserializes the myoobjects.</p>
*  <p>Es wird das uebergebene Element darauf ueberprueft, ob es einem der
*  bekannten Objekte entspricht. Ist dies der Fall, wird das jeweilige Obekt
*  erstellt und zurueckgegeben. Ansonsten ist das Ergebnis null.</p>
*/
public class ObjectFactory {

	/**
	 * Returns null when the node name matches none of the known tags.
	 */
	public static MyObject deSerialize(Element element,MyPage page) {

		MyObject object=null;

		// loading of a rectangle
		if (element.getNodeName().compareTo(MyRectangle.getXMLName())==0) {
			MyRectangle rec=new MyRectangle();
			rec.deSerialize(element);
			object=rec;
		} else
			// loading of the ellipse
			if (element.getNodeName().compareTo(MyEllipse.getXMLName())==0) {
				MyEllipse ellipse=new MyEllipse();
				ellipse.deSerialize(element);
				object=ellipse;
			}
			else
				// loading of a line
				if (element.getNodeName().compareTo(MyLine.getXMLName())==0) {
					MyLine line =new MyLine();
					line.deSerialize(element);
					object=line;
				}
				else
					if (element.getNodeName().compareTo(MyTextField.getXMLName())==0) {
						MyTextField textfield =new MyTextField();
						textfield.deSerialize(element);
						object=textfield;
					}
					else
						// loading of a group
						if (element.getNodeName().compareTo(MyGroup.getXMLName())==0) {
							MyGroup group =new MyGroup();
							// The children are read with the group's page (images need it).
							group.setPage(page);
							group.deSerialize(element);
							object=group;
						}


		// These checks are not part of the else chain above, so they run even after an earlier
		// match. A later match would replace the earlier object.
		if (element.getNodeName().compareTo(MyMarkField.getXMLName())==0) {
			MyMarkField markfield =new MyMarkField();
			markfield.deSerialize(element);
			object=markfield;
		}

		
		if (element.getNodeName().compareTo(MyCheckbox.getXMLName())==0) {
			MyCheckbox checkbox =new MyCheckbox();
			checkbox.deSerialize(element);
			object=checkbox;
		}
		
		// loading of an image, which needs its page
		if (element.getNodeName().compareTo(MyImage.getXMLName())==0) {
			MyImage image=new MyImage();
			// The page must be set before deSerialize runs.
			image.setPage(page);
			image.deSerialize(element);
			object=image;
		}


		return object;


	}

}
