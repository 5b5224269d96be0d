/*
 * Fetches the driver service agreement through a GET request with no parameters. It returns the
 * message and list, or null if either key is missing.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议
 */
@HttpInlet("Api/Driver/driverservice")
public class PostFuWu extends WHAsyGet<PostFuWu.Info>{

    public PostFuWu(AsyCallBack asyCallBack) {
        super(asyCallBack);

    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // Both keys are required: if list is absent or is not an array, the whole Info becomes
            // null even though message was already read.
            i.jsonArray=jo.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message="";
        public JSONArray jsonArray;
    }

}
