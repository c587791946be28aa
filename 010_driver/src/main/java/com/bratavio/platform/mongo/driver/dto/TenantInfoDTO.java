/*
 * Maps one tenantInfo entry, which the multi-tenant factory uses to route a tenant id to a
 * database on a cluster.
 */
package com.bratavio.platform.mongo.driver.dto;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.mongo.driver.db.constants.ClusterConstants;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Where a tenant's data lives: its database and the cluster holding it. Kept in the tenantInfo
 * collection of the global database, keyed by tenant id. The database user that reaches it is the
 * dbUsers entry carrying the same tenant id.
 */
@Document(collection = ClusterConstants.TENANT_INFO_COLLECTION)
public class TenantInfoDTO extends BaseDTO {

	private static final long serialVersionUID = 2950634177384103316L;

	@Id
	private String tenantId;

	/**
	 * May differ from the tenant id; the factory keys its clients by tenant id but opens this
	 * database and authenticates its user against it.
	 */
	private String dbName;

	/**
	 * Resolved by getMongoDbProperties, either to the configured settings or to an entry in the
	 * clusters collection.
	 */
	private String clusterId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getClusterId() {
		return clusterId;
	}

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

}
