/*
 * Groups the two feature blocks of a validation response: Features with byte values and
 * FeaturesTns with mostly int values under the same keys. Each reference stays null unless it is
 * set.
 */
package com.bratavio.epscloud.onprem.validation.model;

public class FeaturesInfo {
	private Features features;
	private FeaturesTns featuresTns;

	public Features getFeatures() {
		return features;
	}
	public void setFeatures(Features features) {
		this.features = features;
	}
	public FeaturesTns getFeaturesTns() {
		return featuresTns;
	}
	public void setFeaturesTns(FeaturesTns featuresTns) {
		this.featuresTns = featuresTns;
	}
	
	
}
