/*
 * Full-height ListView measured the same way as MyListView.
 */
package norvilio.longcai.com.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里显示全部行的ListView
 */
public class MyListViewShiYing extends ListView {

    public MyListViewShiYing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets every row be measured, and shifting right by 2 keeps the
        // value inside the 30-bit size field of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
