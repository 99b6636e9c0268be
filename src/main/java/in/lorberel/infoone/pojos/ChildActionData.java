/*
 * Serializable entry for one nested link: a title, an action URL and an image URL, each starting
 * as an empty string. ActionData keeps a list of these, and the accessors pass values through
 * unchanged.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;

public class ChildActionData implements Serializable {

	String child_title = "";
	String child_action_url = "";
	String child_image_url = "";

	public ChildActionData() {
	}

	public String getChild_action_url() {
		return child_action_url;
	}

	public String getChild_image_url() {
		return child_image_url;
	}

	public String getChild_title() {
		return child_title;
	}

	public void setChild_action_url(String child_action_url) {
		this.child_action_url = child_action_url;
	}

	public void setChild_image_url(String child_image_url) {
		this.child_image_url = child_image_url;
	}

	public void setChild_title(String child_title) {
		this.child_title = child_title;
	}

}
