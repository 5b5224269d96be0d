/*
 * TextView subclass that adds only the two-argument constructor that layout inflation needs, with
 * no other behaviour.
 */
package norvilio.longcai.com.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTextView extends TextView {

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
