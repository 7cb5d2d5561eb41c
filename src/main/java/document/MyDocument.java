package document;

import bsh.EvalError;
import bsh.Interpreter;

import commands.CommandManager;

import data.localdatabase.DBSchuelerZeugnisDaten;
import data.scripting.DocumentScriptingContext;
import data.scripting.ScrDokument;

import document.events.Eventtype;
import document.events.Script;
import document.view.MyView;

import init.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.io.ImageStorer;
import util.xml.XMLDom;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyDocument implements Serializable, Scriptable {

	private static final Eventtype[] POSSIBLE_EVENTTYPES = new Eventtype[] {Eventtype.DOCUMENT_SETUP};
	
	// Achtung Commandmanager für jedes Document einzeln
	// dazu muss ich aber erstmal die Instanz erzeugen
	// "serialized" muss er aber nicht werden

	private CommandManager commandManager = new CommandManager();

	public ArrayList<MyView> views = new ArrayList<MyView>();	
	// nur beim Serialisieren
	private ArrayList<ImageStorer> imageResorces = new ArrayList<ImageStorer>(); 
	
	boolean dirty = false;
	
	// intern zur Ausführung der Skripte
	private DocumentScriptingContext documentScriptingContext = null;

	
	// Scripts des Dokumentes
	private ArrayList<Script> scripts = new ArrayList<Script>();

	/**
	 * Name der Datei, unter der das Dokument gespeichert ist
	 */
	private String filename = "";

	
	public String getFilename() {
		return filename;
	}


	public void setFilename(String filename) {
		this.filename = filename;
	}


	public DocumentScriptingContext getDocumentScriptingContext() {
		return documentScriptingContext;
	}


	public void setDocumentScriptingContext(
			DocumentScriptingContext documentScriptingContext) {
		this.documentScriptingContext = documentScriptingContext;
	}


	public MyDocument() {
	}

	
	public MyView addView() {
		MyView view = new MyView(this);
		views.add(view);
		setDirty(true);
		return view;
	}
	
	
	public void addView(MyView view) {
		views.add(view);
		setDirty(true);
	}


	public static String getXMLName() {
		return "document";
	}
	
	
	public CommandManager getCommandManager() {
		return commandManager;
	}


	public void deSerialize (Element element) {
		
		imageResorces.clear();
		
		List<Element>elements = XMLReader.elements(element);
		for (Element childElement : elements) {
			if (childElement.getNodeName().compareTo(MyView.getXMLName()) == 0) {
				MyView view = new MyView(this);
				addView(view);
				view.deSerialize(childElement);
			}
			if (childElement.getNodeName().compareTo(ImageStorer.getXMLName()) == 0) {
				String resourceName = XMLReader.attributeNotNull(childElement, "resourcename");
				// filekonstanten selber werden von ihr selber bei deserialize gesetzt
				ImageStorer is = this.getImageStorerResource(resourceName);
				is.deSerialize(childElement);
			}
		}
		
		scripts = Script.deserializeScripts(element);
		if (scripts == null) scripts = new ArrayList<Script>();
			
		
		repairBackwardFocusReferences();
		repairDataSourceReferences();
		
		setDirty(false);
	}


	private void fireEventForAllObjects(Eventtype eventtype) {
		//
		// Setup für jedes Objekt rufen
		//
		for (MyView v : views) {
			for (MyPage p : v.pages) {
				for (MyObject o : p.objects) {
					o.fireEvent(eventtype);
				}
			}
		}
	}


	public Element serialize (Element element) {
		
		imageResorces.clear();
		
		for (MyView view : views) {
			view.serialize(element);
		}
		
		for (ImageStorer imageStorer : imageResorces) {
			imageStorer.serialize(element);
		}
		
		if (scripts != null) {
			for (Script s : scripts) {
				s.serialize(element);	
			}
		}
		
		return element;
	}
	
	
	/**
	 * Fügt ein ImageStorer den ImageStorer-Resourcen zu
	 * damit sind die Bilddaten eindeutig und werden nicht mehrfach serialisiert
	 * @param imageStorer
	 */
	public String addImageStorerResource(ImageStorer imageStorer) {
		setDirty(true);
		if (imageResorces.contains(imageStorer)) {
			return imageStorer.getResourceName();
		}
		
		imageResorces.add(imageStorer);
		String resourceName = "ImageResource_" + imageResorces.size();
		imageStorer.setResourceName(resourceName);
		return resourceName;
	}


	public ImageStorer getImageStorerResource(String resourceName) {
		// schaue, ob es die ImageResource schon gibt
		for (ImageStorer is : imageResorces) {
			if (is.getResourceName().compareTo(resourceName) == 0)
				return is;
		}
		// ansonsten neue anlegen und dann zurückgeben
		ImageStorer imageStorer = new ImageStorer();
		imageStorer.setResourceName(resourceName);
		imageResorces.add(imageStorer);
		return imageStorer;
	}


	public MyObject getObjectByIndex(int objectIndex) {
		
		MyObject object = null;
		
		//
		// alle Sichten durchsuchen
		//   alle Seiten durchsuchen
		//		und dann das richtige Objekt finden
		
		for (MyView v : views) {
			for (MyPage p : v.pages) {
				object  = p.getObjectByIndex(objectIndex);
				if (object != null) {
					return object;
				}
			}
		}
		return null;
	}
	

	public void repairBackwardFocusReferences() {
		// Alle Referenzen für Vorwärts-Focus haben
		for (MyView v : views) {
			for (MyPage p : v.pages) {
				for (MyObject o : p.objects) {
					if (o instanceof AbstractKeyboardFocusable) {
						AbstractKeyboardFocusable akf = (AbstractKeyboardFocusable) o;
						akf.setPreviousIndexOfNextObject();
					}
				}
			}
		}
	}
	
	
	public void repairDataSourceReferences() {
		// Alle Referenzen für Datenquellen haben
		for (MyView v : views) {
			for (MyPage p : v.pages) {
				for (MyObject o : p.objects) {
					if (o instanceof MyDataSharingObject) {
						MyDataSharingObject mdo = (MyDataSharingObject) o;
						mdo.setDataSourceFromIndex();
					}
				}
			}
		}
	}


	public MyView getPrintView() {
		for (MyView view : views) {
			if (view.isDrawBorderAndShadow() == true) {
				return view;
			}
		}
		return null;
	}


	public void switchEditMode(Settings.ToggleEditModus editmode) {
		for (MyView view : views) {
			view.switchEditMode(editmode);
		}
	}


	public MyView getQuickView() {
		for (MyView view : views) {
			if (view.isAutomaticZoomToFitPage() == true) {
				return view;
			}
		}
		return null;
	}


	public ArrayList<MyView> getViews() {
		return views;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	public void serializeSchuelerZeugnisData(DBSchuelerZeugnisDaten data) {
		String s = "";
		try {
		
			// XML-Dom erzeugen
			Document document = XMLWriter.createEmptyDocument();
			Element element = document.createElement("data");
			document.appendChild(element);

			for (MyView view : views) {
				for (MyPage page : view.pages) {
					for (MyObject o : page.objects) {
						if (o instanceof AbstractKeyboardFocusable) {
							
							MyDataSharingObject mdo = (MyDataSharingObject) o;
							if (mdo.hasSchuelerZeugnisData()) {
	
								// Für jedes Objekt, das Daten hat wird ein Kindelement erzeugt
								String name = mdo.getName().replace(" ", "_");
								Element childelement = XMLWriter.addElement(name,element);
								// Aufrufen der Serialisierung für spezielles Objekt
								mdo.serializeSchuelerZeugnisData(childelement);
							}
						}
					}
				}
			}
			
			s = XMLDom.saveDocumentToString(document);
			
			data.put("data", s);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}


	public void deserializeSchuelerZeugnisData(DBSchuelerZeugnisDaten data) {
		
		// Erst eine Hashliste von Objekten und ihren Namen erzeugen,
		// in denen Leerzeichen durch Unterstriche ersetzt sind.
		
		HashMap<String, MyDataSharingObject> dataSharingObjects = new HashMap<String, MyDataSharingObject>();
		for (MyView view : views) {
			for (MyPage page : view.pages) {
				for (MyObject o : page.objects) {
					if (o instanceof MyDataSharingObject) {
						MyDataSharingObject mdo = (MyDataSharingObject) o;
						dataSharingObjects.put(mdo.getName().replace(" ", "_"), mdo);
					}
				}
			}
		}

		
		// Wenn kein XML in DB drin, dann Settings nicht setzen
		String xmlData = data.getStringValueNotNull("data");
		if (!xmlData.isEmpty()) {
			try {
				Document document = XMLReader.readString(xmlData);
				
				Element element = document.getDocumentElement();
	
				List<Element>elements = XMLReader.elements(element);
				for (Element childElement : elements) {
					
					// Schaue nach, ob es für den Namen ein Objekt gibt
					String name = childElement.getNodeName();
					MyDataSharingObject mdo = dataSharingObjects.get(name);
					if (mdo != null) {
						// nun das entsprechende Kind suchen und deserialisieren
						List<Element>elements2 = XMLReader.elements(childElement);
						if (elements2.size() > 0) {
							mdo.deserializeSchuelerZeugnisData(elements2.get(0));
						} else {
							mdo.deserializeSchuelerZeugnisData(childElement);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Event zum Setup abarbeiten
		// zuerst die des Dokumentes
		fireEvent(Eventtype.DOCUMENT_SETUP);
		// für die Objekte selber
		fireEventForAllObjects(Eventtype.OBJECT_SETUP);		
	}
	

	/**
	 * Erzeugt eine Kopie des Dokumentes
	 */
	public MyDocument getCopy() {
		MyDocument copy = new MyDocument();
		for (MyView v : views) {
			copy.views.add(v.getCopy(copy));
		}
		for (Script s : scripts) {
			copy.scripts.add(s.getCopy());
		}
		copy.repairDataSourceReferences();

		copy.dirty = false;
		
		return copy;
	}


	@Override
	public document.events.Eventtype[] getPossibleEvents() {
		return POSSIBLE_EVENTTYPES;
	}


	@Override
	public Script getScript(document.events.Eventtype eventtype) {
		// Welches Skript soll ich zu dem passenden Eventtyp zurückgeben
		if (scripts != null) {
			for (Script s : scripts) {
				if (s.getEventtype() == eventtype) {
					return s;
				}
			}
		}
		return null;
	}


	@Override
	public void fireEvent(document.events.Eventtype eventtype) {
		// Führe das Skript auch wirklich aus
		
		Script script = getScript(eventtype);
		
		if (script != null) { 
			//  hat tatsächlich ein Skript
			DocumentScriptingContext documentScriptingContext = getDocumentScriptingContext();
			if (documentScriptingContext != null) {
				Interpreter interpreter = documentScriptingContext.getInterpreter();
				try {
					// Sich selbst als Objekt document bereitstellen
					interpreter.set("document", new ScrDokument(this));
					
					// Skript ausführen
					interpreter.eval(script.getScript());
				} catch (EvalError e) {
					e.printStackTrace();
				}				
			}
		}
	}


	@Override
	public void setScriptText(document.events.Eventtype eventtype, String scriptText) {
		// Skripttext in bestimmtes Skript mit diesem Eventtyp zuweisen
		// wenn es nicht vorhanden ist dann dieses erzeugen
		Script script = getScript(eventtype);

		if (!scriptText.isEmpty()) {
			if (script == null) {
				script = new Script(eventtype);
				scripts.add(script);
			}
			script.setScript(scriptText);
		} else { 
			// kein Skripttext also entfernen
			if (script != null) {
				scripts.remove(script);
			}
		}
	}


	
}
