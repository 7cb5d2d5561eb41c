package util.xml;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Eases reading an XML tree; the counterpart of XMLWriter. All child lookups see direct children
 * only. Text nodes holding only whitespace (the indentation written by XMLWriter) are dropped
 * while reading.
 */
public final class XMLReader {

    /**
     * No instances; all members are static helpers.
     */
    private XMLReader() {
    }

    /**
     * Parses the stream and closes it.
     */
    public static Document readFile(InputStream in) throws ParserConfigurationException, SAXException, IOException {
        try {
            return clean(builder().parse(in));
        } finally {
            in.close();
        }
    }

    /**
     * Parses the document at the given URI (e.g. from File.toURI().toASCIIString()).
     */
    public static Document readFile(String uri) throws ParserConfigurationException, SAXException, IOException {
        return clean(builder().parse(uri));
    }

    public static Document readString(String xml) throws ParserConfigurationException, SAXException, IOException {
        return clean(builder().parse(new InputSource(new StringReader(xml))));
    }

    public static Element root(Document doc) {
        return doc.getDocumentElement();
    }

    /**
     * @return all direct child elements in document order (empty for null)
     */
    public static List<Element> elements(Element parent) {
        return elements(parent, null);
    }

    /**
     * @return the direct child elements with the given tag name (all for tag null)
     */
    public static List<Element> elements(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /**
     * @return the first direct child element with the given tag name, or null
     */
    public static Element element(Element parent, String tag) {
        List<Element> list = elements(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return the attribute's value, or null if it is absent
     */
    public static String attribute(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /**
     * @return the attribute's value, or "" if it is absent
     */
    public static String attributeNotNull(Element e, String name) {
        return e.getAttribute(name);
    }

    public static Integer elementIntegerAttribute(Element e, String name) {
        return parse(e, name, Integer::valueOf);
    }

    public static Float elementFloatAttribute(Element e, String name) {
        return parse(e, name, Float::valueOf);
    }

    public static Double elementDoubleAttribute(Element e, String name) {
        return parse(e, name, Double::valueOf);
    }

    public static Boolean elementBooleanAttribute(Element e, String name) {
        return parse(e, name, Boolean::valueOf);
    }

    /**
     * Reads a colour written by XMLWriter.addAttributeColor as "0xRRGGBBAA" (alpha last).
     */
    public static Color elementColorAttribute(Element e, String name) {
        return parse(e, name, s -> {
            long v = Long.parseLong(s.substring(2), 16);
            return new Color((int) (v >> 24) & 0xff, (int) (v >> 16) & 0xff, (int) (v >> 8) & 0xff, (int) v & 0xff);
        });
    }

    /**
     * @return the converted attribute value, or null if it is absent or cannot be converted
     */
    private static <T> T parse(Element e, String name, Function<String, T> converter) {
        String s = attribute(e, name);
        try {
            return s == null ? null : converter.apply(s.trim());
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static DocumentBuilder builder() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }

    private static Document clean(Document doc) {
        removeWhitespace(doc.getDocumentElement());
        return doc;
    }

    private static void removeWhitespace(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                node.removeChild(child);
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                removeWhitespace(child);
            }
            child = next;
        }
    }
}
