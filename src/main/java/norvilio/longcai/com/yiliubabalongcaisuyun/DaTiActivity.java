/*
 * Shows a list of multiple-choice questions fetched for one driver, records the chosen option for
 * each, and posts the answers back as JSON. onCreate reads the driverid extra and initView starts
 * the question request. The success callback replaces list and binds a DaTiAdapter over that same
 * list object, so choices stored on the items by the adapter or by mHandler are what onClick later
 * reads. Each choice is a checked value from "1" to "4", mapped to option a to d. Submitting needs
 * a non-empty list with a choice on every question, and a successful reply opens TiJiaoActivity.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.myview.MyListViewShiYing;
import norvilio.longcai.com.net.PostDaTi;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import wh.utils.StringUtils;

public class DaTiActivity extends Activity implements View.OnClickListener {
    private LinearLayout fanhui_lin;

    private MyListViewShiYing lv_dati;
    private DaTiAdapter adapter;
    private Button bt_next;
    /**
     * Starts empty and is replaced by the server's list on a successful fetch; until then onClick
     * finds no questions and refuses to submit.
     */
    private List<PostDaTi.DaTi> list = new ArrayList<>();
    private String driverid;
    private FinalHttp finalHttp;
    /**
     * Rebuilt on each submit attempt: cleared first, then filled with one TiJiao per question in
     * list order.
     */
    private List<TiJiao> list_tijiao = new ArrayList<>();
    /**
     * Set on each submit attempt; it ends true only when list is non-empty and every question has
     * a choice.
     */
    private boolean tiJiao = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dati);

        // Registers this activity with the application object and rescales the inflated layout
        // through the shared helper before initView looks up any views.
        MyApplication.getInstance().addActivity(this);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
        // Null when the caller passes no driverid extra; the value is sent unchanged as the
        // driverid form field on submit.
        driverid = getIntent().getStringExtra("driverid");
        initView();
    }

    private void initView() {
        fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(this);
        lv_dati = (MyListViewShiYing) findViewById(R.id.lv_dati);

        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        // The fetch starts as soon as the views are bound, so bt_next can be tapped while list is
        // still empty.
        HttpPost();

    }

    private void HttpPost() {
        // The progress dialog opened here is closed in both onSuccess and onFail.
        MyApplication.myviewutil.startProgressDialog(this);
        PostDaTi daTi = new PostDaTi(new AsyCallBack<PostDaTi.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostDaTi.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                MyApplication.myviewutil.stopProgressDialog();

                // A message of "1" marks success; any other value leaves the current list and
                // adapter as they were and only shows a toast.
                if (info.message.equals("1")) {
                    list = info.list;
                    // The adapter holds this same list reference, so setChecked calls made through
                    // it change the items that onClick reads.
                    adapter = new DaTiAdapter(DaTiActivity.this, list, mHandler);
                    lv_dati.setAdapter(adapter);
                } else {
                    UtilToast.show(DaTiActivity.this, "获取题目列表失败");
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                UtilToast.show(DaTiActivity.this, "您的网络不给力");
            }
        });
        daTi.execute(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fanhui_lin) {
            finish();
        } else if (v.getId() == R.id.bt_next) {


            // Clearing first keeps entries from an earlier refused attempt from being sent again.
            list_tijiao.clear();

            // every question must be answered before submitting
            tiJiao = !list.isEmpty();

            // Every question gets a TiJiao entry even when unanswered, but any empty choice sets
            // tiJiao to false, so nothing is posted.
            for (int i = 0; i < list.size(); i++) {

                if (StringUtils.isEmpty(list.get(i).getChecked())) {
                    tiJiao = false;
                }
                TiJiao ti = new TiJiao();

                ti.setQuestionid(list.get(i).getId());
                // Example: checked "3" sets optionc to "1" while optiona, optionb and optiond keep
                // their default "0"; a value outside "1" to "4" leaves all four at "0".
                switch (list.get(i).getChecked()) {
                    case "1":
                        ti.setOptiona("1");
                        break;
                    case "2":
                        ti.setOptionb("1");
                        break;
                    case "3":
                        ti.setOptionc("1");
                        break;
                    case "4":
                        ti.setOptiond("1");
                        break;
                }
                list_tijiao.add(ti);
            }

            if (tiJiao) {
                Gson gson = new Gson();

                Type type = new TypeToken<List<PostDaTi.DaTi>>() {
                }.getType();

                String json = gson.toJson(list_tijiao, type);


                // The post body carries two form fields: driverid and the serialized answer list
                // as asklist.
                AjaxParams params = new AjaxParams();
                params.put("driverid", driverid);
                params.put("asklist", json);

                finalHttp = new FinalHttp();
                // Only onSuccess is handled here; the reply text is parsed as JSON and its message
                // field decides the outcome.
                finalHttp.post("http://203.0.113.10:802/index.php/Api/Driver/questask", params,
                        new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                Log.e("post", s);

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String message = jsonObject.optString("message");

                                    // A "1" message opens TiJiaoActivity without finishing this
                                    // screen; a missing message field reads as an empty string
                                    // through optString and counts as a failure.
                                    if ("1".equals(message)) {
                                        Intent intent = new Intent(DaTiActivity.this, TiJiaoActivity.class);
                                        startActivity(intent);
                                    } else {
                                        UtilToast.show(DaTiActivity.this, "提交失败");
                                    }

                                } catch (JSONException e) {
                                    // A reply that is not valid JSON is only printed; the user
                                    // sees no toast in that case.
                                    e.printStackTrace();
                                }

                            }
                        }
                );

            } else {
                // Shown both when any question lacks a choice and when no questions were loaded.
                UtilToast.show(this, "请填写所有题目后提交");
            }


        }
    }

    /**
     * For messages whose what is 1 to 4, stores that number as the checked value of the question
     * at index msg.obj, then refreshes the adapter with list. msg.obj must be an Integer position
     * inside list; other what values change nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int position = (int) msg.obj;

            switch (msg.what) {
                case 1:
                    list.get(position).setChecked("1");
                    Log.e("dispatchMessage", list.toString());
                    adapter.notifyDataSetChanged(list);
                    break;
                case 2:
                    list.get(position).setChecked("2");
                    Log.e("dispatchMessage", list.toString());
                    adapter.notifyDataSetChanged(list);
                    break;
                case 3:
                    list.get(position).setChecked("3");
                    Log.e("dispatchMessage", list.toString());
                    adapter.notifyDataSetChanged(list);
                    break;
                case 4:
                    list.get(position).setChecked("4");
                    Log.e("dispatchMessage", list.toString());
                    adapter.notifyDataSetChanged(list);
                    break;
            }

            // The normal Handler dispatch still runs after the choice is stored.
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static next flag on JiaMengPhotoActivity; onKeyDown also clears it when back
        // is pressed, before the activity is destroyed.
        JiaMengPhotoActivity.next = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            JiaMengPhotoActivity.next = false;
        }
        // Back still falls through to the default handling, which closes the screen.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One submitted answer: the question id plus four option flags in which the chosen option is
     * "1" and the rest stay "0"; an entry with no choice keeps all four at "0".
     */
    public class TiJiao implements Serializable {
        private String questionid = "";
        private String optiona = "0";
        private String optionb = "0";
        private String optionc = "0";
        private String optiond = "0";

        public String getQuestionid() {
            return questionid;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
        }

        public String getOptiona() {
            return optiona;
        }

        public void setOptiona(String optiona) {
            this.optiona = optiona;
        }

        public String getOptionb() {
            return optionb;
        }

        public void setOptionb(String optionb) {
            this.optionb = optionb;
        }

        public String getOptionc() {
            return optionc;
        }

        public void setOptionc(String optionc) {
            this.optionc = optionc;
        }

        public String getOptiond() {
            return optiond;
        }

        public void setOptiond(String optiond) {
            this.optiond = optiond;
        }
    }
}
