/*
 * Header row of the apps grid: it inflates a layout containing a SubTitleView and shows the title
 * string passed to update.
 */
package com.calvivik.m.apps;

import android.content.Context;
import android.util.AttributeSet;

import com.calvivik.junbaoge.R;
import com.calvivik.m.commons.buscomponent.listview.BaseItemView;
import com.calvivik.m.widget.SubTitleView;

public class AppsTitleView extends BaseItemView {
    SubTitleView titleView;
    public AppsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.frg_apps_title,this);
        titleView = findViewById(R.id.title);
    }

    public AppsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsTitleView(Context context) {
        this(context, null);
    }

    /**
     * objs[0] must be a String, namely the header text that the presenter stores in view-type-0
     * items.
     */
    @Override
    public void update(Object... objs) {
        String title = (String) objs[0];
        titleView.setmTitleString(title);
    }
}
