/*
 * Requests the list of orders open for grabbing for a driver and turns each list entry into a
 * QiangDanItem. Only a message of "1" is accepted. Any other message, or any missing key, returns
 * null instead of an Info.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.QiangDanItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单列表
 */
@HttpInlet("Api/Order/driverfightlist")
public class PostQiangList extends WHAsyPost<PostQiangList.Info>{
    public String driverid;
    public String orderid;
    /**
     * point starts with this fixed string, and the constructor does not change it.
     */
    public String point="45.7669076120,126.6245708254";
    public PostQiangList(String driverid, String orderid, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.orderid=orderid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            if(i.message.equals("1")){
                // jo.getJSONArray("list") is looked up again on each use. Every lookup returns the
                // same array, so the loop bound and the entries it reads agree.
                for(int j=0;j<jo.getJSONArray("list").length();j++) {
                    QiangDanItem qiangDanItem=new QiangDanItem();
                    // Each key read with getString is required. One missing key in any entry
                    // discards the whole result, not just that item.
                    qiangDanItem.setTime(jo.getJSONArray("list").getJSONObject(j).getString("time"));
                    qiangDanItem.setAccount(jo.getJSONArray("list").getJSONObject(j).getString("account"));
                    qiangDanItem.setIsbackorder(jo.getJSONArray("list").getJSONObject(j).getString("isbackorder"));
                    qiangDanItem.setIsmove(jo.getJSONArray("list").getJSONObject(j).getString("ismove"));
                    // The entry's orderid goes into Dingdannum; ordernumber is a separate key, set
                    // below through setOrdernumber.
                    qiangDanItem.setDingdannum(jo.getJSONArray("list").getJSONObject(j).getString("orderid"));
                    qiangDanItem.setOrdertype(jo.getJSONArray("list").getJSONObject(j).getString("ordertype"));
                    qiangDanItem.setPostposttime(jo.getJSONArray("list").getJSONObject(j).getString("posttime"));
                    qiangDanItem.setUsetime(jo.getJSONArray("list").getJSONObject(j).getString("usetime"));
                    qiangDanItem.setWeek(jo.getJSONArray("list").getJSONObject(j).getString("week"));
                    qiangDanItem.setTip(jo.getJSONArray("list").getJSONObject(j).getString("tip"));
                    qiangDanItem.setReward(jo.getJSONArray("list").getJSONObject(j).getString("reward"));
                    qiangDanItem.setIsmove(jo.getJSONArray("list").getJSONObject(j).getString("ismove"));
                    qiangDanItem.setSaycontent(jo.getJSONArray("list").getJSONObject(j).getString("saycontent"));
                    qiangDanItem.setOrdernumber(jo.getJSONArray("list").getJSONObject(j).getString("ordernumber"));
                    // Shi takes the address of the first addresslist entry and Zhong that of the
                    // last. With three entries, indexes 0 and 2 are used. With one entry both get
                    // the same address, and an empty list throws, making the result null.
                    qiangDanItem.setShi(jo.getJSONArray("list").getJSONObject(j).getJSONArray("addresslist").getJSONObject(0).getString("address"));
                    qiangDanItem.setZhong(jo.getJSONArray("list").getJSONObject(j).getJSONArray("addresslist").getJSONObject(jo.getJSONArray("list").getJSONObject(j).getJSONArray("addresslist").length()-1).getString("address"));
                    // The key juli is stored through setJili.
                    qiangDanItem.setJili(jo.getJSONArray("list").getJSONObject(j).getString("juli"));
                    i.list.add(qiangDanItem);
                }

            }else{
                // A message other than "1" returns null. A reply of "1" with an empty list instead
                // yields an Info whose list is empty, so callers can tell the two cases apart.
                i=null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message="";
        /**
         * list starts empty, and items are appended in the order of the reply's list.
         */
        public List<QiangDanItem> list=new ArrayList<>();
    }
}
