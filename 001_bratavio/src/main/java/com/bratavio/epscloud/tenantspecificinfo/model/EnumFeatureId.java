/*
 * Lists the integer feature ids that tenant records are keyed by, with 0 marked as not used.
 */
package com.bratavio.epscloud.tenantspecificinfo.model;

public enum EnumFeatureId {
	
	NOT_USED(0),
	FEATURE_MIGRATION(1),
	FEATURE_CURRENT_CLIENT_VERSIONS(2),
	FEATURE_CURRENT_COMPLIANT_VERSIONS(3),
	/**
	 * COUNT is 3 + 1 = 4, one past the highest id, because it is derived from
	 * FEATURE_CURRENT_COMPLIANT_VERSIONS.
	 */
	COUNT(FEATURE_CURRENT_COMPLIANT_VERSIONS.getFeatureId()+1),
	USED_ID_COUNT(FEATURE_CURRENT_COMPLIANT_VERSIONS.getFeatureId()-1);
	
	private int featureId;
	
	private EnumFeatureId(int featureId) {
		this.featureId = featureId;
	}
	
	public int getFeatureId() {
		return featureId;
	}
}
