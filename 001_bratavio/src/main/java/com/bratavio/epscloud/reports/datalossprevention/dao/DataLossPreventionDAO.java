/*
 * Joins the generic BaseDAO operations for DataLossPreventionDTO with the custom report queries
 * into one repository type.
 */
package com.bratavio.epscloud.reports.datalossprevention.dao;

import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DataLossPreventionDAO<T extends DataLossPreventionDTO>
		extends BaseDAO<DataLossPreventionDTO>, DataLossPreventionCustomDAO {

}
