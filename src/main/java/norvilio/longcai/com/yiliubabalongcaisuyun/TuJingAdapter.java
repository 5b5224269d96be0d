package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists address strings, one per row of item_tujing. Inflated rows are reused through a ViewHolder
 * kept in the view's tag, and are scaled once for the screen width.
 */
public class TuJingAdapter extends BaseAdapter {
    Context context;
    ViewHolder vh;
    List<String> list;

    public TuJingAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_tujing, null);
            // Scaling only fresh rows keeps a recycled row from being scaled a second time.
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The row shows the string unchanged. A null entry leaves the TextView empty.
        vh.tv_address.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_address;
    }
}
