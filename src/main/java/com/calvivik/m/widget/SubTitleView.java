/*
 * A TextView whose setmTitleString only sets its text.
 */
package com.calvivik.m.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SubTitleView extends TextView {

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmTitleString(String title) {
        setText(title);
    }
}
