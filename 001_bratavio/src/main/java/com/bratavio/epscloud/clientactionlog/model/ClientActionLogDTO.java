/*
 * Holds one client action log as stored in the clientActionLogs MongoDB collection and exchanged
 * as JSON, with plain getters and setters over its fields. For several fields the stored name and
 * the JSON name differ. The DAO's queries on cmdGuid, clientGuid and status rely on the stored
 * names given here.
 */
package com.bratavio.epscloud.clientactionlog.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops null String and Date fields from JSON output, but the int fields are always
 * written, as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "clientActionLogs")
@TenantDb
public class ClientActionLogDTO extends EpsBaseDTO {

    private static final long serialVersionUID = 2887768181023484227L;

    @Field(value = "cmdId")
    @JsonProperty("cmdId")
    private int cmdId;

    /**
     * Stored as cmdGuid, the key that getLogByComGuid and updateActionLogByCmdGuid query on;
     * renaming it would break those lookups.
     */
    @Field(value = "cmdGuid")
    @JsonProperty("cmdGuid")
    private String commandGuid;

    /**
     * Stored as userName but exchanged in JSON as unm.
     */
    @Field(value = "userName")
    @JsonProperty("unm")
    private String actInitiatedBy;

    @Field(value = "status")
    @JsonProperty("status")
    private int status;

    /**
     * Stored as clientGuid, which the DAO filters on, but named clguid in JSON.
     */
    @Field(value = "clientGuid")
    @JsonProperty("clguid")
    private String clientGuid;

    /**
     * Held as an int rather than text, so JSON input must give a number here.
     */
    @Field(value = "message")
    @JsonProperty("msg")
    private int message;

    @Field(value = "actionDate")
    @JsonProperty("actdt")
    private Date actionDate;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getCommandGuid() {
        return commandGuid;
    }

    public void setCommandGuid(String commandGuid) {
        this.commandGuid = commandGuid;
    }

    public String getActInitiatedBy() {
        return actInitiatedBy;
    }

    public void setActInitiatedBy(String actInitiatedBy) {
        this.actInitiatedBy = actInitiatedBy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getClientGuid() {
        return clientGuid;
    }

    public void setClientGuid(String clientGuid) {
        this.clientGuid = clientGuid;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    /**
     * actionDate and the inherited fields are left out of this text.
     */
    @Override
    public String toString() {
        return "ClientActionLogDTO [cmdId=" + cmdId + ", commandGuid=" + commandGuid + ", actInitiatedBy="
                + actInitiatedBy + ", status=" + status + ", clientGuid=" + clientGuid + ", message=" + message + "]";
    }

}
