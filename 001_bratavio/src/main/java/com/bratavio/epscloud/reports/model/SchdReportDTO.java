/*
 * Holds one scheduled report setting as a MongoDB document in the "scheduledReport" collection.
 * Each setting is tied to a tenant, a set of module ids and a frequency, and also carries
 * recipient email ids and a start day. The class is a plain bean: the mapping annotations tie each
 * field to a document field of the same name, and the accessors only read and write those fields.
 */
package com.bratavio.epscloud.reports.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.time.DayOfWeek;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null fields are left out when the object is written as JSON, so an unset emailIds or startDay
 * produces no key at all.
 */
@Document(collection = "scheduledReport")
@JsonInclude(JsonInclude.Include.NON_NULL)
@CompoundIndexes({
    // Ascending compound index for lookups by tenant, then module ids, then frequency. Because
    // moduleId is an array, MongoDB builds this as a multikey index with one entry per module id.
    @CompoundIndex(name = "compound_index", def = "{'tenantId':1, 'moduleId':1, 'frequency': 1}")
})
@GlobalDb
public class SchdReportDTO extends MongoDTO {

    private static final long serialVersionUID = 1L;

    @Field("tenantId")
    @JsonProperty("tenantId")
    @QHRequired
    private String tenantId;

    // Stored as an array, so one schedule can cover several report modules.
    @Field("moduleId")
    @JsonProperty("moduleId")
    @QHRequired
    private int[] moduleId;

    @Field("frequency")
    @JsonProperty("frequency")
    @QHRequired
    private String frequency;

    // Unlike the three fields above, this field carries neither a validator annotation nor
    // @JsonProperty.
    @Field("emailIds")
    private String[] emailIds;

    @Field("startDay")
    private DayOfWeek startDay;

    public int[] getModuleId() {
        return moduleId;
    }

    public void setModuleId(int[] moduleId) {
        this.moduleId = moduleId;
    }

    public String[] getEmailIds() {
        return emailIds;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setEmailIds(String[] emailIds) {
        this.emailIds = emailIds;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public DayOfWeek getStartDay() {
        return startDay;
    }

    public void setStartDay(DayOfWeek startDay) {
        this.startDay = startDay;
    }
    
}
