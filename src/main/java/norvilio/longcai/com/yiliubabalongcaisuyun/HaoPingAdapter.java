/*
 * Shows a ranked list of users taken from a HaoPingPaiHangBang, with a numbered button, a username
 * and a number in each row. The adapter holds the whole bean and reads its list on each call, so
 * the rows follow whatever list that object returns at the time. Rows reuse item_paihang through a
 * ViewHolder stored in the tag.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import norvilio.longcai.com.suyunbean.HaoPingPaiHangBang;

/**
 * 好评排行: the same row as PaiHangAdapter (item_paihang).
 */
public class HaoPingAdapter extends BaseAdapter {
    ViewHolder vh;
    Context context;
    HaoPingPaiHangBang haoPingPaiHangBang;

    public HaoPingAdapter(Context context, HaoPingPaiHangBang haoPingPaiHangBang) {
        this.context = context;
        this.haoPingPaiHangBang = haoPingPaiHangBang;
    }

    @Override
    public int getCount() {
        // getList is called on each access rather than cached, so a list replaced inside the bean
        // is picked up after notifyDataSetChanged.
        return haoPingPaiHangBang.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return haoPingPaiHangBang.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_paihang, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.b = (Button) convertView.findViewById(R.id.b_num);
            vh.tv_1 = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_2 = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_1.setText(haoPingPaiHangBang.getList().get(position).getUsername());
        vh.tv_2.setText(haoPingPaiHangBang.getList().get(position).getNumber());
        // The rank is the 1-based position; for example, position 0 shows "1". The list must
        // therefore already be in ranking order.
        vh.b.setText(String.valueOf(position + 1));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_1, tv_2;
        public Button b;
    }
}
