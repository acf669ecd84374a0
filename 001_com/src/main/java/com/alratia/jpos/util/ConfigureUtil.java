package com.alratia.jpos.util;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the device catalogue devices.xml beside this class: the manufacturer element and one
 * model element per printer model, each with its deviceClassName, baudRate and usbId.
 */
public class ConfigureUtil {

    private static Document document;

    private static synchronized Document getDocument() {
        if (document == null) {
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(ConfigureUtil.class.getResourceAsStream("devices.xml"));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the device catalogue devices.xml", e);
            }
        }
        return document;
    }

    public static NodeList getNodeList() {
        return getDocument().getElementsByTagName("model");
    }

    public static NodeList getNodeListManufacturers() {
        return getDocument().getElementsByTagName("manufacturer");
    }

    public static String getVendorName(NodeList nodeListManufacturers) {
        return ((Element) nodeListManufacturers.item(0)).getAttribute("name");
    }

    public static String getFullName(NodeList nodeListManufacturers) {
        return ((Element) nodeListManufacturers.item(0)).getAttribute("fullName");
    }

    public static String getVersionInfo(NodeList nodeListManufacturers) {
        return ((Element) nodeListManufacturers.item(0)).getAttribute("version");
    }

    public static String geturl(NodeList nodeListManufacturers) {
        return ((Element) nodeListManufacturers.item(0)).getAttribute("url");
    }

    public static String[] getDeviceModels(NodeList nodeList) {
        String[] models = new String[nodeList.getLength()];
        for (int i = 0; i < models.length; i++) {
            models[i] = ((Element) nodeList.item(i)).getAttribute("name");
        }
        return models;
    }

    /**
     * Returns the named attribute of the model called model, or null when no model has that name.
     */
    private static String getModelAttribute(NodeList nodeList, String model, String attribute) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            if (element.getAttribute("name").equals(model)) {
                return element.getAttribute(attribute);
            }
        }
        return null;
    }

    public static String getDeviceClassName(NodeList nodeList, String model) {
        return getModelAttribute(nodeList, model, "deviceClassName");
    }

    public static String getBaudRate(String model, NodeList nodeList) {
        return getModelAttribute(nodeList, model, "baudRate");
    }

    /**
     * The first of the model's eight USB ids, or 0 for a model not in the catalogue.
     */
    public static int getUSBID(String model, NodeList nodeList) {
        String usbId = getModelAttribute(nodeList, model, "usbId");
        return usbId == null ? 0 : Integer.parseInt(usbId);
    }
}
