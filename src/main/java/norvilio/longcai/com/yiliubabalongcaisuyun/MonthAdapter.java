/*
 * Shows MonthBean totals as item_month rows of a post time and an amount. A row is inflated and
 * scaled only when no recycled view exists. Its ViewHolder tag then provides both TextViews for
 * rebinding.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norvilio.longcai.com.suyunbean.MonthBean;

public class MonthAdapter extends BaseAdapter {
    Context context;
    ViewHolder vh;
    /**
     * Stored by reference and read on every call, so its current size sets the row count.
     */
    List<MonthBean> list;

    public MonthAdapter(Context context, List<MonthBean> list) {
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
            convertView = View.inflate(context, R.layout.item_month, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_time.setText(list.get(position).getPosttime());
        // Appends the 元 unit; for example, money "25" displays as "25元". The string concatenation
        // works whatever type getMoney returns.
        vh.tv_money.setText(list.get(position).getMoney() + "元");
        return convertView;
    }

    class ViewHolder {
        public TextView tv_time, tv_money;
    }
}
