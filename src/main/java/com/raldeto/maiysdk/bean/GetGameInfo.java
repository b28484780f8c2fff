/*
 * Wraps the diy_menu entry; DataUtil.getDiyMenu parses the diy_menu preference directly into the
 * inner DiyMenuBean, not into this outer class.
 */
package com.raldeto.maiysdk.bean;

public class GetGameInfo {
    private DiyMenuBean diy_menu;

    public DiyMenuBean getDiy_menu() {
        return diy_menu;
    }

    public static class DiyMenuBean {
        private String title, url, desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
