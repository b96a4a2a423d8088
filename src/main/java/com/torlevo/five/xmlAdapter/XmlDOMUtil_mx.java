package com.torlevo.five.xmlAdapter;

import com.torlevo.five.model.Item;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * DOM reader of assets/db/data_mianxiang.xml: each &lt;item&gt; with the children type, name,
 * img and explain gives one Item. Static, because the screen calls it through a field it never
 * assigns.
 */
public class XmlDOMUtil_mx {

    /** The items in file order; none when the XML is malformed. */
    public static ArrayList<Item> parserXml(InputStream is) throws IOException {
        ArrayList<Item> items = new ArrayList<Item>();
        NodeList nodes;
        try {
            nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
                    .getDocumentElement().getElementsByTagName("item");
        } catch (ParserConfigurationException | SAXException e) {
            e.printStackTrace();
            return items;
        }
        for (int i = 0; i < nodes.getLength(); i++) {
            Item item = new Item();
            NodeList fields = nodes.item(i).getChildNodes();
            for (int j = 0; j < fields.getLength(); j++) {
                Node field = fields.item(j);
                if (field.getNodeType() != Node.ELEMENT_NODE) continue;
                String value = field.getTextContent().trim();
                switch (((Element) field).getTagName()) {
                    case "type": item.setType(value); break;
                    case "name": item.setName(value); break;
                    case "img": item.setImg(value); break;
                    case "explain": item.setExplain(value); break;
                }
            }
            items.add(item);
        }
        return items;
    }
}
