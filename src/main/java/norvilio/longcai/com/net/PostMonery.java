/*
 * Requests one page of a driver's balance records, both income and spending. It returns the
 * current account value together with the page list and the paging values.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的余额
 * 支出收入
 */
@HttpInlet("Api/Driver/driverbalance")
public class PostMonery extends WHAsyPost<PostMonery.Info>{
    public String driverid="";
    /**
     * page is a string and is stored as given.
     */
    public String page="";
    public PostMonery(String driverid,String page,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.page=page;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // Only message "1" reads account, list, ispage and nextpage; other values leave them
            // at "" or null. A missing key among them makes the whole result null.
            if(i.message.equals("1")) {
                i.account=jo.getString("account");
                i.jsonArray = jo.getJSONArray("list");
                i.ispage=jo.getString("ispage");
                i.nextpage=jo.getString("nextpage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message="";
        public String account="";
        public String ispage="";
        public String nextpage="";
        public JSONArray jsonArray;
    }
}
