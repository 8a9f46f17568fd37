package com.wind.kit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KitTimeUtils {

    /**
     * The date and minute of a time in milliseconds, e.g. "2024-05-01 09:30".
     */
    public static String getTimeDetail(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
