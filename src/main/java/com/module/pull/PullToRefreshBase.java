/*
 * Stacks a hidden header, a subclass-supplied scrolling view and a hidden footer, and turns a
 * vertical drag past the touch slop into a pull-down refresh or a pull-up load. Both touch entry
 * points go through check, which starts at most one action per gesture, and only when the subclass
 * reports the content at its edge. Indicator visibility is the busy state, so the owner must call
 * the matching complete method before another action can start.
 */
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：头部提示、可刷新的控件、底部提示竖直排列
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final TextView footer;
    private final T refreshableView;
    private final int touchSlop;
    /**
     * pullLoadEnabled gates drag-up loading here; scrollLoadEnabled is only stored and exposed to
     * subclasses through isScrollLoadEnabled.
     */
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private OnRefreshListener<T> listener;
    /**
     * Y of the latest ACTION_DOWN; each move measures its distance from there, not from the
     * previous move.
     */
    private float lastY;
    /** 本次触摸已开始过一次刷新或加载 */
    private boolean pulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, "正在刷新...");
        footer = indicator(context, "正在加载...");
        // Runs inside this constructor, before any subclass field initialisers, so it must not
        // depend on them.
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context);

    /** 已到顶部，可下拉刷新 */
    protected abstract boolean isReadyForPullDown();

    /** 已到最后一行，可上拉加载 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    protected boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onPullDownRefreshComplete() {
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        footer.setVisibility(GONE);
    }

    /**
     * Either visible indicator means busy, so no pull starts while a refresh or a load is showing.
     */
    private boolean isRefreshing() {
        return header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE;
    }

    protected void startPullUp() {
        if (!isRefreshing()) {
            footer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean check(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !isRefreshing() && !pulled) {
            // Positive dy is a downward drag. For example, down at 100 and a move to 140 with slop
            // 16 gives 40, which starts a refresh if the content is at its top.
            float dy = ev.getY() - lastY;
            if (dy > touchSlop && isReadyForPullDown()) {
                pulled = true;
                header.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onPullDownToRefresh(this);
                }
                // Returning true from onInterceptTouchEvent takes the rest of the gesture away
                // from the child view.
                return true;
            }
            if (dy < -touchSlop && pullLoadEnabled && isReadyForPullUp()) {
                pulled = true;
                startPullUp();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return check(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        check(ev);
        return true;
    }
}
