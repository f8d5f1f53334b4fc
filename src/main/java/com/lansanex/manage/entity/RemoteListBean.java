/*
 * Response model returned by GetQueryChannel: data holds a total and ChannelBean entries with id
 * and name, the same layout as ChannelWithACCountAndPSWBean without the fg fields.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class RemoteListBean {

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
        /**
         * Read separately from the list; nothing here ties it to data.size().
         */
        private int total;
        private List<ChannelBean> data;

        public int getTotal() {
            return total;
        }

        public List<ChannelBean> getData() {
            return data;
        }

        public static class ChannelBean {
            private String id;
            private String name;
            /**
             * Client-side selection flag: starts false as a Java boolean and changes only through
             * setSelector.
             */
            private boolean selector;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean getSelector() {
                return selector;
            }

            public void setSelector(boolean selector) {
                this.selector = selector;
            }
        }
    }
}
