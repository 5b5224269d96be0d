/*
 * Holds a ranking reply: message, rank, evaluate and difference strings, plus a list of ListEntity
 * rows that each have a username and a number. No field has a starting value, so each getter
 * returns null until its setter is called.
 */
package norvilio.longcai.com.suyunbean;

import java.util.List;

public class HaoPingPaiHangBang {
    private String message;
    private String rank;
    private String evaluate;
    private String difference;
    /**
     * getList hands out this same list object, so changes made through it show up here; it stays
     * null until setList is called.
     */
    private List<ListEntity> list;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getMessage() {
        return message;
    }

    public String getRank() {
        return rank;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getDifference() {
        return difference;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A static nested class, so rows can be created without an outer instance; both of its fields
     * start null.
     */
    public static class ListEntity {
        private String username;
        private String number;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUsername() {
            return username;
        }

        public String getNumber() {
            return number;
        }
    }
}
