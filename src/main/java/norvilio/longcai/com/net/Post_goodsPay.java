/*
 * Submits a cash-on-delivery goods order and parses the reply's message. The order carries the
 * recipient's name, mobile and address, plus the goodid, driverid, content note and type. parser
 * returns null if "message" cannot be read.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交货到付款订单
 *
 */

@HttpInlet("Api/Goods/goodspay")
public class Post_goodsPay extends WHAsyPost<Post_goodsPay.Info> {




    public String name ="";//收件人
    public String mobile ="";//手机号
    public String address ="";//收件人地址
    public String goodid = "";//货到付款商品id
    public String driverid ="";
    public String content="";//货到付款-备注信息
    public String type="";


    public static class Info {
        public String message = "";



    }


    @Override
    protected Info parser(JSONObject jObj) {
        Info info = new Info();

        try {
            info.message = jObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            // A null Info marks an unreadable reply, while a reply that has a message, whatever
            // its value, still yields an Info.
            info = null;
        }



        return info;
    }

    /**
     * Parameter order differs from field order: goodid comes before driverid, so swapping them at
     * a call site compiles but stores each value in the other field.
     */
    public Post_goodsPay(String name, String mobile, String address, String goodid,
                         String driverid, String content,String type, AsyCallBack callback) {
        super(callback);
        this.name=name;
        this.mobile=mobile;
        this.address=address;
        this.driverid=driverid;
        this.goodid=goodid;
        this.content=content;
        this.type=type;

    }
}
