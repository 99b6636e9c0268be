/*
 * Serializable bag of app-wide settings and state: sixteen String fields, six booleans and one
 * int, each with a plain getter and setter. All Strings start as empty text except dbVersion,
 * which starts as "0", so a fresh instance returns no null from a String getter until a setter
 * stores null. toString returns one line with every field's value, with String values wrapped in
 * single quotes.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;

public class AppSettings implements Serializable {
    String devPromoURL = "";
    String country = "";
    String region_language = "";
    String region_language_id = "";
    String app_tinyurl = "";
    String addType = "";
    String def_news = "";
    String linksPassword = "";
    String auth_id = "";
    String languageCode = "";
    String gooleNed = "";
    /**
     * dbVersion is a String holding "0" by default, not a number; compare it as text or parse it
     * before doing arithmetic on it.
     */
    String dbVersion = "0";
    String sortingType = "";
    String fcmToken = "";
    String aStr2="";
    String aStr3="";

    /**
     * Starts false; it is read through isAppLoaded and written through setAppLoaded.
     */
    boolean isAppLoaded = false;

    /**
     * notifications_enabled defaults to true; every other boolean in this class defaults to false.
     */
    boolean notifications_enabled = true;
    boolean desktop_browser = false;
    boolean appRatingGiven = false;
    boolean aBool1 = false;
    boolean aBool2 = false;

    /**
     * Plain int starting at 0; setSitesCount stores any value, including negatives, without a
     * bounds check.
     */
    int sitesCount = 0;

    public AppSettings() {
    }

    public String getAddType() {
        return addType;
    }

    public String getApp_tinyurl() {
        return app_tinyurl;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public String getCountry() {
        return country;
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public String getDef_news() {
        return def_news;
    }

    public String getDevPromoURL() {
        return devPromoURL;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getGooleNed() {
        return gooleNed;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLinksPassword() {
        return linksPassword;
    }

    public String getRegion_language() {
        return region_language;
    }

    public String getRegion_language_id() {
        return region_language_id;
    }

    public int getSitesCount() {
        return sitesCount;
    }

    public String getSortingType() {
        return sortingType;
    }

    public boolean isAppLoaded() {
        return isAppLoaded;
    }

    public boolean isAppRatingGiven() {
        return appRatingGiven;
    }

    public boolean isDesktop_browser() {
        return desktop_browser;
    }

    public boolean isNotifications_enabled() {
        return notifications_enabled;
    }

    /**
     * The aBool accessors keep the lower-case a after is and set, matching the field names
     * exactly.
     */
    public boolean isaBool1() {
        return aBool1;
    }

    public boolean isaBool2() {
        return aBool2;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    /**
     * No this. prefix is needed because the parameter name appLoaded differs from the field name.
     */
    public void setAppLoaded(boolean appLoaded) {
        isAppLoaded = appLoaded;
    }

    public void setAppRatingGiven(boolean appRatingGiven) {
        this.appRatingGiven = appRatingGiven;
    }

    public void setApp_tinyurl(String app_tinyurl) {
        this.app_tinyurl = app_tinyurl;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public void setDef_news(String def_news) {
        this.def_news = def_news;
    }

    public void setDesktop_browser(boolean desktop_browser) {
        this.desktop_browser = desktop_browser;
    }

    public void setDevPromoURL(String devPromoURL) {
        this.devPromoURL = devPromoURL;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setGooleNed(String gooleNed) {
        this.gooleNed = gooleNed;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLinksPassword(String linksPassword) {
        this.linksPassword = linksPassword;
    }

    public void setNotifications_enabled(boolean notifications_enabled) {
        this.notifications_enabled = notifications_enabled;
    }

    public void setRegion_language(String region_language) {
        this.region_language = region_language;
    }

    public void setRegion_language_id(String region_language_id) {
        this.region_language_id = region_language_id;
    }

    public void setSitesCount(int sitesCount) {
        this.sitesCount = sitesCount;
    }

    public void setSortingType(String sortingType) {
        this.sortingType = sortingType;
    }

    public void setaBool1(boolean aBool1) {
        this.aBool1 = aBool1;
    }

    public void setaBool2(boolean aBool2) {
        this.aBool2 = aBool2;
    }

    /**
     * The aStr2 and aStr3 accessors follow the same lower-case a pattern as the aBool ones and
     * pass values through unchanged.
     */
    public String getaStr2() {
        return aStr2;
    }

    public String getaStr3() {
        return aStr3;
    }

    public void setaStr2(String aStr2) {
        this.aStr2 = aStr2;
    }

    public void setaStr3(String aStr3) {
        this.aStr3 = aStr3;
    }

    /**
     * Concatenates all 23 fields in declaration order: the Strings first, then the booleans, then
     * sitesCount. A null String prints as 'null' inside its quotes, because string concatenation
     * turns null into the text null.
     */
    @Override
    public String toString() {
        return "AppSettings{" +
                "devPromoURL='" + devPromoURL + '\'' +
                ", country='" + country + '\'' +
                ", region_language='" + region_language + '\'' +
                ", region_language_id='" + region_language_id + '\'' +
                ", app_tinyurl='" + app_tinyurl + '\'' +
                ", addType='" + addType + '\'' +
                ", def_news='" + def_news + '\'' +
                ", linksPassword='" + linksPassword + '\'' +
                ", auth_id='" + auth_id + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", gooleNed='" + gooleNed + '\'' +
                ", dbVersion='" + dbVersion + '\'' +
                ", sortingType='" + sortingType + '\'' +
                ", fcmToken='" + fcmToken + '\'' +
                ", aStr2='" + aStr2 + '\'' +
                ", aStr3='" + aStr3+ '\'' +
                ", isAppLoaded=" + isAppLoaded +
                ", notifications_enabled=" + notifications_enabled +
                ", desktop_browser=" + desktop_browser +
                ", appRatingGiven=" + appRatingGiven +
                ", aBool1=" + aBool1 +
                ", aBool2=" + aBool2 +
                ", news_font_size=" + sitesCount +
                '}';
    }
}
