/*
 * Stores a summary record pairing an incident time and a match hash with an incident count; both
 * key fields are indexed in the background, with incident time descending. Without Jackson
 * annotations, JSON keys follow the Java property names.
 */
package com.bratavio.epscloud.reports.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.index.IndexDirection;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document
@TenantDb
public class DashboardSummaryDTO extends EpsBaseDTO {
    	private static final long serialVersionUID = 5225612318287142444L;

		@Indexed(direction = IndexDirection.DESCENDING, background = true)
	@Field("incidentOn")
    private Date incidentOn;

	@Indexed(background = true)
	@Field("matchMd5")
	private String matchMd5;

	/**
	 * Primitive int, so a document lacking this key reads back as 0 rather than null.
	 */
	@Field("incidentCount")
	private int incidentCount;

	public Date getIncidentOn() {
		return incidentOn;
	}

	public void setIncidentOn(Date incidentOn) {
		this.incidentOn = incidentOn;
	}

	public String getMatchMd5() {
		return matchMd5;
	}

	public void setMatchMd5(String matchMd5) {
		this.matchMd5 = matchMd5;
	}

	public int getIncidentCount() {
		return incidentCount;
	}

	public void setIncidentCount(int incidentCount) {
		this.incidentCount = incidentCount;
	}

	/**
	 * Returns null when incidentOn is not set. As a public getter,
	 * default Jackson serialization also writes it as stringIncidentOn.
	 */
	public String getStringIncidentOn() {
		// Computed on each call and backed by no field, so Spring Data leaves it out of storage;
		// Date.toString renders in the JVM default time zone.
		return incidentOn == null ? null : incidentOn.toString();
	}
}
