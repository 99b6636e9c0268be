/*
 * Serializable notification payload whose String fields use short keys: nt, nm, ico and several
 * wzrk_ keys. Two constructors fill the content fields, and the longer one also overrides pr,
 * wzrk_pivot and wzrk_sound, which otherwise keep their declared defaults. Getters and setters
 * pass values through unchanged, and toString renders the constructor-settable fields.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;

public class CleverTapNotificationModel implements Serializable {

    String nt = "";
    String nm = "";
    String wzrk_bp = "";
    String wzrk_dl = "";
    /**
     * pr defaults to "high" and wzrk_pivot to "wzrk_default"; wzrk_sound and wzrk_pn hold the text
     * "true", not booleans, so any reader must compare them as strings.
     */
    String pr = "high";
    String wzrk_pivot = "wzrk_default";
    String wzrk_sound = "true";
    String wzrk_pn = "true";
    String ico = "";

    public CleverTapNotificationModel() {
    }

    /**
     * Short form: sets nt, nm, wzrk_bp, wzrk_dl and ico, with ico taken last. It leaves pr at
     * "high", wzrk_pivot at "wzrk_default" and wzrk_sound at "true".
     */
    public CleverTapNotificationModel(String nt, String nm, String wzrk_bp, String wzrk_dl,String ico) {
        this.nt = nt;
        this.nm = nm;
        this.wzrk_bp = wzrk_bp;
        this.wzrk_dl = wzrk_dl;
        this.ico=ico;
    }

    /**
     * Full form: sets the same fields as the short form plus pr, wzrk_pivot and wzrk_sound, taken
     * in that order between wzrk_dl and ico. Passing null here replaces a default with null.
     */
    public CleverTapNotificationModel(String nt, String nm, String wzrk_bp, String wzrk_dl, String pr, String wzrk_pivot, String wzrk_sound,String ico) {
        this.nt = nt;
        this.nm = nm;
        this.wzrk_bp = wzrk_bp;
        this.wzrk_dl = wzrk_dl;
        this.pr = pr;
        this.wzrk_pivot = wzrk_pivot;
        this.wzrk_sound = wzrk_sound;
        this.ico=ico;
    }

    public String getIco() {
        return ico;
    }

    public String getNm() {
        return nm;
    }

    public String getNt() {
        return nt;
    }

    public String getPr() {
        return pr;
    }

    public String getWzrk_bp() {
        return wzrk_bp;
    }

    public String getWzrk_dl() {
        return wzrk_dl;
    }

    public String getWzrk_pivot() {
        return wzrk_pivot;
    }

    public String getWzrk_sound() {
        return wzrk_sound;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setWzrk_bp(String wzrk_bp) {
        this.wzrk_bp = wzrk_bp;
    }

    public void setWzrk_dl(String wzrk_dl) {
        this.wzrk_dl = wzrk_dl;
    }

    public void setWzrk_pivot(String wzrk_pivot) {
        this.wzrk_pivot = wzrk_pivot;
    }

    public void setWzrk_sound(String wzrk_sound) {
        this.wzrk_sound = wzrk_sound;
    }

    /**
     * Each value is wrapped in single quotes, so an empty field shows as '' and a null field as
     * 'null'.
     */
    @Override
    public String toString() {
        return "NotificationModel{" +
                "nt='" + nt + '\'' +
                ", nm='" + nm + '\'' +
                ", wzrk_bp='" + wzrk_bp + '\'' +
                ", wzrk_dl='" + wzrk_dl + '\'' +
                ", pr='" + pr + '\'' +
                ", wzrk_pivot='" + wzrk_pivot + '\'' +
                ", wzrk_sound='" + wzrk_sound + '\'' +
                ", ico='" + ico + '\'' +
                '}';
    }
}
