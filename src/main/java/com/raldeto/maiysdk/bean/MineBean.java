/*
 * Mirrors the mine_data JSON read by DataUtil.getMineData: cards fills MLMainMineFragment's
 * two-column card grid and more.navs its four-column link grid, where a tapped entry's url is
 * opened.
 */
package com.raldeto.maiysdk.bean;

import java.util.List;

public class MineBean {
    private List<CardListInfo> cards;
    private MoreBean more;

    public List<CardListInfo> getCards() {
        return cards;
    }

    public MoreBean getMore() {
        return more;
    }

    public static class MoreBean {
        private List<NavsBean> navs;

        public List<NavsBean> getNavs() {
            return navs;
        }

        public static class NavsBean {
            private String name, icon, url;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
