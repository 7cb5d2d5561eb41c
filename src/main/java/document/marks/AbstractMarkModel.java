/*
 * Base type for mark models: each subclass keeps one mark value, turns typed characters into value
 * changes, renders the value as text, names its type for display and XML, and can copy itself onto
 * another field.
 */
package document.marks;

/**
 * The AbstractMarkModel is the super class for all the different mark types.
 */
public abstract class AbstractMarkModel {
  
  public static enum MarkRange {
    mr1to6,
    mrAtoD,
  }
  public abstract MarkRange getType();
  
  /**
   * Field this model belongs to; subclasses use it to reach the command manager when a key changes
   * the mark.
   */
  protected MyMarkField markfield;
  
  public AbstractMarkModel(MyMarkField markfield) {
    this.markfield = markfield;
  }
  
  public abstract void resetInputState();
  public abstract boolean typeCharacter(char c);
  public abstract String getText();
  public abstract int getCursorPosition();
  public abstract boolean hasCursor();
  public abstract int getInteger();
  public abstract String getTypeString();
  public abstract String getXMLName();
  public abstract AbstractMarkModel getCopy(MyMarkField markfield); 
  public abstract void setMarkObject(Mark mark);
  public abstract Mark getMarkObject();
  public abstract void setMarkValue(Object value);
  public abstract Object getMarkValue();
  public abstract void setMarkFromString(String markAsString);
}
