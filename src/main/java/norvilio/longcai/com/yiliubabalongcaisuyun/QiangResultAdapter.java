/*
 * Renders each grab result in the list it shares with QiangResultAcitvity. A row shows a won or
 * lost badge and icon, the amount, the service time, and the first and last addresses of the
 * entry. Rows are recycled through a ViewHolder stored in the view tag.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import norvilio.longcai.com.suyunbean.QiangItem;

public class QiangResultAdapter extends BaseAdapter {
    Context context;
    List<QiangItem> list;
    ViewHolder vh;

    public QiangResultAdapter(Context context, List<QiangItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and 0 for every position; the activity's click handler reads the list by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_qiang_result, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv);
            vh.t_time = (TextView) convertView.findViewById(R.id.t_time);
            vh.t_result = (TextView) convertView.findViewById(R.id.t_result);
            vh.t_qi = (TextView) convertView.findViewById(R.id.t_qi);
            vh.t_zhong = (TextView) convertView.findViewById(R.id.t_zhong);
            vh.t_money = (TextView) convertView.findViewById(R.id.t_money);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text, the colour and the icon, so a recycled row never keeps the
        // previous entry's state: green with the right icon when checkinfo is "1", and orange with
        // the not icon otherwise.
        if(list.get(position).getCheckinfo().equals("1")){
            vh.t_result.setText("恭喜中单");
            vh.t_result.setBackgroundColor(Color.parseColor("#43cc82"));
            vh.iv.setBackgroundResource(R.mipmap.right);
        }else{
            vh.t_result.setText("未中单");
            vh.t_result.setBackgroundColor(Color.parseColor("#f08b32"));
            vh.iv.setBackgroundResource(R.mipmap.not);
        }
        // The amount is wrapped as-is, so account "50" shows as ¥50元.
        vh.t_money.setText("¥"+list.get(position).getAccount()+"元");
        // The first address goes to t_qi and the last to t_zhong, so a single address fills both.
        // An empty array clears both.
        if(list.get(position).getAddresslist().length>0){
            vh.t_qi.setText(list.get(position).getAddresslist()[0]);
        }else{
            vh.t_qi.setText("");
        }
        // Assembled as "服务时间: " + usetime + "(" + week + ")" + time, with no separator between the
        // closing bracket and time.
        vh.t_time.setText("服务时间: "+list.get(position).getUsetime()+"("+list.get(position).getWeek()+")"+list.get(position).getTime());
        if(list.get(position).getAddresslist().length>0){
            vh.t_zhong.setText(list.get(position).getAddresslist()[(list.get(position).getAddresslist().length-1)]);
        }else{
            vh.t_zhong.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv;
        public TextView t_result,t_qi,t_zhong,t_money,t_time;
    }
}
