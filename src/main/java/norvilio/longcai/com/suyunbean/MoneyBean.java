/*
 * Holds one money entry's type, posttime and money strings. The fields are public, start as "",
 * and can also be reached through plain getters and setters.
 */
package norvilio.longcai.com.suyunbean;

public class MoneyBean {

    public String type = "";
    public String posttime ="";
    public String money = "";

    public String getType() {
        return type;
    }

    public String getPosttime() {
        return posttime;
    }

    public String getMoney() {
        return money;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
