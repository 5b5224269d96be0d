/*
 * Holds rank, number and difference strings, plus a list of rows that each have a username and a
 * number.
 */
package norvilio.longcai.com.suyunbean;

import java.util.List;

/**
 * 订单排行 (filled by Gson)
 */
public class DingDanPaiHangBang {
    /**
     * No field has an initial value, so anything absent from the JSON stays null, list included;
     * message has no getter.
     */
    private String message;
    private String rank;
    private String number;
    private String difference;
    private List<ListBean> list;

    public String getRank() {
        return rank;
    }

    public String getNumber() {
        return number;
    }

    public String getDifference() {
        return difference;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String username;
        private String number;

        public String getUsername() {
            return username;
        }

        public String getNumber() {
            return number;
        }
    }
}
