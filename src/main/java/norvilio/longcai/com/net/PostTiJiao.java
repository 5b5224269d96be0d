/*
 * Submits a driver's asklist and hands back an Info. parser does not read the reply, so message
 * stays null in every returned Info.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提交
 *
 */
@HttpInlet("Api/Driver/questask")
public class PostTiJiao extends WHAsyPost<PostTiJiao.Info> {

    public String driverid;
    public String asklist;

    public PostTiJiao(String driverid,String asklist, AsyCallBack<PostTiJiao.Info> callback) {
        super(callback);
        this.driverid=driverid;
        this.asklist=asklist;
    }


    /**
     * A non-static inner class, so each Info needs an enclosing PostTiJiao; parser supplies it
     * implicitly as this.
     */
    public class Info {

        public String message;

    }


    @Override
    protected Info parser(JSONObject jObj) {
        PostTiJiao.Info info = new PostTiJiao.Info();

        return info;
    }
}
