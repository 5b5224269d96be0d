package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.suyunbean.ShopBean;

/**
 * Fills a list with categories, one row per ShopBean with a picture and a title, and opens
 * ShangPin_3 for the tapped row. Rows are inflated once, scaled for the screen width and then
 * reused through a ViewHolder kept in the view's tag. The list is read directly, so changes to it
 * appear only after the adapter is notified that its data changed.
 */
public class ShangPin_4Adapter extends BaseAdapter {
    Context context;
    /**
     * Holds the holder of the row being bound; it is only meaningful within a single getView call.
     */
    ViewHolder vh;
    List<ShopBean> list;
    /**
     * Pictures are cached on disk but not in memory, and they fade in over 100 ms.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(100)).build();
    private ImageLoader myimageloader = ImageLoader.getInstance();

    public ShangPin_4Adapter(Context context, List<ShopBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_shangpin_4, null);
            // Scaling happens only on fresh inflation, because a recycled view was already scaled
            // and scaling it again would compound the factor.
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // An empty path skips the download; a non-empty one is appended to publicUrl.headurl. A
        // null path would throw here.
        if (list.get(position).getPicurl().length() > 0) {
            myimageloader.displayImage(publicUrl.headurl + list.get(position).getPicurl(), vh.iv_pic, options);
        }
        vh.tv_title.setText(list.get(position).getTitle());
        // The listener is set on every bind, so the position it captures always matches the row
        // now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(context, ShangPin_3.class);
                in.putExtra("title", list.get(position).getTitle());
                // ShangPin_3 receives the row's title, and its typeid under the key "id".
                in.putExtra("id", list.get(position).getTypeid());
                context.startActivity(in);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_pic;
        public TextView tv_title;
    }
}
