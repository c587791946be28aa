/*
 * Declares the report-specific MongoDB operations: upserting and counting master scan reports,
 * saving slave entries, listing scan ids per endpoint, paged reads, and deleting both kinds of
 * report by scan id.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.dao;

import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODMasterDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODSlaveDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface ApplicationControlOnDemandCustomDAO extends CustomDAO<ApplicationControlOnDemandDTO> {

	/**
	 * The int applicationType selects which counter the implementation increments; the return
	 * value is the modified-document count of the upsert.
	 */
	public long insertAppCtrlODMasterReport(AppCtrlODMasterDTO appCtrlODMaster, int applicationType);

	public void inserAppCtrlODSlaveReport(AppCtrlODSlaveDTO appCtrlODSlave);

	public List<AppCtrlODMasterDTO> getAppCtrlOnDemandReprotsByClientGuid(String clientGuid);

	public void deleteAppCtrlOnDemandReports(List<String> scanIds);

	/**
	 * Callers build the Criteria themselves; a null criteria yields an empty list in the
	 * implementation.
	 */
	public List<AppCtrlODMasterDTO> getAppCtrlOnDemandReports(Criteria criteria, PageRequest pageRequest, Sort sort);

	public long getAppCtrlOnDemandCount(Criteria criteria, String collectionName);

	public List<AppCtrlODSlaveDTO> getAppCtrlSlaveReports(int applicationType, String scanId,
			PageRequest pageRequest, Sort sort);

	public long getAppCtrlSlaveReportsCount(int applicationType, String scanId);
}
