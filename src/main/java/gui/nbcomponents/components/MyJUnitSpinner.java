package gui.nbcomponents.components;

import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import util.language.LanguageComponent;

/**
 * Number spinner whose editor shows a unit after the value.
 */
public class MyJUnitSpinner extends JSpinner implements Serializable, LanguageComponent {
// VARIABLES

    private String unit = "cm";
    public static final String PROP_UNIT = "unit";
    /**
     * minimal value of the spinner<br>Bean Pattern
     */
    protected float minValue = 0.0f;
    /**
     * Property minValue
     */
    public static final String PROP_MINVALUE = "minValue";
    /**
     * maximal value of the spinner
     */
    private float maxValue = 40.0f;
    /**
     * Property maxValue
     */
    public static final String PROP_MAXVALUE = "maxValue";

// GETTER & SETTER
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Get the value of the maxValue.
     *
     * @return the value of maxValue
     */
    public float getMaxValue() {
        return (maxValue);
    }

    /**
     * Set the value of the maxValue.
     *
     * @param maxValue new value of maxValue
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;

    }

    /**
     * Get the value of the minValue.
     *
     * @return the value of minValue
     */
    public float getMinValue() {
        return (minValue);
    }

    /**
     * Set the value of the minValue.
     *
     * @param minValue new value of minValue
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;

    }

    /**
     * Get the value of the unit.
     *
     * @return the value of unit
     */
    public String getUnit() {
        return (unit);
    }

    /**
     * Set the value of unit
     *
     * @param unit new value of unit
     */
    public void setUnit(String unit) {
        // unit must not be null, since compareTo is called on it.
        if (this.unit.compareTo(unit) != 0) {
            this.unit = unit;
        }
        // The model and editor are rebuilt even when the unit is unchanged, so the value goes back
        // to 1.0.
        setModelAndEditor();
    }

    public MyJUnitSpinner() {
        super();

        this.setModelAndEditor();
    }

    public void setModelAndEditor() {
        // Starts at 1.0, range minValue to maxValue, step 0.1.
        this.setModel(new SpinnerNumberModel(1.0, (double) minValue, (double) maxValue, 0.1));
        // Up to two decimals, then a space and the unit, so 2.5 with the unit "cm" shows as "2.5
        // cm".
        this.setEditor(new JSpinner.NumberEditor(this,
                "##.## " + unit));
    }

    /** The model holds Doubles: a Float value would make the arrows throw a ClassCastException. */
    public void setValue(float value) {
        super.setValue(Double.valueOf(value));
    }

    public JSpinner.NumberEditor getNumberEditor() {
        return (JSpinner.NumberEditor) this.getEditor();
    }

    @Override
    protected void processKeyEvent(java.awt.event.KeyEvent e) {

        String text = getNumberEditor().getTextField().getText();

        System.out.println(text);

        boolean ok;
        // Arrow keys, Delete and Backspace pass, typed characters are checked below, and every
        // other key code is consumed.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_BACK_SPACE:
                ok = true;
                break;
            // Typed characters arrive with VK_UNDEFINED. Digits, dot, comma and space pass, and a
            // comma is turned into a dot.
            case KeyEvent.VK_UNDEFINED:
                ok = e.getKeyChar() >= '0' && e.getKeyChar() <= '9' || // accept digits
                        e.getKeyChar() == '.' || // dot
                        (e.getKeyChar() == ',') || // comma instead of dot
                        (e.getKeyChar() == ' '); // space
                if (e.getKeyChar() == ',') {
                    e.setKeyChar('.');
                }
                // After that rewrite, a comma counts as a dot, so a second separator is rejected
                // either way.
                if (e.getKeyChar() == '.') {
                    if (text.contains(".")) {
                        ok = false;
                    }
                }
                break;
            default:
                ok = false;
        }

        if (!ok) {
            e.consume();
        } else {
            super.processKeyEvent(e);
        }
    }

    public void languageChanged() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
