package com.bratavio.epscloud.installedprogram.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The InstalledProgram DataTransferObjects Class is used to map the create a
 * model object for the installed program data of endpoint client. This class
 * directly maps with the installed program records stored in mongoDB. This
 * extends with E-PS Base DataTransferObject class which defines basic fields.
 * All the installed program instances are represented by this class.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "installedPrograms")
@TenantDb
public class InstalledProgramDTO extends EpsBaseDTO {

	/**
	 * Keep this value unchanged while serialized forms of this class must stay readable.
	 */
	private static final long serialVersionUID = 3766644182817169745L;

	/**
	 * Transient keeps this flag out of MongoDB even though it has a field name. It only travels in
	 * JSON as "rpt", and the update service builds an asset report only when it is 1.
	 */
	@Transient
	@Field("generateReport")
	@JsonProperty("rpt")
	private byte generateReport;

	/**
	 * Clients send "1", "2" or "3". The update service rewrites these to AST6 (new), AST7
	 * (uninstalled) and AST8 (updated) before acting, so stored records hold the AST codes.
	 */
	@Field("assetAction")
	@JsonProperty("act")
	private String assetAction;

	/**
	 * The update service overwrites this with the request's endpoint guid, so any guid sent in the
	 * body is not used there.
	 */
	@Field("endpointGuid")
	@JsonProperty("egid")
	private String endpointGuid;

	@Field("userName")
	@JsonProperty("unm")
	private String userName;

	@Field("name")
	@JsonProperty("nm")
	private String name;

	@Field("publisher")
	@JsonProperty("pub")
	private String publisher;

	@Field("installedDate")
	@JsonProperty("idt")
	private Date installedDate;

	/**
	 * Primitive fields are always serialized, as 0 when unset, because NON_NULL only drops null
	 * references.
	 */
	@Field("programSize")
	@JsonProperty("psz")
	private long programSize;

	/**
	 * Together with endpointGuid and name, the four version parts are the match key for deleting
	 * and updating a record. Queries name these stored fields as strings, so renaming a field
	 * breaks that match.
	 */
	@Field("version1")
	@JsonProperty("v1")
	private int version1;

	@Field("version2")
	@JsonProperty("v2")
	private int version2;

	@Field("version3")
	@JsonProperty("v3")
	private int version3;

	@Field("version4")
	@JsonProperty("v4")
	private int version4;

	@Field("partialKey")
	@JsonProperty("pky")
	private String partialKey;

	@Field("licenseStatus")
	@JsonProperty("licsts")
	private int licenseStatus;

	/**
	 * Becomes the incidentOn time of the asset report built for this program.
	 */
	@Field("scanDate")
	@JsonProperty("scdt")
	private Date scanDate;

	/**
	 * @return the scanDate
	 */
	public Date getScanDate() {
		return scanDate;
	}

	/**
	 * @param scanDate
	 *            the scanDate to set
	 */
	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}

	/**
	 * @return the generateReport
	 */
	public byte getGenerateReport() {
		return generateReport;
	}

	/**
	 * @param generateReport
	 *            the generateReport to set
	 */
	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	/**
	 * 
	 * @return the endpointGuid
	 */
	public String getEndpointGuid() {
		return endpointGuid;
	}

	/**
	 * 
	 * @param endpointGuid
	 *            the endpointGuid to set
	 */
	public void setEndpointGuid(String endpointGuid) {
		this.endpointGuid = endpointGuid;
	}

	/**
	 * 
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 
	 * @return the name of the Program
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 *            The name of the Program to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @return the publisher
	 */
	public String getPublisher() {
		return publisher;
	}

	/**
	 * 
	 * @param publisher
	 *            The publisher to set
	 */
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	/**
	 * 
	 * @return the installedDate
	 */
	public Date getInstalledDate() {
		return installedDate;
	}

	/**
	 * 
	 * @param installedDate
	 *            The installedDate to set
	 */
	public void setInstalledDate(Date installedDate) {
		this.installedDate = installedDate;
	}

	/**
	 * 
	 * @return the programSize
	 */
	public long getProgramSize() {
		return programSize;
	}

	/**
	 * 
	 * @param programSize
	 *            The programSize to set
	 */
	public void setProgramSize(long programSize) {
		this.programSize = programSize;
	}

	/**
	 * 
	 * @return the version1
	 */
	public int getVersion1() {
		return version1;
	}

	/**
	 * 
	 * @param version1
	 *            The version1 to set
	 */
	public void setVersion1(int version1) {
		this.version1 = version1;
	}

	/**
	 * 
	 * @return the version2
	 */
	public int getVersion2() {
		return version2;
	}

	/**
	 * 
	 * @param version2
	 *            The version2 to set
	 */
	public void setVersion2(int version2) {
		this.version2 = version2;
	}

	/**
	 * 
	 * @return the version3
	 */
	public int getVersion3() {
		return version3;
	}

	/**
	 * 
	 * @param version3
	 *            The version3 to set
	 */
	public void setVersion3(int version3) {
		this.version3 = version3;
	}

	/**
	 * 
	 * @return the version4
	 */
	public int getVersion4() {
		return version4;
	}

	/**
	 * 
	 * @param version4
	 *            The version4 to set
	 */
	public void setVersion4(int version4) {
		this.version4 = version4;
	}

	/**
	 * 
	 * @return the Partial Key
	 */
	public String getPartialKey() {
		return partialKey;
	}

	/**
	 * 
	 * @param partialKey
	 *            The new Partial Key
	 */
	public void setPartialKey(String partialKey) {
		this.partialKey = partialKey;
	}

	/**
	 * 
	 * @return the licenseStatus
	 */
	public int getLicenseStatus() {
		return licenseStatus;
	}

	/**
	 * 
	 * @param licenseStatus
	 *            The licenseStatus to set
	 */
	public void setLicenseStatus(int licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	/**
	 * @return the assetAction
	 */
	public String getAssetAction() {
		return assetAction;
	}

	/**
	 * @param assetAction
	 *            the assetAction to set
	 */
	public void setAssetAction(String assetAction) {
		this.assetAction = assetAction;
	}

}
