/*
 * Reads an XML stream into a list of objects of a given class. An element named like the class's
 * simple name creates a new instance. Every other element found after that is read as text and
 * handed to setFields, which matches it to a public field by name and calls a setter taking a
 * String. Each instance joins the list at its closing tag.
 */
package com.torlevo.five.xmlAdapter;

import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 通用XML解析适配器
 */
public class XmlAdapter {
     private  static  final  String TAG = "PK_PAYMENT";

    /**
     * 赋值数据
     * @param obj
     * @param items  items[0] 参数名， items[1] 参数值
     */
    private static void setFields(Object obj, String[] items) {

        // Only public fields, including inherited ones, are searched. The setter name keeps the
        // rest of the field name and lower-cases its first letter, so field "Amount" leads to
        // "setamount(String)". A missing setter is printed and skipped.
        Field[] fields = obj.getClass().getFields();
        for (Field field : fields) {
            if (field.getName().equals(items[0]) && items[1] != null){
                try {
                    // 调用set 方法设置属性值（属性名首字母小写）
                    obj.getClass().getMethod("set" + field.getName().substring(0, 1).toLowerCase() + field.getName().substring(1),String.class).invoke(obj, items[1]);
                } catch (Exception e) { // 解析错误
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 解析xmlStream为，类型为clazz的obj集合
     * @param fields   未使用，可为null
     */
    @SuppressWarnings("rawtypes")
    public static Object parserXml(Class clazz, InputStream xmlStream, ArrayList fields) {

        ArrayList arrayList = new ArrayList();
        try {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(xmlStream, "UTF-8"); // 设置输入流 并指明编码方式

            int eventType = parser.getEventType();

            String[] items = null; // 工具数组
            Object currentObject = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName(); // 获取解析器当前指向的元素的名称
                        if (tag.equals(clazz.getSimpleName())) {
                            // This needs a public no-argument constructor, and a failure here
                            // lands in the outer catch and ends parsing.
                            currentObject = clazz.newInstance();
                        }
                        if (currentObject != null && !tag.equals(clazz.getSimpleName())) { // 其他tag
                            items = new String[2];
                            items[0] = tag;
                            // nextText leaves the parser on the element's end tag, so the next()
                            // below moves past it. It throws if the element holds child elements.
                            items[1] = parser.nextText(); // 属性值
                            setFields(currentObject,items);
                            break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(clazz.getSimpleName())){
                            arrayList.add(currentObject);
                        }
                    default:
                        break;
                }
                eventType = parser.next(); // 获取下一个事件类型,自动向下走
            }
        } catch (Exception e) {

            // Errors are only printed, so the caller gets whatever objects were collected before
            // the failure.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, so it cannot be read again once it has been
            // passed in.
            if (xmlStream != null) {
                try {
                    xmlStream.close(); // 关闭输入流
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return arrayList;
    }


}
