/*
 * Plain holder for an item's id, title and picture URL. Each field starts as an empty string, so
 * getters return "" until a value is set.
 */
package norvilio.longcai.com.suyunbean;

public class CaoZuoBean {

    private String id = "";
    private String title = "";
    private String picurl = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
