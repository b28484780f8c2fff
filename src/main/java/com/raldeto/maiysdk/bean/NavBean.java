/*
 * Built in code, not parsed; MLMainNavAdapter starts with the tab whose num is 2 marked and passes
 * num on to SetThemeColorUtil.setMainIcon.
 */
package com.raldeto.maiysdk.bean;

/**
 * A panel tab: its name and its number, which picks the tab's icon.
 */
public class NavBean {
    private String name;
    private int num;

    public NavBean(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
