/*
 * Serializable description of a promotion: banner, title, subtitle, action URL and action label
 * strings, plus three booleans. The strings start empty, while openInApp and showCloseIcon start
 * true and forceAlert starts false. The accessors pass values through without checks.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;

public class DeveloperPromo implements Serializable {

    String promoBanner = "";
    String promoTitle = "";
    String promoSubTitle = "";
    String actionURL = "";
    String actionLable = "";
    /**
     * These defaults mean a promo built without setters has openInApp and showCloseIcon on and
     * forceAlert off; only an explicit setter call changes them.
     */
    boolean openInApp = true;
    boolean showCloseIcon = true;
    boolean forceAlert = false;

    public DeveloperPromo() {
    }

    public String getActionLable() {
        return actionLable;
    }

    public String getActionURL() {
        return actionURL;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public String getPromoSubTitle() {
        return promoSubTitle;
    }

    public String getPromoTitle() {
        return promoTitle;
    }

    public boolean isForceAlert() {
        return forceAlert;
    }

    public boolean isOpenInApp() {
        return openInApp;
    }

    public boolean isShowCloseIcon() {
        return showCloseIcon;
    }

    public void setActionLable(String actionLable) {
        this.actionLable = actionLable;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public void setForceAlert(boolean forceAlert) {
        this.forceAlert = forceAlert;
    }

    public void setOpenInApp(boolean openInApp) {
        this.openInApp = openInApp;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public void setPromoSubTitle(String promoSubTitle) {
        this.promoSubTitle = promoSubTitle;
    }

    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    public void setShowCloseIcon(boolean showCloseIcon) {
        this.showCloseIcon = showCloseIcon;
    }

}
