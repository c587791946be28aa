package com.bratavio.epscloud.reports.devicecontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Stored in rptDeviceControl. JSON uses short aliases and omits null fields. vendorId and
 * productId are primitives, so they always appear, as 0 when never set.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "rptDeviceControl")
@TenantDb
public class DeviceControlDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed because report filters and summaries key on device type. background = true keeps
	 * collection writes going while the index builds.
	 */
	@Indexed(background = true)
	@JsonProperty("dtid")
	@Field("deviceTypeId")
	private String deviceTypeId;

	/**
	 * A primitive long, so a document without vendorId reads as 0, not null.
	 */
	@JsonProperty("vid")
	@Field("vendorId")
	private long vendorId;

	@JsonProperty("vnm")
	@Field("vendorName")
	private String vendorName;

	@JsonProperty("pid")
	@Field("productId")
	private int productId;

	@JsonProperty("pnm")
	@Field("productName")
	private String productName;

	/**
	 * Both sizes are free-form strings; no unit or number format is enforced.
	 */
	@JsonProperty("dsgb")
	@Field("deviceSizeInGB")
	private String deviceSizeInGB;

	@JsonProperty("dsno")
	@Field("deviceSerialNo")
	private String deviceSerialNo;

	/**
	 * Indexed alongside deviceTypeId, matching the indexed pair on the summary document.
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	@JsonProperty("dcnm")
	@Field("deviceName")
	private String deviceName;

	@JsonProperty("aid")
	@Field("actionId")
	private String actionId;

	@JsonProperty("dsz")
	@Field("deviceSize")
	private String deviceSize;

	/**
	 * @return the deviceTypeId
	 */
	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	/**
	 * @param deviceTypeId
	 *            the deviceTypeId to set
	 */
	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	/**
	 * @return the vendorId
	 */
	public long getVendorId() {
		return vendorId;
	}

	/**
	 * @param vendorId
	 *            the vendorId to set
	 */
	public void setVendorId(long vendorId) {
		this.vendorId = vendorId;
	}

	/**
	 * @return the vendorName
	 */
	public String getVendorName() {
		return vendorName;
	}

	/**
	 * @param vendorName
	 *            the vendorName to set
	 */
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * @return the productId
	 */
	public int getProductId() {
		return productId;
	}

	/**
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(int productId) {
		this.productId = productId;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName
	 *            the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return the deviceSizeInGB
	 */
	public String getDeviceSizeInGB() {
		return deviceSizeInGB;
	}

	/**
	 * @param deviceSizeInGB
	 *            the deviceSizeInGB to set
	 */
	public void setDeviceSizeInGB(String deviceSizeInGB) {
		this.deviceSizeInGB = deviceSizeInGB;
	}

	/**
	 * @return the deviceSerialNo
	 */
	public String getDeviceSerialNo() {
		return deviceSerialNo;
	}

	/**
	 * @param deviceSerialNo
	 *            the deviceSerialNo to set
	 */
	public void setDeviceSerialNo(String deviceSerialNo) {
		this.deviceSerialNo = deviceSerialNo;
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
	 * @return the deviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * @param deviceName
	 *            the deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * @return the actionId
	 */
	public String getActionId() {
		return actionId;
	}

	/**
	 * @param actionId
	 *            the actionId to set
	 */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * @return the deviceSize
	 */
	public String getDeviceSize() {
		return deviceSize;
	}

	/**
	 * @param deviceSize
	 *            the deviceSize to set
	 */
	public void setDeviceSize(String deviceSize) {
		this.deviceSize = deviceSize;
	}

	/**
	 * Joins key=value pairs with '^'. Null fields print as "null" and unset primitives as 0, e.g.
	 * "…^vendorId=0^vendorName=null^productId=0…".
	 */
	@Override
	public String formatPayload() {
		return "incidentOn=" + this.getIncidentOn() + "^deviceTypeId=" + this.deviceTypeId + "^vendorId=" + vendorId
				+ "^vendorName=" + vendorName + "^productId=" + productId + "^productName=" + productName
				+ "^deviceSizeInGB=" + deviceSizeInGB + "^deviceSerialNo=" + deviceSerialNo + "^userName=" + userName
				+ "^deviceName=" + deviceName + "^actionId=" + actionId + "^deviceSize=" + deviceSize;

	}
}
