package com.bratavio.epscloud.configuration.applicationcontrol.dao;

import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * To interact with database in Mongo DB for Custom Application Entity.
 * 
 *@param <T>
 */

public interface CustomApplicationDAO<T extends CustomApplicationDTO> extends BaseDAO<CustomApplicationDTO>,
		CustomApplicationCustomDAO
{

}
