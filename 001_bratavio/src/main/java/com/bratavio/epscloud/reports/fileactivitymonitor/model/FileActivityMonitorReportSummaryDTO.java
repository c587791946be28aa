package com.bratavio.epscloud.reports.fileactivitymonitor.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The Class FileActivityMonitorReportSummaryDTO.
 * 
 */
@TenantDb
@Document(collection = "rptFamReportSummary")
public class FileActivityMonitorReportSummaryDTO extends ReportSummaryDTO {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6312813782610080375L;

	/** The user name. */
	@Indexed(background = true)
	@Field(value = "userName")
	private String userName;

	/** The event type. */
	@Indexed(background = true)
	@Field(value = "eventType")
	private byte eventType;

	/** The drive type. */
	@Indexed(background = true)
	@Field(value = "driveType")
	private byte driveType;

	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public String getUserName() {
		// userName, eventType and driveType are each indexed with background builds, so a filter
		// on any one of them can use its own index. The stored keys are the @Field names.
		return userName;
	}

	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the event type.
	 *
	 * @return the event type
	 */
	public byte getEventType() {
		return eventType;
	}

	/**
	 * Sets the event type.
	 *
	 * @param eventType the new event type
	 */
	public void setEventType(byte eventType) {
		// A primitive byte, so a document without eventType reads back as 0, and values are
		// limited to -128..127.
		this.eventType = eventType;
	}

	/**
	 * Gets the drive type.
	 *
	 * @return the drive type
	 */
	public byte getDriveType() {
		return driveType;
	}

	/**
	 * Sets the drive type.
	 *
	 * @param driveType the new drive type
	 */
	public void setDriveType(byte driveType) {
		// The same applies to driveType: it defaults to 0 when absent and holds only -128..127.
		this.driveType = driveType;
	}

}
