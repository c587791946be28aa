/*
 * Mongo document in the configAssetManagement collection that holds a single asset-management
 * setting, osProductKey, stored as a byte. The id and creation timestamp that the service reads
 * come from EpsBaseDTO.
 */
package com.bratavio.epscloud.configuration.assetmanagement.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The Class AssetManagementConfigDTO.
 */
@TenantDb
@Document(collection = "configAssetManagement")
public class AssetManagementConfigDTO extends EpsBaseDTO {

	/** The os product key. */
	@Field("osProductKey")
	private byte osProductKey;

	/**
	 * Gets the os product key.
	 *
	 * @return the os product key
	 */
	public byte getOsProductKey() {
		return osProductKey;
	}

	/**
	 * Sets the os product key.
	 *
	 * @param osProductKey the new os product key
	 */
	public void setOsProductKey(byte osProductKey) {
		// As a primitive byte the key is 0 on a new instance. That is the value of the default
		// record the service creates.
		this.osProductKey = osProductKey;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Only osProductKey is printed; inherited fields such as the id are left out.
		return "AssetManagementDTO [osProductKey=" + osProductKey + "]";
	}
	
	
}
