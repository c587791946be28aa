/*
 * Carries the general part of a licence: serial, installation and activation numbers, counts, type
 * and edition codes, and expiry and activation dates. Fields marked only with @Field are stored in
 * MongoDB. Fields marked @Transient are left out of the stored document but still travel in JSON
 * under their short keys. The two date setters take a yyyy-MM-dd string and parse it strictly as
 * midnight GMT, while the matching getters return a Date, so callers set dates as text and read
 * them back as Date objects.
 */
package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

public class GeneralLicenceInfoDTO {

	
	@Field("serialNum")
	@JsonProperty("srn")
	private String serialNum;
	
	@Field("installationNum")
	@JsonProperty("istn")
	private String installationNum;
	
	@Field("expiryDate")
	@JsonProperty("edt")
	private Date expiryDate;
	
	@Transient
	@Field("companyName")
	@JsonProperty("cmpy")
	private String companyName;

	
	@Field("licenceCount")
	@JsonProperty("lcCt")
	private int licenceCount;
	
	@Field("smsCount")
	@JsonProperty("smsct")
	private int smsCount;
	
	/**
	 * Independent of licenceCount: no setter here compares the two, so any limit must be enforced
	 * by the caller.
	 */
	@Field("consumedLicenceCount")
	@JsonProperty("cLcCt")
	private int consumedLicenceCount;
	
	@Field("activationNum")
	@JsonProperty("actN")
	private String activationNum;
	
	@Field("activationDate")
	@JsonProperty("actD")
	private Date activationDate;
	
	@Field("licenseType")
	@JsonProperty("lctp")
	private int licenseType;
	
	
	/**
	 * From here down to status the fields are JSON-only: they are filled in for responses and
	 * requests but never saved with the document.
	 */
	@Transient
	@JsonProperty("pred")
	private int productEdition;
	
	@Transient
	@JsonProperty("prtnm")
	private String partnerName;
	
	@Transient
	@JsonProperty("prtem")
	private String partnerEmail;
	
	@Transient
	@JsonProperty("status")
	private String status;

	/**
	 * Unlike most fields, migration and the two hwh fields use the same name in MongoDB and in
	 * JSON.
	 */
	@Field("migration")
	@JsonProperty("migration")
	private int migration;	
	
	@Field("hwhLicenseType")
	@JsonProperty("hwhLicenseType")
	private int hwhLicenseType;	
	
	@Field("hwhEdition")
	@JsonProperty("hwhEdition")
	private String hwhEdition;
	
	/**
	 * Empty no-argument constructor, so a mapper can create the object and then fill it through
	 * the setters.
	 */
	public GeneralLicenceInfoDTO() {

	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getInstallationNum() {
		return installationNum;
	}

	public void setInstallationNum(String installationNum) {
		this.installationNum = installationNum;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Throws ParseException for text that is not a real yyyy-MM-dd date; the stored value changes
	 * only after a successful parse.
	 */
	public void setExpiryDate(String expiryDate) throws ParseException {
		
			// A new formatter on each call means no SimpleDateFormat state is shared between
			// threads.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Strict mode rejects impossible dates such as day 30 of February instead of rolling
			// them into the next month.
			simpleDateFormat.setLenient(false);
			// GMT makes the stored instant midnight GMT of the given day, whatever the server's
			// default time zone is.
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date expirydate = simpleDateFormat.parse(expiryDate);
			this.expiryDate = expirydate;
		
		
		
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getLicenceCount() {
		return licenceCount;
	}

	public void setLicenceCount(int licenceCount) {
		this.licenceCount = licenceCount;
	}

	public int getSmsCount() {
		return smsCount;
	}

	public void setSmsCount(int smsCount) {
		this.smsCount = smsCount;
	}

	public String getActivationNum() {
		return activationNum;
	}

	public void setActivationNum(String activationNum) {
		this.activationNum = activationNum;
	}

	public Date getActivationDate() {
		return activationDate;
	}

	/**
	 * Uses the same strict yyyy-MM-dd, GMT parsing as setExpiryDate, and the field is left
	 * unchanged when parsing fails.
	 */
	public void setActivationDate(String activationDate) throws ParseException {
		
		
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			simpleDateFormat.setLenient(false);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date activationdate = simpleDateFormat.parse(activationDate);
			this.activationDate = activationdate;
		
		
	}

	public int getConsumedLicenceCount() {
		return consumedLicenceCount;
	}

	public void setConsumedLicenceCount(int consumedLicenceCount) {
		this.consumedLicenceCount = consumedLicenceCount;
	}

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public int getProductEdition() {
		return productEdition;
	}

	public void setProductEdition(int productEdition) {
		this.productEdition = productEdition;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerEmail() {
		return partnerEmail;
	}

	public void setPartnerEmail(String partnerEmail) {
		this.partnerEmail = partnerEmail;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getMigration() {
		return migration;
	}

	public void setMigration(int migration) {
		this.migration = migration;
	}

	public int getHwhLicenseType() {
		return hwhLicenseType;
	}

	public void setHwhLicenseType(int hwhLicenseType) {
		this.hwhLicenseType = hwhLicenseType;
	}

	public String getHwhEdition() {
		return hwhEdition;
	}

	public void setHwhEdition(String hwhEdition) {
		this.hwhEdition = hwhEdition;
	}
	
	
}
