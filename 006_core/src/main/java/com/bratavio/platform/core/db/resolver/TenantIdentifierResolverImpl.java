/*
 * Gives the MongoDB driver its tenant names. The default tenant is the global database from the
 * driver's properties. The current tenant is the tenant id that RequestInfoHolder holds for this
 * thread.
 */
package com.bratavio.platform.core.db.resolver;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.mongo.driver.config.MongoDriverApplicationContextAware;
import com.bratavio.platform.mongo.driver.tenant.resolver.CurrentTenantIdentifierResolver;

import org.springframework.util.StringUtils;

public class TenantIdentifierResolverImpl implements CurrentTenantIdentifierResolver{

	@Override
	public String getDefaultTenant() {
		return MongoDriverApplicationContextAware.getMongoDBProperties().getGlobalDb();
	}

	@Override
	public String getCurrentTenant() {
		// Returns null when no RequestInfo is set or its tenant id is null or empty, and leaves
		// the fallback to the caller.
		String currentTenant = null;
		if(RequestInfoHolder.getRequestInfo() != null && !StringUtils.isEmpty(RequestInfoHolder.getRequestInfo().getTenantId())) {
			currentTenant = RequestInfoHolder.getRequestInfo().getTenantId();
		}
		return currentTenant;
	}

}
