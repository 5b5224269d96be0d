/*
 * Fetches a driver's bank cards and turns each array entry into a CardBean. parser reads the list
 * only when message is "1" and returns null on any JSON error. Callers therefore see null, an Info
 * with an empty list, or the full list.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.CardBean;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet("Api/Driver/driverbank")
/*
* 获取银行卡列表
*
* */
public class PostYinHangList extends WHAsyPost<PostYinHangList.Info>{

    public static class Info {
        public String message;
        /**
         * Never null in a returned Info, because it starts empty and is only appended to.
         */
        public List<CardBean> list = new ArrayList<>();
    }
    public String driverid;

    public PostYinHangList(String driverid,AsyCallBack callback){
        super(callback);
        this.driverid=driverid;
    }

    @Override
    protected Info parser(JSONObject jsonObject) {
        Info info = new Info();
        try {
            info.message = jsonObject.getString("message");
            // For {"message":"1","list":[{..},{..}]} two CardBeans are added in array order; any
            // other message leaves the list empty.
            if(info.message.equals("1")){
                for(int i=0;i<jsonObject.getJSONArray("list").length();i++){
                    CardBean cardBean = new CardBean();
                    // Each element must carry id, name, bankcard, banktype and mobile, matching
                    // CardBean's fields; one missing key throws, and the whole result becomes
                    // null.
                    cardBean.setId(jsonObject.getJSONArray("list").getJSONObject(i).getString("id"));
                    cardBean.setName(jsonObject.getJSONArray("list").getJSONObject(i).getString("name"));
                    cardBean.setBankcard(jsonObject.getJSONArray("list").getJSONObject(i).getString("bankcard"));
                    cardBean.setBanktype(jsonObject.getJSONArray("list").getJSONObject(i).getString("banktype"));
                    cardBean.setMobile(jsonObject.getJSONArray("list").getJSONObject(i).getString("mobile"));
                    info.list.add(cardBean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            info= null;
        }
        return info;
    }
}
