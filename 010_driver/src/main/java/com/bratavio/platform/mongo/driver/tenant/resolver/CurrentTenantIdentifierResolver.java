package com.bratavio.platform.mongo.driver.tenant.resolver;

/**
 * The Interface CurrentTenantIdentifierResolver.
 */
public interface CurrentTenantIdentifierResolver {

    /**
     * Gets the default tenant.
     *
     * @return the default tenant
     */
    String getDefaultTenant();

    /**
     * Gets the current tenant.
     *
     * @return the current tenant
     */
    String getCurrentTenant();
}
