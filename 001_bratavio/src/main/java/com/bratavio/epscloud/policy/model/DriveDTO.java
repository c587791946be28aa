/*
 * Carries the settings for one drive type: byte switches for status, copy, extension change,
 * delete and inherit-global, plus lists of default and custom file extensions. Each field maps to
 * a short JSON key through Jackson and to a stored field name through Spring Data. Getters and
 * setters pass values and list references straight through with no checks.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Generic structure for drive settings
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DriveDTO {
	/**
	 * Status enabled/disabled
	 */
	@JsonProperty(value = "sts")
	@Field("status")
	private byte status;

	/**
	 * Drive type
	 */
	@JsonProperty(value = "drvty")
	@Field("driveType")
	private String driveType;

	/**
	 * Copy enabled/disabled
	 */
	@JsonProperty(value = "copy")
	@Field("copy")
	private byte copy;

	/**
	 * Extension Change enabled/disabled
	 */
	@JsonProperty(value = "extchg")
	@Field("extChange")
	private byte extChange;

	/**
	 * Delete enabled/disabled
	 */
	@JsonProperty(value = "del")
	@Field("del")
	private byte del;

	/**
	 * Inherit Global enabled/disabled
	 */
	@JsonProperty(value = "inhrtgbl")
	@Field("inheritGlobal")
	private byte inheritGlobal;

	/**
	 * List of default file extensions
	 */
	@JsonProperty(value = "dfileext")
	@Field("defaultFileExtensions")
	private List<String> defaultFileExtensions;

	/**
	 * List of custom file extensions
	 */
	@JsonProperty(value = "cfileext")
	@Field("customFileExtensions")
	private List<String> customFileExtensions;

	/**
	 * Like the other switches, status is a primitive byte: it is always present in the JSON and
	 * reads 0 when the key was missing, so NON_NULL only affects driveType and the two lists.
	 */
	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public byte getCopy() {
		return copy;
	}

	public void setCopy(byte copy) {
		this.copy = copy;
	}

	public byte getExtChange() {
		return extChange;
	}

	public void setExtChange(byte extChange) {
		this.extChange = extChange;
	}

	public byte getDel() {
		return del;
	}

	public void setDel(byte del) {
		this.del = del;
	}

	public byte getInheritGlobal() {
		return inheritGlobal;
	}

	public void setInheritGlobal(byte inheritGlobal) {
		this.inheritGlobal = inheritGlobal;
	}

	/**
	 * Hands out the same list reference this object holds, so a caller that edits it changes this
	 * object. A null list is omitted from the JSON, while an empty list is written as [].
	 */
	public List<String> getDefaultFileExtensions() {
		return defaultFileExtensions;
	}

	public void setDefaultFileExtensions(List<String> defaultFileExtensions) {
		this.defaultFileExtensions = defaultFileExtensions;
	}

	public List<String> getCustomFileExtensions() {
		return customFileExtensions;
	}

	public void setCustomFileExtensions(List<String> customFileExtensions) {
		this.customFileExtensions = customFileExtensions;
	}


}
