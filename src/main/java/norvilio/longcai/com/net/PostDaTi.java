/*
 * Quiz-list request sent to the Net.DATI path through WHAsyPost. Its reply is parsed into Info,
 * whose list is filled with DaTi questions only when the message is "1".
 */
package norvilio.longcai.com.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题列表
 */
@HttpInlet(Net.DATI)
public class PostDaTi extends WHAsyPost<PostDaTi.Info> {

    public PostDaTi(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * A missing message, or a missing list when the message is "1", throws JSONException and
     * returns null; any other message returns Info with the empty initial list.
     */
    @Override
    protected Info parser(JSONObject jo) {
        Info i = new Info();
        try {
            i.message = jo.getString("message");
            if (i.message.equals("1")) {
                // Gson fills each DaTi from the array by field name, and the TypeToken keeps the
                // List<DaTi> element type at runtime.
                i.list = new Gson().fromJson(jo.getJSONArray("list").toString(), new TypeToken<List<DaTi>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i = null;
        }
        return i;
    }

    public static class Info {
        public String message = "";
        public List<DaTi> list = new ArrayList<>();
    }

    /**
     * Fields start as empty strings, so a key absent from the JSON reads back as "" rather than
     * null.
     */
    public static class DaTi {
        private String id = "";
        private String title = "";
        private String optiona = "";
        private String optionb = "";
        private String optionc = "";
        private String optiond = "";
        private String checked = "";//选中 "1".."4"

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOptiona() {
            return optiona;
        }

        public String getOptionb() {
            return optionb;
        }

        public String getOptionc() {
            return optionc;
        }

        public String getOptiond() {
            return optiond;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }
}
