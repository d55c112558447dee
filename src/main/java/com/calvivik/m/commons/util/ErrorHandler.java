/*
 * Turns a failed request into a short toast; a null message shows as the text null.
 */
package com.calvivik.m.commons.util;

import android.content.Context;

import com.calvivik.m.utils.ToastUtils;

public class ErrorHandler {

    /**
     * Tells the user what failed.
     */
    public static void handle(Context context, Throwable e) {
        ToastUtils.show(context, "加载失败：" + e.getMessage());
    }
}
