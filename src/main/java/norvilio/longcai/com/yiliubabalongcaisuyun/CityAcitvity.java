/*
 * Lets the user pick a city from a list fetched from the server and returns the choice to the
 * caller. httpget fetches the list and tolist turns its entries into CityBean objects held in
 * list. A ListView click writes the chosen areaid and classname into the launching intent and
 * returns it as the result with code 1.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.suyunbean.CityBean;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityAcitvity extends Activity {
    ListView listView;
    List<CityBean> list = new ArrayList<>();
    /**
     * The intent that started this activity. It is reused as the result, so any extras the caller
     * put in it come back too.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_acitvity);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        intent = getIntent();
        ViewInit();
        httpget();
    }

    private void ViewInit(){
        LinearLayout fanhui_lin=(LinearLayout)findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keys id and content carry the area id and the area name back to the caller.
                intent.putExtra("id",list.get(position).getAreaid());
                intent.putExtra("content",list.get(position).getClassname());
                System.out.println("************"+list.get(position).getClassname());
                // The result code is 1, not RESULT_OK (-1), so the caller must test for 1.
                setResult(1,intent);
                finish();
            }
        });
    }

    public void httpget(){
        FinalHttp f = new FinalHttp();
        f.get(publicUrl.city, new AjaxCallBack<String>(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getString("message");
                    // A missing list key throws here, which skips setting the adapter and leaves
                    // the list empty.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    tolist(jsonArray);

                        // The adapter is set once, after all entries have been parsed.
                        listView.setAdapter(new CityAdapter(CityAcitvity.this,list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(CityAcitvity.this,"网络故障,请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends one CityBean per array entry without clearing list first. An entry missing either
     * key is logged and skipped, and the remaining entries are still added.
     */
    public void tolist(JSONArray jsonArray){
        for(int j=0;j<jsonArray.length();j++){
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                CityBean cityBean = new CityBean();
                cityBean.setAreaid(jsonObject.getString("areaid"));
                cityBean.setClassname(jsonObject.getString("classname"));
                list.add(cityBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
