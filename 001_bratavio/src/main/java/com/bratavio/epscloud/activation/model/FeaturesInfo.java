/*
 * Pairs a byte-valued Features object with an int-valued FeaturesTns object that uses nearly the
 * same JSON keys; either reference may be null.
 */
package com.bratavio.epscloud.activation.model;

public class FeaturesInfo 
{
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
