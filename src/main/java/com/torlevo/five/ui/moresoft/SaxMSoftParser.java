/*
 * Parses an XML stream of MSoft records into a list by SAX events. parse builds a parser with
 * external general and parameter entities switched off, then hands the stream to an inner handler.
 * The handler keeps a text buffer that is cleared at each start tag and filled by characters, so
 * at each end tag it holds that element's text. Known child tags copy that text into the current
 * MSoft, and the closing MSoft tag appends the record. serialize returns null.
 */
package com.torlevo.five.ui.moresoft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxMSoftParser implements MSoftParser {
    @Override
    public List<MSoft> parse(InputStream is) throws Exception {
        // 1:创建SAX解析器工厂
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // 不解析外部实体
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // 2:通过工厂产生解析器
        SAXParser parser = spf.newSAXParser();
        // 3：创建DefaultHandler的子类，作为SAX解析解析器的事件处理对象
        MyHandler myHandler = new MyHandler();
        // 4:通过解析器,使得事件处理程序和和并XML文档,并且以事件驱动的方式解析
        parser.parse(is,myHandler);
        // The list is created fresh in startDocument, so each parse call returns a new list
        // holding every record completed in the document.
        return myHandler.getSofts();
    }

    @Override
    public String serialize(List<MSoft> list) throws Exception {
        return null;
    }
    /**
     * Handler state lives across the callbacks of one parse: soft is the record being filled and
     * builder holds the text of the innermost element.
     */
    private class MyHandler extends DefaultHandler{
        private List<MSoft>softs;
        private MSoft soft;
        private StringBuilder builder;
        public List<MSoft> getSofts() {
            return softs;
        }
        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            softs = new ArrayList<MSoft>();
            builder = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if(localName.equals("MSoft")){
                //声明一个解析对象
                soft=new MSoft();
            }
            // Clearing on every start tag keeps only the text since the latest opening tag; for
            // <name>App</name> the buffer holds "App" when endElement sees name.
            builder.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // The parser may deliver one element's text in several chunks, so chunks are appended
            // rather than assigned.
            builder.append(ch,start,length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Values are stored as the raw text between the tags, without trimming, so whitespace
            // inside a tag is kept.
            if (localName.equals("id")){
                soft.setId(builder.toString());
            }else if(localName.equals("name")){
                soft.setName(builder.toString());
            }else if(localName.equals("describe")){
                soft.setDescribe(builder.toString());
            }else if(localName.equals("fileSize")){
                soft.setFileSize(builder.toString());
            }else if(localName.equals("icon")){
                soft.setIcon(builder.toString());
            }else if(localName.equals("url")){
                soft.setUrl(builder.toString());
            }else if(localName.equals("versions")){
                soft.setVersions(builder.toString());
            }else if(localName.equals("MSoft")){
                // The record is added only at its closing tag; the next MSoft start tag creates a
                // new object, so entries already in the list are not overwritten.
                softs.add(soft);
            }
        }
    }
}
