package com.bratavio.epscloud.stats.config;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Service;

/**
 * A configuration binding for the statistics settings, bound from properties under the
 * "qh.epscloud.stats" prefix.
 */
@Service
@ConfigurationProperties("qh.epscloud.stats")
public class EpsStatisticsProperties {
	
	@NotNull
	private String statsApiUrl;
	@NotNull
	@Value("uemstatistics")
	private String statisticsDB;
	/**
	 * @return the statsApiUrl
	 */
	public String getStatsApiUrl() {
		return statsApiUrl;
	}
	/**
	 * @param statsApiUrl the statsApiUrl to set
	 */
	public void setStatsApiUrl(String statsApiUrl) {
		this.statsApiUrl = statsApiUrl;
	}
	/**
	 * @return the statisticsDB
	 */
	public String getStatisticsDB() {
		return statisticsDB;
	}
	/**
	 * @param statisticsDB the statisticsDB to set
	 */
	public void setStatisticsDB(String statisticsDB) {
		this.statisticsDB = statisticsDB;
	}
	
	
}
