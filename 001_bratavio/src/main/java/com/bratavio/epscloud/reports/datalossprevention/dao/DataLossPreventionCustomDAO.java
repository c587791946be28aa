/*
 * Declares the MongoDB queries the DLP reports need beyond CustomDAO: fetching reports by Criteria
 * with paging and sort, counting them, and looking up a DLP application or file type.
 */
package com.bratavio.epscloud.reports.datalossprevention.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.DlpApplicationDTO;
import com.bratavio.epscloud.policy.model.DlpFileTypeDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface DataLossPreventionCustomDAO extends CustomDAO<DataLossPreventionDTO> {

	/**
	 * Sort is passed apart from the PageRequest.
	 */
	List<DataLossPreventionDTO> getDataLossPreventionReports(Criteria criteria, PageRequest pageRequest, Sort sort);

	long getDataLossPreventionReportsCount(Criteria criteria) throws QHEPSException;

	/**
	 * In DataLossPreventionDAOImpl the id is matched case-insensitively against the whole stored
	 * value; null when none match.
	 */
	DlpApplicationDTO getDlpApplicationForApplicationId(String applicationId);

	DlpFileTypeDTO getDlpFileTypeForMimeType(String mimeType);
}
