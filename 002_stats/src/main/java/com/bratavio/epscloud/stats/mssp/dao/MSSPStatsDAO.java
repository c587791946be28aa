/*
 * Joins the platform base DAO for MSSP documents with the custom MSSP upsert.
 */
package com.bratavio.epscloud.stats.mssp.dao;

import com.bratavio.epscloud.stats.mssp.model.MSSPStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface MSSPStatsDAO<T extends MSSPStatsDTO> extends BaseDAO<MSSPStatsDTO>, MSSPStatsCustomDAO {

}
