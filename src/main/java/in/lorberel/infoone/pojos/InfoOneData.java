/*
 * Serializable description of one section: id, ordering and layout ints, header and styling
 * strings, and a list of ActionData items, each of which holds its own ChildActionData list. The
 * accessors store and return values as is, so the lists are shared by reference rather than
 * copied. Most fields have defaults where they are declared, but feature2 has no initializer, so
 * it reads null until it is set.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoOneData implements Serializable {
    int _id = 0;
    /**
     * sequence and layout_mode both start at -1, while _id starts at 0; code that tests whether a
     * value was ever set must use the matching default for each field.
     */
    int sequence = -1;
    int layout_mode = -1;
    String header = "";
    String sub_header = "";
    String more = "";
    String layout_bg = "";
    String layout_text_color = "";
    String feature1 = "";
    String feature2;
    /**
     * enabled defaults to 1, while overflow_enabled, layout_width and layout_height default to 0.
     */
    int enabled = 1;
    /**
     * Defaults to 3; the setter does no range check, so 0 or negative values pass through.
     */
    int items_row = 3;
    int layout_width = 0;
    int layout_height = 0;
    int overflow_enabled = 0;
    /**
     * Starts as an empty list, and getData returns this list itself, so adding to the result
     * changes this section.
     */
    ArrayList<ActionData> data = new ArrayList<>();


    public InfoOneData() {
    }

    public ArrayList<ActionData> getData() {
        return data;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getFeature1() {
        return feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public String getHeader() {
        return header;
    }

    public int getItems_row() {
        return items_row;
    }

    public String getLayout_bg() {
        return layout_bg;
    }

    public int getLayout_height() {
        return layout_height;
    }

    public int getLayout_mode() {
        return layout_mode;
    }

    public String getLayout_text_color() {
        return layout_text_color;
    }

    public int getLayout_width() {
        return layout_width;
    }

    public String getMore() {
        return more;
    }

    public int getOverflow_enabled() {
        return overflow_enabled;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSub_header() {
        return sub_header;
    }

    public int get_id() {
        return _id;
    }

    /**
     * Stores the caller's list without copying; passing null makes getData return null instead of
     * an empty list.
     */
    public void setData(ArrayList<ActionData> data) {
        this.data = data;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setItems_row(int items_row) {
        this.items_row = items_row;
    }

    public void setLayout_bg(String layout_bg) {
        this.layout_bg = layout_bg;
    }

    public void setLayout_height(int layout_height) {
        this.layout_height = layout_height;
    }

    public void setLayout_mode(int layout_mode) {
        this.layout_mode = layout_mode;
    }

    public void setLayout_text_color(String layout_text_color) {
        this.layout_text_color = layout_text_color;
    }

    public void setLayout_width(int layout_width) {
        this.layout_width = layout_width;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setOverflow_enabled(int overflow_enabled) {
        this.overflow_enabled = overflow_enabled;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSub_header(String sub_header) {
        this.sub_header = sub_header;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
