/*
 * Requests one page of a driver's monthly income, with an extra code value, and parses the account
 * total, list and paging values.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月收入
 */
@HttpInlet("Api/Driver/drivermonthic")
public class PostMonth extends WHAsyPost<PostMonth.Info>{
    public String driverid;
    public String code;
    public String page;
    public PostMonth(String driverid,String code,String page,AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.code=code;
        this.page=page;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // message is read a second time for this check, and both reads return the same value.
            // Only "1" fills the other fields; a missing key then yields null.
            if(jo.getString("message").equals("1")) {
                i.nextpage = jo.getString("nextpage");
                i.ispage=jo.getString("ispage");
                i.jsonArray=jo.getJSONArray("list");
                // account is read last, so a reply that lacks it throws after the list has been
                // taken and still returns null.
                i.account = jo.getString("account");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message="";
        public String nextpage="";
        public String ispage="";
        public String account="";
        public JSONArray jsonArray;
    }
}
