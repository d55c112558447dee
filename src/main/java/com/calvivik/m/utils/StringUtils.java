/*
 * Delegates to TextUtils, so null and a zero-length string both count as empty.
 */
package com.calvivik.m.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
