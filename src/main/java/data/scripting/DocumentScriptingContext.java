/*
 * Builds one BeanShell interpreter per document and binds the data a script may use under fixed
 * variable names: wrappers for pupil, school, class, report, pupil report, document and the
 * text-module window, plus the school year as a plain string and the shared Tools instance.
 * Scripts and script wrappers reach this data through getInterpreter, so the variable names are
 * part of the contract with them.
 */
package data.scripting;

import bsh.EvalError;
import bsh.Interpreter;

import data.localdatabase.DBKlassenDaten;
import data.localdatabase.DBSchuelerDaten;
import data.localdatabase.DBSchuelerZeugnisDaten;
import data.localdatabase.DBSchulDaten;
import data.localdatabase.DBZeugnisDaten;

import document.MyDocument;

public class DocumentScriptingContext {

	private MyDocument document;
	private DBSchulDaten schule;
	private DBKlassenDaten klasse;
	private DBZeugnisDaten zeugnis;
	private DBSchuelerDaten schueler;
	private DBSchuelerZeugnisDaten schuelerZeugnis;
	private String schuljahr;

	private Interpreter interpreter = null;

	public DocumentScriptingContext(MyDocument document, DBSchulDaten schule,
			DBKlassenDaten klasse, DBZeugnisDaten zeugnis,
			DBSchuelerDaten schueler, DBSchuelerZeugnisDaten schuelerZeugnis,
			String schuljahr) {
		this.document = document;
		this.schule = schule;
		this.klasse = klasse;
		this.zeugnis = zeugnis;
		this.schueler = schueler;
		this.schuelerZeugnis = schuelerZeugnis;
		this.schuljahr = schuljahr;

		interpreter = new Interpreter();
		// An EvalError from any set call is only printed, so construction still finishes and the
		// bindings after the failing one are missing; ScrTextfeld reads "bausteinFenster" back
		// from here, so that name and type must stay in step with it.
		try {
			interpreter.set("schueler", new ScrSchueler(schueler));
			interpreter.set("schule", new ScrSchule(schule));
			interpreter.set("klasse", new ScrKlasse(klasse));
			interpreter.set("zeugnis", new ScrZeugnis(zeugnis));
			interpreter.set("schuelerzeugnis", new ScrSchuelerZeugnis(
					schuelerZeugnis));
			interpreter.set("schuljahr", schuljahr);
			interpreter.set("dokument", new ScrDokument(document));
			interpreter.set("tools", Tools.getinstance());
			interpreter.set("bausteinFenster", new ScrBausteinFenster(
					schueler, zeugnis));
		} catch (EvalError e) {
			e.printStackTrace();
		}
	}

	public Interpreter getInterpreter() {
		return interpreter;
	}

}
