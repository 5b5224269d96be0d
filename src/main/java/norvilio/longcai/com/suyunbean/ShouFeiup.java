/*
 * Holds title, costs and price as strings rather than numbers, all starting empty, so any
 * arithmetic needs parsing first.
 */
package norvilio.longcai.com.suyunbean;

public class ShouFeiup {

    private String title = "";
    private String costs = "";
    private String price = "";

    public String getTitle() {
        return title;
    }

    public String getCosts() {
        return costs;
    }

    public String getPrice() {
        return price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
