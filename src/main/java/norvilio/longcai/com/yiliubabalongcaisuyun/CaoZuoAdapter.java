/*
 * Supplies ListView rows for a list of CaoZuoBean items, each showing a title and a remote
 * picture. getView inflates item_caozuo only when no recycled view is given, scales it with
 * MyApplication.ScaleScreenHelper, and stores a ViewHolder as the view's tag so later binds skip
 * findViewById. Pictures are fetched by the shared ImageLoader singleton using the options below.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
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
import norvilio.longcai.com.suyunbean.CaoZuoBean;

public class CaoZuoAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the holder of the row being bound. It is overwritten on every getView call, so it only
     * has meaning during that call.
     */
    ViewHolder vh;
    List<CaoZuoBean> list;
    /**
     * Images are cached on disk but not in memory, and fade in over 100 ms.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(100)).build();
    private ImageLoader myimageloader = ImageLoader.getInstance();

    public CaoZuoAdapter(Context context, List<CaoZuoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is stored by reference and not copied, so changes to it reach the screen only
        // after notifyDataSetChanged.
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
            convertView = View.inflate(context, R.layout.item_caozuo, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // An empty picture path skips loading. Otherwise the URL is publicUrl.headurl followed by
        // the item's relative path.
        if (list.get(position).getPicurl().length() > 0) {
            myimageloader.displayImage(publicUrl.headurl + list.get(position).getPicurl(), vh.iv_pic, options);
        }
        vh.tv_title.setText(list.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_pic;
        public TextView tv_title;
    }
}
