/*
 * Shows the details of one order. On creation it reads the order id, a type flag and a status code
 * from the launching Intent. It then requests a service telephone number and the order details,
 * and fills the views from the detail response. The status code decides what shows: "20" reveals
 * the review section, "-10" turns the history link into a delete action, and any other code makes
 * that link open a dialog for calling the stored telephone. Fields written by the network
 * callbacks (mobile, mobile1, telephone and the four coordinate strings) are read later by the
 * click handlers, so those handlers see null or empty values until the matching request succeeds.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.myview.MyListView;
import norvilio.longcai.com.navi.BaseActivity;
import norvilio.longcai.com.net.PostDingDanDele;
import norvilio.longcai.com.net.PostDingXiang;
import norvilio.longcai.com.net.PostMain;

import wh.utils.StringUtils;

/**
 * 订单详情
 */
public class DingDanOneActivity extends Activity implements View.OnClickListener {

    /**
     * Order id from the Intent; it is sent with both the detail request and the delete request.
     */
    String orderid = "";
    String type;
    private Dialog dialog;
    TextView t_history;
    TextView t_account, t_car, t_paytype, t_people, t_usetime, t_phone, t_qi, t_zhong, t_reward, t_tip, t_people1, t_phone1;
    ImageView iv_phone, iv_phone1;
    Button bt_location;
    private String mobile1;
    String mobile;
    /**
     * The four coordinate strings start empty and are filled only by a successful detail response,
     * so the location Intent carries empty strings before then.
     */
    String qijing = "";
    String qiwei = "";
    String zhongjing = "";
    String zhongwei = "";
    /**
     * Status code from the Intent, replaced by "none" when missing or empty, so the equals checks
     * below always have a non-null receiver.
     */
    String checkinfo = "";
    private MyListView lv_tu;//途经地址
    private TextView tv_ban, tv_dan, tv_kuan, tv_kuanjin;//搬运，回单，带回款，回款金额
    private TextView tv_saycontent;//备注
    private TextView tv_name, tv_time, tv_pingjia;
    private ImageView iv_touxiang;
    private RatingBar rb_ratingBar;
    private LinearLayout ll_pingjia;
    private Dialog dialog_phone;
    private Handler handler;
    String telephone;

