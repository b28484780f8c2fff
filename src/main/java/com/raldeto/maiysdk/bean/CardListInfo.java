/*
 * Holds one Mine page card as Gson fills it from the saved mine_data JSON: name, icon, tips and
 * the card kind in type.
 */
package com.raldeto.maiysdk.bean;

public class CardListInfo {
    private String name, icon, tips;
    /** One of "vip", "month_card", "sign", "honor". */
    private String type;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }
}
