package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Stored in the "nodeActivation" collection. Each field has a short JSON key and a longer MongoDB
 * field name.
 */
@Document(collection = "nodeActivation")
@TenantDb
public class AvNodeActivationDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 1L;

	@Field(value = "serialNum")
	@JsonProperty(value = "srn")
	private String serialNum;

	@Field(value = "installationNum")
	@JsonProperty(value = "istn")
	private String installationNum;

	/**
	 * Kept as a ddMMyy string. Only the long-taking setter fills it, so the two-digit year drops
	 * the century.
	 */
	@Field(value = "expiryDate")
	@JsonProperty(value = "edt")
	private String expiryDate;

	@Field(value = "companyName")
	@JsonProperty(value = "cmpy")
	private String companyName;

	
	@Field(value = "epsFeatures")
	@JsonProperty(value = "fts")
	private NodeActivationFeaturesDTO epsFeatures;
	
	
	/**
	 * A single byte, serialized under "disf". It reads as 0 when absent.
	 */
	@Field(value = "disableFeatures")
	@JsonProperty(value = "disf")
	private byte disableFeatures;
	
	
	public AvNodeActivationDTO() {
		super();
	}

	/**
	 * @return the serialNum
	 */
	public String getSerialNum() {
		return serialNum;
	}

	/**
	 * @param serialNum
	 *            the serialNum to set
	 */
	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	/**
	 * @return the installationNum
	 */
	public String getInstallationNum() {
		return installationNum;
	}

	/**
	 * @param installationNum
	 *            the installationNum to set
	 */
	public void setInstallationNum(String installationNum) {
		this.installationNum = installationNum;
	}

	/**
	 * @return the expiryDate
	 */
	public String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * @param dt
	 *            the expiry time in milliseconds, stored as ddMMyy
	 */
	public void setExpiryDate(long dt) {
		Date date = new Date(dt);
		// A new SimpleDateFormat is made on each call because instances are not thread-safe and
		// must not be shared.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyy");
		// Formats in the JVM default time zone. For example, 0 ms gives "010170" under UTC but
		// "311269" in zones west of UTC.
		this.expiryDate = simpleDateFormat.format(date);
	}

	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	
	/**
	 * @return the epsFeatures
	 */
	public NodeActivationFeaturesDTO getEpsFeatures() {
		return epsFeatures;
	}

	/**
	 * @param epsFeatures the epsFeatures to set
	 */
	public void setEpsFeatures(NodeActivationFeaturesDTO epsFeatures) {
		this.epsFeatures = epsFeatures;
	}

	
	/**
	 * @return the disableFeatures
	 */
	public byte getDisableFeatures() {
		return disableFeatures;
	}

	/**
	 * @param disableFeatures the disableFeatures to set
	 */
	public void setDisableFeatures(byte disableFeatures) {
		this.disableFeatures = disableFeatures;
	}
	
	

}
