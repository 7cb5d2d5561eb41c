/*
 * Holds the document that the scripting context binds as "dokument"; the setter replaces the held
 * reference.
 */
package data.scripting;

import document.MyDocument;

public class ScrDokument {

	private MyDocument document;

	public ScrDokument(MyDocument document) {
		this.document = document;
	}

	public MyDocument getDocument() {
		return document;
	}

	public void setDocument(MyDocument document) {
		this.document = document;
	}

}
