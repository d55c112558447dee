/*
 * The view side of a list: a presenter reports new rows or a failure here.
 */
package com.calvivik.m.commons.buscomponent.listview;

import java.util.List;

public interface ListContract {

    interface IView {
        void updateData(List<ListItem> items);

        void errorData();
    }
}
