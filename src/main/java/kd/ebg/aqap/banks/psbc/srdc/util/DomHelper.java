/*
 * Looks up children of a parsed bank answer. A missing required child becomes an
 * EBServiceException whose message names a description and the child. An optional child that is
 * missing gives empty text.
 */
package kd.ebg.aqap.banks.psbc.srdc.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;

public class DomHelper {

    /**
     * With no description given, the parent's element name is used, e.g. Head.
     */
    public static Element getChildElementNotNull(Element parent, String name) {
        return getChildElementNotNull(parent, name, parent.getName());
    }

    public static Element getChildElementNotNull(Element parent, String name, String desc) {
        Element child = parent.getChild(name);
        if (child == null) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("%1$s：银行响应报文缺少节点%2$s。", "DomHelper_0", "ebg-aqap-banks-psbc-srdc"), desc, name));
        }
        return child;
    }

    public static String getChildTextNotNull(Element parent, String name, String desc) {
        return getChildElementNotNull(parent, name, desc).getText();
    }

    public static String getChildTextNullAsBlank(Element parent, String name) {
        Element child = parent.getChild(name);
        // An absent child and an empty one both give "".
        return child == null ? "" : child.getText();
    }
}
