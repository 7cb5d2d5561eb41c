/*
 * The path string is first cut into command letters and numbers, then walked once while tracking
 * the current point and the start of the subpath. Each number group is read under the last command
 * seen. Lowercase commands add the current point to their coordinates, and uppercase ones use them
 * as given.
 */
package util.svg;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wandelt die Pfadbeschreibung eines SVG-path-Elements ("d"-Attribut) in einen GeneralPath um.
 * Verstanden werden M, L, C, H, V und Z, jeweils absolut (gross) oder relativ (klein).
 */
public class SVGPathParser {
    /**
     * Commas and whitespace never match, so they only separate tokens, and "10-5" yields "10" and
     * "-5". Letters outside the set are not tokens, so their numbers are read under the preceding
     * command.
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlCcHhVvZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public SVGPathParser() {
    }

    public GeneralPath createGeneralPath(String svgPathData) {
        List<String> tokens = new ArrayList<String>();
        Matcher m = TOKEN.matcher(svgPathData);
        while (m.find()) tokens.add(m.group());

        GeneralPath path = new GeneralPath();
        float x = 0, y = 0, startX = 0, startY = 0;
        // Starting at 'M' means numbers before any command letter are taken as a move.
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            if (Character.isLetter(t.charAt(0))) {
                cmd = t.charAt(0);
                i++;
                // Z moves the current point back to the subpath start, so a relative command after
                // it is measured from there.
                if (cmd == 'Z' || cmd == 'z') {
                    path.closePath();
                    x = startX;
                    y = startY;
                }
                continue;
            }
            boolean rel = Character.isLowerCase(cmd);
            // The offset is fixed before the command's numbers are read, so all six values of a
            // relative c refer to the same starting point. With the current point at (10,10), "l 5
            // 0" draws to (15,10).
            float dx = rel ? x : 0, dy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = dx + num(tokens, i++);
                    y = dy + num(tokens, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // After "M 0 0 5 5", the pair (5,5) is drawn as a line, not a second move.
                    cmd = rel ? 'l' : 'L'; // weitere Koordinatenpaare nach M sind Linien
                    break;
                case 'L':
                    x = dx + num(tokens, i++);
                    y = dy + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = dx + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = dy + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'C':
                    float x1 = dx + num(tokens, i++), y1 = dy + num(tokens, i++);
                    float x2 = dx + num(tokens, i++), y2 = dy + num(tokens, i++);
                    x = dx + num(tokens, i++);
                    y = dy + num(tokens, i++);
                    path.curveTo(x1, y1, x2, y2, x, y);
                    break;
                default:
                    // Reached only when the current command is Z: a number after Z is skipped, one
                    // token at a time.
                    i++; // Zahl ohne verstandenes Kommando
            }
        }
        return path;
    }

    /**
     * Too few numbers after a command make get throw IndexOutOfBoundsException. The token pattern
     * only produces strings that parseFloat accepts.
     */
    private static float num(List<String> tokens, int i) {
        return Float.parseFloat(tokens.get(i));
    }
}
