/*
 * Enumerates four horizontal alignment options for laying out text.
 */
package document.text;

public enum HorizontalAlignment {

    left,

    right,

    justified,

    center;


}
