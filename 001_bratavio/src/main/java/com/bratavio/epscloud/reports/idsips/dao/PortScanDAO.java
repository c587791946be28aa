/*
 * Combines the platform base DAO for port scan records with the custom paged fetch and count.
 */
package com.bratavio.epscloud.reports.idsips.dao;

import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface PortScanDAO<T extends PortScanDTO> extends BaseDAO<PortScanDTO>, PortScanCustomDAO {

}
