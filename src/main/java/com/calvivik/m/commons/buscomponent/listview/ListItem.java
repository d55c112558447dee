/*
 * One row: type picks the view through ViewFactory, and data goes to that view's update.
 */
package com.calvivik.m.commons.buscomponent.listview;

public class ListItem<T> {
    public int type;
    public T data;

    public ListItem(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
