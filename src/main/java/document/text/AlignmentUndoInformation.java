/*
 * Holds a horizontal alignment together with an integer position; both are set once in the
 * constructor and afterwards are only read through getters.
 */
package document.text;

public class AlignmentUndoInformation {
    private HorizontalAlignment alignment;

    private int position;

    public AlignmentUndoInformation(HorizontalAlignment alignment, int position) {
        this.alignment = alignment;
        this.position = position;
    }

    public HorizontalAlignment getAlignment() {
        return alignment;
    }

    public int getPosition() {
        return position;
    }

}
