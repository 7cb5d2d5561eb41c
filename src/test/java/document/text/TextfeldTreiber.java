package document.text;

import gui.components.pageviewport.ViewportDriver;

/**
 * Ein Textfeld (links oben bei 4/4 cm) auf einem neuen Dokument, bedient wie vom PageViewport:
 * Klick hinein, Tastendruecke und getippte Zeichen gehen an dessen Zustand.
 */
public class TextfeldTreiber extends ViewportDriver {
	public final MyTextField tf;
	public final TextFieldController tc;

	public TextfeldTreiber(double breite, double hoehe) throws Exception {
		super(true);
		tf = add(new MyTextField(4 + breite / 2, 4 + hoehe / 2, breite, hoehe, 0));
		tc = tf.getTextfieldController();
		click(0, 4.3, 4.3);
	}

	/** Der Text ohne den abschliessenden Zeilenumbruch. */
	public String text() {
		return text(tf);
	}
}
