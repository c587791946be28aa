/*
 * Maps one admin setting document of the adminsettings collection. Each document is keyed by an
 * int action code that AdminSettingsDAOImpl.getAdminSetting matches on, and the other optional
 * fields hold that action's values. Every field is stored in MongoDB under its @Field name but
 * sent as JSON under a shorter @JsonProperty key; for example, minutes is stored as minutes and
 * sent as min. NON_NULL leaves unset fields out of the JSON, so a document with only a few fields
 * set serializes to just those keys.
 */
package com.bratavio.epscloud.admin.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "adminsettings")
public class AdminSettingsDTO extends EpsBaseDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so it reads as 0 when never set and, unlike the Integer fields, is always
     * present in JSON output.
     */
    @Field(value = "action")
    @JsonProperty(value = "actn")
    private int action;

    /**
     * Wrapper Integer fields stay null when absent from the document and are then omitted from
     * JSON.
     */
    @Field(value = "days")
    @JsonProperty(value = "dy")
    private Integer days;

    @Field(value = "minutes")
    @JsonProperty(value = "min")
    private Integer minutes;

    @Field(value = "scans")
    @JsonProperty(value = "scs")
    private Integer scans;

    @Field(value = "heartbeatmissed")
    @JsonProperty(value = "hbm")
    private Integer heartbeatmissed;

    @Field(value = "edrfeature")
    @JsonProperty(value = "edrfeat")
    private Integer edrfeature;

    @Field(value = "applyspautomatically")
    @JsonProperty(value = "aspauto")
    private Integer applySpAutomatically;
    
	/**
	 * Package-private like wEmailList and weeklyReportModuleId; as a Set it drops repeated
	 * addresses.
	 */
	@Field("mEmlst")
	@JsonProperty("mEmlst")
	Set<String> mEmailList; // M:MFA EMAIL
    
	@Field("wEmlst")
	@JsonProperty("wEmlst")
	Set<String> wEmailList; // W:Weekly EMAIL
	
	@Field("weeklyReportStatus")
	@JsonProperty("wklrptstate")
	private Integer weeklyReportStatus;
	
	@Field("weeklyReportModuleId")
	@JsonProperty("wklrptmid")
	Set<Integer> weeklyReportModuleId;
	
	@Field("scheduleWeekday")
	@JsonProperty("schwkday")
	private Integer scheduleWeekday;

    /**
     * Stored as a plain string; isCustomPath is a separate Integer, and nothing in this class ties
     * the two together.
     */
    @Field("outputFileBasePath")
    @JsonProperty("opflbspt")
    private String outputFileBasePath;

    @Field("isCustomPath")
    @JsonProperty("iscstmpth")
    private Integer isCustomPath;

    @Field("mfaEnable")
    @JsonProperty("mfae")
    private Integer mfaEnable;

    /**
     * A List, so unlike the email sets it keeps order and repeated entries.
     */
    @Field("mfaChannels")
    @JsonProperty("mfachnls")
    private List<String> mfaChannels;

    public Integer getMfaEnable(){
        return this.mfaEnable;
    }

    public void setMfaEnable(Integer mfaEnable){
        this.mfaEnable=mfaEnable;
    }

    public List<String> getMfaChannels(){
        return this.mfaChannels;
    }

    public void setMfaChannels(List<String> mfaChannels){
        this.mfaChannels=mfaChannels;

    }

	/**
	 * Returns 0 when the action was never set, which a caller cannot tell apart from a stored 0.
	 */
	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * Integer getters may return null, and unboxing that result into an int then throws
	 * NullPointerException.
	 */
	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public Integer getMinutes() {
		return minutes;
	}

	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}

	public Integer getScans() {
		return scans;
	}

	public void setScans(Integer scans) {
		this.scans = scans;
	}

	public Integer getHeartbeatmissed() {
		return heartbeatmissed;
	}

	public void setHeartbeatmissed(Integer heartbeatmissed) {
		this.heartbeatmissed = heartbeatmissed;
	}

	public Integer getEdrfeature() {
		return edrfeature;
	}

	public void setEdrfeature(Integer edrfeature) {
		this.edrfeature = edrfeature;
	}

	public Integer getApplySpAutomatically() {
		return applySpAutomatically;
	}

	public void setApplySpAutomatically(Integer applySpAutomatically) {
		this.applySpAutomatically = applySpAutomatically;
	}

	public Set<String> getMEmailList() {
		return mEmailList;
	}

	/**
	 * Setters for collections keep the caller's reference rather than a copy, so later changes to
	 * that set show through this object.
	 */
	public void setMEmailList(Set<String> mEmailList) {
		this.mEmailList = mEmailList;
	}

	public Set<String> getWEmailList() {
		return wEmailList;
	}

	public void setWEmailList(Set<String> wEmailList) {
		this.wEmailList = wEmailList;
	}
	public Set<Integer> getWeeklyReportModuleId() {
		return weeklyReportModuleId;
	}

	public void setWeeklyReportModuleId(Set<Integer> weeklyReportModuleId) {
		this.weeklyReportModuleId = weeklyReportModuleId;
	}
	
	public Integer getWeeklyReportStatus() {
		return weeklyReportStatus;
	}

	public void setWeeklyReportStatus(Integer weeklyReportStatus) {
		this.weeklyReportStatus = weeklyReportStatus;
	}

	public Integer getScheduleWeekday() {
		return scheduleWeekday;
	}

	public void setScheduleWeekday(Integer scheduleWeekday) {
		this.scheduleWeekday = scheduleWeekday;
	}

    public String getOutputFileBasePath() {
        return outputFileBasePath;
    }

    public void setOutputFileBasePath(String outputFileBasePath) {
        this.outputFileBasePath = outputFileBasePath;
    }

    public Integer getIsCustomPath() {
        return isCustomPath;
    }

    public void setIsCustomPath(Integer isCustomPath) {
        this.isCustomPath = isCustomPath;
    }
}
