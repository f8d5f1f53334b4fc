/*
 * Response model returned by GetQueryPark, whose ParkBean entries UserManager also saves and
 * reloads as JSON. Each entry has key, value and letter strings plus an itemType that getType
 * turns into a row kind, so one list can mix headings and parks.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class QueryParkBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ParkBean> park;

        public List<ParkBean> getPark() {
            return park;
        }

        public static class ParkBean {
            private String key;
            private String value;
            private String letter;
            private String itemType;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            /**
             * itemType has no getter; read it through getType.
             */
            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            // 0: a heading row (shows the letter), 1: a park row (shows the name).
            public int getType() {
                // Only the exact string head gives 0; null or anything else gives 1, and calling
                // equals on the literal keeps a null itemType from throwing.
                return "head".equals(itemType) ? 0 : 1;
            }
        }
    }
}
