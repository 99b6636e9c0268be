/*
 * Serializable notification content: title, message, background URL, deep link, icon and small
 * icon strings, plus an autoCancel flag. The no-arg constructor leaves every string empty and
 * autoCancel true, while the seven-argument constructor sets all fields at once. Getters and
 * setters pass values through unchanged.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    String title = "";
    String message = "";
    String bg_url = "";
    String deep_link = "";
    String icon_url = "";
    String small_icon_url = "";
    /**
     * Stays true only with the no-arg constructor; the full constructor always overwrites it with
     * its last argument.
     */
    boolean autoCancel = true;

    public NotificationModel() {
    }

    /**
     * Parameters come in field declaration order, and nulls are stored as given, so the getters
     * can then return null.
     */
    public NotificationModel(String title, String message, String bg_url, String deep_link,
                             String icon_url, String small_icon_url, boolean autoCancel) {
        this.title = title;
        this.message = message;
        this.bg_url = bg_url;
        this.deep_link = deep_link;
        this.icon_url = icon_url;
        this.small_icon_url = small_icon_url;
        this.autoCancel = autoCancel;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getMessage() {
        return message;
    }

    public String getSmall_icon_url() {
        return small_icon_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSmall_icon_url(String small_icon_url) {
        this.small_icon_url = small_icon_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
