/*
 * Adapter that shows each ShopBean as an image and a bold title, and opens ShangPin_2 with that
 * entry's typeid and title when a cell is tapped. Cells are reused through a ViewHolder stored as
 * the view's tag. Images come from the shared ImageLoader with disk-only caching and a 100 ms
 * fade-in. getItem and getItemId return placeholders, so callers must read entries from the list.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

public class ShopAdapter extends BaseAdapter {
    Context context;
    List<ShopBean> list;
    private DisplayImageOptions options =  new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(100)).build();
    private ImageLoader myimageloader = ImageLoader.getInstance();

    public ShopAdapter(Context context, List<ShopBean> list){
        this.list=list;
        this.context=context;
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

    /**
     * A single holder field is overwritten on every getView call; the click listener below uses
     * position, not this field.
     */
    ViewHolder v;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            v = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_shop, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            v.iv = (ImageView) convertView.findViewById(R.id.imageView38);
            v.tv = (TextView) convertView.findViewById(R.id.textView103);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        // An image load starts only when picurl is non-empty; otherwise no load is started for
        // this cell.
        if (list.get(position).getPicurl().length() > 0) {
            // picurl is relative and is joined to publicUrl.headurl.
            myimageloader.displayImage(publicUrl.headurl+list.get(position).getPicurl(), v.iv, options);

        }
        Log.e("picpicpo",list.get(position).getPicurl());

        v.tv.getPaint().setFakeBoldText(true);
        v.tv.setText(list.get(position).getTitle());
        // Bold and size are applied on every bind, so reused cells keep the same look.
        v.tv.setTextSize(23);

        // The listener is replaced on each bind, so a reused cell opens the entry at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ShangPin_2.class);
                intent.putExtra("typeid", list.get(position).getTypeid());
                intent.putExtra("title", list.get(position).getTitle());
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }
}
