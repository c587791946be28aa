/*
 * Holds a summary record pairing a match hash, incident time, endpoint and group with an incident
 * count, mapped to MongoDB by Spring Data and to JSON by Jackson. Stored keys come from @Field,
 * and most JSON keys are shortened ("dt", "enm", "gnm", "cnt", "gid"). matchMd5 has no
 * @JsonProperty, so it keeps its Java name in JSON. Four fields carry background indexes: match
 * hash, incident time, endpoint name and group name.
 */
package com.bratavio.epscloud.reports.model;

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
 * 
 * Report Summary class.
 * 
 */

@Document
@TenantDb
public class ReportSummaryDTO extends EpsBaseDTO {

    private static final long serialVersionUID = -7406205095112227706L;

    @Indexed(background = true)
    @Field("matchMd5")
    private String matchMd5;

    /**
     * Descending, so newest-first queries on incident time can use the index.
     */
    @Indexed(direction = IndexDirection.DESCENDING, background = true)
    @JsonProperty("dt")
    @Field("incidentOn")
    private Date incidentOn;

    @Indexed(background = true)
    @JsonProperty("enm")
    @Field("endpointName")
    private String endpointName;

    @Indexed(background = true)
    @JsonProperty("gnm")
    @Field("groupName")
    private String groupName;

    /**
     * Primitive int with no NON_NULL rule, so JSON always includes "cnt" and writes 0 when it was
     * never set.
     */
    @JsonProperty("cnt")
    @Field("incidentCount")
    private int incidentCount;
    
    @JsonProperty("tags")
    @Field("tagNames")
    private List<String> tags;
    
    /**
     * Not indexed, unlike groupName, and stored as "groupId".
     */
    @JsonProperty("gid")
    @Field("groupId")
    private String groupId;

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

    public String getMatchMd5() {
        return matchMd5;
    }

    public void setMatchMd5(String matchMd5) {
        this.matchMd5 = matchMd5;
    }

    public Date getIncidentOn() {
        return incidentOn;
    }

    public void setIncidentOn(Date incidentOn) {
        this.incidentOn = incidentOn;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }
    
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIncidentCount() {
        return incidentCount;
    }

    public void setIncidentCount(int incidentCount) {
        this.incidentCount = incidentCount;
    }

    /**
     * Returns null when incidentOn is not set. As a public getter,
     * default Jackson serialization also emits it as stringIncidentOn.
     */
    public String getStringIncidentOn() {
        // Computed from incidentOn on each call and backed by no field, so Spring Data does not
        // store it; Date.toString renders in the JVM default time zone.
        return incidentOn == null ? null : incidentOn.toString();
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
