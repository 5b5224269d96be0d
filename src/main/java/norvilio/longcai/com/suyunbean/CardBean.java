/*
 * Holds the id, name, bankcard, banktype and mobile strings of one card entry. PostYinHangList
 * fills one of these from each element of its list array.
 */
package norvilio.longcai.com.suyunbean;

/**
 * 银行卡
 *
 */
public class CardBean {
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getBanktype() {
        return banktype;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Every field starts as "", so getters return null only if a setter was given null; the fields
     * are public, so code can also change them without the setters.
     */
    public String id ="";
    public String name ="";
    public String bankcard = "";
    public String banktype = "";
    public String mobile="";

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }
}
