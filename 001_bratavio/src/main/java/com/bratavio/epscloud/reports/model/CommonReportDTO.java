/*
 * Holds a report record about an incident on an endpoint, mapped to a MongoDB document by Spring
 * Data and to JSON by Jackson, with NON_NULL so unset fields stay out of the JSON. Each field has
 * two names: the @Field key used in storage and a short @JsonProperty key used in JSON, so
 * incidentOn is stored as "incidentOn" but sent as "dt". With no collection named in @Document,
 * Spring Data derives the collection name from the class name. Incident time, endpoint name and
 * group name carry background indexes.
 */
package com.bratavio.epscloud.reports.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.index.IndexDirection;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Define the Common report dto.
 */

@Document
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommonReportDTO extends EpsBaseDTO {

    /**
     * Java serialization compares this value on read; changing it makes earlier serialized forms
     * of this class unreadable.
     */
    private static final long serialVersionUID = 3205449375259479596L;
    /**
     * The descending index supports newest-first sorting on incident time, and background building
     * keeps the collection usable while the index is created.
     */
    @Indexed(direction = IndexDirection.DESCENDING, background = true)
    @JsonProperty("dt")
    @Field("incidentOn")
    private Date incidentOn;

    /**
     * Stored as "endpointGuid" but read and written in JSON as "egid"; renaming either key breaks
     * the matching stored documents or JSON clients.
     */
    @JsonProperty("egid")
    @Field("endpointGuid")
    private String endpointGuid;

    @Indexed(background = true)
    @JsonProperty("enm")
    @Field("endpointName")
    private String endpointName;

    @JsonProperty("gid")
    @Field("groupId")
    private String groupId;

    @Indexed(background = true)
    @JsonProperty("gnm")
    @Field("groupName")
    private String groupName;

    @JsonProperty("dnm")
    @Field("domainName")
    private String domainName;
    
    /**
     * Stored under "tagNames" but exposed as "tags"; a null list is left out of the JSON, while an
     * empty list is written as [].
     */
    @JsonProperty("tags")
    @Field("tagNames")
    private List<String> tags;
    
    @JsonProperty("ip")
    @Field("ipAddress")
    private String ipAddress;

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
        // Keeps the caller's list by reference, so later changes to that list show up in this
        // record.
        this.tags = tags;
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
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId
     *            the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the domainName
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * @param domainName
     *            the domainName to set
     */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Date getIncidentOn() {
        return incidentOn;
    }

    public void setIncidentOn(Date incidentOn) {
        this.incidentOn = incidentOn;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return the ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress
     *            the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String formatPayload() {
        return "";
    }

}
