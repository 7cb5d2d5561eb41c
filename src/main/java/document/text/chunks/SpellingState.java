package document.text.chunks;

/**
 * The spelling state of a text chunk.
 */
public enum SpellingState 
{
	/**Not yet validated**/
	notChecked,
	/**In the process of being validated*/
	getsChecked,
	/**Validated, and correct.**/
	correct,
	/**Validated and incorrect.	 */
	incorrect;
}
