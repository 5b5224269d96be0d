/*
 * Requests one page of notices for a driver and parses the reply. Only a message of "1" yields an
 * Info, which carries the list and the paging values ispage and nextpage.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告
 */
@HttpInlet("Api/Driver/drivernotice")
public class PostGongGao extends WHAsyPost<PostGongGao.Info>{
    public String driverid="";
    public String page="";

    public PostGongGao(String driverid,String page,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.page=page;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // Any other message returns null at once, and a missing key returns null through the
            // catch. Callers therefore get either a fully filled Info or null.
            if(i.message.equals("1")) {
                i.jsonArray = jo.getJSONArray("list");
                i.ispage= jo.getString("ispage");
                i.nextpage=jo.getString("nextpage");
            }else{
                return null;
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
