/*
 * Combines the base DAO operations for groups with the custom group queries in GroupCustomDAO.
 */
package com.bratavio.epscloud.group.dao;

import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface GroupDAO<T extends GroupDTO> extends BaseDAO<GroupDTO>, GroupCustomDAO
{

}
