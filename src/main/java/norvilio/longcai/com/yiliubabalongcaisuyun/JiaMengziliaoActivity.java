/*
 * Collects an applicant's name, card number, license, second mobile, city and car type, and passes
 * them on to JiaMengPhotoActivity. Choosing a city starts CityAcitvity for a result. The returned
 * city id triggers a FinalHttp request for that city's car types, which fill the JSONArray shared
 * with the popup list. A car type can only be picked after a city, and the next step opens only
 * when every field is filled. The mobile received in the launching intent is forwarded unchanged.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import norvilio.longcai.com.mystatic.publicUrl;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaMengziliaoActivity extends Activity implements View.OnClickListener {
    EditText et_name, et_card, et_license, et_mobile2;
    TextView tv_city, tv_car;
    Button bt_next;
    PopupWindow popupWindow;
    /**
     * Car types for the selected city, read by WLadapter and by the popup click listener. It is
     * replaced whenever the city changes or a request succeeds.
     */
    JSONArray list = new JSONArray();
    /**
     * These start empty so the length checks below work before anything is chosen.
     */
    String mobile = "", cityid = "", cid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_meng_ziliao);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        MyApplication.getInstance().addActivity(this);
        mobile = getIntent().getStringExtra("mobile");
        ViewInit();
    }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        et_card = (EditText) findViewById(R.id.et_card);
        et_license = (EditText) findViewById(R.id.et_license);
        et_mobile2 = (EditText) findViewById(R.id.et_mobile2);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_car.setOnClickListener(this);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // Request code 0 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, CityAcitvity.class), 0);
                break;
            case R.id.tv_car:
                // Car types are fetched per city, so without a city the popup would have nothing
                // to list.
                if (cityid.length() > 0) {
                    showPopUp();
                } else {
                    Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_next:
                // All six values must be non-empty. cityid and cid are set only by the city result
                // and by the popup pick.
                if (et_name.getText().length() > 0 && et_card.getText().length() > 0 && cityid.length() > 0
                        && cid.length() > 0 && et_license.getText().length() > 0 && et_mobile2.getText().length() > 0) {
                    Intent intent = new Intent(this, JiaMengPhotoActivity.class);
                    intent.putExtra("username", et_name.getText().toString());
                    intent.putExtra("cardnumber", et_card.getText().toString());
                    intent.putExtra("cityid", cityid);
                    intent.putExtra("mobile2", et_mobile2.getText().toString());
                    intent.putExtra("cid", cid);
                    intent.putExtra("license", et_license.getText().toString());
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "填写资料不全", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result code 1 is accepted. Any other return, such as backing out,
        // leaves the current choice untouched.
        if (requestCode == 0 && resultCode == 1) {
            cityid = data.getStringExtra("id");
            tv_city.setText(data.getStringExtra("content"));
            // Clears the old car choice and list because those car types belong to the previous
            // city. Until the new response arrives, the popup shows no rows.
            cid = "";
            tv_car.setText("");
            list = new JSONArray();
            httpGet();
        }
    }

    private void httpGet() {
        MyApplication.myviewutil.startProgressDialog(this);
        // The city id is appended to publicUrl.car as the areaid query value.
        new FinalHttp().get(publicUrl.car + "areaid=" + cityid, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Message "1" means the city has car types. Otherwise list stays the empty
                    // array set before the request.
                    if (jsonObject.getString("message").equals("1")) {
                        list = jsonObject.getJSONArray("list");
                    } else {
                        Toast.makeText(JiaMengziliaoActivity.this, "该城市暂无车型", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error also leaves list as it was. The progress dialog below is still
                    // dismissed.
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(JiaMengziliaoActivity.this, "网络故障,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPopUp() {
        View view = View.inflate(this, R.layout.pop_wl, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets the focusable popup close on outside touches and on the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tv_car);
        // The adapter is created after the popup is shown and reads list as it is at this moment.
        ListView l = (ListView) view.findViewById(R.id.listView9);
        l.setAdapter(new WLadapter());
        l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, matching the order in which WLadapter renders
                // rows.
                cid = list.optJSONObject(position).optString("id");
                tv_car.setText(list.optJSONObject(position).optString("title"));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Rows come straight from the outer list field. getItem and getItemId return placeholders
     * because the click listener reads list itself.
     */
    public class WLadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.length();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView.
            View view = View.inflate(JiaMengziliaoActivity.this, R.layout.item_pop_wl, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
            TextView t = (TextView) view.findViewById(R.id.textView1);
            t.setText(list.optJSONObject(position).optString("title"));
            return view;
        }
    }
}
