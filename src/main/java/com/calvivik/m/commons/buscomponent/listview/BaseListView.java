/*
 * Builds its RecyclerView inside a SwipeRefreshLayout in the constructor, from three factory
 * methods the subclass supplies. A pull-down calls the presenter's refresh. The presenter answers
 * through updateData, which stops the spinner and gives the items to the adapter, or through
 * errorData, which only stops it.
 */
package com.calvivik.m.commons.buscomponent.listview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A pull-to-refresh list whose rows come from createViewFactory and whose data comes from
 * createPresenter.
 */
public abstract class BaseListView extends FrameLayout implements ListContract.IView {
    protected RefreshLayout mRefreshLayout;
    protected LineAdapter mLineAdpater;
    protected BaseListPresenter mPresenter;

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the super-constructor chain, so createPresenter, generateLayoutManager and
        // createViewFactory run before the subclass's own field initialisers and must not rely on
        // them.
        mPresenter = createPresenter();
        RecyclerView recyclerView = new RecyclerView(context);
        // Set before the adapter, so LineAdapter's attach hook sees a GridLayoutManager and
        // installs its span lookup.
        recyclerView.setLayoutManager(generateLayoutManager());
        mLineAdpater = new LineAdapter(createViewFactory());
        recyclerView.setAdapter(mLineAdpater);
        mRefreshLayout = new RefreshLayout(context);
        mRefreshLayout.addView(recyclerView);
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        addView(mRefreshLayout);
    }

    protected abstract BaseListPresenter createPresenter();

    protected abstract ViewFactory createViewFactory();

    protected abstract RecyclerView.LayoutManager generateLayoutManager();

    public abstract boolean createFootView();

    public abstract void loadNext();

    /**
     * Shows the loading state; updateData or errorData ends it.
     */
    public void update(Object... datas) {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void updateData(List<ListItem> items) {
        mRefreshLayout.setRefreshing(false);
        // The adapter copies and replaces the list, so a refresh with the full list shows no
        // duplicates.
        mLineAdpater.setItems(items);
    }

    @Override
    public void errorData() {
        mRefreshLayout.setRefreshing(false);
    }

    public static class RefreshLayout extends SwipeRefreshLayout {
        public RefreshLayout(Context context) {
            super(context);
        }

        public void setRefreshNeeded(boolean refreshNeeded) {
            setEnabled(refreshNeeded);
        }
    }
}
