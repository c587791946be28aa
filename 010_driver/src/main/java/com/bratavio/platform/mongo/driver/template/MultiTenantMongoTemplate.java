package com.bratavio.platform.mongo.driver.template;

import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.tenant.resolver.CurrentTenantIdentifierResolver;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.MongoConverter;

/**
 * MongoTemplate over the multi-tenant factory: every operation asks the factory for its database,
 * so it lands in the database of the tenant current at that moment.
 */
public class MultiTenantMongoTemplate extends MongoTemplate {

	private final CurrentTenantIdentifierResolver tenantIdentifierResolver;

	private final TenantInfoCache tenantInfoCache;

	public MultiTenantMongoTemplate(MultiTenantMongoDbFactory mongoDbFactory, MongoConverter mongoConverter,
			CurrentTenantIdentifierResolver tenantIdentifierResolver, TenantInfoCache tenantInfoCache) {
		super(mongoDbFactory, mongoConverter);
		this.tenantIdentifierResolver = tenantIdentifierResolver;
		this.tenantInfoCache = tenantInfoCache;
	}
}
