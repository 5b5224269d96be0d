/*
 * ListView version of the pull container. Its edge tests read the first and last visible rows, and
 * an optional scroll listener starts a load when scrolling stops at the bottom.
 */
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call on the list replaces this listener and stops
        // scroll-triggered loading.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动停在最后一行时自动加载
                if (scrollState == SCROLL_STATE_IDLE && isScrollLoadEnabled() && isReadyForPullUp()) {
                    startPullUp();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // An empty list counts as at the top; otherwise row 0 must be shown with its top not above
        // the top padding.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        // An empty list likewise counts as at the bottom; otherwise the last item must be visible
        // with its bottom inside the bottom padding.
        return count == 0 || (list.getLastVisiblePosition() >= list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
