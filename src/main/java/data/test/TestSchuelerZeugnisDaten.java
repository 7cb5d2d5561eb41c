/*
 * Test record for one pupil's report, keyed by school year and report type.
 */
package data.test;

public class TestSchuelerZeugnisDaten extends TestDataObject {

	public TestSchuelerZeugnisDaten(String schuljahr, String zeugnisart) {
		super();
		this.put("schuljahr", schuljahr);
		this.put("zeugnisart", zeugnisart);
	}
}
