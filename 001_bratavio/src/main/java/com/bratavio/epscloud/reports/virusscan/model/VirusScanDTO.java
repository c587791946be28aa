/*
 * Holds one virus scan incident as stored in the tenant-scoped rptVirusScan collection and
 * exchanged as JSON. Each field carries two names: a short JSON key such as vnm and a MongoDB
 * field name such as virusName. Renaming either one changes the JSON or the stored documents that
 * already use that name. The file name without its folder is derived from fileName on read, and
 * formatPayload renders the record as one caret-separated string.
 */
package com.bratavio.epscloud.reports.virusscan.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL leaves unset fields out of the JSON instead of writing them as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptVirusScan")
@TenantDb
public class VirusScanDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	@JsonProperty("fnm")
	@Field("fileName")
	private String fileName;
	
	@JsonProperty("fnmO")
	@Field("fileNameOnly")
	private String fileNameOnly;

	/**
	 * Background indexes are built without blocking other work on the collection; virusName and
	 * userName are the only indexed fields declared in this class.
	 */
	@JsonProperty("vnm")
	@Field("virusName")
	@Indexed(background = true)
	private String virusName;

	@JsonProperty("aid")
	@Field("actionId")
	private String actionId;

	@JsonProperty("unm")
	@Field("userName")
	@Indexed(background = true)
	private String userName;

	@JsonProperty("soi")
	@Field("sourceOfInfection")
	private String sourceOfInfection;

	@JsonProperty("mid")
	@Field("moduleId")
	private String moduleId;
	
	@JsonProperty("ver")
	@Field("version")
	private String version;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The value is stored, but getFileNameOnly below does not read it and derives the name from
	 * fileName instead.
	 */
	public void setFileNameOnly(String fileNameOnly) {
		this.fileNameOnly = fileNameOnly;
	}

	// Always derived from fileName: the part after the last backslash.
	public String getFileNameOnly() {
		// This returns null when fileName is null. With no backslash, lastIndexOf
		// is -1 and the whole name is returned. For example, "C:\scan\a.exe" gives "a.exe".
		return fileName == null ? null : fileName.substring(fileName.lastIndexOf('\\') + 1);
	}

	public String getVirusName() {
		return virusName;
	}

	public void setVirusName(String virusName) {
		this.virusName = virusName;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSourceOfInfection() {
		return sourceOfInfection;
	}

	public void setSourceOfInfection(String sourceOfInfection) {
		this.sourceOfInfection = sourceOfInfection;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String formatPayload() {
		// Output is key=value pairs joined by '^', with values appended as-is. Null fields print
		// as "null", including fileNameOnly when fileName is null.
		StringBuilder s = new StringBuilder();
		// getIncidentOn is inherited from CommonReportDTO; it comes first, so no caret precedes
		// it.
		s.append("incidentOn=").append(getIncidentOn());
		s.append("^").append("fileName=").append(fileName);
		// Repeats the getFileNameOnly derivation inline, so the two must change together; for
		// fileName "D:\tmp\b.dll" this segment reads fileNameOnly=b.dll.
		s.append("^").append("fileNameOnly=")
				.append(fileName == null ? null : fileName.substring(fileName.lastIndexOf('\\') + 1));
		s.append("^").append("virusName=").append(virusName);
		s.append("^").append("actionId=").append(actionId);
		s.append("^").append("userName=").append(userName);
		s.append("^").append("sourceOfInfection=").append(sourceOfInfection);
		s.append("^").append("moduleId=").append(moduleId);
		s.append("^").append("version=").append(version);
		return s.toString();
	}

}
