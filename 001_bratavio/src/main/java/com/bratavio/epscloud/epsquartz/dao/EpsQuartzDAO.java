/*
 * Combines the base DAO for Quartz job records with the custom trigger-update operation.
 */
package com.bratavio.epscloud.epsquartz.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;

public interface EpsQuartzDAO extends BaseDAO<QuartzJobDTO>, EpsQuartzCustomDAO {

}
