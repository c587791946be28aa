/*
 * Maps one on-demand Eth scan settings record to the onDemandEthScanSettings Mongo collection and
 * to JSON, with timestamps inherited from EpsBaseDTO. The controller fills it from a saved
 * EthSearch and passes it to the service for update. For quarantine-and-block actions, the
 * returned query id, scan date and expiry are then copied back onto that search.
 */
package com.bratavio.epscloud.ethssettings.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "onDemandEthScanSettings")
@TenantDb
public class OnDemandEthScanSettingsDTO extends EpsBaseDTO {

    private static final long serialVersionUID = 16513651631L;

    /**
     * This is a primitive long, so a record or body without qid reads as 0.
     */
    @Field("queryId")
    @JsonProperty("qid")
    private long queryId;

    /**
     * The controller compares this with EnumEthActionType.QUARANTINE_AND_BLOCK to decide whether
     * an expiry is set.
     */
    @Field("actionType")
    @JsonProperty("act")
    private byte actionType;

    @Field("searchName")
    @JsonProperty("snm")
    private String searchName;

    @Field("query")
    @JsonProperty("query")
    private List<QueryDTO> query;

    @Field("scanDate")
    @JsonProperty("scndt")
    private Date scanDate;

    /**
     * The controller's update path leaves this null unless the action is quarantine-and-block. In
     * that case it sets it to scanDate plus the configured number of expiry days.
     */
    @Field("expiryDate")
    @JsonProperty("expdt")
    private Date expiryDate;

    public long getQueryId() {
        return queryId;
    }

    public void setQueryId(long queryId) {
        this.queryId = queryId;
    }

    public byte getActionType() {
        return actionType;
    }

    public void setActionType(byte actionType) {
        this.actionType = actionType;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public List<QueryDTO> getQuery() {
        return query;
    }

    public void setQuery(List<QueryDTO> query) {
        this.query = query;
    }

    public Date getScanDate() {
        return scanDate;
    }

    public void setScanDate(Date scanDate) {
        this.scanDate = scanDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Includes the base-class timestamps, so a logged record shows when it was created and last
     * updated.
     */
    @Override
    public String toString() {
        return "OnDemandEthScanSettingsDTO [queryId=" + queryId
                + ", actionType=" + actionType + ", searchName=" + searchName
                + ", query=" + query + ", scanDate=" + scanDate
                + ", expiryDate=" + expiryDate + ", getCreatedTs()="
                + getCreatedTs() + ", getUpdatedTs()=" + getUpdatedTs() + "]";
    }
}
