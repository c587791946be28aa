/*
 * Joins the platform base DAO and the custom license upsert into one injectable type.
 */
package com.bratavio.epscloud.stats.license.dao;

import com.bratavio.epscloud.stats.license.model.LicenseSyncStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface LicenseStatsDAO extends BaseDAO<LicenseSyncStatsDTO>, LicenseStatsCustomDAO{

}
