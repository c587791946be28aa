/*
 * Mongo operations on group id mappings beyond base CRUD: bulk insert, lookup by eps group id,
 * clear all and list all.
 */
package com.bratavio.epscloud.migration.group.dao;

import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface GroupMigrationCustomDAO extends CustomDAO<GroupIdMappingDTO>{

	public boolean insert(List<GroupIdMappingDTO> groupIdMappingDTO) throws QHPlatformException;
	/**
	 * The argument is matched against the stored eps group id.
	 */
	public GroupIdMappingDTO getGroupObjectId(String groupUId) throws QHPlatformException;
	public void removeAll() throws QHPlatformException;
	public List<GroupIdMappingDTO> getAllRecords() throws QHPlatformException;
}
