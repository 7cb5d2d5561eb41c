/*
 * Maps the three font choices offered to the user to concrete font names, both for the screen,
 * where the name depends on the operating system, and for PDF output. All three mappings go
 * through one index taken from the first letter of the choice. On creation the singleton loads
 * TrueType files from the data font directory, attaches each styled face to the plain faces whose
 * names it starts with, and keeps only the plain faces. getFont looks a screen name up among the
 * loaded faces and falls back to a system font of that name, adding kerning and ligatures when the
 * settings ask for them.
 */
package util.fontmanager;

import init.Settings;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import util.FileTools;
import util.io.IO;
import util.logging.Log;

/**
 * the FontManager manages all fonts the user can choose
 */
@SuppressWarnings("FieldCanBeLocal")
public class FontManager {
    ArrayList<MachineIndependentFont> machineIndependentFonts = new ArrayList<>();
    private static FontManager instance;
    private static boolean isLinux;
    private static final String defaultFontPath = "data/fonts";

    // the fonts that are available to the user
    private static String[] userFontNames = {"ohne Serifen","mit Serifen","nichtproportional"};
    public String[] getUserFontNames(){return userFontNames;}

    // on linux: correspond to UserFonts
    private static String[] linuxFontNames = {"Liberation Sans","Liberation Serif","Liberation Mono"};
    // on windows:
    private static String[] windowsFontNames = {"Arial","Times New Roman","Courier"};
    // in the pdf document:
    private static String[] pdfFontNames = {"Arial","Serif","Courier"};

    /**
     * the user can choose a font on the GUI, methode finds the fittning font for the OS
     * @param userFontName  font selected by user
     * @return font readable by the oprating system
     */
    public String getScreenPrintFontName(String userFontName){
        // The result depends on isLinux, which the constructor sets. For example, "mit Serifen"
        // gives "Liberation Serif" on Linux and "Times New Roman" on Windows.
        String fontName = "";
        if (isLinux){
            fontName = getLinuxFontName(userFontName);
        } else {
            fontName = getWindowsFontName(userFontName);
        }
        return fontName;
    }

    public String getLinuxFontName(String userFontName){
        return linuxFontNames[getUserFontNameIndex(userFontName)];
    }

    public String getWindowsFontName(String userFontName){
        return windowsFontNames[getUserFontNameIndex(userFontName)];
    }

    public String getPdfFontName(String userFontName){
        return pdfFontNames[getUserFontNameIndex(userFontName)];
    }

    /**
     * Only the first character decides: 'o' gives 0, 'm' gives 1 and 'n' gives 2. Any other
     * character, or an empty name, falls back to 0, so an unknown name behaves like the first
     * choice. The result always indexes the three parallel name arrays. The name must not be null.
     */
    private int getUserFontNameIndex(String userFontName){
        if (userFontName.length()>0) {
            switch (userFontName.charAt(0)) {
                case 'o':
                    return 0;  // ohne Serifen
                case 'm':
                    return 1;  // mit Serifen
                case 'n':
                    return 2;  // nicht proportional
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * constructor
     */
    public FontManager(){
        loadMachineIndependentFonts();
        String os = System.getProperty("os.name").toLowerCase();
        // Any operating system whose name does not start with "windows" is treated as Linux and
        // gets the Liberation names.
        isLinux = !os.startsWith("windows");
    }

    public static FontManager getInstance(){
        if (instance == null){
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * loads all Fonts in MachineIndependentFont-class, derivedFonts are sorted out
     */
    public void loadMachineIndependentFonts(){
        // load all fonts
        try {
            // An exception while listing or reading the files ends loading, but the fonts read
            // before it stay in the list.
            String[] fontFiles = IO.listDataFiles(defaultFontPath, FileTools.getTTFFilter());
            for (int iFiles = 0; iFiles < fontFiles.length; iFiles++) {
                String currentFile = defaultFontPath + "/" + fontFiles[iFiles];
                Log.log(2, "Reading language file \""+ currentFile +"\"...");
                try (InputStream fontFile = IO.openDataFile(currentFile)) {
                    Font font = Font.createFont(Font.TRUETYPE_FONT,fontFile);
                    machineIndependentFonts.add(new MachineIndependentFont(font));
                }
            }
        } catch (Exception e){
            Log.log(2,"FontManager.loadMachineIndependentFonts: Couldn't open any machineindependent fonts.\n"+e.toString());
        }
        // sort out derivedFonts
        for (MachineIndependentFont mf:machineIndependentFonts){
            if (mf.getStyle()==0) continue;
            for (MachineIndependentFont mf1:machineIndependentFonts){
                if (mf.getFont().getName().startsWith(mf1.getFont().getName())) {
                    mf1.addDerivedFont(mf);
                    mf.setDerivedFont(true);
                }
            }
        }
        // remove derived Fonts
        int i=0;
        // The index only advances when nothing was removed, because remove shifts the following
        // entries down.
        while (i<machineIndependentFonts.size()){
            if (machineIndependentFonts.get(i).isDerivedFont()){
                machineIndependentFonts.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * get a font
     * @param name name od font, if name does not equal an existing font
     *             the name gets transferred to "ohne Serifen"
     */
    public Font getFont(String name, int style, float size){
        Font font=null;
        // The user choice is first turned into the OS-specific name. That name is compared
        // case-insensitively with the names of the loaded faces, and the first match wins.
        name = getScreenPrintFontName(name);
        for (MachineIndependentFont mf:machineIndependentFonts){
            if (mf.getFont().getName().compareToIgnoreCase(name)!=0) continue;
            font = mf.derive(style,size);
            if (Settings.getInstance().isKerning()){
                HashMap<TextAttribute,Object> attributes = new HashMap<>();
                attributes.put(TextAttribute.KERNING,TextAttribute.KERNING_ON);
                attributes.put(TextAttribute.LIGATURES,TextAttribute.LIGATURES_ON);
                font = font.deriveFont(attributes);
            }
            break;
        }
        if (font == null){
            // When no loaded face matched, a system font of that name is created at size 1 and
            // then derived to the requested style and size.
            font = new Font(name,style,1).deriveFont(style,size);
            if (Settings.getInstance().isKerning()){
                HashMap<TextAttribute,Object> attributes = new HashMap<>();
                attributes.put(TextAttribute.KERNING,TextAttribute.KERNING_ON);
                attributes.put(TextAttribute.LIGATURES,TextAttribute.LIGATURES_ON);
                font = font.deriveFont(attributes);
            }
        }
        return font;
    }

    public Font getPdfFont(String name, int style, float size){
        Font font=null;
        name = getPdfFontName(name);
        // PDF fonts always come from the system font with the mapped name; the loaded faces are
        // not consulted.
        font = new Font(name,style,1).deriveFont(style,size);
        return font;
    }

    public String getFirstFont(){
        return userFontNames[0];
    }
}
