/*
 * Address record with a name and a point; only the address can be read back here, while name and
 * point are set only.
 */
package norvilio.longcai.com.suyunbean;

public class AddressGuangBoBean {

    private String address = "";
    private String name = "";
    private String point = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
