/*
 * Joins the base DAO with the custom eth scan queries into one repository contract.
 */
package com.bratavio.epscloud.reports.ethscan.dao;

import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EthScanDAO<T extends EthScanDTO> extends BaseDAO<EthScanDTO>, EthScanCustomDAO {

}
