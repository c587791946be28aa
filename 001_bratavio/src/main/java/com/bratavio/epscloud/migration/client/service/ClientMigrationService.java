/*
 * Declares bulk insertion of migrated clients for one tenant, using a map from source group keys
 * to group ids, and returns an int status code.
 */
package com.bratavio.epscloud.migration.client.service;

import com.bratavio.epscloud.migration.client.model.ClientMigrationRequestDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;
import java.util.Map;

public interface ClientMigrationService {
	public int insertClient(List<ClientMigrationRequestDTO> clientsJson, String tenantId, Map<String, String> groupIdMap)
			throws QHPlatformException;
}
