package norvilio.longcai.com.view;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted(WheelView wheel) method is called when
 * the user starts scrolling the wheel(当用户开始滚动wheel时)
 * <p>
 * The onScrollingFinished(WheelView wheel) method is called
 * when the user stops scrolling the wheel(当用户结束滚动wheel时)
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
