/*
 * Sends the order-detail request for one driver and one order and turns the JSON reply into an
 * Info object. The constructor stores both ids. parser reads message first and copies the
 * remaining keys only when message is not "0".
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情
 */
@HttpInlet("Api/Order/driverorderinfo")
public class PostDingXiang extends WHAsyPost<PostDingXiang.Info>{
    public String driverid="";
    public String orderid="";
    public PostDingXiang(String driverid,String orderid,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.orderid=orderid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        i.message=jo.optString("message");
        // optString yields "" for an absent key, so message is never null here and equals is safe.
        // A reply without message counts as not "0", so the detail keys are still read.
        if(!i.message.equals("0")) {
            i.mobile = jo.optString("mobile");
            i.paytype = jo.optString("paytype");
            i.usetime = jo.optString("usetime");
            i.name = jo.optString("name");
            i.car = jo.optString("car");
            i.account = jo.optString("account");
            i.saycontent = jo.optString("saycontent");
            i.isbackorder = jo.optString("isbackorder");
            i.username = jo.optString("username");
            i.posttime = jo.optString("posttime");
            i.content = jo.optString("content");
            i.star = jo.optString("star");
            i.avatar = jo.optString("avatar");
            i.ismove = jo.optString("ismove");
            i.isbackmoney = jo.optString("isbackmoney");
            i.isbackorder = jo.optString("isbackorder");
            i.backmoney = jo.optString("backmoney");
            i.name2 = jo.optString("name2");
            i.mobile2 = jo.optString("mobile2");
            i.tip = jo.optString("tip");
            // optJSONArray gives null when addresslist is absent or is not an array, so callers
            // must check addresslist for null before using it.
            i.addresslist = jo.optJSONArray("addresslist");
        }
        return i;
    }
    /**
     * Fields with initializers default to "" and the rest stay null. That is what callers see for
     * every detail field when message is "0".
     */
    public static class Info{
        public String message="";
        public String name="";
        public String mobile="";
        public String paytype="";
        public String usetime="";
        public String car="";
        public String account="";
        public String tip="";
        public String reward="";
        public String saycontent="";
        public JSONArray addresslist;
        public String isbackorder;
        public String username;
        public String avatar;
        public String posttime;
        public String content;
        public String star;
        public String ismove;
        public String isbackmoney;
        public String backmoney;
        public String name2;
        public String mobile2;
    }
}
