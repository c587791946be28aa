/*
 * Enumerates the statistic kinds, each carrying a fixed integer id from 0 to 3 that
 * getStatisticsId returns.
 */
package com.bratavio.epscloud.epsstatistics.constant;

public enum EnumEPSStatisticsFor {

	CLIENT_OS_VERSION(0), REPORTS_COUNT_PER_TENANT(1), CLIENTS_COMMON_STATS_PER_TENANT(2), CLIENTS_LAST_CONNECTED_PER_TENANT(
			3);;

	int statisticsId;

	public int getStatisticsId() {
		return statisticsId;
	}

	private EnumEPSStatisticsFor(int statisticsId) {
		this.statisticsId = statisticsId;
	}

}
