package util.xml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import util.io.Base64;

/**
 * Eases the creation of an XML tree.
 */
public final class XMLWriter {

    /**
     * No instances; all members are static helpers.
     */
    private XMLWriter() {
    }

    /**
     * Creates a new empty XML document tree (w3c)
     * @return document
     * @throws Exception when something goes wrong
     */
    public static Document createEmptyDocument() throws Exception {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.newDocument();
        } catch (Exception ex) {
            // Only the cause's toString text is carried over, not the cause itself or its stack
            // trace.
            throw new Exception("Creating a new DOM document failed: " + ex.toString());
        }
    }

    /**
     * Prints an XML tree to a File.
     * @param doc The XML document
     * @param path The path to the new XML File
     * @throws IOException if something goes wrong
     */
    public static void writeFile(Document doc, String path)
            throws IOException {

        File f = new File(path);
        XMLWriter.writeToFile(doc, f);
    }

    /**
     * Prints an XML tree to a File.
     * @param doc The XML document
     * @param f The XML File
     * @throws IOException if something goes wrong
     */
    public static void writeToFile(Document doc, File f) throws IOException {
        // The stream is opened outside the try, so a file that cannot be opened throws its own
        // FileNotFoundException and nothing needs closing.
        FileOutputStream fos = new FileOutputStream(f);

        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            // The output goes to a raw byte stream, so this encoding sets both the bytes written
            // and the XML declaration.
            transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This is a namespaced, processor-specific property: a transformer that does not know
            // it may ignore it, and the JDK's built-in one uses it for a 2-space indent.
            transformer.setOutputProperty(
                    "{http://xml.apache.org/xslt}indent-amount", "2");
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(fos);
            transformer.transform(source, result);
        } catch (Exception ex) {
            // Any transformer failure reaches callers as an IOException carrying only the message
            // text.
            throw new IOException("Problem with XML-Transformer: " + ex.toString());
        } finally {
            // Runs on success and on failure, so the file handle is always released.
            fos.close();
        }
    }

    /**
     * This method adds a new XML element to the
     * specified parent element of the specified
     * document.
     *
     * @param name The name of element to add to the parent element.
     * @param parentElement The parent element where we need to add the new
     *                      element.
     * @return the XML element that has been added to parentElement
     */
    public static Element addElement(String name, Node parentElement) {

        Document parentDoc = parentElement.getOwnerDocument();
        // A Document has no owner document, so a null owner means parentElement is taken to be the
        // document and the new element is appended directly under it. Any other node with a null
        // owner fails this cast with a ClassCastException.
        Document doc = (parentDoc != null) ? parentDoc : (Document)parentElement;
        Node ret = doc.createElement(name);
        parentElement.appendChild(ret);
        return (Element)ret;
    }


    /**
     * This method adds a new CDATA section to the
     * specified parent element of the specified
     * document.
     *
     * @param data The data in the CDATA Section.
     * @param parentElement The parent element where we need to
     *        add the new section.
     * @return the CDATA section that has been added to parentElement
     */
    public static CDATASection addCDATA(Node parentElement, String data) {
        Document parentDoc = parentElement.getOwnerDocument();
        // Same owner-document rule as in addElement.
        Document doc = (parentDoc != null) ? parentDoc : (Document)parentElement;
        Node ret = doc.createCDATASection(data);
        parentElement.appendChild(ret);
        return (CDATASection)ret;
    }

    /**
     * This method adds a new CDATA section to the
     * specified parent element of the specified
     * document.
     *
     * @param data The data in the CDATA Section (byte[] => Base64 String).
     * @param parentElement The parent element where we need to
     *        add the new section.
     * @return the CDATA section that has been added to parentElement
     */
    public static CDATASection addCDATA(Node parentElement, byte[] data) {

        Document parentDoc = parentElement.getOwnerDocument();
        Document doc = (parentDoc != null) ? parentDoc : (Document)parentElement;

        // Raw bytes may not be valid XML characters and could contain the CDATA end marker, so
        // they are stored as Base64 text instead.
        String dataString  = Base64.encodeBytes(data);
        Node ret = doc.createCDATASection(dataString);
        parentElement.appendChild(ret);
        return (CDATASection)ret;
    }

    /**
     * This method adds a new attribute to the
     * specified XML element.
     *
     * @param element The XML element to add the attribute to.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     */
    public static void addAttribute(Node element, String name, String value) {
        ((Element)element).setAttribute(name, value);
    }

    /**
     * This method adds a new attribute to the
     * specified XML element as a double-value.
     *
     * @param element The XML element to add the attribute to.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     */
    public static void addAttributeDouble(Node element, String name, double value) {
        ((Element)element).setAttribute(name, Double.toString(value));
    }

    /**
     * This method adds a new attribute to the
     * specified XML element as a float-value.
     *
     * @param element The XML element to add the attribute to.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     */
    public static void addAttributeFloat(Node element, String name, float value) {
        ((Element)element).setAttribute(name, Float.toString(value));
    }

    /**
     * This method adds a new attribute to the
     * specified XML element as an integer-value.
     *
     * @param element The XML element to add the attribute to.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     */
    public static void addAttributeInt(Node element, String name, int value) {
        ((Element)element).setAttribute(name, Integer.toString(value));
    }

    /**
     * This method adds a new attribute to the
     * specified XML element as a boolean-value.
     *
     * @param element The XML element to add the attribute to.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     */
    public static void addAttributeBoolean(Node element, String name, boolean value) {
        ((Element)element).setAttribute(name, Boolean.toString(value));
    }

    /**
     * This method adds a new attribute to the
     * specified XML element as a Color-value.
     * The Attribute is saved in hexadecimal (rgba).
     *
     * @param element The XML element to add the attribute to.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     */
    public static void addAttributeColor(Node element, String name, Color value) {

        ((Element)element).setAttribute(name,
                "0x" + toHexff(value.getRed()) +
                toHexff(value.getGreen()) +
                toHexff(value.getBlue()) +
                toHexff(value.getAlpha()));
    }

    // Helper method: only gets used by addAttributeColor
    private static String toHexff(int i) {
        // toHexString gives lowercase digits without leading zeros, so 10 yields "a" and is padded
        // to "0a". For example, a color of (255, 0, 128, 255) is written as "0xff0080ff". Values
        // above 255 would give more than two digits and are not cut.
        String s = Integer.toHexString(i);
        while (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }
}
