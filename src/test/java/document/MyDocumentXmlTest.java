package document;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import document.view.MyView;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/** Ein Dokument wird wie von SaveAction geschrieben und wie von OpenAction wieder gelesen. */
public class MyDocumentXmlTest {

	/** Schreibt document wie SaveAction in eine Datei und liest es wie OpenAction wieder. */
	public static MyDocument speichernUndOeffnen(MyDocument document) throws Exception {
		Document doc = XMLWriter.createEmptyDocument();
		Element element = doc.createElement("document");
		doc.appendChild(element);
		document.serialize(element);
		File file = File.createTempFile("doc", ".xml");
		file.deleteOnExit();
		XMLWriter.writeToFile(doc, file);
		MyDocument gelesen = new MyDocument();
		gelesen.deSerialize(XMLReader.root(XMLReader.readFile(file.toURI().toASCIIString())));
		return gelesen;
	}

	@Test
	public void rechteckUeberlebtSpeichernUndOeffnen() throws Exception {
		MyDocument document = new MyDocument();
		MyView view = document.addView();
		MyPage page = view.addPageDINA4();
		page.addObject(new MyRectangle(5, 6, 3, 2, 0.5));

		MyDocument read = speichernUndOeffnen(document);
		MyObject o = read.getViews().get(0).getPage(0).objects.get(0);
		assertEquals(MyRectangle.class, o.getClass());
		assertEquals(5, o.getMidX(), 1e-9);
		assertEquals(2, o.getHeight(), 1e-9);
		assertEquals(0.5, o.getAngle(), 1e-9);
	}
}
