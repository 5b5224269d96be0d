/*
 * A list adapter for orders in progress. Each row shows the use time, a status label, the start
 * and end points, total income, and a real-time or scheduled badge. Each row also has buttons to
 * confirm arrival (through a code dialog) and to confirm that the fee was received. PostYiDaoDa
 * and PostShouFei requests run asynchronously through AsyCallBack, and on success they send
 * message 0, or in one case 1, to the handler supplied by the caller. State is shared through the
 * vh field, which iswhat and ifswhat write into, the dialog field used by both dialog builders,
 * and publicstatic.orderPosition, which bt_zhuangtai_clickMethod sets before messaging the
 * handler.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

import norvilio.longcai.com.fragment.frag_main_dingdanguanli;
import norvilio.longcai.com.mystatic.publicstatic;
import norvilio.longcai.com.net.PostShouFei;
import norvilio.longcai.com.net.PostYiDaoDa;
import norvilio.longcai.com.suyunbean.DingDanGlBean;

public class dingdanjinxing extends BaseAdapter {
    /**
     * Refers to whichever dialog was opened most recently; DialogDaoDa and diagShouFei both
     * overwrite it, and their listeners and callbacks dismiss whatever it points to at that
     * moment.
     */
    private Dialog dialog;
    /**
     * May be null, in which case getCount reports 0; notifyDataSetChanged(List) replaces it.
     */
    List<DingDanGlBean> list;
    Context context;
    String type;
    /**
     * Receives message 0 after a successful server update so the owner can reload, and message 1
     * only in the single-row case of bt_zhuangtai_clickMethod.
     */
    Handler handler;

    public dingdanjinxing(Context context, List<DingDanGlBean> list, String type, Handler handler) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With a non-null list, an index outside 0..size-1 throws from list.get rather than
        // returning null.
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;

    }

    /**
     * Each getView call points this at the holder of the row being bound, and iswhat and ifswhat
     * style views through it, so they must run after that assignment and only affect that row.
     */
    ViewHolder vh = null;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(context, R.layout.item_dingdan_jinxing, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
            vh.t_time = (TextView) view.findViewById(R.id.t_time);
            vh.t_zhuangtai = (TextView) view.findViewById(R.id.t_zhuangtai);
            vh.t_qidian = (TextView) view.findViewById(R.id.t_qidian);
            vh.t_zhongdian = (TextView) view.findViewById(R.id.t_zhongdian);
            vh.t_shouru = (TextView) view.findViewById(R.id.shouru);
            vh.bt_zhuangtai = (Button) view.findViewById(R.id.bt_zhuangtai);
            vh.t_if = (TextView) view.findViewById(R.id.tv_shishi);
            vh.r_zhuangtai = (RelativeLayout) view.findViewById(R.id.r_zhuangtai);
            vh.lin = (LinearLayout) view.findViewById(R.id.lin);
            vh.rl_newText = (RelativeLayout) view.findViewById(R.id.rl_newtext);
            vh.bt_fukuan = (Button) view.findViewById(R.id.bt_fukuan);
            // These position tags are written only at inflation; the click listeners below capture
            // i directly instead of reading the tags.
            vh.bt_zhuangtai.setTag(i);
            vh.bt_fukuan.setTag(i);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.t_time.setText(list.get(i).getUsetime());
        // Besides returning the label, iswhat colours r_zhuangtai and shows or hides bt_zhuangtai
        // on this row, because vh was just set above.
        vh.t_zhuangtai.setText(iswhat(list.get(i).getCheckinfo()));
        vh.t_qidian.setText(list.get(i).getStart());
        vh.t_zhongdian.setText(list.get(i).getEnd());
        vh.t_shouru.setText("总收入：¥" + list.get(i).getAccount());
        // A datetype of "1" gives the #69c7e3 background and 实时; any other value, "2" included,
        // gives #43cc82 and 预约. equals is called on the value, so datetype must be non-null.
        if (list.get(i).getDatetype().equals("1")) {
            vh.rl_newText.setBackgroundColor(Color.parseColor("#69c7e3"));
            vh.t_if.setBackgroundColor(Color.parseColor("#69c7e3"));
            vh.t_if.setText("实时");
            vh.lin.setBackgroundColor(Color.parseColor("#69c7e3"));
        } else {
            vh.rl_newText.setBackgroundColor(Color.parseColor("#43cc82"));
            vh.t_if.setBackgroundColor(Color.parseColor("#43cc82"));
            vh.lin.setBackgroundColor(Color.parseColor("#43cc82"));
            vh.t_if.setText("预约");
        }
        // A cancelled order (-10) hides the fee button but keeps its space. Otherwise a paystatue
        // of "0" shows an enabled 完成收费 button, and any other value shows a disabled grey 已收费
        // button.
        if (list.get(i).getCheckinfo().equals("-10")) {

            vh.bt_fukuan.setVisibility(View.INVISIBLE);
        } else {
            vh.bt_fukuan.setVisibility(View.VISIBLE);
            if (list.get(i).getPaystatue().equals("0")) {
                vh.bt_fukuan.setText("完成收费");
                vh.bt_fukuan.setEnabled(true);
                vh.bt_fukuan.setBackgroundResource(android.R.drawable.btn_default);
            } else {
                vh.bt_fukuan.setText("已收费");
                vh.bt_fukuan.setEnabled(false);
                vh.bt_fukuan.setBackgroundColor(Color.parseColor("#e1e5eb"));
            }
        }
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // position i.
        vh.bt_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                diagShouFei(i);
            }
        });
        // The status button label is the same for every state; iswhat only controls whether it is
        // visible.
        vh.bt_zhuangtai.setText("已到达");
        // Tapping the row opens DingDanOneActivity with the order id, the static type from
        // frag_main_dingdanguanli rather than this adapter's type field, and the status code.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, DingDanOneActivity.class);
                intent.putExtra("orderid", list.get(i).getId());
                intent.putExtra("type", frag_main_dingdanguanli.type);
                intent.putExtra("checkinfo", list.get(i).getCheckinfo());
                context.startActivity(intent);
            }
        });
        vh.bt_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status "3" (送货中) opens the code dialog; any other state shows a toast
                // asking the user to confirm after delivery.
                if (list.get(i).getCheckinfo().equals("3")) {
                    DialogDaoDa(list.get(i).getId());
                } else {
                    UtilToast.show(context, "请在送达后确认");
                }
            }
        });
        return view;
    }

    /*
    * 到达弹窗
    * */
    private  void DialogDaoDa(final String orderId){
        // Builds the arrival dialog from dialogitem_yzm; textView28 is looked up but keeps its
        // layout text.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialogitem_yzm, null);
        TextView view=(TextView)layout.findViewById(R.id.textView28);
        MyApplication.ScaleScreenHelper.loadView(layout);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置dialog背景
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // The dialog is not cancellable, so only the confirm and cancel views close it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        final EditText et_code=(EditText) layout.findViewById(R.id.et_code);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code only shows a toast and sends no request.
                if (StringUtils.isEmpty(et_code.getText().toString())
                        ){
                    UtilToast.show(context,"请输入验证码");
                }else {
                    MyApplication.myviewutil.startProgressDialog(context);
                    // Sends the user id, the order id and the typed code; the progress dialog
                    // started above is stopped in every callback branch.
                    new PostYiDaoDa(MyApplication.myPreferences.readUid(), orderId,et_code.getText().toString(), new AsyCallBack<PostYiDaoDa.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostYiDaoDa.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // If the reply message is "1", the dialog is dismissed and message 0
                            // goes to the handler. For any other reply, only the progress dialog
                            // stops and the code dialog stays open so another code can be entered.
                            if (info.message.equals("1")) {
                                Toast.makeText(context, "确认送货成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                MyApplication.myviewutil.stopProgressDialog();
                                dialog.dismiss();
                                handler.sendEmptyMessage(0);
                            } else {
                                Toast.makeText(context, "确认送货失败，请重新输入,", Toast.LENGTH_SHORT).show();
                                MyApplication.myviewutil.stopProgressDialog();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            // A network failure closes both the code dialog and the progress
                            // dialog.
                            Toast.makeText(context, "网络不通，请稍后重试,", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            MyApplication.myviewutil.stopProgressDialog();
                        }
                    }).execute(context);

                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /*
    * 设置状态
    * */
    String iswhat(String string) {
        // The codes -10, 1, 0, 3, 4 and 20 each map to a label and a status colour. For any other
        // code, or a code with no match, the result is "", and r_zhuangtai and bt_zhuangtai keep
        // whatever a recycled row last had. string must be non-null.
        String isWhat = "";
        if (string.equals("-10")) {
            isWhat = "已取消";
            vh.r_zhuangtai.setBackgroundColor(Color.parseColor("#aaaaaa"));
            // bt_zhuangtai is hidden for -10, 4 and 20 and shown for 0, 1 and 3.
            vh.bt_zhuangtai.setVisibility(View.GONE);
        } else if (string.equals("1")) {
            isWhat = "已接单";
            vh.bt_zhuangtai.setVisibility(View.VISIBLE);
            vh.r_zhuangtai.setBackgroundColor(Color.parseColor("#43cc82"));
        } else if (string.equals("0")) {
            isWhat = "下单中";
            vh.r_zhuangtai.setBackgroundColor(Color.parseColor("#3d9ec3"));
            vh.bt_zhuangtai.setVisibility(View.VISIBLE);
        } else if (string.equals("3")) {
            isWhat = "送货中";
            vh.bt_zhuangtai.setVisibility(View.VISIBLE);
            vh.r_zhuangtai.setBackgroundColor(Color.parseColor("#3d9dc3"));

        } else if (string.equals("4")) {
            isWhat="已送达";
            vh.r_zhuangtai.setBackgroundColor(Color.parseColor("#5f5f5f"));
            vh.bt_zhuangtai.setVisibility(View.GONE);
        } else if (string.equals("20")) {
            isWhat="已评价";
            vh.r_zhuangtai.setBackgroundColor(Color.parseColor("#5f5f5f"));
            vh.bt_zhuangtai.setVisibility(View.GONE);
        }
        return isWhat;
    }
    /**
     * Maps datetype "1" and "2" to their labels and colours t_if through vh. Any other value
     * gives an empty string.
     */
    public String ifswhat(String string) {
        String isWhat = "";
        if (string.equals("1")) {
            isWhat = "实时";
            vh.t_if.setBackgroundColor(Color.parseColor("#43cc82"));
        } else if (string.equals("2")) {
            isWhat = "预约";
            vh.t_if.setBackgroundColor(Color.parseColor("#69c7e3"));

        }
        return isWhat;
    }

    /**
     * Only "-10" maps to 已到达; every other input returns "".
     */
    String btwhat(String string) {
        String isWhat = "";
        if (string.equals("-10")) {
            isWhat = "已到达";
        }
        return isWhat;
    }

    /*
    * 收费对话框
    * */
    public void diagShouFei(final int i) {
        // Builds a non-cancellable confirmation dialog from item_caozuo_phone, asking whether the
        // fee was received.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_caozuo_phone, null);
        TextView view=(TextView)layout.findViewById(R.id.textView28);
        view.setText("是否收到费用");
        MyApplication.ScaleScreenHelper.loadView(layout);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置dialog背景
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        tv_phone.setText("确认");
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.myviewutil.startProgressDialog(context);
                // Sends the user id and the order id of row i. A reply message of "0" means
                // failure; any other value counts as success and sends message 0 to the handler.
                new PostShouFei(MyApplication.myPreferences.readUid(), list.get(i).getId(), new AsyCallBack<PostShouFei.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostShouFei.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        MyApplication.myviewutil.stopProgressDialog();
                        if (info.message.equals("0")) {
                            Toast.makeText(context, "收费失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "收费成功", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessage(0);
                        }


                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(context, "网络不通，请稍后重试,", Toast.LENGTH_SHORT).show();

                    }
                }).execute(context);
                // The dialog closes as soon as the request is started, without waiting for the
                // reply, so the result appears only as a toast.
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /*
     * 根据订单当前状态提交下一状态
     * */
    public void bt_zhuangtai_clickMethod(final int pos) {
        // Three separate ifs check the current status: "1" sends "3", "3" sends "4", and "2" or
        // "4" sends "10", all in the third argument of PostYiDaoDa. The codes differ, so at most
        // one branch runs for a given status. Only this first branch shows a progress dialog.
        if (list.get(pos).getCheckinfo().equals("1")) {
            MyApplication.myviewutil.startProgressDialog(context);

            new PostYiDaoDa(MyApplication.myPreferences.readUid(), list.get(pos).getId(), "3", new AsyCallBack<PostYiDaoDa.Info>() {
                @Override
                public void onSuccess(String toast, int type, PostYiDaoDa.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    MyApplication.myviewutil.stopProgressDialog();
                    if (info.message.equals("1")) {
                        handler.sendEmptyMessage(0);
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    MyApplication.myviewutil.stopProgressDialog();
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }).execute(context);
        }
        // On success this branch records pos in publicstatic.orderPosition before sending message
        // 0; on failure it only toasts.
        if (list.get(pos).getCheckinfo().equals("3")) {
            new PostYiDaoDa(MyApplication.myPreferences.readUid(), list.get(pos).getId(), "4", new AsyCallBack<PostYiDaoDa.Info>() {
                @Override
                public void onSuccess(String toast, int type, PostYiDaoDa.Info info) throws Exception {
                    super.onSuccess(toast, type, info);

                    if (info.message.equals("1")) {
                        // Records the acted-on row in publicstatic.orderPosition before message 0 goes to the
                        // handler, so the receiver can locate it.
                        publicstatic.orderPosition=pos;
                        handler.sendEmptyMessage(0);
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }).execute(context);

        }if (list.get(pos).getCheckinfo().equals("2") ||list.get(pos).getCheckinfo().equals("4") ) {
            new PostYiDaoDa(MyApplication.myPreferences.readUid(), list.get(pos).getId(), "10", new AsyCallBack<PostYiDaoDa.Info>() {
                @Override
                public void onSuccess(String toast, int type, PostYiDaoDa.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    // When the list holds one row, orderPosition becomes pos - 1 (for example -1
                    // when pos is 0) and message 1 is sent before the reply is checked. If the
                    // reply is then "1", orderPosition is overwritten with pos and message 0
                    // follows, so the handler receives 1 and then 0.
                    if (list.size() == 1) {
                        publicstatic.orderPosition = pos - 1;
                        handler.sendEmptyMessage(1);

                    }
                    if (info.message.equals("1")) {
                        publicstatic.orderPosition = pos;
                        handler.sendEmptyMessage(0);
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();


                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    // A network failure only shows a toast; no handler message is sent.
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }).execute(context);
        }

    }

    /**
     * Swaps in the new list reference and calls the inherited notifyDataSetChanged so that every
     * visible row is bound again.
     */
    public  void  notifyDataSetChanged(List<DingDanGlBean> list){
         this.list=list;
         notifyDataSetChanged();
    }

    /**
     * Caches one row's views; t_if is bound to R.id.tv_shishi and shows the 实时 or 预约 badge.
     */
    class ViewHolder {
        public TextView t_time;
        public TextView t_zhuangtai;
        public TextView t_qidian;
        public TextView t_zhongdian;
        public TextView t_shouru;
        public TextView t_if;
        public Button bt_zhuangtai;
        public RelativeLayout r_zhuangtai;
        public LinearLayout lin;
        public RelativeLayout rl_newText;
        public Button bt_fukuan;
        public TextView tv_shishi;

    }
}
