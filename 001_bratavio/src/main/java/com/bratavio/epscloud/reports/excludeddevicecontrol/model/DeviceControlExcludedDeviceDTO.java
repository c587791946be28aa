/*
 * Describes one excluded device of a device control policy, both as stored in the
 * rptExcludedDeviceControl collection and as exchanged in JSON. Each field carries two names:
 * @Field gives the stored document key and @JsonProperty gives the JSON key. For the device fields
 * the JSON key is a short code, so deviceName is stored as deviceName but read and written in JSON
 * as dvnm. The service fills these records from policy device exceptions. The DAO deletes them by
 * policyID and manageDeviceID, so those two stored keys must stay in step with the DAO's criteria.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops null String fields from JSON output. The int and byte fields are primitives, so
 * they are always written and read back as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptExcludedDeviceControl")
@TenantDb
public class DeviceControlExcludedDeviceDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 5777956968981105812L;

	@JsonProperty("policyName")
	@Field("policyName")
	private String policyName;

	/**
	 * Stored key that the DAO's removal queries filter on; renaming it breaks both delete paths.
	 */
	@JsonProperty("policyID")
	@Field("policyID")
	private String policyID;

	/**
	 * The service sets this to 1 when the policy feature type is 0 and to 2 for any other value.
	 */
	@JsonProperty("policyType")
	@Field("policyType")
	private int policyType;

	/**
	 * Holds the managed device's id, which the DAO matches together with policyID when it removes
	 * a single device.
	 */
	@JsonProperty("manageDeviceID")
	@Field("manageDeviceID")
	private String manageDeviceID;

	/**
	 * From here on the JSON key differs from the stored key. Code that turns these records into
	 * JSON maps, such as the localized export, sees the short keys.
	 */
	@JsonProperty("dvsrno")
	@Field("deviceSerialNo")
	private String deviceSerialNo;

	@JsonProperty("dvguid")
	@Field("deviceGUID")
	private String deviceGUID;

	@JsonProperty("dvnm")
	@Field("deviceName")
	private String deviceName;

	@JsonProperty("mnfctr")
	@Field("manufacturer")
	private String manufacturer;

	/**
	 * Whole gigabytes held as an int, so fractional sizes are not kept.
	 */
	@JsonProperty("dvszgb")
	@Field("deviceSizeInGB")
	private int deviceSizeInGB;

	/**
	 * Status, type, added-as, encryption type and permissions are held as bytes, so only values
	 * from -128 to 127 fit.
	 */
	@JsonProperty("dvst")
	@Field("deviceStatus")
	private byte deviceStatus;

	@JsonProperty("dvty")
	@Field("devType")
	private byte devType;

	@JsonProperty("desc")
	@Field("desc")
	private String desc;

	@JsonProperty("vndrid")
	@Field("vendorId")
	private int vendorId;

	@JsonProperty("prdtid")
	@Field("productId")
	private int productId;

	@JsonProperty("prdtnm")
	@Field("productName")
	private String productName;

	@JsonProperty("mdlnm")
	@Field("modelName")
	private String modelName;

	@JsonProperty("dvadas")
	@Field("devAddedAs")
	private byte devAddedAs;

	@JsonProperty("cmpnm")
	@Field("compName")
	private String compName;

	@JsonProperty("cmpguid")
	@Field("compGuid")
	private String compGuid;

	@JsonProperty("encrty")
	@Field("encryptionType")
	private byte encryptionType;

	@JsonProperty("apppm")
	@Field("applicablePermissions")
	private byte applicablePermissions;

	public String getDeviceSerialNo() {
		return deviceSerialNo;
	}

	public void setDeviceSerialNo(String deviceSerialNo) {
		this.deviceSerialNo = deviceSerialNo;
	}

	public String getDeviceGUID() {
		return deviceGUID;
	}

	public void setDeviceGUID(String deviceGUID) {
		this.deviceGUID = deviceGUID;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public int getDeviceSizeInGB() {
		return deviceSizeInGB;
	}

	public void setDeviceSizeInGB(int deviceSizeInGB) {
		this.deviceSizeInGB = deviceSizeInGB;
	}

	public byte getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(byte deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public byte getDevType() {
		return devType;
	}

	public void setDevType(byte devType) {
		this.devType = devType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public byte getDevAddedAs() {
		return devAddedAs;
	}

	public void setDevAddedAs(byte devAddedAs) {
		this.devAddedAs = devAddedAs;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompGuid() {
		return compGuid;
	}

	public void setCompGuid(String compGuid) {
		this.compGuid = compGuid;
	}

	public byte getEncryptionType() {
		return encryptionType;
	}

	public void setEncryptionType(byte encryptionType) {
		this.encryptionType = encryptionType;
	}

	public byte getApplicablePermissions() {
		return applicablePermissions;
	}

	public void setApplicablePermissions(byte applicablePermissions) {
		this.applicablePermissions = applicablePermissions;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getManageDeviceID() {
		return manageDeviceID;
	}

	public void setManageDeviceID(String manageDeviceID) {
		this.manageDeviceID = manageDeviceID;
	}

	public int getPolicyType() {
		return policyType;
	}

	public void setPolicyType(int policyType) {
		this.policyType = policyType;
	}

	public String getPolicyID() {
		return policyID;
	}

	public void setPolicyID(String policyID) {
		this.policyID = policyID;
	}

	/**
	 * Lists every field declared in this class. Fields inherited from EpsBaseDTO, such as the id
	 * and created timestamp that the service reads, are left out.
	 */
	@Override
	public String toString() {
		return "DeviceControlExcludedDeviceDTO [policyName=" + policyName + ", policyID=" + policyID + ", policyType="
				+ policyType + ", manageDeviceID=" + manageDeviceID + ", deviceSerialNo=" + deviceSerialNo
				+ ", deviceGUID=" + deviceGUID + ", deviceName=" + deviceName + ", manufacturer=" + manufacturer
				+ ", deviceSizeInGB=" + deviceSizeInGB + ", deviceStatus=" + deviceStatus + ", devType=" + devType
				+ ", desc=" + desc + ", vendorId=" + vendorId + ", productId=" + productId + ", productName="
				+ productName + ", modelName=" + modelName + ", devAddedAs=" + devAddedAs + ", compName=" + compName
				+ ", compGuid=" + compGuid + ", encryptionType=" + encryptionType + ", applicablePermissions="
				+ applicablePermissions + "]";
	}

}
