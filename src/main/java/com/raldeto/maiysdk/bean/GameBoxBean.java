/*
 * Holds the game box app's details, which DataUtil.getGameBox reads from the game_box preference
 * with Gson; field names must match the JSON keys exactly, explain_title's underscore included,
 * since Gson maps by field name.
 */
package com.raldeto.maiysdk.bean;

public class GameBoxBean {
    /** The box APK's download URL. */
    private String genreValue;
    private String icon, explain_title, appname, desc, version, company, privacyUrl, authorityUrl;
    /** The box app's package name. */
    private String packageName;

    public String getGenreValue() {
        return genreValue;
    }

    public String getIcon() {
        return icon;
    }

    public String getExplain_title() {
        return explain_title;
    }

    public String getAppname() {
        return appname;
    }

    public String getDesc() {
        return desc;
    }

    public String getVersion() {
        return version;
    }

    public String getCompany() {
        return company;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getAuthorityUrl() {
        return authorityUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
