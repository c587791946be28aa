package com.bratavio.epscloud.dashboard.model;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Instances of this class represent configuration data for the widget top feature.
 *
 */
public class WidgetTopFeatureDTO implements Serializable {

	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = -3565510725383431657L;

	/**
	 * The ID corresponding to the top feature.
	 */
	@Field("topFeatureID")
	private int topFeatureId;

	/**
	 * The ID of the tab that is to be displayed as the first tab when the top feature is opened.
	 */
	@Field("tabOne")
	private String tabOne;

	/**
	 * The ID of the tab that is to be displayed as the second tab when the top feature is opened.
	 */
	@Field("tabTwo")
	private String tabTwo;

	/**
	 * The URL path for the top feature.
	 */
	@Field("api")
	private String api;


	/**
	 * Gets the top feature ID.
	 *
	 * @return top feature ID
	 */
	public int getTopFeatureId() {
		// The Java name topFeatureId maps to the stored key "topFeatureID" through @Field.
		// Changing the annotation stops existing documents from filling this value.
		return topFeatureId;
	}

	/**
	 * Sets the top feature ID.
	 *
	 * @param topFeatureId
	 */
	public void setTopFeatureId(int topFeatureId) {
		this.topFeatureId = topFeatureId;
	}

	/**
	 * Gets the ID of the tab that is to be displayed as the first tab when the top feature is opened.
	 *
	 * @return ID of the first tab for the top feature
	 */
	public String getTabOne() {
		// Null when no first tab was configured.
		return tabOne;
	}

	/**
	 * Sets the ID of the tab that is to be displayed as the first tab when the top feature is opened.
	 *
	 * @param tabOne
	 */
	public void setTabOne(String tabOne) {
		this.tabOne = tabOne;
	}

	/**
	 * Gets the ID of the tab that is to be displayed as the second tab when the top feature is opened.
	 *
	 * @return ID of the second tab for the top feature
	 */
	public String getTabTwo() {
		// Null when no second tab was configured.
		return tabTwo;
	}

	/**
	 * Sets the ID of the tab that is to be displayed as the second tab when the top feature is opened.
	 *
	 * @param tabTwo
	 */
	public void setTabTwo(String tabTwo) {
		this.tabTwo = tabTwo;
	}

	/**
	 * Gets the URL path corresponding to the top feature.
	 *
	 * @return URL path
	 */
	public String getApi() {
		// Stored under the "api" key. It is returned exactly as set, with no check on its form.
		return api;
	}

	/**
	 * Sets the URL path corresponding to the top feature.
	 *
	 * @param api
	 */
	public void setApi(String api) {
		this.api = api;
	}
}
