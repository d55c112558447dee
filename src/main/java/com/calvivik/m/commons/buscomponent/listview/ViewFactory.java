/*
 * Makes a row view per ListItem type, when RecyclerView has none to reuse.
 */
package com.calvivik.m.commons.buscomponent.listview;

public interface ViewFactory {
    BaseItemView createItemView(int type);
}
