/*
 * Builds a title-less dialog with a transparent background from the dialog_progress layout, and
 * touches outside it do not dismiss it.
 */
package norvilio.longcai.com.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_progress, null);
        // The cast requires the root of the dialog_progress layout to be a ViewGroup.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
