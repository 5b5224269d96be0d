/*
 * Binds a list of ShouFeiup entries to item_chexing rows that show title, costs and price text.
 * Rows are inflated and scaled only when no view is recycled. A ViewHolder stored as the view tag
 * carries the three TextViews between binds.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norvilio.longcai.com.suyunbean.ShouFeiup;

public class CheXingAdapter extends BaseAdapter {
    Context context;
    /**
     * Reassigned on each getView call, so it holds only the row currently being bound.
     */
    ViewHolder vh;
    List<ShouFeiup> list;

    public CheXingAdapter(Context context, List<ShouFeiup> list) {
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
            convertView = View.inflate(context, R.layout.item_chexing, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_costs = (TextView) convertView.findViewById(R.id.tv_costs);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // All three fields are rewritten on each bind, so a recycled row keeps no text from its
        // previous position.
        vh.tv_title.setText(list.get(position).getTitle());
        vh.tv_costs.setText(list.get(position).getCosts());
        vh.tv_price.setText(list.get(position).getPrice());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title, tv_costs, tv_price;
    }
}
