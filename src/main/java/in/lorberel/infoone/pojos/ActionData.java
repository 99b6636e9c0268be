/*
 * Mutable, serializable record for one item: title and subtitle text, action and image URLs, a
 * badge, two feature strings, two int flags and a list of ChildActionData entries. Every String
 * starts as an empty string rather than null, so a fresh instance can be read without null checks.
 * The accessors add no checks, copying or conversion.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionData implements Serializable {

    String title = "";
    String sub_title = "";
    String action_url = "";
    String image_url = "";
    String badge = "";
    String feature1 = "";
    String feature2 = "";
    int childAvailable = 0;//if child links are available
    /**
     * Defaults to 1, so a new item reads as enabled until setEnable stores another value.
     */
    int enable = 1;
    /**
     * Starts as an empty list, so an item with no children returns an empty list rather than null.
     */
    ArrayList<ChildActionData> simpleChild = new ArrayList<>();

    public ActionData() {
    }

    public String getAction_url() {
        return action_url;
    }

    public String getBadge() {
        return badge;
    }

    public int getChildAvailable() {
        return childAvailable;
    }

    public int getEnable() {
        return enable;
    }

    public String getFeature1() {
        return feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this item's children.
     */
    public ArrayList<ChildActionData> getSimpleChild() {
        return simpleChild;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setChildAvailable(int childAvailable) {
        this.childAvailable = childAvailable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Stores the caller's reference without copying; passing null makes getSimpleChild return
     * null.
     */
    public void setSimpleChild(ArrayList<ChildActionData> simpleChild) {
        this.simpleChild = simpleChild;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
