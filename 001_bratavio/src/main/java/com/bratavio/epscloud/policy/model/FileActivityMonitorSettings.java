package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Embedded under FileActivityMonitorSettingsDTO.settings. Null lists are left out of the JSON,
 * while the byte flags are always written and read back as 0 when absent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FileActivityMonitorSettings {

	@JsonProperty("famst")
	@Field("famStatus")
	private byte famStatus;

	@JsonProperty("drvlst")
	@Field("driveList")
	private List<DriveDTO> driveList;

	@JsonProperty("inhrtgblpth")
	@Field("inheritGlobalPath")
	private byte inheritGlobalPath;

	/**
	 * Default and custom folder paths are kept as separate lists; neither is merged with the other
	 * or checked for duplicates here.
	 */
	@JsonProperty("dfldrpth")
	@Field("defFolderPaths")
	private List<String> defFolderPaths;

	@JsonProperty("cfldrpth")
	@Field("custFolderPaths")
	private List<String> custFolderPaths;

	/**
	 * @return the famStatus
	 */
	public byte getFamStatus() {
		return famStatus;
	}

	/**
	 * @param famStatus
	 *            the famStatus to set
	 */
	public void setFamStatus(byte famStatus) {
		this.famStatus = famStatus;
	}

	/**
	 * @return the driveList
	 */
	public List<DriveDTO> getDriveList() {
		return driveList;
	}

	/**
	 * @param driveList
	 *            the driveList to set
	 */
	public void setDriveList(List<DriveDTO> driveList) {
		this.driveList = driveList;
	}

	/**
	 * @return the inheritGlobalPath
	 */
	public byte getInheritGlobalPath() {
		return inheritGlobalPath;
	}

	/**
	 * @param inheritGlobalPath
	 *            the inheritGlobalPath to set
	 */
	public void setInheritGlobalPath(byte inheritGlobalPath) {
		this.inheritGlobalPath = inheritGlobalPath;
	}

	/**
	 * @return the defFolderPaths
	 */
	public List<String> getDefFolderPaths() {
		return defFolderPaths;
	}

	/**
	 * @param defFolderPaths
	 *            the defFolderPaths to set
	 */
	public void setDefFolderPaths(List<String> defFolderPaths) {
		this.defFolderPaths = defFolderPaths;
	}

	/**
	 * @return the custFolderPaths
	 */
	public List<String> getCustFolderPaths() {
		return custFolderPaths;
	}

	/**
	 * @param custFolderPaths
	 *            the custFolderPaths to set
	 */
	public void setCustFolderPaths(List<String> custFolderPaths) {
		this.custFolderPaths = custFolderPaths;
	}

}
