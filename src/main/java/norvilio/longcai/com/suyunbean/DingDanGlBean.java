/*
 * Holds an order record's id, datetype, usetime, checkinfo, start, end, account and paystatue as
 * strings. Every field starts as "" and is public, so the getters and setters are only one way to
 * reach them.
 */
package norvilio.longcai.com.suyunbean;

public class DingDanGlBean {
    /**
     * All values are kept as strings, so callers must parse times or amounts before any arithmetic
     * or ordering.
     */
    public String id ="";
    public String datetype = "";
    public String usetime = "";
    public String checkinfo = "";
    public String start = "";
    public String end = "";
    public String account = "";

    public String getPaystatue() {
        return paystatue;
    }

    public void setPaystatue(String paystatue) {
        this.paystatue = paystatue;
    }

    /**
     * Declared among the methods but works like the other fields: it starts as "" and is read
     * through getPaystatue.
     */
    public String paystatue = "";
    public void setId(String id) {
        this.id = id;
    }

    public void setDatetype(String datetype) {
        this.datetype = datetype;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getId() {
        return id;
    }

    public String getDatetype() {
        return datetype;
    }

    public String getUsetime() {
        return usetime;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getAccount() {
        return account;
    }
}
