// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String root2String(Element root, String encoding) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(encoding)).outputString(new Document(root));
    }

    /** The text is already decoded, so the encoding it declares is not used again. */
    public static Element string2Root(String text, String encoding) {
        try {
            return new SAXBuilder().build(new StringReader(text)).getRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }
}
