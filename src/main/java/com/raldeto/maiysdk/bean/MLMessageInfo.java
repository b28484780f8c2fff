/*
 * Holds a message list for Gson to fill, each entry keeping title, time, content and its read mark
 * as plain strings; list stays null when the JSON lacks it.
 */
package com.raldeto.maiysdk.bean;

import java.util.List;

public class MLMessageInfo {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title, messageTime, content, readTag;

        public String getTitle() {
            return title;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getContent() {
            return content;
        }

        public String getReadTag() {
            return readTag;
        }
    }
}
