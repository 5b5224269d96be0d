/*
 * Holds a single title string, empty until set.
 */
package norvilio.longcai.com.suyunbean;

public class CardLeiXingBean {

    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
