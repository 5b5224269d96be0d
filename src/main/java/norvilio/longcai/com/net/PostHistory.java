/*
 * Requests one page of a driver's history records and parses the reply into Info. The class
 * extends the raw WHAsyPost, so parser is typed Object and callers must cast the result to Info.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史记录
 */
@HttpInlet("Api/Driver/driverhistoryic")
public class PostHistory extends WHAsyPost{
    public String driverid;
    public String page;
    public PostHistory(String driverid,String page,String code, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.page=page;
    }

    @Override
    protected Object parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // For message "1", list, nextpage and ispage are read. For other values Info keeps
            // only message, with the paging fields at "" and jsonArray null. A missing key
            // anywhere makes the result null.
            if(jo.getString("message").equals("1")) {
                i.jsonArray = jo.getJSONArray("list");
                i.nextpage = jo.getString("nextpage");
                i.ispage=jo.getString("ispage");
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
        public JSONArray jsonArray;
    }
}
