package com.bratavio.epscloud.stats.email.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.email.constant.EmailConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant, date and emailFor. NON_NULL drops a null tenantId or date from JSON,
 * while the int counters are always written, as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = EmailConstant.EMAIL_STATS_DTO_COLLECTION_NAME)
public class EmailStatsDTO extends MongoDTO {
	
	/** Serial Version UID */
	private static final long serialVersionUID = 7866622724637681954L;

	/**
	 * Part of the upsert key together with date and emailFor.
	 */
	@JsonProperty(EmailConstant.EMAIL_STATS_DTO_TENANT_ID)
	@Field(EmailConstant.EMAIL_STATS_DTO_TENANT_ID)
	private String tenantId;
	
	/**
	 * Hour-aligned in GMT, e.g. 10:47:12 is stored as 10:00:00, so one document aggregates a whole
	 * hour.
	 */
	@JsonProperty(EmailConstant.EMAIL_STATS_DTO_DATE)
	@Field(EmailConstant.EMAIL_STATS_DTO_DATE)
	private Date date;
	
	@JsonProperty(EmailConstant.EMAIL_STATS_DTO_EMAIL_FOR)
	@Field(EmailConstant.EMAIL_STATS_DTO_EMAIL_FOR)
	private int emailFor;
	
	/**
	 * Incremented by one for each email without an attachment and never set by the service.
	 */
	@JsonProperty(EmailConstant.EMAIL_STATS_DTO_WITHOUT_ATTACHMENT)
	@Field(EmailConstant.EMAIL_STATS_DTO_WITHOUT_ATTACHMENT)
	private int withoutAttachment;
	
	/**
	 * Incremented by one for each email with an attachment. It shares its field name with the
	 * boolean flag in EmailStatistics.
	 */
	@JsonProperty(EmailConstant.EMAIL_STATS_DTO_WITH_ATTACHMENT)
	@Field(EmailConstant.EMAIL_STATS_DTO_WITH_ATTACHMENT)
	private int withAttachment;

	/**
	 * @return the tenantId
	 */
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * @param tenantId the tenantId to set
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the emailFor
	 */
	public int getEmailFor() {
		return emailFor;
	}

	/**
	 * @param emailFor the emailFor to set
	 */
	public void setEmailFor(int emailFor) {
		this.emailFor = emailFor;
	}

	/**
	 * @return the withoutAttachment
	 */
	public int getWithoutAttachment() {
		return withoutAttachment;
	}

	/**
	 * @param withoutAttachment the withoutAttachment to set
	 */
	public void setWithoutAttachment(int withoutAttachment) {
		this.withoutAttachment = withoutAttachment;
	}

	/**
	 * @return the withAttachment
	 */
	public int getWithAttachment() {
		return withAttachment;
	}

	/**
	 * @param withAttachment the withAttachment to set
	 */
	public void setWithAttachment(int withAttachment) {
		this.withAttachment = withAttachment;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
