/*
 * Joins the base and custom dashboard DAO contracts into one injectable type.
 */
package com.bratavio.epscloud.dashboard.dao;

import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.platform.core.dao.BaseDAO;

import org.springframework.stereotype.Service;

@Service
public interface DashboardDAO<T extends DashboardDTO> extends BaseDAO<DashboardDTO>, DashboardCustomDAO {

}
