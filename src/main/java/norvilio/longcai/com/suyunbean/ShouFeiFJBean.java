/*
 * Pairs a title with an info string, both starting empty.
 */
package norvilio.longcai.com.suyunbean;

public class ShouFeiFJBean {

    private String title = "";
    private String info = "";

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
