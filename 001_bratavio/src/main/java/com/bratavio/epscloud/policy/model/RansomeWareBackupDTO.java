package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Embedded backup settings with no collection of their own. JSON keys are short codes while Mongo
 * keys are readable names, and both must stay stable for stored data and clients.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RansomeWareBackupDTO {

	/**
	 * The Mongo key "networkLocation" holds the location type number, not a path. Renaming either
	 * key would stop existing documents or clients from mapping.
	 */
	@Field("networkLocation")
	@JsonProperty(value = "bkploctyp")
	private int backupLocationType;

	@Field("newPath")
	@JsonProperty(value = "newpth")
	private String newPath;

	@Field("networkPath")
	@JsonProperty(value = "nwkpth")
	private String networkPath;

	@Field("userName")
	@JsonProperty(value = "bkpunm")
	private String userName;

	/**
	 * Written to Mongo under "password" and, through the getter, to JSON as "bkppwd" whenever
	 * non-null.
	 */
	@Field("password")
	@JsonProperty(value = "bkppwd")
	private String password;
	
	/**
	 * No initializer, so this list stays null until set and NON_NULL then omits "bkpdeflst". The
	 * two custom lists below start empty and serialize as [].
	 */
	@Field("defaultFileExt")
	@JsonProperty(value = "bkpdeflst")
	List<DefaultFileExtensionDTO> defaultFileExtensionDTO;
				

	/**
	 * Package-private, so classes in this package can change these lists directly without going
	 * through the setters.
	 */
	@Field("incext")
	@JsonProperty(value = "bkpcustlst")
	List<FileExtensionsDTO> includeFileExtensionsList = new ArrayList<FileExtensionsDTO>();

	@Field("excext")
	@JsonProperty(value = "bkpcustexcl")
	List<String> excludeFileExtensionsList = new ArrayList<String>();

	
	/**
	 * @return the backupLocationType
	 */
	public int getBackupLocationType() {
		return backupLocationType;
	}

	/**
	 * @param backupLocationType
	 *            the backupLocationType to set
	 */
	public void setBackupLocationType(int backupLocationType) {
		this.backupLocationType = backupLocationType;
	}

	/**
	 * @return the newPath
	 */
	public String getNewPath() {
		return newPath;
	}

	/**
	 * @param newPath
	 *            the newPath to set
	 */
	public void setNewPath(String newPath) {
		this.newPath = newPath;
	}

	/**
	 * @return the networkPath
	 */
	public String getNetworkPath() {
		return networkPath;
	}

	/**
	 * @param networkPath
	 *            the networkPath to set
	 */
	public void setNetworkPath(String networkPath) {
		this.networkPath = networkPath;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the includeFileExtensionsList
	 */
	public List<FileExtensionsDTO> getIncludeFileExtensionsList() {
		// Returns the live list, so changes made by the caller alter this object.
		return includeFileExtensionsList;
	}

	/**
	 * @param includeFileExtensionsList
	 *            the includeFileExtensionsList to set
	 */
	public void setIncludeFileExtensionsList(List<FileExtensionsDTO> includeFileExtensionsList) {
		// Replaces the default empty list. Passing null removes it, and "bkpcustlst" then drops
		// out of JSON.
		this.includeFileExtensionsList = includeFileExtensionsList;
	}

	/**
	 * @return the defaultFileExtensionDTO
	 */
	public List<DefaultFileExtensionDTO> getDefaultFileExtensionDTO() {
		return defaultFileExtensionDTO;
	}

	/**
	 * @param defaultFileExtensionDTO
	 *            the defaultFileExtensionDTO to set
	 */
	public void setDefaultFileExtensionDTO(List<DefaultFileExtensionDTO> defaultFileExtensionDTO) {
		this.defaultFileExtensionDTO = defaultFileExtensionDTO;
	}
	/**
	 * @return the excludeFileExtensionsList
	 */
	public List<String> getExcludeFileExtensionsList() {
		return excludeFileExtensionsList;
	}

	/**
	 * @param excludeFileExtensionsList
	 *            the excludeFileExtensionsList to set
	 */
	public void setExcludeFileExtensionsList(List<String> excludeFileExtensionsList) {
		this.excludeFileExtensionsList = excludeFileExtensionsList;
	}
}
