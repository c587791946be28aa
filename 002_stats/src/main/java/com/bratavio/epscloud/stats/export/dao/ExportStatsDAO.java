package com.bratavio.epscloud.stats.export.dao;

import com.bratavio.epscloud.stats.export.model.ExportStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * The Interface ExportStatsDAO.
 *
 * @param <T> the generic type
 */
public interface ExportStatsDAO<T extends ExportStatsDTO> extends BaseDAO<ExportStatsDTO>, ExportStatsCustomDAO {

}
