/*
 * Adapter for an order ranking list that reads rows straight from the DingDanPaiHangBang passed
 * in. Each row shows the entry's username, its number and a 1-based rank on a button. Rows are
 * recycled through a ViewHolder stored in the view tag.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.DingDanPaiHangBang;

public class PaiHangAdapter extends BaseAdapter {
    PaiHangAdapter.ViewHolder vh;
    Context context;
    private List<DingDanPaiHangBang.ListBean> list = new ArrayList<>();
    private int j = 0;
    DingDanPaiHangBang dingDanPaiHangBang;
    public PaiHangAdapter(Context context, DingDanPaiHangBang dingDanPaiHangBang) {
        this.context=context;
        this.dingDanPaiHangBang=dingDanPaiHangBang;
    }

    @Override
    public int getCount() {
        // Reads the bean's list on every call, so changes to that list show after
        // notifyDataSetChanged.
        return dingDanPaiHangBang.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return dingDanPaiHangBang.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            // The layout is inflated and scaled only for new rows. Recycled rows reuse the views
            // cached in their tag.
            convertView = View.inflate(context, R.layout.item_paihang, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.b= (Button) convertView.findViewById(R.id.b_num);
            vh.tv_1 = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_2 = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_1.setText(dingDanPaiHangBang.getList().get(position).getUsername());
        vh.tv_2.setText(dingDanPaiHangBang.getList().get(position).getNumber());
        // The rank comes from the position: position 0 shows "1", and position 9 shows "10".
        vh.b.setText(String.valueOf(position+1));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_1, tv_2;
        public Button b;
    }
}
