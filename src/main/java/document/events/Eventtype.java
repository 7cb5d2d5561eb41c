package document.events;

/** <p>list of event types.  </p>
 */
public enum Eventtype {
	/**
	 * Saved scripts store these names as text and read them back with valueOf, so renaming a
	 * constant breaks loading.
	 */
	DOCUMENT_SETUP,           // setup event of the document
	OBJECT_SETUP,             // setup event of a single object
	OBJECT_LOOSE_FOCUS,          // when the object loses the focus
	TEXTFIELD_CHOOSE_BEMERKUNG
};
