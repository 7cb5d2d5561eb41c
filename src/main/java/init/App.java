/*
 * Starts the application through a lazily created singleton. initApplication stores the chosen
 * mode in Settings, paints a title onto the startup splash screen, sets the system look and feel
 * and loads German texts. It then checks for jna.jar before starting the Hunspell spell checker,
 * and the static flag read through jnafound() reports whether that worked. Finally it builds the
 * main frame controller, installs a TestDatabase only in userMode_in_ASV, hands a DataProvider to
 * the controller and shows the frame after a timed wait.
 */
package init;

import com.renvavo.Hunspell;

import data.DataObject;
import data.localdatabase.DBExchangeObject;
import data.localdatabase.DataProvider;
import data.test.TestDatabase;

import gui.components.mainframe.MainFrameController;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;

import javax.swing.UIManager;

import util.io.IO;
import util.language.Lang;
import util.logging.Log;

public class App {

    public enum ApplicationMode {
        userMode_in_ASV, editMode_in_ASV, standalone_userMode, standalone_editMode
    }
    public static String PROJECT_NAME = "Zeugniseditor"; 
    public static String VERSION = "0.5";
    /**
     * Computed once when the class is initialised; assigning PROJECT_NAME or VERSION later does
     * not change this value.
     */
    public static String PROJECT_NAME_VERSION=PROJECT_NAME+" "+VERSION;

    private static App app;
    private MainFrameController mainFrameController;
    /**
     * False until initApplication runs, and also false when jna.jar cannot be opened or Hunspell
     * fails to start.
     */
    private static boolean jnafound = false;

    public static boolean jnafound() {
        return jnafound;
    }

    /**
     * Lazy singleton without synchronisation; only the first call runs Log.initNoLog and
     * constructs the App.
     */
    public static App getInstance() {
        if (app == null) {
            Log.initNoLog();
            app = new App();
        }
        return app;
    }

    public void initApplication(ApplicationMode applicationMode) { 
        Settings.getInstance().setApplicationMode(applicationMode);
        // The mode must be stored first because isEditMode reads it; edit modes start with the
        // toggle on edit, the others keep the Settings default fillIn.
        if (Settings.getInstance().isEditMode()) {
            Settings.getInstance().setToggleEditModus(Settings.ToggleEditModus.edit);
        }
        // The start time is taken before the splash is painted, so the two-second minimum covers
        // all the startup work below.
        long time = System.currentTimeMillis();
        paintSplashScreen();
        // If the system look and feel cannot be set, the exception is dropped and the default look
        // and feel stays active.
        try {
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
        Lang.loadLanguage("de");
        try {
            // The stream is opened only to prove the file exists and is closed at once; any
            // exception from opening or closing marks jna as missing.
            InputStream is = IO.openDataFile("lib/jna.jar");
            is.close();
            jnafound = true;
        } catch (Exception ex) {
            System.out.println("App.java: Konnte die Datei jna.jar nicht finden.");
            jnafound = false;
        }
        if (jnafound) {
            try {
                // Reached only when jna.jar was found; the returned instance is discarded, and any
                // exception during startup resets jnafound to false.
                Hunspell.getInstance();
            } catch (Exception ex) {
                System.out.println("App.java: Konnte die Rechtschreibprüfung nicht starten.");
                System.out.println(ex.toString());
                ex.printStackTrace(System.out);
                jnafound = false;
            }
        }
        mainFrameController = new MainFrameController();

        if (applicationMode == ApplicationMode.userMode_in_ASV) {
            DataObject.setDatabaseInterface(new TestDatabase());
        }
        DataProvider dp = new DataProvider(new DBExchangeObject());
        mainFrameController.init(applicationMode, dp);
        // Splash-Screen mindestens zwei Sekunden anzeigen
        while (System.currentTimeMillis() < (time + 2000)) {
        }
        // The empty loop above busy-waits on the clock instead of sleeping, so the frame appears
        // no earlier than two seconds after the start time.
        mainFrameController.show();
    }

    /**
     * Returns without drawing when the JVM shows no splash image, since getSplashScreen then
     * yields null.
     */
    private void paintSplashScreen() {
        final SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash == null) {
            return;
        }

        // get Graphics2D for the splash screen
        Graphics2D g2d = splash.createGraphics();

        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        final int ymin = 260;
        g2d.setFont(new Font("Arial", Font.PLAIN, 28));
        final String title=PROJECT_NAME_VERSION+"(Studie)";
        final int width = g2d.getFontMetrics().stringWidth(title);
        // Centres the title horizontally: a 500 px splash with a 300 px wide title gives x = 100.
        int x = (splash.getSize().width - width) / 2;
        int textheight = g2d.getFontMetrics().getMaxAscent() + g2d.getFontMetrics().getMaxDescent();

        // y is the text baseline, so the box below is placed relative to the font's ascent.
        final int y = ymin + 10;

        g2d.setComposite(AlphaComposite.SrcOver);
        g2d.setPaint(new Color(0x20202020, true));

        // The filled box pads the title by 10 px left and right and 2 px above and below: left
        // edge x-10, width width+20, top at baseline minus max ascent minus 2, height
        // textheight+4.
        int rleft = x - 10;
        int rtop = y - g2d.getFontMetrics().getMaxAscent() - 2;
        int rwidth = width + 20;
        int rheight = textheight + 4;
        Rectangle2D r = new Rectangle2D.Double(rleft, rtop, rwidth, rheight);
        g2d.fill(r);

        // The border is inset by 1 px on each side so the 1 px stroke stays inside the filled box.
        r = new Rectangle2D.Double(rleft + 1, rtop + 1, rwidth - 2, rheight - 2);
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.setColor(new Color(0xffa00000, true));
        g2d.draw(r);

        // The title is drawn twice; the second copy is offset 2 px up and left, so the first shows
        // as a shadow.
        g2d.setColor(new Color(0xff000000, true));
        g2d.drawString(title, x, y);

        g2d.setColor(new Color(0xffdddddd, true));
        g2d.drawString(title, x - 2, y - 2);

        // Pushes the drawing onto the displayed splash; nothing appears until this call.
        splash.update();

    }
}
