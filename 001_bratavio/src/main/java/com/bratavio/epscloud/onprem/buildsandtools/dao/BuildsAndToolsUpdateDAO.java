package com.bratavio.epscloud.onprem.buildsandtools.dao;

import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * The BuildsAndToolsUpdateDAO is the interface having the various methods for
 * performing database operation in Builds and tools DTO. Also implements the
 * base DAO and custom DAO class.
 * 
 */
public interface BuildsAndToolsUpdateDAO extends BaseDAO<BuildsAndToolsDTO>, BuildsAndToolsUpdateCustomDAO {

}
