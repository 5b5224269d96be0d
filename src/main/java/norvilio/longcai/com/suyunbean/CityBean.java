/*
 * Pairs an areaid with a classname. Both are private and start as "", so getters return null only
 * after a setter is passed null.
 */
package norvilio.longcai.com.suyunbean;

public class CityBean {

    private String areaid = "";
    private String classname = "";

    public String getAreaid() {
        return areaid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }
}
