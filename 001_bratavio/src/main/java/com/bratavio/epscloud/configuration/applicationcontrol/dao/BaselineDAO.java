package com.bratavio.epscloud.configuration.applicationcontrol.dao;

import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Getting the DTO data from the Mongo Repository
 * 
 *
 * @param <T>
 */

public interface BaselineDAO<T extends BaselineCustomDAO> extends BaseDAO<BaselineDTO>, BaselineCustomDAO {
}
