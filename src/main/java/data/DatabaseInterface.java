/*
 * Declares the data source the records load from: the index methods walk from a user to schools,
 * classes, pupils and Zeugnisse, and each void data method receives a Hashtable to fill, which the
 * records pass as themselves.
 */
package data;

import java.util.ArrayList;
import java.util.Hashtable;

public interface DatabaseInterface {
	public String getCurrentSchoolyear();

	public Object getCurrentUserIndex();

	public void getUserData(Object userIndex, Hashtable<String, Object> userData);

	public ArrayList<Object> getSchoolIndices(Object userIndex);

	public void getSchoolData(Object schoolIndex,
			Hashtable<String, Object> schoolData);

	public ArrayList<Object> getClassIndices(Object schoolIndex,
			Object schoolyear);

	public void getClassData(Object classIndex, Hashtable<String, Object> classData);

	public ArrayList<Object> getZeugnisIndices(Object classIndex);
	
	public ArrayList<Object> getUserIndicesForDataFile();
	
	public void getZeugnisData(Object zeugnisIndex, Hashtable<String, Object> zeugnisData);

	public ArrayList<Object> getPupilIndices(Object classIndex);

	public void getPupilData(Object pupilIndex, Hashtable<String, Object> pupilData);

	/**
	 * Finds a pupil's Zeugnis by pupil index, school year and period rather than through a parent
	 * record.
	 */
	public Object getSchuelerZeugnisIndex(Object pupilIndex, String schoolyear, String period);

	public void getSchuelerZeugnisData(Object schuelerZeugnisIndex,
			Hashtable<String, Object> schuelerZeugnisData);

	public Object getZeugnisvorlage(Object zeugnisvorlageIndex);
	
	public void getZeugnisvorlageData(Object zeugnisvorlageIndex,
			Hashtable<String, Object> zeugnisVorlageData);
}
