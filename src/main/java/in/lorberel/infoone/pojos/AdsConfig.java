/*
 * Serializable holder for ad settings: unit IDs for two ad networks, three int selectors for which
 * network serves rewarded, native and banner ads, an interval count and an exit-ad flag. Each
 * getter returns its field and each setter overwrites it without validation, so any string,
 * including null or empty, is accepted. Defaults are set where the fields are declared, so a fresh
 * instance already holds values before any setter runs.
 */
package in.lorberel.infoone.pojos;

import java.io.Serializable;

public class AdsConfig implements Serializable {

	/**
	 * Each AdMob ID field starts as fixed text except ADMOB_NATIVE_AD_ID, which starts as an empty
	 * string.
	 */
	String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
	String ADMOB_REW_ID = "YOUR_ADMOB_REWARDED_AD_ID";
	String ADMOB_INTERSTITIAL_AD_ID = "YOUR_ADMOB_INTERSTITIAL_AD_ID";
	String ADMOB_NATIVE_AD_ID = "";
	String ADMOB_BANNER_AD_ID = "YOUR_ADMOB_BANNER_AD_ID";

	/**
	 * The FB ID fields all start as fixed text; a setter call is the only way this class replaces
	 * them.
	 */
	String FB_REW_ID = "YOUR_FB_REWARDED_PLACEMENT_ID";
	String FB_NATIVE_AD_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
	String FB_INTERSTITIAL_AD_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	String FB_BANNER_AD_ID = "YOUR_FB_BANNER_PLACEMENT_ID";

	/**
	 * All three provider selectors default to 0; this class attaches no meaning to the numbers and
	 * does no range check, so any int set here is returned as is.
	 */
	int REWARD_AD_NETWORK_PROVIDER = 0;
	int NATIVE_AD_NETWORK_PROVIDER = 0;
	int BANNER_AD_NETWORK_PROVIDER = 0;
	/**
	 * Defaults to 10; the setter also accepts zero or negative values unchanged.
	 */
	int AD_AFTER_X_SITES = 10;

	/**
	 * Defaults to true, so this flag stays on until setSHOW_EXIT_AD(false) is called.
	 */
	boolean SHOW_EXIT_AD = true;


	public AdsConfig() {
	}

	public String getADMOB_APP_ID() {
		return ADMOB_APP_ID;
	}

	public String getADMOB_BANNER_AD_ID() {
		return ADMOB_BANNER_AD_ID;
	}

	public String getADMOB_INTERSTITIAL_AD_ID() {
		return ADMOB_INTERSTITIAL_AD_ID;
	}

	public String getADMOB_NATIVE_AD_ID() {
		return ADMOB_NATIVE_AD_ID;
	}

	public String getADMOB_REW_ID() {
		return ADMOB_REW_ID;
	}

	public int getAD_AFTER_X_SITES() {
		return AD_AFTER_X_SITES;
	}

	public int getBANNER_AD_NETWORK_PROVIDER() {
		return BANNER_AD_NETWORK_PROVIDER;
	}

	public String getFB_BANNER_AD_ID() {
		return FB_BANNER_AD_ID;
	}

	public String getFB_INTERSTITIAL_AD_ID() {
		return FB_INTERSTITIAL_AD_ID;
	}

	public String getFB_NATIVE_AD_ID() {
		return FB_NATIVE_AD_ID;
	}

	public String getFB_REW_ID() {
		return FB_REW_ID;
	}

	public int getNATIVE_AD_NETWORK_PROVIDER() {
		return NATIVE_AD_NETWORK_PROVIDER;
	}

	public int getREWARD_AD_NETWORK_PROVIDER() {
		return REWARD_AD_NETWORK_PROVIDER;
	}

	public boolean isSHOW_EXIT_AD() {
		return SHOW_EXIT_AD;
	}

	public void setADMOB_APP_ID(String ADMOB_APP_ID) {
		this.ADMOB_APP_ID = ADMOB_APP_ID;
	}

	public void setADMOB_BANNER_AD_ID(String ADMOB_BANNER_AD_ID) {
		this.ADMOB_BANNER_AD_ID = ADMOB_BANNER_AD_ID;
	}

	public void setADMOB_INTERSTITIAL_AD_ID(String ADMOB_INTERSTITIAL_AD_ID) {
		this.ADMOB_INTERSTITIAL_AD_ID = ADMOB_INTERSTITIAL_AD_ID;
	}

	public void setADMOB_NATIVE_AD_ID(String ADMOB_NATIVE_AD_ID) {
		this.ADMOB_NATIVE_AD_ID = ADMOB_NATIVE_AD_ID;
	}

	public void setADMOB_REW_ID(String ADMOB_REW_ID) {
		this.ADMOB_REW_ID = ADMOB_REW_ID;
	}

	public void setAD_AFTER_X_SITES(int AD_AFTER_X_SITES) {
		this.AD_AFTER_X_SITES = AD_AFTER_X_SITES;
	}

	public void setBANNER_AD_NETWORK_PROVIDER(int BANNER_AD_NETWORK_PROVIDER) {
		this.BANNER_AD_NETWORK_PROVIDER = BANNER_AD_NETWORK_PROVIDER;
	}

	public void setFB_BANNER_AD_ID(String FB_BANNER_AD_ID) {
		this.FB_BANNER_AD_ID = FB_BANNER_AD_ID;
	}

	public void setFB_INTERSTITIAL_AD_ID(String FB_INTERSTITIAL_AD_ID) {
		this.FB_INTERSTITIAL_AD_ID = FB_INTERSTITIAL_AD_ID;
	}

	public void setFB_NATIVE_AD_ID(String FB_NATIVE_AD_ID) {
		this.FB_NATIVE_AD_ID = FB_NATIVE_AD_ID;
	}

	public void setFB_REW_ID(String FB_REW_ID) {
		this.FB_REW_ID = FB_REW_ID;
	}

	public void setNATIVE_AD_NETWORK_PROVIDER(int NATIVE_AD_NETWORK_PROVIDER) {
		this.NATIVE_AD_NETWORK_PROVIDER = NATIVE_AD_NETWORK_PROVIDER;
	}

	public void setREWARD_AD_NETWORK_PROVIDER(int REWARD_AD_NETWORK_PROVIDER) {
		this.REWARD_AD_NETWORK_PROVIDER = REWARD_AD_NETWORK_PROVIDER;
	}

	public void setSHOW_EXIT_AD(boolean SHOW_EXIT_AD) {
		this.SHOW_EXIT_AD = SHOW_EXIT_AD;
	}
}