    /**
     * Avatar display options: the same placeholder image is used while loading, for an empty URI
     * and on failure, and images are cached on disk but not in memory, with a 100 ms fade-in.
     */
    private DisplayImageOptions options;
    {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.iconmain)
                .showImageForEmptyUri(R.mipmap.iconmain)
                .showImageOnFail(R.mipmap.iconmain)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }
    private ImageLoader myimageloader = ImageLoader.getInstance();

    /**
     * Addresses of the intermediate stops, filled from the detail response and shown through
     * lv_tu.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan_one);
        View view = this.getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        // Reads the extras before ViewInit, because ViewInit branches on type and checkinfo.
        orderid = getIntent().getStringExtra("orderid");
        type = getIntent().getStringExtra("type");
        checkinfo = getIntent().getStringExtra("checkinfo");
        if (StringUtils.isEmpty(checkinfo)) {
            checkinfo = "none";
        }
        // Starts both requests after setContentView so their callbacks find the views; the detail
        // request runs after ViewInit because its callback writes into the views that ViewInit
        // looks up.
        HttppostTel();//获取电话
        ViewInit();
        HttpPost();
    }

    /**
     * Binds the views and sets which controls are visible from type and checkinfo; the later
     * checks can override the earlier ones.
     */
    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
        rb_ratingBar = (RatingBar) findViewById(R.id.rb_ratingBar);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);

        bt_location = (Button) findViewById(R.id.bt_location);
        bt_location.setOnClickListener(this);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);
        t_history = (TextView) findViewById(R.id.t_history);
        t_history.setOnClickListener(this);
        t_phone = (TextView) findViewById(R.id.t_phone);

        t_people = (TextView) findViewById(R.id.t_people);
        t_paytype = (TextView) findViewById(R.id.t_paytype);
        t_usetime = (TextView) findViewById(R.id.t_usetime);
        t_qi = (TextView) findViewById(R.id.t_qi);
        t_zhong = (TextView) findViewById(R.id.t_zhong);
        t_car = (TextView) findViewById(R.id.t_car);
        t_reward = (TextView) findViewById(R.id.t_reward);
        t_tip = (TextView) findViewById(R.id.t_tip);
        t_account = (TextView) findViewById(R.id.t_account);

        t_people1 = (TextView) findViewById(R.id.t_people1);
        t_phone1 = (TextView) findViewById(R.id.t_phone1);
        iv_phone1 = (ImageView) findViewById(R.id.iv_phone1);
        iv_phone1.setOnClickListener(this);

        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        tv_saycontent = (TextView) findViewById(R.id.tv_saycontent);
        tv_kuan = (TextView) findViewById(R.id.tv_kuan);
        tv_dan = (TextView) findViewById(R.id.tv_dan);
        tv_ban = (TextView) findViewById(R.id.tv_ban);
        tv_kuanjin = (TextView) findViewById(R.id.tv_kuanjin);
        lv_tu = (MyListView) findViewById(R.id.lv_tu);

        // Type "2" hides the history link and the location button.
        if (type.equals("2")) {
            t_history.setVisibility(View.GONE);
            bt_location.setVisibility(View.GONE);
        }
        // Both branches hide bt_location, so once this method returns the location button is
        // always gone.
        if (checkinfo.equals("20")) {
            ll_pingjia.setVisibility(View.VISIBLE);
            bt_location.setVisibility(View.GONE);
        } else {
            ll_pingjia.setVisibility(View.GONE);
            bt_location.setVisibility(View.GONE);
        }
        // Runs after the type check, so for status "-10" the history link is shown again even when
        // type is "2", relabelled as a delete action.
        if (checkinfo.equals("-10")) {
            t_history.setVisibility(View.VISIBLE);
            t_history.setText("删除订单");
        }
        Log.e("type", type);
    }

    public void sethandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * One listener for the history link, both phone icons and the location button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_history:
                // The same view opens the delete confirmation for status "-10" and the call dialog
                // for every other status.
                if(checkinfo.equals("-10")){
                    diag();
                }else {
                    diag_exit();
                }
                break;
            case R.id.iv_phone:
                // mobile is set only by a successful detail response; before that the dialog shows
                // and dials "null".
                diag_phone(mobile);
                break;
            case R.id.iv_phone1:
                diag_phone(mobile1);
                break;
            // Passes the first and last address points plus the status code to BaseActivity.
            case R.id.bt_location:
                Intent intent = new Intent();
                intent.setClass(DingDanOneActivity.this, BaseActivity.class);
                intent.putExtra("qijing", qijing);
                intent.putExtra("qiwei", qiwei);
                intent.putExtra("zhongjing", zhongjing);
                intent.putExtra("zhongwei", zhongwei);
                intent.putExtra("checkinfo", checkinfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Dialog with a call option and a cancel option; the call option dials the number fetched by
     * HttppostTel.
     */
    public void diag_exit() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(DingDanOneActivity.this).inflate(R.layout.item_dingdan_quxiao, null);
        MyApplication.ScaleScreenHelper.loadView(layout);
        dialog = new Dialog(DingDanOneActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // The dialog is shown before its content is set, and the buttons are looked up in the
        // inflated layout itself.
        dialog.show();
        dialog.setContentView(layout);
        TextView view1 = (TextView) layout.findViewById(R.id.textView28);
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // telephone is null until HttppostTel succeeds, which would give the URI
                // "tel:null"; ACTION_CALL places the call directly and needs the CALL_PHONE
                // permission.
                intent.setData(Uri.parse("tel:" + telephone));
                startActivity(intent);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Delete confirmation that reuses the phone dialog layout with its texts replaced.
     */
    public void diag() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_caozuo_phone, null);
        TextView textView = (TextView) layout.findViewById(R.id.textView28);
        textView.setText("是否删除该条订单");
        MyApplication.ScaleScreenHelper.loadView(layout);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        tv_phone.setText("删除");
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.myviewutil.startProgressDialog(DingDanOneActivity.this);
                // Sends the user id from preferences with the order id; a message of "0" means the
                // delete failed, and any other value closes this screen.
                new PostDingDanDele(MyApplication.myPreferences.readUid(), orderid, new AsyCallBack<PostDingDanDele.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostDingDanDele.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        if (info.message.equals("0")) {
                            Toast.makeText(DingDanOneActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(DingDanOneActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(DingDanOneActivity.this);
                // These run straight after execute returns, not inside the callbacks, so the
                // dialog closes and the progress indicator stops without waiting for the delete
                // result.
                dialog.dismiss();
                MyApplication.myviewutil.stopProgressDialog();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The parameter hides the field of the same name, so the number shown and dialed is the one
     * the click handler passed in (mobile or mobile1).
     */
    public void diag_phone(String mobile) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(DingDanOneActivity.this).inflate(R.layout.item_dingdan_phone, null);
        MyApplication.ScaleScreenHelper.loadView(layout);
        dialog_phone = new Dialog(DingDanOneActivity.this);
        dialog_phone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_phone.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog_phone.show();
        dialog_phone.setContentView(layout);
        TextView view1 = (TextView) layout.findViewById(R.id.textView29);
        view1.setText("客户手机号:" + mobile);
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials right away through ACTION_CALL and then closes the dialog.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));//mobile为要拨打的电话号码
                startActivity(intent);
                dialog_phone.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_phone.dismiss();
            }
        });
    }

    /**
     * Loads the order details; a message of "0" shows a failure toast, and any other value fills
     * the views and stores the phone numbers, the via-stops and the coordinates.
     */
    public void HttpPost() {
        MyApplication.myviewutil.startProgressDialog(DingDanOneActivity.this);
        new PostDingXiang(MyApplication.myPreferences.readUid(), orderid, new AsyCallBack<PostDingXiang.Info>() {
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onSuccess(String toast, int type, PostDingXiang.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // The progress indicator is stopped on both branches by the call at the end of
                // this method, and by onFail on a failed request.
                if (info.message.equals("0")) {
                    Toast.makeText(DingDanOneActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    t_people.setText("发货人：" + info.name);
                    t_phone.setText("联系电话：" + info.mobile);
                    mobile = info.mobile;
                    t_paytype.setText(info.paytype);
                    t_usetime.setText("服务时间：" + info.usetime);
                    t_car.setText("车型：" + info.car);
                    // Amount and tip joined as one label, for example account "120" and tip "10"
                    // give "120元+10元".
                    t_account.setText(info.account + "元+" + info.tip + "元");
                    t_people1.setText("收货人：" + info.name2);
                    t_phone1.setText("联系电话：" + info.mobile2);
                    mobile1 = info.mobile2;
                    // Review data is filled only for status "20", the only status that shows
                    // ll_pingjia; star must be a numeric string for parseFloat.
                    if (checkinfo.equals("20")) {
                        tv_name.setText(info.username);
                        tv_time.setText(info.posttime);
                        tv_pingjia.setText(info.content);
                        rb_ratingBar.setRating(Float.parseFloat(info.star));
                        myimageloader.displayImage(publicUrl.headurl + info.avatar, iv_touxiang, options);
                    }
                    // The first and last entries are the start and end addresses, so only the
                    // entries in between are stops: with a length of 4, indices 1 and 2 are added,
                    // and with a length of 2 or less no adapter is set.
                    if (info.addresslist.length() > 2) {
                        for (int i = 1; i < info.addresslist.length() - 1; i++) {
                            list.add(info.addresslist.optJSONObject(i).optString("address"));
                        }
                        TuJingAdapter adapter = new TuJingAdapter(DingDanOneActivity.this, list);
                        lv_tu.setAdapter(adapter);
                    }
                    // Each flag hides its label when it is "0" and shows it for any other value.
                    if (info.ismove.equals("0")) {
                        tv_ban.setVisibility(View.GONE);
                    } else {
                        tv_ban.setVisibility(View.VISIBLE);
                    }
                    if (info.isbackorder.equals("0")) {
                        tv_dan.setVisibility(View.GONE);
                    } else {
                        tv_dan.setVisibility(View.VISIBLE);
                    }
                    if (info.isbackmoney.equals("0")) {
                        tv_kuan.setVisibility(View.GONE);
                        tv_kuanjin.setVisibility(View.GONE);
                    } else {
                        tv_kuan.setVisibility(View.VISIBLE);
                        tv_kuanjin.setVisibility(View.VISIBLE);
                        tv_kuanjin.setText("带回款金额为" + info.backmoney + "元");
                    }
                    // When all three flags are "0", tv_kuanjin is shown again with "无" to say
                    // there are no extras, overriding the hide set just above.
                    if (info.ismove.equals("0") && info.isbackorder.equals("0") && info.isbackmoney.equals("0")) {
                        tv_kuanjin.setVisibility(View.VISIBLE);
                        tv_kuanjin.setText("无");
                    }
                    tv_saycontent.setText("备注:" + info.saycontent);//备注
                    // Needs a non-empty addresslist; index 0 is the start and the last index is
                    // the end, which is the same entry when the list has one element.
                    t_qi.setText(info.addresslist.optJSONObject(0).optString("address"));
                    t_zhong.setText(info.addresslist.optJSONObject(info.addresslist.length() - 1).optString("address"));
                    // Each point string must contain a comma: part 0 goes into the *jing field and
                    // part 1 into the *wei field, so "a,b" gives jing "a" and wei "b".
                    String location = info.addresslist.optJSONObject(0).optString("point");
                    String[] locations = location.split(",");
                    String location1 = info.addresslist.optJSONObject(info.addresslist.length() - 1).optString("point");
                    String[] locations1 = location1.split(",");
                    qijing = locations[0];
                    qiwei = locations[1];
                    zhongjing = locations1[0];
                    zhongwei = locations1[1];

                }
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(DingDanOneActivity.this);
    }
    /**
     * Fetches the telephone number used by the call option in diag_exit; every path stops the
     * progress indicator.
     */
    private void HttppostTel() {
        MyApplication.myviewutil.startProgressDialog(DingDanOneActivity.this);
        new PostMain(MyApplication.myPreferences.readUid(), new AsyCallBack<PostMain.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostMain.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if (info.message.equals("0")) {
                    Toast.makeText(DingDanOneActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                } else {
                    // Stored only on success; on failure telephone keeps its earlier value.
                    telephone = info.telephone;
                    MyApplication.myviewutil.stopProgressDialog();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Unlike the detail request, a failed request here also shows a toast asking the
                // user to check the network.
                Toast.makeText(DingDanOneActivity.this, "获取数据失败,请检查您的网络设置后，再重新尝试", Toast.LENGTH_SHORT).show();
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(DingDanOneActivity.this);
    }

}
