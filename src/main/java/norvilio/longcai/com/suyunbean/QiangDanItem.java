/*
 * Holds one grab-list order as a Serializable value object. It has an int id, a String[]
 * addresslist, and strings for order numbers, type, times, week, account, tip, reward, flags,
 * note, shi, zhong and qtime. Its fields are only ints, Strings and a String array, so Java object
 * serialization can write the whole item.
 */
package norvilio.longcai.com.suyunbean;

import java.io.Serializable;

/**
 * 抢单列表
 */
public class QiangDanItem  implements Serializable {
    /**
     * Defaults to 0 when never set, so an id of 0 cannot be told apart from one that was never
     * assigned.
     */
    public int id ;

    public String getJili() {
        return jili;
    }

    public void setJili(String jili) {
        this.jili = jili;
    }

    /**
     * jili starts as "", as does every String field here; addresslist is the only exception.
     */
    public  String jili = "";
    /**
     * dingdannum and ordernumber are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    public String dingdannum = "";
    public String ordernumber = "";


    public String ordertype = "";
    public String postposttime ="";//添加时间
    public String usetime = "";//预约时间
    public String week ="";
    /**
     * week and time hold text as given; nothing in this class derives them from usetime or
     * postposttime.
     */
    public String time ="";

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getPostposttime() {
        return postposttime;
    }

    public String getUsetime() {
        return usetime;
    }

    public String getWeek() {
        return week;
    }

    public String getTime() {
        return time;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Returns the stored array itself, so writing into it changes this item; it is null until
     * setAddresslist is called.
     */
    public String[] getAddresslist() {
        return addresslist;
    }

    public String getTip() {
        return tip;
    }

    public String getReward() {
        return reward;
    }

    public String getIsmove() {
        return ismove;
    }

    public String getIsbackorder() {
        return isbackorder;
    }

    public String getSaycontent() {
        return saycontent;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public void setPostposttime(String postposttime) {
        this.postposttime = postposttime;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAddresslist(String[] addresslist) {
        this.addresslist = addresslist;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setIsmove(String ismove) {
        this.ismove = ismove;
    }

    public void setIsbackorder(String isbackorder) {
        this.isbackorder = isbackorder;
    }

    public void setSaycontent(String saycontent) {
        this.saycontent = saycontent;
    }


    public String getOrdertype() {
        return ordertype;
    }

    public String account = "";
    public String tip = "";// 小费
    public String reward = "";//奖励
    /**
     * ismove and isbackorder hold strings rather than booleans, so any test on them has to compare
     * string values.
     */
    public String ismove = "";//是否免费挪车
    public String isbackorder = "";// 是否返程
    public String saycontent = "";//备注
    /**
     * The only reference field with no starting value, so it stays null until set, unlike the
     * String fields.
     */
    public String[]  addresslist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDingdannum() {
        return dingdannum;
    }

    public void setDingdannum(String dingdannum) {
        this.dingdannum = dingdannum;
    }



    public String getShi() {
        return shi;
    }

    public String getZhong() {
        return zhong;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public void setZhong(String zhong) {
        this.zhong = zhong;
    }



    /**
     * shi, zhong and qtime follow the same pattern: public, starting as "", with plain getters and
     * setters.
     */
    public String shi = "";
    public String zhong ="";
    public String qtime = "";
    public String getQtime() {
        return qtime;
    }
    public void setQtime(String qtime) {
        this.qtime = qtime;
    }
}
