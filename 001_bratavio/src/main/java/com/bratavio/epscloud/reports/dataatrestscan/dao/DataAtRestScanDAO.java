/*
 * Joins the platform base DAO and the custom scan queries in one injectable type.
 */
package com.bratavio.epscloud.reports.dataatrestscan.dao;

import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DataAtRestScanDAO<T extends DataAtRestScanDTO> extends BaseDAO<DataAtRestScanDTO>, DataAtRestScanCustomDAO {

}
