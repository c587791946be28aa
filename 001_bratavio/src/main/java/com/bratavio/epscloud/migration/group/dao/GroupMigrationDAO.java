/*
 * Combines base CRUD and the custom group-mapping operations in one DAO type.
 */
package com.bratavio.epscloud.migration.group.dao;

import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface GroupMigrationDAO<T extends GroupIdMappingDTO> extends BaseDAO<GroupIdMappingDTO>,GroupMigrationCustomDAO{

}
