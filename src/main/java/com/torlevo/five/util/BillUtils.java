package com.torlevo.five.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BillUtils {

    /** A unique order number: the time to the millisecond and four random digits, digits only. */
    public static String genBillNum() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }
}
