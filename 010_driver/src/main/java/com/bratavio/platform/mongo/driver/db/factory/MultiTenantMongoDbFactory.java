/*
 * Routes each database request to the current tenant's database and keeps one authenticated client
 * per tenant. getMongoDatabase asks the resolver for the tenant, and doGetMongoDatabase looks that
 * tenant up in the tenant info cache. For a known tenant, createTenantMongoClient resolves the
 * cluster, reads the tenant's database user through a short-lived admin client, and logs in as
 * that user. One instance is shared through a static field, which the static getMongoDbProperties
 * also reads, and destroy closes every client and clears that field.
 */
package com.bratavio.platform.mongo.driver.db.factory;

import com.mongodb.MongoClientSettings;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.constant.EncryptionConstants;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.config.MongoDriverApplicationContextAware;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.constants.ClusterConstants;
import com.bratavio.platform.mongo.driver.db.constants.DBConstants;
import com.bratavio.platform.mongo.driver.db.constants.UserDBConstants;
import com.bratavio.platform.mongo.driver.dto.TenantInfoDTO;
import com.bratavio.platform.mongo.driver.error.MongoDriverError;
import com.bratavio.platform.mongo.driver.tenant.resolver.CurrentTenantIdentifierResolver;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bson.Document;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;
import org.springframework.util.StringUtils;

/**
 * MongoDatabaseFactory that hands out the current tenant's database. The tenant comes from the
 * resolver; a tenant listed in tenantInfo is reached on its cluster as its own database user (its
 * dbUsers entry), any other id (the global db, admin, and no tenant at all, which means the
 * default tenant) names a database of the default cluster, reached as admin.
 * Passwords kept in MongoDB are AES encrypted under the key set as "crk" (system property or
 * environment variable).
 */
public class MultiTenantMongoDbFactory extends SimpleMongoClientDatabaseFactory {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(MultiTenantMongoDbFactory.class);

	/**
	 * Set by getInstance and cleared by destroy; getMongoDbProperties reads the default settings
	 * and the encryption factory from it.
	 */
	private static MultiTenantMongoDbFactory instance;

	private final MongoDBProperties mongoDBProperties;

	private final CurrentTenantIdentifierResolver tenantIdentifierResolver;

	private final EncryptionFactory encryptionFactory;

	private final TenantInfoCache tenantInfoCache;

	/** One client per tenant, logged in as that tenant's database user. */
	private final Map<String, MongoClient> tenantClients = new ConcurrentHashMap<>();

	private MultiTenantMongoDbFactory(MongoDBProperties mongoDBProperties,
			CurrentTenantIdentifierResolver tenantIdentifierResolver, EncryptionFactory encryptionFactory,
			TenantInfoCache tenantInfoCache) throws QHPlatformException {
		// The superclass keeps an admin client on the default cluster and the global db as its
		// default name; every id that is not a known tenant is served through it.
		super(createAdminMongoClient(mongoDBProperties), mongoDBProperties.getGlobalDb());
		this.mongoDBProperties = mongoDBProperties;
		this.tenantIdentifierResolver = tenantIdentifierResolver;
		this.encryptionFactory = encryptionFactory;
		this.tenantInfoCache = tenantInfoCache;
	}

	/**
	 * Synchronized so that concurrent first calls build a single factory; once one exists, the
	 * arguments of later calls are ignored.
	 */
	public static synchronized MultiTenantMongoDbFactory getInstance(MongoDBProperties mongoDBProperties,
			CurrentTenantIdentifierResolver tenantIdentifierResolver, EncryptionFactory encryptionFactory,
			TenantInfoCache tenantInfoCache) throws QHPlatformException {
		if (instance == null) {
			instance = new MultiTenantMongoDbFactory(mongoDBProperties, tenantIdentifierResolver, encryptionFactory,
					tenantInfoCache);
		}
		return instance;
	}

	/**
	 * Opens a client on the cluster the properties describe, logged in as its admin user. The caller
	 * closes it.
	 */
	public static MongoClient createAdminMongoClient(MongoDBProperties mongoDBProperties) throws QHPlatformException {
		// A blank username or a null password fails at once, while an empty password is passed on.
		if (!StringUtils.hasText(mongoDBProperties.getAdminUsername()) || mongoDBProperties.getAdminPassword() == null) {
			throw new QHPlatformException(MongoDriverError.QH_ERROR_REQUIRED_ADMIN_CREDENTIALS_NOT_FOUND);
		}
		return createMongoClient(mongoDBProperties, MongoCredential.createScramSha256Credential(
				mongoDBProperties.getAdminUsername(), DBConstants.ADMIN_DB, mongoDBProperties.getAdminPassword().toCharArray()));
	}

