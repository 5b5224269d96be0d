/*
 * Holds id, title and posting time as strings, each starting empty, so getters return "" rather
 * than null until set.
 */
package norvilio.longcai.com.suyunbean;

public class GonggaoBean {

    private String id = "";
    private String title = "";
    private String posttime = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
