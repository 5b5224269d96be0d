/*
 * Displays HistoryBean items as item_history rows that show only the title. A row is inflated and
 * scaled once, when no recycled view exists. Its TextView then travels in a ViewHolder tag, so
 * rebinding only sets text.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norvilio.longcai.com.suyunbean.HistoryBean;

public class HistoryAdapter extends BaseAdapter {
    Context context;
    ViewHolder vh;
    /**
     * Held by reference; the adapter never copies or sorts it, so the display order equals the
     * list order.
     */
    List<HistoryBean> list;

    public HistoryAdapter(Context context, List<HistoryBean> list) {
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
            convertView = View.inflate(context, R.layout.item_history, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_title.setText(list.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;
    }
}
