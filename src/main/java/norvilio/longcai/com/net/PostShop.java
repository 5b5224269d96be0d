/*
 * Requests goods categories for a typeid and turns the JSON reply into a list of ShopBean items.
 * The constructor stores the typeid and the callback, and parser builds an Info from the reply.
 * parser returns null when a required key is missing, so callers must handle a null Info as well
 * as an empty list.
 */
package norvilio.longcai.com.net;

import android.util.Log;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.ShopBean;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet("Api/Goods/hometype")

/**
 * 网络
 */

public class PostShop extends WHAsyPost<PostShop.Info>{


    public String typeid;

    public PostShop(String typeid,AsyCallBack callback){
        super(callback);
        this.typeid=typeid;
    }

    public static class Info {
        /*
         * message=1
         * 成功
         * */
        public String message;
        /**
         * Starts empty, so a reply whose message is not "1" yields an Info with no items rather
         * than a null list.
         */
        public List<ShopBean> list = new ArrayList<>();
    }
    @Override
    protected Info parser(JSONObject jsonObject) {
        Info info = new Info();

        try {
            info.message=jsonObject.getString("message");
            // Items are read only when message is exactly "1"; for {"message":"0"} the list stays
            // empty and no "list" key is needed.
            if(info.message.equals("1")){
                Log.e("我的size",jsonObject.getJSONArray("list").length()+"");
                // Each array element becomes one ShopBean, in array order, built from its title,
                // typeid and picurl; one missing key throws and discards the items built so far.
                for(int i=0;i<jsonObject.getJSONArray("list").length();i++){
                    ShopBean userBeanShop = new ShopBean();
                    userBeanShop.setTitle(jsonObject.getJSONArray("list").getJSONObject(i).getString("title"));
                    userBeanShop.setTypeid(jsonObject.getJSONArray("list").getJSONObject(i).getString("typeid"));
                    userBeanShop.setPicurl(jsonObject.getJSONArray("list").getJSONObject(i).getString("picurl"));
                    info.list.add(userBeanShop);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("失败啦","");
            info = null;
        }

        return info;
    }



}
