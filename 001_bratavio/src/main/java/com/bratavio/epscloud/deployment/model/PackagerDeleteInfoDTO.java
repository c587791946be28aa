/*
 * Mongo document of a packager folder waiting to be deleted. Its other fields come from
 * EpsBaseDTO.
 */
package com.bratavio.epscloud.deployment.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.deployment.constants.ClientPackagerConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A packager folder left to be deleted once it is older than the configured number of minutes
 * (by createdTs). Kept in the global database.
 */
@TenantDb
@Document(collection = ClientPackagerConstant.COLLECTION_NAME_PACKAGER_DELETE_INFO)
public class PackagerDeleteInfoDTO extends EpsBaseDTO {

	/**
	 * A fixed serialization version, so it does not change when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the folder to delete.
	 */
	private String folderName;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

}
