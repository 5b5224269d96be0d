/*
 * Renders GonggaoBean notices as item_gonggao rows with a title and a post time. getView inflates
 * and scales a row only when none is recycled and caches the two TextViews in a ViewHolder tag. It
 * then fills both texts from the item at that position.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norvilio.longcai.com.suyunbean.GonggaoBean;

public class GongGaoAdapter extends BaseAdapter {
    Context context;
    /**
     * Reassigned on every bind, so it points at the holder of the row most recently bound.
     */
    ViewHolder vh;
    List<GonggaoBean> list;

    public GongGaoAdapter(Context context, List<GonggaoBean> list) {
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
            convertView = View.inflate(context, R.layout.item_gonggao, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never keeps values from a previous
        // notice.
        vh.tv_title.setText(list.get(position).getTitle());
        vh.tv_time.setText(list.get(position).getPosttime());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title, tv_time;
    }
}
