/*
 * Holds an address and a point string, both public and starting as "".
 */
package norvilio.longcai.com.suyunbean;

public class LocationBean {
    public String address = "";
    public String point ="";
}
