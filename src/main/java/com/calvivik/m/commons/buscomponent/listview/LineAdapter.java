/*
 * Keeps its own copy of the items. Each ListItem's type is its view type, so the ViewFactory makes
 * one kind of BaseItemView per type and RecyclerView reuses a view only for rows of that type. On
 * a GridLayoutManager, the SpanSizeListener turns a view type into the number of columns the row
 * spans.
 */
package com.calvivik.m.commons.buscomponent.listview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ListItems: the item's type is the view type, the view comes from the ViewFactory and is
 * bound with the item's data.
 */
public class LineAdapter extends RecyclerView.Adapter<LineAdapter.Holder> {
    private final ViewFactory mViewFactory;
    private List<ListItem> mItems = new ArrayList<>();
    private SpanSizeListener mSpanSizeListener;

    public LineAdapter(ViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    /**
     * Copied, since presenters go on changing their own list.
     */
    public void setItems(List<ListItem> items) {
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setSpanSizeListener(SpanSizeListener listener) {
        mSpanSizeListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Runs when the adapter is set, so only a layout manager set before that gets the span
        // lookup.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Read at each lookup, so the listener may be set after attach; without one
                    // each row spans one column. On four columns, 4 fills the width and 1 takes a
                    // quarter.
                    return mSpanSizeListener == null ? 1 : mSpanSizeListener.getSpanSize(getItemViewType(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Distinct kinds of rows need distinct type values.
        return mItems.get(position).type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mViewFactory.createItemView(viewType));
    }

    /**
     * A factory view that is not a BaseItemView makes the cast below throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((BaseItemView) holder.itemView).update(mItems.get(position).data);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface SpanSizeListener {
        int getSpanSize(int viewType);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
