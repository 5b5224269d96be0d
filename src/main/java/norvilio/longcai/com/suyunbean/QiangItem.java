/*
 * Holds one order offer: the orderid, usetime, account, reward, checkinfo, week and time strings,
 * plus a String[] addresslist. The String fields start as "", while addresslist starts null.
 * Unlike QiangDanItem, this class does not implement Serializable.
 */
package norvilio.longcai.com.suyunbean;

/**
 * 抢
 */

public class QiangItem {
    public String orderid = "";
    public String usetime ="";
    /**
     * Stays null until setAddresslist is called, so callers must check it before reading its
     * length.
     */
    public String[] addresslist;
    public String account = "";
    public String reward ="";
    public String checkinfo ="";

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String week ="";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String time ="";

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public void setAddresslist(String[] addresslist) {
        this.addresslist = addresslist;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getUsetime() {
        return usetime;
    }

    /**
     * Returns the stored array without copying, so callers that change its elements change this
     * item.
     */
    public String[] getAddresslist() {
        return addresslist;
    }

    public String getAccount() {
        return account;
    }

    public String getReward() {
        return reward;
    }

    public String getCheckinfo() {
        return checkinfo;
    }
}
