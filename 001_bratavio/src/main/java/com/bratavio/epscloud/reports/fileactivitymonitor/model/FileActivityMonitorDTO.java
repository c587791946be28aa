/*
 * Maps one file activity event to a MongoDB document and to JSON, each field with a short JSON key
 * and a long stored key. Three fields are indexed: userName, driveType and eventType. NON_NULL
 * drops null Strings from JSON, but the two byte codes are primitives, so they always appear and
 * default to 0 when unset. toString prints every field for logs.
 */
package com.bratavio.epscloud.reports.fileactivitymonitor.model;

import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One file activity reported by a client: the file, the drive type and event type, and where the
 * file came from and went to.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptFam")
@TenantDb
public class FileActivityMonitorDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	@JsonProperty("fnm")
	@Field("fileName")
	private String fileName;

	/**
	 * A byte code whose values run from -128 to 127; 0 cannot be told apart from unset.
	 */
	@Indexed(background = true)
	@JsonProperty("dtyp")
	@Field("driveType")
	private byte driveType;

	/**
	 * Follows the same byte rules as driveType.
	 */
	@Indexed(background = true)
	@JsonProperty("etyp")
	@Field("eventType")
	private byte eventType;

	/**
	 * source and destination are free Strings; either may be null.
	 */
	@JsonProperty("src")
	@Field("source")
	private String source;

	@JsonProperty("dst")
	@Field("destination")
	private String destination;

	@JsonProperty("ext")
	@Field("extension")
	private String extension;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte getDriveType() {
		return driveType;
	}

	public void setDriveType(byte driveType) {
		this.driveType = driveType;
	}

	public byte getEventType() {
		return eventType;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * Lists the fields in declaration order and prints null Strings as "null"; it does not include
	 * the CommonReportDTO fields.
	 */
	@Override
	public String toString() {
		return "FileActivityMonitorDTO [" + "userName=" + userName + ", " + "fileName=" + fileName + ", " + "driveType=" + driveType + ", " + "eventType=" + eventType + ", " + "source=" + source + ", " + "destination=" + destination + ", " + "extension=" + extension + "]";
	}
}
