package document.text;

import static gui.components.pageviewport.ViewportDriver.onEdt;

import java.awt.event.KeyEvent;

import gui.components.pageviewport.ViewportDriver;

/**
 * Ein Textfeld (links oben bei 4/4 cm) auf einem neuen Dokument, bedient wie vom PageViewport:
 * Klick hinein, Tastendruecke und getippte Zeichen gehen an dessen Zustand.
 */
public class TextfeldTreiber {
	public final ViewportDriver d;
	public final MyTextField tf;
	public final TextFieldController tc;

	public TextfeldTreiber(double breite, double hoehe) throws Exception {
		d = ViewportDriver.newDocument();
		tf = d.add(new MyTextField(4 + breite / 2, 4 + hoehe / 2, breite, hoehe, 0));
		tc = tf.getTextfieldController();
		d.click(0, 4.3, 4.3);
	}

	public void tippe(String s) throws Exception {
		for (char ch : s.toCharArray()) {
			KeyEvent e = new KeyEvent(d.v, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch);
			onEdt(() -> d.v.keyTyped(e));
		}
		ViewportDriver.flush();
	}

	public void taste(int mods, int keyCode) throws Exception {
		KeyEvent e = new KeyEvent(d.v, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, keyCode, KeyEvent.CHAR_UNDEFINED);
		onEdt(() -> d.v.keyPressed(e));
		ViewportDriver.flush();
	}

	public void taste(int keyCode) throws Exception {
		taste(0, keyCode);
	}

	/** Der Text ohne den abschliessenden Zeilenumbruch. */
	public String text() {
		String t = tc.getAttributedText().getText();
		return t.substring(0, t.length() - 1);
	}
}