	/**
	 * Properties of the cluster with the given id: the configured ones for the default cluster,
	 * otherwise its entry in the clusters collection of the global db.
	 */
	public static MongoDBProperties getMongoDbProperties(String clusterId) throws QHPlatformException {
		// Before the singleton exists, the defaults come from the application context.
		MongoDBProperties defaults = instance != null ? instance.mongoDBProperties
				: MongoDriverApplicationContextAware.getMongoDBProperties();
		// A null clusterId throws NullPointerException here; for example, a tenant whose clusterId
		// equals the configured id gets the defaults with no lookup.
		if (clusterId.equals(defaults.getClusterId())) {
			return defaults;
		}
		Document cluster;
		// The admin client opened for the lookup is closed as soon as the entry is read.
		try (MongoClient mongoClient = createAdminMongoClient(defaults)) {
			cluster = mongoClient.getDatabase(defaults.getGlobalDb()).getCollection(ClusterConstants.CLUSTERS)
					.find(Filters.eq(ClusterConstants.CLUSTER_ID, clusterId)).first();
		}
		if (cluster == null) {
			throw new QHPlatformException(MongoDriverError.QH_ERROR_CLUSTER_INFO_NOT_FOUND, "Cluster not found : " + clusterId);
		}
		MongoDBProperties properties = new MongoDBProperties();
		properties.setClusterId(clusterId);
		// Every cluster shares the default global db name; only the address and admin credentials
		// come from the stored entry.
		properties.setGlobalDb(defaults.getGlobalDb());
		properties.setHost(cluster.getString(ClusterConstants.HOST));
		properties.setPort(cluster.getInteger(ClusterConstants.PORT));
		properties.setAdminUsername(cluster.getString(ClusterConstants.ADMIN_USERNAME));
		// This branch reads the encryption factory from the singleton, so it needs getInstance to
		// have run.
		properties.setAdminPassword(decrypt(instance.encryptionFactory, cluster.getString(ClusterConstants.ADMIN_PASSWRD)));
		return properties;
	}

	@Override
	public MongoDatabase getMongoDatabase() {
		String tenantId = tenantIdentifierResolver.getCurrentTenant();
		// With no current tenant, the resolver's default tenant is used.
		return getMongoDatabase(tenantId != null ? tenantId : tenantIdentifierResolver.getDefaultTenant());
	}

	@Override
	protected MongoDatabase doGetMongoDatabase(String tenantId) {
		// The global and admin dbs are never tenants, so they skip the tenant info lookup.
		TenantInfoDTO tenantInfo = tenantId.equals(mongoDBProperties.getGlobalDb()) || DBConstants.ADMIN_DB.equals(tenantId)
				? null : tenantInfoCache.getTenantInfo(tenantId);
		// Also null when the cache holds no entry for the id, so an unknown id opens the database
		// of that name on the default cluster as admin.
		if (tenantInfo == null) {
			return super.doGetMongoDatabase(tenantId);
		}
		// computeIfAbsent builds the client once per tenant id; if building throws, nothing is
		// stored and the next call tries again. The database opened is dbName, which need not
		// equal the id.
		return tenantClients.computeIfAbsent(tenantId, id -> createTenantMongoClient(tenantInfo))
				.getDatabase(tenantInfo.getDbName());
	}

	@Override
	public void destroy() throws Exception {
		// Tenant clients are closed before the admin client, and the static field is cleared so a
		// later getInstance builds a fresh factory.
		tenantClients.values().forEach(MongoClient::close);
		getMongoClient().close();
		synchronized (MultiTenantMongoDbFactory.class) {
			instance = null;
		}
	}

	private MongoClient createTenantMongoClient(TenantInfoDTO tenantInfo) {
		try {
			MongoDBProperties cluster = getMongoDbProperties(tenantInfo.getClusterId());
			Document dbUser;
			// The admin client of the tenant's own cluster is used only to read the dbUsers entry,
			// taking the first match by tenant id.
			try (MongoClient adminClient = createAdminMongoClient(cluster)) {
				dbUser = adminClient.getDatabase(DBConstants.ADMIN_DB).getCollection(UserDBConstants.USER_DB)
						.find(Filters.eq(UserDBConstants.TENANT_ID, tenantInfo.getTenantId())).first();
			}
			if (dbUser == null) {
				throw new QHPlatformException(MongoDriverError.QH_ERROR_REQUIRED_MONGO_USER_NOT_FOUND,
						"No db user for tenant : " + tenantInfo.getTenantId());
			}
			LOGGER.info("Connecting tenant " + tenantInfo.getTenantId() + " to db " + tenantInfo.getDbName());
			// The credential's source is the tenant's database, so the user must be defined there
			// and not in admin.
			return createMongoClient(cluster, MongoCredential.createScramSha256Credential(
					dbUser.getString(UserDBConstants.USERNAME), tenantInfo.getDbName(),
					decrypt(encryptionFactory, dbUser.getString("password")).toCharArray()));
		} catch (QHPlatformException e) {
			// Rethrown as an unchecked Spring data access exception because the computeIfAbsent
			// mapping function cannot throw the checked one.
			throw new DataAccessResourceFailureException(e.getMessage(), e);
		}
	}

	private static MongoClient createMongoClient(MongoDBProperties mongoDBProperties, MongoCredential credential) {
		// The client reaches a single host and port taken from the properties.
		return MongoClients.create(MongoClientSettings.builder()
				.applyToClusterSettings(builder -> builder.hosts(Collections.singletonList(
						new ServerAddress(mongoDBProperties.getHost(), mongoDBProperties.getPort()))))
				.credential(credential).build());
	}

	private static String decrypt(EncryptionFactory encryptionFactory, String password) throws QHPlatformException {
		// The system property wins over the environment variable of the same name.
		String key = System.getProperty(EncryptionConstants.MONGO_CREDENTIALS_KEY,
				System.getenv(EncryptionConstants.MONGO_CREDENTIALS_KEY));
		try {
			return encryptionFactory.getEncryptionService(SecurityConfigEnums.EncryptionAlgorithm.AES).decrypt(key, password);
		} catch (QHPlatformException e) {
			// Any decryption failure is reported as a password-decryption error that wraps the
			// cause.
			throw new QHPlatformException(MongoDriverError.QH_ERROR_PASSWORD_DECRYPTION_FAILED, e);
		}
	}
}
