/*
 * Mirrors the session's popup_info object, which the example parses with Gson into
 * Constants.popUpInfo. It has four sections, honor, sign, card and vip, each with a title, tips
 * and a list. The VIP item and privilege types extend the card item and honor privilege types, so
 * the VIP adapters can pass them to the card and honor adapters after copying the lists. Every
 * value is a string except the card item's active flag.
 */
package com.raldeto.maiysdk.bean;

import java.util.List;

public class PopUpInfo {
    /**
     * A section missing from the JSON stays null here.
     */
    private HonorBean honor;
    private SignBean sign;
    private CardBean card;
    private VipBean vip;

    public HonorBean getHonor() {
        return honor;
    }

    public SignBean getSign() {
        return sign;
    }

    public CardBean getCard() {
        return card;
    }

    public VipBean getVip() {
        return vip;
    }

    public static class HonorBean {
        /**
         * honorNum and honorLevel stay strings exactly as the JSON gives them; nothing here parses
         * them.
         */
        private String title, tips, honorNum, honorLevel, icon, content, desc;
        private List<PrivilegeListBeanX> privilegeList;

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public String getHonorNum() {
            return honorNum;
        }

        public String getHonorLevel() {
            return honorLevel;
        }

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public List<PrivilegeListBeanX> getPrivilegeList() {
            return privilegeList;
        }

        /**
         * VipBean.PrivilegeListBean extends this type and adds no fields.
         */
        public static class PrivilegeListBeanX {
            private String icon, name, desc;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    public static class SignBean {
        private String title, desc, tips;
        private List<ItemsBeanX> items;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTips() {
            return tips;
        }

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public static class ItemsBeanX {
            /**
             * Each sign item carries only an image reference.
             */
            private String img;

            public String getImg() {
                return img;
            }
        }
    }

    public static class CardBean {
        private String title, tips;
        private List<ItemsBeanXX> items;

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public List<ItemsBeanXX> getItems() {
            return items;
        }

        public static class ItemsBeanXX {
            /**
             * The only non-string field; a missing key leaves it false.
             */
            private boolean active;
            /**
             * Prices such as amount and oldAmount stay strings, so any formatting comes from the
             * JSON.
             */
            private String name, amount, oldAmount, hotTitle, balanceDesc, sumVoucherDesc, sumBalanceDesc, comment;

            public boolean isActive() {
                return active;
            }

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }

            public String getOldAmount() {
                return oldAmount;
            }

            public String getHotTitle() {
                return hotTitle;
            }

            public String getBalanceDesc() {
                return balanceDesc;
            }

            public String getSumVoucherDesc() {
                return sumVoucherDesc;
            }

            public String getSumBalanceDesc() {
                return sumBalanceDesc;
            }

            public String getComment() {
                return comment;
            }
        }
    }

    public static class VipBean {
        private String title, tips, desc;
        private List<ItemsBean> items;
        private List<PrivilegeListBean> privilegeList;

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public String getDesc() {
            return desc;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public List<PrivilegeListBean> getPrivilegeList() {
            return privilegeList;
        }

        /**
         * A VIP option: a card option with its purchase tips.
         */
        public static class ItemsBean extends CardBean.ItemsBeanXX {
            /**
             * Gson fills inherited fields too, so a vip item in the JSON carries every card item
             * key plus buyTips.
             */
            private String buyTips;

            public String getBuyTips() {
                return buyTips;
            }
        }

        /**
         * Gives vip.privilegeList its own element type, which MLVipPrivilegeAdapter widens by
         * copying.
         */
        public static class PrivilegeListBean extends HonorBean.PrivilegeListBeanX {
        }
    }
}
