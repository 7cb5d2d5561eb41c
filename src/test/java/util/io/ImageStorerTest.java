package util.io;

import static org.junit.Assert.assertEquals;

import document.MyDocument;

import org.junit.Test;

import util.xml.XMLReader;

/** Bilddaten beim Öffnen: ein leeres &lt;imagedata/&gt; darf das Dokument nicht unlesbar machen. */
public class ImageStorerTest {

	@Test
	public void leeresImagedataLaesstSichOeffnen() throws Exception {
		MyDocument document = new MyDocument();
		document.deSerialize(XMLReader.root(XMLReader.readString("<document><view drawborder=\"true\">"
				+ "<page width=\"21\" height=\"29.7\"><image imageresourcename=\"ImageResource_1\" midX=\"3\""
				+ " midY=\"3\" width=\"2\" height=\"1\"/></page></view>"
				+ "<imagedata resourcename=\"ImageResource_1\"/></document>")));
		assertEquals(1, document.getPrintView().getPage(0).objects.size());
	}
}
