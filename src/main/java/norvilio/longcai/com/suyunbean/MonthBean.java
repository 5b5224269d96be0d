/*
 * Holds a posttime and a money string, both private and starting as "", reachable only through the
 * getters and setters.
 */
package norvilio.longcai.com.suyunbean;

public class MonthBean {
    private String posttime = "";
    private String money ="";

    public String getPosttime() {
        return posttime;
    }

    public String getMoney() {
        return money;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
