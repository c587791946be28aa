/*
 * Holds auto-upgrade feature data: a numeric version, a product name and a list of feature
 * entries, with plain accessors and a toString that prints all three.
 */
package com.bratavio.epscloud.onprem.autoupgrade.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;

import java.util.List;

public class NewFeatureDTO extends EpsBaseDTO {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The version is a float, so a value written as 1.10 is held as 1.1 and reads back without the
	 * trailing zero.
	 */
	private float version;
	private String productName;
	private List<AutoUpgradeDTO> newFeatureList;
	
	public float getVersion() {
		return version;
	}
	public void setVersion(float version) {
		this.version = version;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public List<AutoUpgradeDTO> getNewFeatureList() {
		return newFeatureList;
	}
	public void setNewFeatureList(List<AutoUpgradeDTO> newFeatureList) {
		this.newFeatureList = newFeatureList;
	}
	@Override
	public String toString() {
		// The list is printed through its own toString, so each entry appears only as its type
		// prints it.
		return "NewFeatureDTO [version=" + version + ", productName=" + productName + ", newFeatureList="
				+ newFeatureList + "]";
	}
}
