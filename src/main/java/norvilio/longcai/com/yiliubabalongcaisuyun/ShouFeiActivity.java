/*
 * Shows the fee tables for one city: vehicle types with their costs and prices, extra charges, and
 * rule texts, each in its own list backed by a shared list. On creation it reads the saved
 * address, shows its city part, then fetches the city list; when a city name matches, that area id
 * is posted to the fee service. Picking a city through CityAcitvity posts that city's id instead.
 * Each fee reply is decrypted, and when its message is "1" the three lists are refilled, their
 * adapters notified, and the scroll view made visible.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.fenrilio.helper.secret.SecretAESDESede;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.myview.MTextView;
import norvilio.longcai.com.myview.MyListView;
import norvilio.longcai.com.suyunbean.CityBean;
import norvilio.longcai.com.suyunbean.ShouFeiFJBean;
import norvilio.longcai.com.suyunbean.ShouFeiup;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wh.utils.StringUtils;

public class ShouFeiActivity extends Activity implements View.OnClickListener {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Area id of the city last picked in CityAcitvity; empty until such a result arrives.
     */
    String id = "";
    ScrollView sc;
    LinearLayout lin_fh;
    TextView tv_city;
    /**
     * address is the saved address text; areaId is set by tolist when a city name matches the
     * saved city.
     */
    private String address, areaId;
    /**
     * Pieces of the text after "省", split on "市"; set only when the address contains "省", and
     * tolist reads it only under the same test.
     */
    private String[] shi;
    MTextView mt_1;
    MTextView mt_2;
    MyListView listView4;
    MyListView listView5;
    MyListView listView6;
    /**
     * The backing lists are created once and shared with their adapters; the add methods clear and
     * refill them in place, so the adapters show new rows after notifyDataSetChanged.
     */
    List<ShouFeiup> list = new ArrayList<>();
    List<String> list_guize = new ArrayList<>();
    List<ShouFeiFJBean> list_fj = new ArrayList<>();
    CheXingAdapter c = new CheXingAdapter(this, list);
    ShoufeiAdapter sa = new ShoufeiAdapter(this, list_fj);
    ShouFeiGZAdapter sgz = new ShouFeiGZAdapter(this, list_guize);
    private List<CityBean> listCity = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_fei);
        View v = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) v);
        ViewInit();
        // The city request completes in the background, so DataInit attaches the adapters before
        // its reply is handled.
        httpget();
        DataInit();
    }

    private void DataInit() {
        listView4.setAdapter(c);
        listView5.setAdapter(sa);
        listView6.setAdapter(sgz);
    }

    private void ViewInit() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        lin_fh = (LinearLayout) findViewById(R.id.lin_fh);
        lin_fh.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        listView4 = (MyListView) findViewById(R.id.listView4);
        listView5 = (MyListView) findViewById(R.id.listView5);
        listView6 = (MyListView) findViewById(R.id.listView6);
        sc = (ScrollView) findViewById(R.id.sc);
        address = MyApplication.myPreferences.readAddress();
        // Example: for "X省Y市Z区", split with limit -1 gives "Y市Z区" at index 1, splitting that on
        // "市" gives "Y" first, and the label shows "Y市". Without "省" the label keeps its layout
        // text and shi stays null.
        if (address.contains("省")) {
            String sheng = address.split("省", -1)[1];
            shi = sheng.split("市");
            tv_city.setText(shi[0] + "市");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Intent in = new Intent(ShouFeiActivity.this, CityAcitvity.class);
                // Request code 0 pairs with the check in onActivityResult.
                startActivityForResult(in, 0);
                break;
            case R.id.lin_fh:
                finish();
                break;
        }
    }

    //    请求码       结果码       Intent
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 0 counts as a pick; a back press or any other result
        // leaves the current city and tables as they are.
        if (requestCode == 0 && resultCode == 1) {
            // The picked id is posted at once, and the label is updated while the request runs.
            id = data.getStringExtra("id");
            httpPost(id);
            tv_city.setText(data.getStringExtra("content"));
        }
    }

    private void httpPost(String cityid) {
        // 创建AES、DES对象，需要key和iv
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678", "12345678", "DESede/CBC/PKCS5Padding");
        final FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        final JSONObject jsonObject = new JSONObject();
        try {
            // The request body holds only the area id, for example {"areaid":"12"}, and is sent
            // encrypted as the Keys parameter.
            jsonObject.put("areaid", cityid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, Keys is left out and the post is still sent.
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fh.post(publicUrl.shoufei, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is given the FinalHttp instance and publicUrl.mobilecode; the
                // callbacks below stop it on success, on an unreadable reply, on a JSON error and
                // on failure.
                MyApplication.myviewutil.startProgressDialog(ShouFeiActivity.this, fh, publicUrl.mobilecode);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject jb = null;
                try {
                    try {
                        // The reply body is encrypted too; a decryption or parse failure leaves jb
                        // null, which the check below reports with a network-error toast.
                        jb = new JSONObject(secretAESDESede.decrypt(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jb == null) {
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(ShouFeiActivity.this, "网络故障,请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("jsonObject", jb.toString());
                    String Message = jb.getString("message");
                    // Only message "1" refills the tables; any other value leaves the old rows and
                    // the scroll view's visibility as they were.
                    if (Message.equals("1")) {
                        sc.setVisibility(View.VISIBLE);
                        // Each refill clears its list first, so a new city replaces rows rather
                        // than appending them. If a later key such as infolist is missing, the
                        // JSONException skips the remaining refills while the earlier ones stay
                        // applied.
                        addlistup(jb.getJSONArray("list"));
                        c.notifyDataSetChanged();
                        addGuiZe(jb.getJSONArray("infolist"));
                        sgz.notifyDataSetChanged();
                        adddowm(jb.getJSONArray("addlist"));
                        sa.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
            }
        });
    }

    /**
     * Builds one ShouFeiup per element from title, costs and price; an element missing any of them
     * is skipped and the rest are still added.
     */
    public void addlistup(JSONArray jsonArray) {
        list.clear();
        for (int j = 0; j < jsonArray.length(); j++) {
            ShouFeiup shouFeiup = new ShouFeiup();
            try {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                shouFeiup.setTitle(jsonObject1.getString("title"));
                shouFeiup.setCosts(jsonObject1.getString("costs"));
                shouFeiup.setPrice(jsonObject1.getString("price"));
                list.add(shouFeiup);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only the title string of each rule element, skipping elements without one.
     */
    public void addGuiZe(JSONArray jsonArray) {
        list_guize.clear();
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                String s = jsonObject1.getString("title");
                list_guize.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one ShouFeiFJBean per extra-charge element from title and info; an element missing
     * either is skipped.
     */
    public void adddowm(JSONArray jsonArray) {
        list_fj.clear();
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                ShouFeiFJBean shouFeiFJBean = new ShouFeiFJBean();
                shouFeiFJBean.setTitle(jsonObject.getString("title"));
                shouFeiFJBean.setInfo(jsonObject.getString("info"));
                list_fj.add(shouFeiFJBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the city list as plain JSON, unlike the encrypted fee request. On failure a toast is
     * shown and no fee request follows.
     */
    public void httpget() {
        final FinalHttp fh = new FinalHttp();
        fh.get(publicUrl.city, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                MyApplication.myviewutil.startProgressDialog(ShouFeiActivity.this, fh, publicUrl.city);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jb = new JSONObject(s);
                    // The message value is read but not compared; only a missing key stops the
                    // parse before the list is read.
                    jb.getString("message");
                    JSONArray jsonArray = jb.getJSONArray("list");
                    tolist(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(ShouFeiActivity.this, "网络故障,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends cities to listCity without clearing it, then looks up the saved city by name.
     * Example: with shi[0] "Y", an entry whose classname is "Y市" matches, and if several match,
     * the last one wins. A match posts the fee request; no match sends none.
     */
    public void tolist(JSONArray jsonArray) {
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                CityBean cityBean = new CityBean();
                cityBean.setAreaid(jsonObject.getString("areaid"));
                cityBean.setClassname(jsonObject.getString("classname"));
                listCity.add(cityBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (address.contains("省")) {
            for (int i = 0; i < listCity.size(); i++) {
                if (listCity.get(i).getClassname().equals(shi[0] + "市")) {
                    areaId = listCity.get(i).getAreaid();
                }
            }
            if (!StringUtils.isEmpty(areaId)) {
                httpPost(areaId);
            }
        }
    }
}
