/*
 * Holds id, title and content strings that start empty; id can be set but not read back here.
 */
package norvilio.longcai.com.suyunbean;

public class FuWuBean {

    private String id = "";
    private String title = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
