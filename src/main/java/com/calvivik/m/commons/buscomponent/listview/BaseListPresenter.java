/*
 * Holds the Context and the view a list reports to; BaseListView calls refresh on each pull-down.
 */
package com.calvivik.m.commons.buscomponent.listview;

import android.content.Context;

public abstract class BaseListPresenter<V extends ListContract.IView> {
    protected Context mContext;
    protected V iView;

    public BaseListPresenter(Context context, V iView) {
        this.mContext = context;
        this.iView = iView;
    }

    public abstract void refresh();
}
