/*
 * Holder for one mark value, read and written as an Object.
 */
package document.marks;

public abstract class Mark {
  public abstract Object getValue();
  public abstract void setValue(Object value);
}
