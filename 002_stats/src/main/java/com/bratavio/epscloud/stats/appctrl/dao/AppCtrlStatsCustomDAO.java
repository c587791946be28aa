package com.bratavio.epscloud.stats.appctrl.dao;

import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStatsDTO;
import com.bratavio.epscloud.stats.appctrl.model.CustomAppSignatureStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * Custom application control operations; the saved type differs from the
 * ApplicationControlStatsDTO this DAO is typed on.
 */
public interface AppCtrlStatsCustomDAO extends CustomDAO<ApplicationControlStatsDTO> {

	/**
	 * Save type in eps application control stats.
	 * 
	 * @param customAppSignatureStats
	 *            the custom applicationDTO type is CustomAppSignatureStatsDTO
	 */
	public void saveCustomAppSignatureStats(CustomAppSignatureStatsDTO customAppSignatureStats);

}
