/*
 * Reports errors to the user in two levels, through dialogs parented on the main panel. A fatal
 * error is logged with its exception, the log is closed, and a localized fatal dialog is shown. A
 * warning is logged at level 3 and its own message is shown as is.
 */
package util;

import gui.components.mainpanel.MainPanelController;

import javax.swing.JOptionPane;

import util.language.Lang;
import util.logging.Log;

public class AppError
{
    public static final int WARNING =   0;
    public static final int FATAL =     1;

    /**
     * A level that is neither WARNING nor FATAL does nothing here.
     */
    public static void showError(int level,Exception ex)
    {
        if (level == FATAL)
        {
            // Any failure while logging or closing the log is swallowed, so the fatal dialog is
            // still shown.
            try{
            Log.log(4, "Fatal error! Application must be closed!");
            Log.log(4,null,ex);
            Log.close();
            }catch(Exception e){}
            showFatalErrorDialog(ex);
        }
        else if (level == WARNING)
        {
            showWarningDialog(ex.getMessage());
        }
    }

    /**
     * Any level other than FATAL is shown as a warning. A fatal message is wrapped in a new
     * Exception so it takes the same logging path as an exception.
     */
    public static void showError(int level,String message)
    {
        if (level == FATAL)
        {
            showError(level,new Exception(message));
        }
        else
        {
            showWarningDialog(message);
        }
    }

    private static void showFatalErrorDialog(Exception ex)
    {
        if (ex != null) ex.printStackTrace();
        JOptionPane.showMessageDialog(MainPanelController.getInstance().getMainPanel(),
                Lang.get("fatalerrordialog.message"),
                Lang.get("fatalerrordialog.title"),
                JOptionPane.ERROR_MESSAGE);
    }

    private static void showWarningDialog(String message)
    {
        Log.log(3,"Warning: " + message);
        JOptionPane.showMessageDialog(MainPanelController.getInstance().getMainPanel(),message,
                Lang.get("warningdialog.title"),
                JOptionPane.WARNING_MESSAGE);
    }
}
