/*
 * Holds sharding settings bound from the qh.platform.tenant.onboarding prefix. The JSON is kept as
 * a raw, unparsed string here, and the flag is off unless configured.
 */
package com.bratavio.platform.service.tenant.onboarding.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "qh.platform.tenant.onboarding")
public class TenantOnboardingProperties {

    private String collectionShardingJson;
    /**
     * Primitive boolean, so an absent property leaves it false.
     */
    private boolean enableSharding;

    public String getCollectionShardingJson() {
        return collectionShardingJson;
    }

    public void setCollectionShardingJson(String collectionShardingJson) {
        this.collectionShardingJson = collectionShardingJson;
    }

    public boolean isEnableSharding() {
		return enableSharding;
	}

	public void setEnableSharding(boolean enableSharding) {
		this.enableSharding = enableSharding;
	}

}
