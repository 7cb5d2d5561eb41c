/*
 * Holds one image together with its file type and raw bytes, and stores it in XML as Base64 text.
 * readFromFile fills the fields from a file. serialize writes the raw buffer, so a buffer must
 * come from readFromFile or deSerialize first. deSerialize restores the buffer and decodes the
 * image from it.
 */
package util.io;

import document.Serializable;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

import util.logging.Log;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class ImageStorer implements Serializable {
    public boolean isDestructiveCompressionType;
    private byte[] buffer = null;
    private BufferedImage bufferedImage;
    private String filetype="";
    private String resourceName="";

    public void readFromFile(File file) throws IOException {
        // The type is the last three characters in lower case: "photo.JPG" gives "jpg", and
        // "x.jpeg" gives "peg".
        filetype = getFileType(file.getName());
        isDestructiveCompressionType = isDestructive(filetype);
        if (isDestructiveCompressionType) {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            // The buffer is sized to the whole file, so serialize can later write the original
            // bytes unchanged while the image is decoded from the same bytes.
            int bytes = (int) file.length();
            buffer = new byte[bytes];

            bis.read(buffer);
            bis.close();
            bufferedImage = ImageIO.read(new ByteBufferInputStream(buffer));
        } else {
            bufferedImage = ImageIO.read(file);
        }
    }

    private boolean isDestructive(String filetype) {
        boolean b;
        if (filetype.compareTo("jpg")==0) {
            b = true;
        } else {
            b = true;
        }
        return b;
    }

    public String getFileType(String filename) {
        // A name shorter than three characters has no type and gives an empty string.
        if (filename.length()>=3) {
            return filename.substring(filename.length() - 3).toLowerCase();
        } else {
            return "";
        }
    }

    public boolean isDestructiveCompressionType() {
        return isDestructiveCompressionType;
    }

    public BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    public String getFiletype() {
        return filetype;
    }

    /**
     * Liest die Bilddaten (Base64) aus dem Element
     */
    @Override
    public void deSerialize(Element element){
        Boolean b;
        b = XMLReader.elementBooleanAttribute(element,"isdestructivecompression");
        // Without the attribute, the current flag is kept.
        if (b!=null) isDestructiveCompressionType=b;
        // The Base64 text is the element's whole text content. The resourcename attribute is not
        // read back here.
        String data = element.getTextContent().trim();
        buffer = Base64.decode(data);
        try{
            // A decode error is only logged. bufferedImage then keeps its previous value, while
            // buffer already holds the new bytes.
            bufferedImage = ImageIO.read(new ByteBufferInputStream(buffer));
        }catch (IOException ex){
            Log.log(4,"ImageStorer.deSerialize: can't read image");
        }
    }

    /**
     * Schreibt die Bilddaten als Base64-CDATA in ein neues Unterelement
     */
    @Override
    public Element serialize(Element parentElement) {
        Element element = XMLWriter.addElement(getXMLName(),parentElement);
        XMLWriter.addAttribute(element,"resourcename",getResourceName());
        // The flag and the resource name are written as attributes next to the Base64 data; only
        // the flag is read back by deSerialize.
        XMLWriter.addAttributeBoolean(element,"isdestructivecompression",isDestructiveCompressionType);
        String data = Base64.encodeBytes(buffer);
        XMLWriter.addCDATA(element,data);
        return null;
    }

    public static String getXMLName(){
        return "imagedata";
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
