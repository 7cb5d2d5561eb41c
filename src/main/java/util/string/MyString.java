package util.string;

import java.util.ArrayList;

/**
 *
 * Offers frequently used String functions.
 *
 */
public final class MyString {

    /**
     * Test if an ArrayList contains a String.
     * @param list the array to search
     * @param s the String
     * @return true if the ArrayList contains this String
     */
    public static boolean contains(ArrayList<String> list, String s) {
        boolean contains = false;
        for (String element : list) {
            // Matches only when compareTo returns 0; a null element or null s throws
            // NullPointerException.
            if (element.compareTo(s) == 0) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
