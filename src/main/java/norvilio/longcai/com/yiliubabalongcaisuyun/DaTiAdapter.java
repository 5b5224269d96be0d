/*
 * Binds each question in a shared list to a row showing its title, four option texts, its id and a
 * radio group, and writes the user's pick back onto the item as "1" to "4". Rows are recycled
 * through a view holder kept as the convertView tag. Each bind detaches the group's listener,
 * restores the checked state from the item, then attaches a new listener tied to that position's
 * item. Because the list is the caller's own object, choices made here are visible to anyone
 * holding the same list.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import norvilio.longcai.com.net.PostDaTi;

import wh.utils.StringUtils;

public class DaTiAdapter extends BaseAdapter {
    private Context mContext;
    private List<PostDaTi.DaTi> list;
    private Handler mHandler;

    public DaTiAdapter(Context context, List<PostDaTi.DaTi> datas, Handler handler) {
        this.mContext = context;
        this.list = datas;
        this.mHandler = handler;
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
        // Row ids are plain positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // Inflation, scaling and view lookups happen once per new row; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_dati, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            holder.tv_timu = (TextView) convertView.findViewById(R.id.tv_timu);
            holder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
            holder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
            holder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
            holder.tv_d = (TextView) convertView.findViewById(R.id.tv_d);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.rb_a = (RadioButton) convertView.findViewById(R.id.rb_a);
            holder.rb_b = (RadioButton) convertView.findViewById(R.id.rb_b);
            holder.rb_c = (RadioButton) convertView.findViewById(R.id.rb_c);
            holder.rb_d = (RadioButton) convertView.findViewById(R.id.rb_d);
            holder.rg_xuan = (RadioGroup) convertView.findViewById(R.id.rg_xuan);
            // These tags record the position the row was first created for; recycled rows keep
            // those values.
            holder.rg_xuan.setTag(Integer.valueOf(position));
            holder.rb_a.setTag(Integer.valueOf(position));
            holder.rb_b.setTag(Integer.valueOf(position));
            holder.rb_c.setTag(Integer.valueOf(position));
            holder.rb_d.setTag(Integer.valueOf(position));
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // The listener is removed before check or clearCheck, so restoring a recycled row's state
        // does not write a choice into the item the old listener was bound to.
        holder.rg_xuan.setOnCheckedChangeListener(null);

        final PostDaTi.DaTi daTi = list.get(position);

        holder.tv_timu.setText(daTi.getTitle());
        holder.tv_a.setText(daTi.getOptiona());
        holder.tv_b.setText(daTi.getOptionb());
        holder.tv_c.setText(daTi.getOptionc());
        holder.tv_d.setText(daTi.getOptiond());
        // Shows the question's id string in the number field.
        holder.tv_num.setText(daTi.getId());

        // An empty choice clears the group so a recycled row does not keep another item's
        // selection; otherwise the stored value picks the button, e.g. checked "2" checks rb_b.
        if (StringUtils.isEmpty(list.get(position).getChecked())) {
            Log.e("getChecked", list.get(position).getChecked()+"1");
            holder.rg_xuan.clearCheck();
        } else {
            switch (daTi.getChecked()) {
                case "1":
                    holder.rg_xuan.check(R.id.rb_a);
                    break;
                case "2":
                    holder.rg_xuan.check(R.id.rb_b);
                    break;
                case "3":
                    holder.rg_xuan.check(R.id.rb_c);
                    break;
                case "4":
                    holder.rg_xuan.check(R.id.rb_d);
                    break;
            }
        }
        // Attached after the state is restored, this listener captures this position's daTi, so a
        // tap maps rb_a to rb_d onto "1" to "4" for that item; any other id leaves the choice
        // unchanged.
        holder.rg_xuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_a:
                        daTi.setChecked("1");
                        break;
                    case R.id.rb_b:
                        daTi.setChecked("2");
                        break;
                    case R.id.rb_c:
                        daTi.setChecked("3");
                        break;
                    case R.id.rb_d:
                        daTi.setChecked("4");
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Swaps in the given list before the standard refresh; passing the same list only redraws the
     * rows.
     */
    public void notifyDataSetChanged(List<PostDaTi.DaTi> datas) {

        this.list = datas;


        super.notifyDataSetChanged();
    }

    /**
     * Holds a row's views so that recycled rows skip the findViewById lookups.
     */
    class viewHolder {
        private TextView tv_timu;
        private TextView tv_a;
        private TextView tv_b;
        private TextView tv_c;
        private TextView tv_d;
        private TextView tv_num;
        private RadioButton rb_a;
        private RadioButton rb_b;
        private RadioButton rb_c;
        private RadioButton rb_d;
        private RadioGroup rg_xuan;
    }
}
