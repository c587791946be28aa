/*
 * Wraps the two feature groups of an activation response, the per-feature Features byte values and
 * a FeaturesTns object, each with a plain getter and setter.
 */
package com.bratavio.epscloud.onprem.activation.model;

public class FeaturesInfo {
    private Features features;
    private FeaturesTns featuresTns;

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(final Features features) {
        this.features = features;
    }

    public FeaturesTns getFeaturesTns() {
        return featuresTns;
    }

    public void setFeaturesTns(final FeaturesTns featuresTns) {
        this.featuresTns = featuresTns;
    }

}
