/*
 * Service contract for application-control statistics, adding one operation that stores a
 * custom-application record built from an inbound ApplicationControlStats.
 */
package com.bratavio.epscloud.stats.appctrl.service;

import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStats;
import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStatsDTO;
import com.bratavio.platform.core.service.BaseService;

public interface AppCtrlStatsService<T extends ApplicationControlStatsDTO> extends BaseService<ApplicationControlStatsDTO> {

	public void insertCustomAppSignatureStats(ApplicationControlStats customApplicationStats);
}
