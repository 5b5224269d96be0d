/*
 * Adapts a list of ShopBean entries into rows that each show a picture and a title. A tap on a row
 * opens ShangPin_4 with that entry's title and type id. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag. It loads each picture through the shared ImageLoader and
 * reads every value from the list given to the constructor, so changes to that list appear once
 * the adapter is told to refresh.
 */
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

public class ShopItem extends BaseAdapter {
    /**
     * Holder for the row being bound, reassigned on every getView call, so it points at the
     * current row's views only during that call.
     */
    ViewHolder vh;
    Context context;
    /**
     * Pictures are cached on disk but not in memory, and fade in over 100 ms once loaded.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(100))
            .build();
    private ImageLoader myimageloader = ImageLoader.getInstance();
    List<ShopBean> list;
    /**
     * The list is held by reference rather than copied, and getCount and getView read it live.
     */
    public ShopItem(Context context,List<ShopBean> list){
        this.context=context;
        this.list=list;

    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.item_shop_item,null);
            // Scaling is applied once, when a new row is inflated; recycled rows keep the scaling
            // they already got.
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh=new ViewHolder();
            convertView.setTag(vh);
            vh.imageView39 = (ImageView) convertView.findViewById(R.id.imageView39);
            vh.textView105 = (TextView) convertView.findViewById(R.id.textView105);
        } else {
            vh= (ViewHolder) convertView.getTag();
        }
        if (list.get(position).getPicurl().length()>0){
            // The stored picture path is relative, so publicUrl.headurl is put in front of it to
            // form the request address.
            myimageloader.displayImage(publicUrl.headurl+ list.get(position).getPicurl(), vh.imageView39, options);
        }

        vh.textView105.setText(list.get(position).getTitle());
        // A new listener is attached on every bind, so a recycled row always opens the entry at
        // its current position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent();
                in.setClass(context,ShangPin_4.class);
                in.putExtra("title",list.get(position).getTitle());
                in.putExtra("id",list.get(position).getTypeid());
                context.startActivity(in);
            }
        });
        return convertView;
    }
    class ViewHolder{
        public ImageView imageView39;
        public TextView textView105;
    }
}
