/*
 * Mark holding one integer, 0 until set, readable as a boxed Integer or a plain int.
 */
package document.marks;

public class IntegerMark extends Mark {
  private Integer mark = new Integer(0);
  
  public Object getValue() {
    return mark;
  }
  
  public void setValue(Object value) {
    mark = (Integer)value;
  }

  public int getIntValue() {
    return mark;
  }
  
  public void setIntValue(int value) {
    mark = new Integer(value);
  }

}
