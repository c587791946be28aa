/*
 * Resolves the current tenant for the Mongo tenant-resolver contract from the running thread's
 * name, with a fixed name as the default tenant.
 */
package com.bratavio.epscloud.config;

import com.bratavio.platform.mongo.driver.tenant.resolver.CurrentTenantIdentifierResolver;

public class TenentIdentifier implements CurrentTenantIdentifierResolver{

	@Override
	public String getCurrentTenant() {
		// The current thread's name is used as the tenant id
		return Thread.currentThread().getName();
	}


	@Override
	public String getDefaultTenant() {
		// Fixed constant, returned on every call no matter which thread asks.
		return "TestTenent";
	}

}
