/*
 * Compares strings in German word-list order. Each umlaut is read as its two-letter spelling and ß
 * as ss, so names with umlauts sort among their base letters instead of after z. The two strings
 * are walked with separate indexes, because an expanded character yields two comparison characters
 * while its string advances by only one.
 */
package gui.components.choosepupilpanel;

import java.util.Comparator;

/**
 * Komparator für deutsche Stringsortierung 
 * Umlaute werden also nicht am Ende der Liste einsortiert.
 * z.B. Für Zanuz > Zeuz > Zöuz
 */

public class GermanStringComperator implements Comparator<String> {

    /**
     * Comparison is by char code after expansion, so it is case-sensitive and A to Z sort before a
     * to z. A null argument throws NullPointerException.
     */
    public int compare(String o1, String o2) {
        int i1=0;
        int i2=0;
        
        // Set while the second character of an expanded umlaut or ß still has to be compared; ue1
        // and ue2 hold that character.
        boolean umlautersetzung1 = false;
        boolean umlautersetzung2 = false;
        char c1;
        char c2;
        char ue1 = ' ';
        char ue2 = ' ';
        
        do {
            // A side may go on while its string has characters left or an expansion character is
            // pending. As soon as either side has neither, the else branch decides by the
            // characters left.
            if(  ( i1 < o1.length() || umlautersetzung1 ) && ( i2 < o2.length() || umlautersetzung2 ) ){                
                // Wenn einem der Umlaute ersetzt wurde dann nun das zweite Zeichen des Umlautes ersetzen
                if (umlautersetzung1) {
                    c1 = ue1;
                    umlautersetzung1 = false;
                } else {                                  
                    c1 = o1.charAt(i1);
                    i1++;                    
                    // E.g. Ä gives A now and e on the next pass, and ß gives s and then s; any
                    // other character is compared unchanged.
                    switch(c1){
                        case 'ä':
                            c1 = 'a';
                            umlautersetzung1 = true;
                            ue1 = 'e'; 
                            break;
                        case 'ö':
                        	c1 = 'o';
                            umlautersetzung1 = true;
                            ue1 = 'e'; 
                            break;                        
                        case 'ü':
                        	c1 = 'u';
                            umlautersetzung1 = true;
                            ue1 = 'e'; 
                            break;
                        case 'Ä':
                            c1 = 'A';
                            umlautersetzung1 = true;
                            ue1 = 'e'; 
                            break;
                        case 'Ö':
                        	c1 = 'O';
                            umlautersetzung1 = true;
                            ue1 = 'e'; 
                            break;
                        case 'Ü':
                        	c1 = 'U';
                            umlautersetzung1 = true;
                            ue1 = 'e'; 
                            break;
                        case 'ß':
                            c1 = 's';
                            umlautersetzung1 = true;
                            ue1 = 's'; 
                            break;
                        default:
                            umlautersetzung1 = false;
                            break;
                    }
                }   

                // Wenn einem der Umlaute ersetzt wurde dann nun das zweite Zeichen des Umlautes ersetzen
                if (umlautersetzung2) {
                    c2 = ue2;
                    umlautersetzung2 = false;
                } else {                                  
                    c2 = o2.charAt(i2);
                    i2++;                    
                    switch(c2){
                        case 'ä':
                            c2 = 'a';
                            umlautersetzung2 = true;
                            ue2 = 'e'; 
                            break;
                        case 'ö':
                        	c2 = 'o';
                            umlautersetzung2 = true;
                            ue2 = 'e'; 
                            break;                        
                        case 'ü':
                        	c2 = 'u';
                            umlautersetzung2 = true;
                            ue2 = 'e'; 
                            break;
                        case 'Ä':
                            c2 = 'A';
                            umlautersetzung2 = true;
                            ue2 = 'e'; 
                            break;
                        case 'Ö':
                        	c2 = 'O';
                            umlautersetzung2 = true;
                            ue2 = 'e'; 
                            break;
                        case 'Ü':
                        	c2 = 'U';
                            umlautersetzung2 = true;
                            ue2 = 'e'; 
                            break;
                        case 'ß':
                            c2 = 's';
                            umlautersetzung2 = true;
                            ue2 = 's'; 
                            break;
                        default:
                            umlautersetzung2 = false;
                            break;
                    }
                }   
            }else{
                // Ein String ist zu Ende: der kürzere Rest (inkl. ausstehendem Ersatzzeichen) kommt zuerst
                if (umlautersetzung1) {
                    // A consumed umlaut whose second character was never compared is counted as
                    // one character still left.
                    i1--;                        
                }
                if (umlautersetzung2) {
                    i2--;                        
                }
                // Example Mü against Mu: after M and u match, o1 still has its pending e, so i1
                // drops back to 1 and the result is (2 - 1) - (2 - 2) = 1, putting Mu first. Two
                // fully matched strings give 0.
                return (o1.length() - i1) - (o2.length() - i2);
            }
            
        } while (c1 == c2);

        // Reached at the first differing pair, e.g. Zeuz against Zöuz compares e with o and
        // returns a negative number, so Zeuz comes first.
        return c1 - c2;
    }

}
