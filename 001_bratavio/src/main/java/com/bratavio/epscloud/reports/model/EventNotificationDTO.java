/*
 * Carries the data for one event notification mail and is stored in the "eventNotifications"
 * collection. Of the fields declared here, only endpointGuid, lastMailTime and eventId are
 * persisted. All the others carry Spring Data's @Transient, so they are filled in memory and never
 * written to or read from MongoDB. Jackson does not honor that annotation, so it still serializes
 * them under their @JsonProperty names. No @JsonInclude rule is set, so null fields appear in JSON
 * as null, and endpointGuid and eventId each have a background index.
 */
package com.bratavio.epscloud.reports.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.datalossprevention.model.DlpEmailNotificationDTO;
import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 
 * EventNotificationDTO class to prepare the data for event notification mail
 * 
 */

@TenantDb
@Document(collection = "eventNotifications")
public class EventNotificationDTO extends MongoDTO {

    /**
     * Fixed serialization version; altering it stops earlier serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = -5485331568703755196L;

    /**
     * Persisted and indexed, stored as "endpointGuid" while JSON uses "egid".
     */
    @Indexed(background = true)
    @JsonProperty("egid")
    @Field("endpointGuid")
    private String endpointGuid;

    /**
     * Transient, so a notification loaded from MongoDB has this as null until code fills it in.
     */
    @Transient
    @JsonProperty("enm")
    @Field("endpointName")
    private String endpointName;
    
    /**
     * Persisted under the same key in storage and JSON; it is null until a time is set.
     */
    @JsonProperty("lastMailTime")
    @Field("lastMailTime")
    private Date lastMailTime;

    /**
     * Primitive int, so an unset value or a document without the key reads as 0; indexed in the
     * background like endpointGuid.
     */
    @Indexed(background = true)
    @JsonProperty("eventId")
    @Field("eventId")
    private int eventId;
    
    /**
     * The stored key would be the lower-case "username", but the field is transient and JSON uses
     * "unm".
     */
    @Transient
    @JsonProperty("unm")
    @Field("username")
    private String userName;

    @Transient
    @JsonProperty("gnm")
    @Field("groupName")
    private String groupName;

    @Transient
    @JsonProperty("companyName")
    @Field("companyName")
    private String companyName;

    /**
     * Transient incident time; the JSON key "dt" matches the one used by the report models in this
     * package.
     */
    @Transient
    @JsonProperty("dt")
    @Field("incidentOn")
    private Date incidentOn;
    
    /**
     * Transient primitive long, so it is 0 until set, and JSON writes 0, not null, when it was
     * never set.
     */
    @Transient
    @JsonProperty("infectedMachineCount")
    @Field("infectedVirusCount")
    private long infectedMachineCount;
    
    /**
     * Also a transient primitive long; the JSON key "infectedVirusCount" keeps it apart from
     * infectedMachineCount in the output.
     */
    @Transient
    @JsonProperty("infectedVirusCount")
    @Field("infectedVirusCount")
    private long infectedVirusCount;

    @Transient
    @JsonProperty("ipAddress")
    @Field("ipAddress")
    private String ipAddress;
    
    /**
     * Holds a whole nested virus scan object; as a transient field it is never embedded in the
     * stored notification, only in JSON.
     */
    @Transient
    @JsonProperty("virusReport")
    @Field("virusReport")
    private VirusScanDTO virusReport;
    
    @Transient
    @JsonProperty("portScanReport")
    @Field("portScanReport")
    private PortScanDTO portScanReport;
    
    
    /**
     * Exposed in JSON as "tags"; a null list is written as null here because this class has no
     * NON_NULL rule.
     */
    @Transient
    @Field("tagNames")
    @JsonProperty("tags")
    private List<String> tags;
    
    /**
     * Nested DlpEmailNotificationDTO, transient like the other report objects, so it lives only in
     * memory and in JSON.
     */
    @Transient
    @Field("dlpEmailNotification")
    @JsonProperty("dlpEmailNotification")
    private DlpEmailNotificationDTO dlpEmailNotification;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the tags
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * @param tags
     *            the tags to set
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public VirusScanDTO getVirusReport() {
        return virusReport;
    }

    public void setVirusReport(VirusScanDTO virusReport) {
        // Stores the given object by reference, so edits made to it afterwards also show up here.
        this.virusReport = virusReport;
    }

    /**
     * @return the ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return the endpointGuid
     */
    public String getEndpointGuid() {
        return endpointGuid;
    }

    /**
     * @param endpointGuid
     *            the endpointGuid to set
     */
    public void setEndpointGuid(String endpointGuid) {
        this.endpointGuid = endpointGuid;
    }

    /**
     * @return the endpointName
     */
    public String getEndpointName() {
        return endpointName;
    }

    /**
     * @param endpointName
     *            the endpointName to set
     */
    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    /**
     * @return the lastMailTime
     */
    public Date getLastMailTime() {
        return lastMailTime;
    }

    /**
     * @param lastMailTime the lastMailTime to set
     */
    public void setLastMailTime(Date lastMailTime) {
        this.lastMailTime = lastMailTime;
    }

    /**
     * @return the eventId
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * @param eventId
     *            the eventId to set
     */
    public void setEventId(int eventId) {
        // Any int is accepted, including 0 and negative values; nothing ties it to a known event.
        this.eventId = eventId;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName
     *            the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
     * @return the incidentOn
     */
    public Date getIncidentOn() {
        return incidentOn;
    }

    /**
     * @param incidentOn
     *            the incidentOn to set
     */
    public void setIncidentOn(Date incidentOn) {
        this.incidentOn = incidentOn;
    }

    /**
     * @return the infectedMachineCount
     */
    public long getInfectedMachineCount() {
        return infectedMachineCount;
    }

    /**
     * @param infectedMachineCount
     *            the infectedMachineCount to set
     */
    public void setInfectedMachineCount(long infectedMachineCount) {
        this.infectedMachineCount = infectedMachineCount;
    }

    /**
     * @return the infectedVirusCount
     */
    public long getInfectedVirusCount() {
        return infectedVirusCount;
    }

    /**
     * @param infectedVirusCount
     *            the infectedVirusCount to set
     */
    public void setInfectedVirusCount(long infectedVirusCount) {
        this.infectedVirusCount = infectedVirusCount;
    }

    /**
     * @return the portScanReport
     */
    public PortScanDTO getPortScanReport() {
        return portScanReport;
    }

    /**
     * @param portScanReport
     *            the portScanReport to set
     */
    public void setPortScanReport(PortScanDTO portScanReport) {
        this.portScanReport = portScanReport;
    }

	public DlpEmailNotificationDTO getDlpEmailNotification() {
		return dlpEmailNotification;
	}

	public void setDlpEmailNotification(DlpEmailNotificationDTO dlpEmailNotification) {
		this.dlpEmailNotification = dlpEmailNotification;
	}

}
