/*
 * Turns the first command-line argument into an App.ApplicationMode and starts the application
 * with it, using standalone_userMode when there is no argument or it matches none of the four
 * names.
 */
package init;

public class Main {

    /**
     * @param args
     *            Ein String der beginnend mit "userMode_in_ASV", "editMode_in_ASV", "standalone_userMode"
     *            oder "standalone_editMode"
     */
    public static void main(String[] args) {
        // Direct3D-Ausgabe von Java2D abschalten
        System.setProperty("sun.java2d.d3d", "false");

        // Each check matches the whole argument exactly and case-sensitively, so an argument such
        // as standalone_editMode2 keeps the default; arguments after the first are ignored.
        App.ApplicationMode applicationMode = App.ApplicationMode.standalone_userMode;
        if (args.length > 0) {
            if (args[0].compareTo("standalone_userMode") == 0) {
                applicationMode = App.ApplicationMode.standalone_userMode;
            }
            if (args[0].compareTo("standalone_editMode") == 0) {
                applicationMode = App.ApplicationMode.standalone_editMode;
            }
            if (args[0].compareTo("userMode_in_ASV") == 0) {
                applicationMode = App.ApplicationMode.userMode_in_ASV;
            }
            if (args[0].compareTo("editMode_in_ASV") == 0) {
                applicationMode = App.ApplicationMode.editMode_in_ASV;
            }
        }
        App.getInstance().initApplication(applicationMode);
    }
}
