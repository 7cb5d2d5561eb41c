package document.marks;

/**
 * the type of a border of a mark
 */
public enum BorderType {
  /**
   * The four sides of a mark that a border can belong to.
   */
  top,
  left,
  bottom,
  right,
}
