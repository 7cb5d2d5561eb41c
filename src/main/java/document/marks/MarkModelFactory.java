/*
 * Lazily created single factory that builds mark models by index or by XML name. At construction
 * it instantiates each model once with a null field to record its display and XML names, which
 * later lookups compare against.
 */
package document.marks;

public class MarkModelFactory {

  /**
   * Must equal the number of cases in getMarkType, since makeTypeInfo calls it for every index
   * below size.
   */
  private static final int size = 3;
  private String[] XMLNames;
  private String[] TypeNames;
  
  private static MarkModelFactory instance;
  
  // singleton pattern:
  public static MarkModelFactory getInstance() {
    if (instance == null) {
      instance = new MarkModelFactory();
    }
    return instance;
  }
  
  private MarkModelFactory() {
    makeTypeInfo();
  }
  
  public AbstractMarkModel getMarkType(int index, MyMarkField markfield) {
    switch (index) {
      case 0:
        return new MarkModel1To6(markfield);
      case 1:
        return new MarkModelSehrgutToUngenuegend(markfield);
      case 2:
        return new  MarkModelAToD(markfield);
      default:
        return null;
    }
  }
  
  public AbstractMarkModel getMarkType(String XMLName, MyMarkField markfield) {
    for (int i=0; i<XMLNames.length; i++) {
      if (XMLNames[i].compareTo(XMLName) == 0)
        return getMarkType(i, markfield);
    }
    // Reached when no model has the given XML name.
    return null;
  }

  public String[] getTypeNames() {
    return TypeNames;
  }
  

  
  public void makeTypeInfo() {
    XMLNames = new String[size];
    TypeNames = new String[size];
    for (int i=0; i<size; i++) {
      AbstractMarkModel amt = getMarkType(i, null);
      TypeNames[i] = amt.getTypeString();
      XMLNames[i] = amt.getXMLName();
    }
  }


  /** Returns the index in the internal array, that refers to the markstyle. 
   * If the markstyle is not known, 0 (1-6) will be returned as default. */
  public int getIndex(AbstractMarkModel markModel) {
    for (int i=0; i < TypeNames.length; i++) {
      // Models are matched by display string, so index 1 is returned for a
      // MarkModelSehrgutToUngenuegend; unknown strings fall back to 0.
      if (TypeNames[i].compareTo(markModel.getTypeString()) == 0) {
        return i;
      }
    }
    return 0; // 1-6 per default
  }
}
