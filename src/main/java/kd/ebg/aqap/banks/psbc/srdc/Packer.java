package kd.ebg.aqap.banks.psbc.srdc;

import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Builds the requests of bank version "PSBC_SRDC".
 */
public class Packer {

    /**
     * The root of a request, with a Head that carries the transaction code; the caller adds Param.
     */
    public static Element createReqRootElement(String code) {
        Element root = new Element("Root");
        Element Head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(Head, "TransCode", code);
        return root;
    }

    /**
     * The message as sent on a protocol other than HTTP: the XML behind an eight-digit header that
     * gives its length in bytes of the request charset.
     */
    public static String createCommonMsg(String xml) {
        int length = xml.getBytes(Charset.forName(RequestContextUtils.getCharset())).length;
        return String.format("%08d", length) + xml;
    }

    /**
     * Only "http" or "HTTP" counts as HTTP, as in the balance classes.
     */
    public static boolean isHttp() {
        String protocol = RequestContextUtils.getBankParameterValue("exchangeProtocol");
        return "http".equals(protocol) || "HTTP".equals(protocol);
    }
}
