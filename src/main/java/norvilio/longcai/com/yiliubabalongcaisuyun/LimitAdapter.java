/*
 * Backs a list of grab-order items (QiangDanItem) and counts each one down. getView binds an
 * item's fields into a recycled row, and a tap on the row opens GuangBoActivity with that item's
 * order number. start() runs a Handler loop that, while isPlay is true, rewrites every item's
 * qtime once a second. The same loop removes items whose countdown reads "0秒" from both the list
 * and the KJDB store. dele removes orders by number in the same two places. The caller's list is
 * mutated in place, so removals are visible to whoever passed it in.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import norvilio.longcai.com.suyunbean.QiangDanItem;
import norvilio.longcai.com.utils.TimerUtils;

import wh.database.KJDB;

public class LimitAdapter extends BaseAdapter {

	private Context context;
	private List<QiangDanItem> list;
	ViewHolder viewHolder;
	TextView textView;
	String currentDate;
	String showDate;
	Date begin;
	KJDB kjdb;

	public LimitAdapter(Context context, List<QiangDanItem> list, KJDB kjdb) {
		super();
		this.context = context;
		this.list = list;
		this.kjdb = kjdb;

	}

	/**
	 * Removes entries whose order number equals orderid from the in-memory list and deletes each
	 * through kjdb, then redraws once at the end.
	 */
	public void dele(String orderid) {
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).getDingdannum().equals(orderid)) {
				QiangDanItem tao = list.get(j);
				list.remove(j);
				kjdb.delete(tao);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end, or a null list, yields null instead of an exception.
		return list != null && position < list.size() ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a missing convertView causes inflation and screen scaling; a reused row brings its
		// holder along as its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.qianglistitem, null);
			MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag();
		}
		// The lookups run on every bind, recycled or not, so the holder always points at this
		// row's views.
		viewHolder.l_1 = (LinearLayout) convertView
				.findViewById(R.id.l_1);
		viewHolder.l_2 = (LinearLayout) convertView
				.findViewById(R.id.l_2);
		viewHolder.l_3 = (LinearLayout) convertView.findViewById(R.id.l_3);
		viewHolder.l_4 = (LinearLayout) convertView.findViewById(R.id.l_4);
		viewHolder.textView = (TextView) convertView
				.findViewById(R.id.textView39);
		viewHolder.textView6 = (TextView) convertView
				.findViewById(R.id.textView6);
		viewHolder.textView8 = (TextView) convertView
				.findViewById(R.id.textView8);
		viewHolder.textView10 = (TextView) convertView
				.findViewById(R.id.textView10);
		viewHolder.textView13 = (TextView) convertView
				.findViewById(R.id.textView13);
		viewHolder.textView37 = (TextView) convertView
				.findViewById(R.id.textView37);
		viewHolder.textView41 = (TextView) convertView
				.findViewById(R.id.textView41);

		viewHolder.textView40 = (TextView) convertView
				.findViewById(R.id.textView40);
		viewHolder.lin_qiang = (RelativeLayout) convertView
				.findViewById(R.id.lin_qiang);

		
		// Type "1" styles the row as a live order and shows the distance in km. Type "2" styles it
		// as a booked order and shows use time, weekday and time joined with no separator. Any
		// other type changes none of these views.
		if (list.get(position).getOrdertype().equals("1")) {
			viewHolder.lin_qiang.setBackgroundColor(Color.parseColor("#f08b32"));
			viewHolder.textView6.setBackgroundColor(Color.parseColor("#d56c70"));
			viewHolder.textView6.setText("实时订单");
			viewHolder.l_1.setVisibility(View.GONE);
			viewHolder.textView8.setText("距离您"+list.get(position).getJili()+"km");
			

		}
		if (list.get(position).getOrdertype().equals("2")) {
			viewHolder.textView6.setText("预约订单");
			viewHolder.lin_qiang.setBackgroundColor(Color.parseColor("#69c7e3"));
			viewHolder.textView6.setBackgroundColor(Color.parseColor("#43cc82"));
			viewHolder.l_1.setVisibility(View.GONE);
			
			viewHolder.textView8.setText(list.get(position).getUsetime()
					+ list.get(position).getWeek()
					+ list.get(position).getTime());
		}

		// Each flag shows its strip only for "1"; any other value hides it, which also resets
		// strips left visible by a recycled row.
		if (list.get(position).getIsbackorder().equals("1")) {
			
			viewHolder.l_2.setVisibility(View.VISIBLE);
		}else{
			viewHolder.l_2.setVisibility(View.GONE);
		}
		if (list.get(position).getIsmove().equals("1")) {
			
			viewHolder.l_3.setVisibility(View.VISIBLE);
		}else{
			viewHolder.l_3.setVisibility(View.GONE);
		}
		
		if (list.get(position).getSaycontent().equals("1")) {
			
			viewHolder.l_4.setVisibility(View.VISIBLE);
		}else{
			viewHolder.l_4.setVisibility(View.GONE);
		}
		
		

		viewHolder.textView.setText(list.get(position).getQtime());
		viewHolder.textView10.setText(list.get(position).getShi());
		viewHolder.textView13.setText(list.get(position).getZhong());

		// For example, account "30" and tip "5" give "¥30元+5".
		viewHolder.textView41.setText("¥" + list.get(position).getAccount() + "元"
				+ "+" +list.get(position).getTip());

		// A fresh listener is set on every bind and captures this position; at click time it reads
		// whichever item then sits at that index.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuangBoActivity.class);
				intent.putExtra("orderid",
						list.get(position).getDingdannum());
				System.out.println(list.get(position).getDingdannum());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	// 开始
	public void start() {
		// Calling run() directly does the first refresh at once; the runnable then reposts itself
		// every 1000 ms.
		isPlay = true;
		runnable.run();
	}

	// 停止
	public void stop() {
		// Only clears the flag; an already-posted run still fires once, sees false and does not
		// repost.
		isPlay = false;
	}

	// 停止变量
	private boolean isPlay;
	private Handler handler = new Handler();
	// Every second: refresh each item's remaining time (5 minutes after posting) and drop expired ones
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (isPlay) {
				// Reposting before the work keeps the one-second schedule going regardless of what
				// the loops below do.
				handler.postDelayed(this, 1000);

				for (int i = 0; i < list.size(); i++) {
					String time = (list.get(i).getPostposttime());
					try {

						// The end time is the post time plus 300 000 ms. For example, posted at
						// 10:00:00 and now 10:03:20 leaves 100 seconds for formatRemainingTime. An
						// item whose time fails to parse is skipped by the catch and keeps its old
						// qtime.
						Date chuanday = TimerUtils.ConverToDate(time);
						currentDate = TimerUtils.getCurrentDate();
						begin = TimerUtils.stringToDate(currentDate,
								"yyyy-MM-dd HH:mm:ss");

						Date end = new Date(chuanday.getTime() + 300 * 1000);
						showDate = TimerUtils.formatRemainingTime(begin, end);
						list.get(i).setQtime(showDate);

					} catch (Exception e) {
					}

				}

				for (int i = 0; i < list.size(); i++) {
					// Only the exact string "0秒" counts as expired. The i-- after a removal keeps
					// the item that shifted into slot i from being skipped.
					if (list.get(i).getQtime().equals("0秒")) {
						
						QiangDanItem tao = list.get(i);
						list.remove(i);
						kjdb.delete(tao);
						i--;
					}
				}
				notifyDataSetChanged();
			}
		}

	};

	public class ViewHolder {
		public LinearLayout l_1;
		public LinearLayout l_2;
		public LinearLayout l_3;
		public LinearLayout l_4;
		public RelativeLayout lin_qiang;
		public TextView textView;
		public TextView textView10;
		public TextView textView13;
		public TextView textView37;
		public TextView textView38;
		public TextView textView40;
		public TextView textView41;
		public TextView textView6;
		public TextView textView8;
	}
}
