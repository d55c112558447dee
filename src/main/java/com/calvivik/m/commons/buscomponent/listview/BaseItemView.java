/*
 * Row views are made by a ViewFactory and bound by LineAdapter, which passes the item's data as
 * the one vararg, so update finds it in objs[0].
 */
package com.calvivik.m.commons.buscomponent.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of every row view. update gets the row's data.
 */
public abstract class BaseItemView extends FrameLayout {
    /**
     * Null until set; nothing in this class calls it.
     */
    protected OnClickViewListener mOnclickListner;

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void update(Object... objs);

    public void setOnClickViewListener(OnClickViewListener listener) {
        mOnclickListner = listener;
    }

    public interface OnClickViewListener {
        void onClickView(View view, Object... datas);
    }
}
