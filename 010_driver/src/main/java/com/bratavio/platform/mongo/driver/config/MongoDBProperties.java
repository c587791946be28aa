/*
 * Holds the connection settings bound under qh.platform.mongodb; the multi-tenant factory uses
 * them for its admin client and default database, and getMongoDbProperties builds the same shape
 * for other clusters from their stored entries.
 */
package com.bratavio.platform.mongo.driver.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings of the default MongoDB cluster: where it listens, the admin credentials used to reach
 * it, the global database and the id the cluster is known by.
 */
@ConfigurationProperties("qh.platform.mongodb")
public class MongoDBProperties {

	private String host;

	private int port;

	/**
	 * createAdminMongoClient refuses a blank username or a null password, and authenticates this
	 * user against the admin database.
	 */
	private String adminUsername;

	private String adminPassword;

	/**
	 * The database the factory serves by default and never looks up as a tenant.
	 */
	private String globalDb;

	/**
	 * Compared with a tenant's cluster id to decide whether these settings apply or a clusters
	 * entry has to be read.
	 */
	private String clusterId;

	private boolean autoIndexCreation;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getAdminUsername() {
		return adminUsername;
	}

	public void setAdminUsername(String adminUsername) {
		this.adminUsername = adminUsername;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getGlobalDb() {
		return globalDb;
	}

	public void setGlobalDb(String globalDb) {
		this.globalDb = globalDb;
	}

	public String getClusterId() {
		return clusterId;
	}

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	public boolean isAutoIndexCreation() {
		return autoIndexCreation;
	}

	public void setAutoIndexCreation(boolean autoIndexCreation) {
		this.autoIndexCreation = autoIndexCreation;
	}
}
