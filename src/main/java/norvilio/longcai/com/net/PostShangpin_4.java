/*
 * Requests one page of goods for a type id and turns each list entry into a ShopBean holding the
 * picture url, title and id. It also returns the paging values ispage and nextpage.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.ShopBean;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet("Api/Goods/goodslist")
public class PostShangpin_4 extends WHAsyPost<PostShangpin_4.Info>{
    public String page;
    public String typeid;
    public PostShangpin_4(String page,String typeid,AsyCallBack listener) {
        super(listener);
        this.page=page;
        this.typeid=typeid;
    }
    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            if(i.message.equals("1")){
                for(int j=0;j<jo.getJSONArray("list").length();j++){
                    ShopBean shopBean =new ShopBean();
                    shopBean.setPicurl(jo.getJSONArray("list").getJSONObject(j).getString("picurl"));
                    shopBean.setTitle(jo.getJSONArray("list").getJSONObject(j).getString("title"));
                    // The entry's id is stored with setTypeid; it is not the typeid sent in the
                    // request.
                    shopBean.setTypeid(jo.getJSONArray("list").getJSONObject(j).getString("id"));
                    i.list.add(shopBean);
                }
            }
            // ispage and nextpage are read whatever the message is, so a reply without them yields
            // null even when message is not "1". With message "1" the list is filled first, and
            // then these two are read.
            i.ispage=jo.getString("ispage");
            i.nextpage=jo.getString("nextpage");

        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message;
        /**
         * list starts empty and stays empty unless message is "1".
         */
        public List<ShopBean> list=new ArrayList<>();
        public String nextpage;
        public String ispage;
    }
}
