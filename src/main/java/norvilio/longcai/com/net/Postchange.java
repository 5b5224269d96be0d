/*
 * Sends a driver's type change together with a point value and parses the reply's message. parser
 * returns null when the message cannot be read, and it logs the whole reply before parsing.
 */
package norvilio.longcai.com.net;

import android.util.Log;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(value = "Api/Driver/driverchangetype")
public class Postchange extends WHAsyPost<Postchange.Info> {

    public String point = "";
    public String driverid = "";
    public String type = "";

    /**
     * Arguments come as driverid, point, type, which differs from the field order point, driverid,
     * type.
     */
    public Postchange(String driverid, String point, String type, AsyCallBack callback) {
        super(callback);
        this.driverid = driverid;
        this.type = type;
        this.point = point;
    }

    public static class Info {
        public String message = "";

    }

    @Override
    protected Info parser(JSONObject jObj) {
        // Logs the raw reply at error level on every call, before any key is checked.
        Log.e("object",jObj.toString());
        Info info = new Info();

        try {
            info.message = jObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }

        return info;
    }

}
