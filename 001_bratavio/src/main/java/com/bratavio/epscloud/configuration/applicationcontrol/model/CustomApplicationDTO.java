/*
 * Maps one entry of the customApplications collection: a name, a category id, an int type code, a
 * process name or application path, a submit flag, a description and a list of version and
 * signature pairs. Validation annotations mark the name as required and cap the description at
 * APPCTRL_CUSTOM_DESC_MAX_LENGTH, and categoryId is declared with a background MongoDB index.
 * fileContents travels in JSON under fc but is kept out of the stored document by Spring Data's
 * @Transient. Private writeObject and readObject hooks delegate to default Java serialization.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Dto class to represent an added custom application.
 */
@Document(collection = ApplicationControlConstant.TABLE_NAME_CUSTOM_APPLICATIONS)
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class CustomApplicationDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is not mapped into the stored document or included in serialized forms.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(CustomApplicationDTO.class);

	/**
	 * Custom app name.
	 */
	@QHRequired
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_APPLICATION_NAME)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_APPLICATION_NAME) 
	private String applicationName;
	
	/**
	 * Category id.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_CATEGORY_ID)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_CATEGORY_ID)
	@Indexed(background=true) 
	private String categoryId;

	/**
	 * Custom app type.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_APPLICATION_TYPE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_APPLICATION_TYPE) 
	private int applicationType;

	/**
	 * Process name for the custom app. <br>
	 * Here application may be added by process name (exe).
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_PROCESS_NAME)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_PROCESS_NAME) 
	private String processName;

	/**
	 * Flag telling whether the application has to be submitted.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_SUBMIT_APP)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_SUBMIT_APP) 
	private byte submitApp;

	/**
	 * Description about the custom app. <br>
	 * Maximum length 1024 characters.
	 */
	@QHMaxLength(ApplicationControlConstant.APPCTRL_CUSTOM_DESC_MAX_LENGTH)
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_DESCRIPTION)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_DESCRIPTION) 
	private String description;

	/**
	 * Application file's contents, not persisted.
	 */
	@Transient
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_FILE_CONTENTS)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_FILE_CONTENTS)
	private String fileContents;

	/**
	 * Processed from binary path ex, C:\Program Files\Internet Explorer\iexplore.exe.<br>
	 * Here application may be added by application path. 
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_APPLICATION_PATH)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_APPLICATION_PATH) 
	private String applicationPath;

	/**
	 * Sent as a JSON array under apsig and stored under applicationSignatures; a null list is left
	 * out of JSON by NON_NULL, while an empty list is still written as [].
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_APPLICATION_SIGNATURE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_APPLICATION_SIGNATURE) 
	private List<ApplicationSignatureDTO> applicationSignatures;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * A primitive int, so NON_NULL never drops it: an unset instance sends aptyp as 0.
	 */
	public int getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(int applicationType) {
		this.applicationType = applicationType;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * A primitive byte, so it defaults to 0 and is always present in JSON as subapp; incoming JSON
	 * without subapp leaves it at 0.
	 */
	public byte getSubmitApp() {
		return submitApp;
	}

	public void setSubmitApp(byte submitApp) {
		this.submitApp = submitApp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileContents() {
		return fileContents;
	}

	public void setFileContents(String fileContents) {
		this.fileContents = fileContents;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public void setApplicationPath(String applicationPath) {
		this.applicationPath = applicationPath;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it change this object.
	 */
	public List<ApplicationSignatureDTO> getApplicationSignatures() {
		return applicationSignatures;
	}

	public void setApplicationSignatures(List<ApplicationSignatureDTO> applicationSignatures) {
		this.applicationSignatures = applicationSignatures;
	}

	@Override
	public String toString() {
		// Includes fileContents, so when it is set the whole file string ends up in the result.
		return "CustomApplicationDTO [applicationName=" + applicationName + ", categoryId=" + categoryId
				+ ", applicationType=" + applicationType + ", processName=" + processName + ", submitApp=" + submitApp
				+ ", description=" + description + ", fileContents=" + fileContents + ", applicationPath="
				+ applicationPath + ", applicationSignatures=" + applicationSignatures + "]";
	}
	
	// Custom serialization hook: the fields are written by defaultWriteObject.
	private void writeObject(ObjectOutputStream out) throws IOException {
		// This must stay in step with readObject, which reads them back.
		out.defaultWriteObject();
		LOGGER.info("");
	}
	
	
	/**
	 * Custom serialization hook: the fields are read by defaultReadObject.
	 * 
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restores the non-static, non-transient fields in the order defaultWriteObject wrote
		// them; fileContents is among them because Spring's @Transient is not Java's transient
		// modifier.
		in.defaultReadObject();
		LOGGER.info("");
	}

}
