/*
 * Pairs a title with a code string, both empty until set.
 */
package norvilio.longcai.com.suyunbean;

public class HistoryBean {

    private String title = "";
    private String code = "";

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
