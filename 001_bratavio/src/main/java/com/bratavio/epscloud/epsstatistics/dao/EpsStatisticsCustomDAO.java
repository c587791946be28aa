/*
 * Declares the MongoDB operations the statistics code needs beyond BaseDAO: reading and saving a
 * tenant's statistics document, and saving, finding, listing, flagging and deleting transaction
 * records grouped by an integer statistics id.
 */
package com.bratavio.epscloud.epsstatistics.dao;

import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsDTO;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsTransaction;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface EpsStatisticsCustomDAO extends CustomDAO<EpsStatisticsDTO> {

	void saveClientOsVersionTransaction(EpsStatisticsTransaction epsStatisticsClientOsVersionTransaction);

	EpsStatisticsTransaction findClientOsVersionTransaction(String osVersion);

	EpsStatisticsDTO getEpsStatistics(String tenantCode);

	void saveEpsStatistics(EpsStatisticsDTO epsStatistics);

	List<EpsStatisticsTransaction> getStatisticsTransaction(int epsStatisticsFor);

	/**
	 * Removes only records whose isUpdating flag equals the given value.
	 */
	void deleteStatisticsTransaction(int epsStatisticsFor, boolean isUpdating);

	void updateStatisticsTransaction(int epsStatisticsFor, boolean value);

}
