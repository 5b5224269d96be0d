/*
 * Holds title, type id and picture URL strings. Each starts empty, so unset values read back as ""
 * rather than null.
 */
package norvilio.longcai.com.suyunbean;

public class ShopBean {

    private String title = "";
    private String typeid = "";
    private String picurl = "";

    public String getTitle() {
        return title;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
