/*
 * Formats epoch milliseconds with a pattern in the default locale and time zone; dateFormatMDHM
 * gives month-day and hour:minute.
 */
package com.raldeto.maiysdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormatMDHM = "MM-dd HH:mm";

    public static String formatData(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
