/*
 * Declares the MongoDB-specific operations for scan reports. It pairs paged list and count queries
 * over Criteria for master scan records and their detail records. It also covers a counted upsert
 * of a master record, a plain save of a detail record, a lookup by endpoint and bulk deletion by
 * scan id.
 */
package com.bratavio.epscloud.reports.dataatrestscan.dao;

import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.SlaveDataAtRestDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface DataAtRestScanCustomDAO extends CustomDAO<DataAtRestScanDTO> {

	List<DataAtRestScanDTO> getDataAtRestScanReports(Criteria criteria, PageRequest pageRequest, Sort sort);

	long getDataAtRestScanReportsCount(Criteria criteria);

	List<SlaveDataAtRestDTO> getDataAtRestReportDetails(Criteria criteria, PageRequest pageRequest, Sort sort);

	long getDataAtRestReportDetailsCount(Criteria criteria);

	/**
	 * Returns the number of existing master documents modified by the upsert.
	 */
	long insertMasterDarReport(DataAtRestScanDTO dataAtRestScanDto, String contentType);

	void insertSlaveDarReport(SlaveDataAtRestDTO slaveDataAtRestDTO);

	List<DataAtRestScanDTO> getDarReprotsByClientGuid(String clientGuid);

	void deleteDarReports(List<String> scanIds);

}
