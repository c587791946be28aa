/*
 * Pairs the SynchFeatures flags, which carry the extra threat hunting byte, with a FeaturesTns.
 * Both are null until set.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Feature part of a licence synchronisation request and reply.
 */
public class SynchFeaturesInfo {

	private SynchFeatures features;

	private FeaturesTns featuresTns;

	public SynchFeatures getFeatures() {
		return features;
	}

	public void setFeatures(SynchFeatures features) {
		this.features = features;
	}

	public FeaturesTns getFeaturesTns() {
		return featuresTns;
	}

	public void setFeaturesTns(FeaturesTns featuresTns) {
		this.featuresTns = featuresTns;
	}
}
