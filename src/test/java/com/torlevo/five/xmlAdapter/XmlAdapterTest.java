/*
 * Runs XmlAdapter and BigXmlAdapter under Robolectric on small XML strings and checks the objects
 * they return. Each record element should give one object, with fields filled from its child
 * elements. Unknown elements should be skipped, and records read before broken XML should be kept.
 */
package com.torlevo.five.xmlAdapter;

import static org.junit.Assert.assertEquals;

import com.torlevo.five.ui.guanyinTx.GuanyinTx;
import com.torlevo.five.ui.mobileTx.MobileTx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * With a plain android.app.Application, the app's own Application class is not started for these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmlAdapterTest {

    /**
     * UTF-8 keeps the Chinese text in the records intact on its way to the parser.
     */
    private static ByteArrayInputStream xml(String s) throws Exception {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    @Test
    public void eachRecordIsReadOnceThroughLowerCaseSetters() throws Exception {
        // The unknown element is expected to be passed over without spoiling the first record.
        ArrayList<MobileTx> list = (ArrayList<MobileTx>) XmlAdapter.parserXml(MobileTx.class, xml(
                "<list><MobileTx><mId>1</mId><mScore>80</mScore><unknown>x</unknown></MobileTx>"
                        + "<MobileTx><mId>2</mId><mContent1>吉</mContent1></MobileTx></list>"), null);
        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getmId());
        assertEquals("80", list.get(0).getmScore());
        assertEquals("吉", list.get(1).getmContent1());
        // A field with no element in its record is expected to read as the empty string, not null.
        assertEquals("", list.get(1).getmScore());
    }

    @Test
    public void bigAdapterUsesUpperCaseSetters() throws Exception {
        ArrayList<GuanyinTx> list = (ArrayList<GuanyinTx>) BigXmlAdapter.parserXml(GuanyinTx.class, xml(
                "<r><GuanyinTx><id>7</id><jixiong>上签</jixiong></GuanyinTx></r>"), null);
        assertEquals(1, list.size());
        assertEquals("7", list.get(0).getId());
        assertEquals("上签", list.get(0).getJixiong());
    }

    @Test
    public void brokenXmlKeepsWhatWasReadBefore() throws Exception {
        ArrayList<MobileTx> list = (ArrayList<MobileTx>) XmlAdapter.parserXml(MobileTx.class, xml(
                "<list><MobileTx><mId>1</mId></MobileTx><MobileTx><mId>2</mId>"), null);
        // The second record is never closed, so only the first comes back, and the parse error
        // must not reach the test.
        assertEquals(1, list.size());
    }
}
