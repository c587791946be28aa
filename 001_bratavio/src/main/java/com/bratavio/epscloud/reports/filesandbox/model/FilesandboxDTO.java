/*
 * Maps one file sandbox submission in the rptFilesandbox collection: its file name, status,
 * submission and completion times, threat type, request ID and report URL. The DAO uses requestId
 * as the key for updates. Mongo keys come from @Field and JSON names from @JsonProperty, and null
 * fields are left out of JSON.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "rptFilesandbox")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FilesandboxDTO extends MongoDTO {

    private static final long serialVersionUID = 9007048684113966858L;
    @Field("fileName")
    @JsonProperty("fname")
    private String fileName;
    /**
     * Holds the value the DAO derives from EnumDetonationStatus, which getPendingRequestIDs
     * compares against the completed and failed values to pick pending records.
     */
    @Field("status")
    @JsonProperty("sts")
    private Integer status;
    /**
     * The submission time is stored under the Mongo key incidentOn and reached through
     * getIncidentOn and setIncidentOn, while JSON names it submittedTS.
     */
    @Field("incidentOn")
    @JsonProperty("submittedTS")
    private Date submittedTS;
    @Field("completedTS")
    @JsonProperty("completedTS")
    private Date completedTS;
    @Field("threatType")
    @JsonProperty("threatType")
    private String threatType;
    @Field("requestId")
    @JsonProperty("reqId")
    private String requestId;
    /**
     * The DAO writes this with any backslash that precedes an ampersand removed.
     */
    @Field("reportURL")
    @JsonProperty("rptURL")
    private String reportURL;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getIncidentOn() {
        return submittedTS;
    }

    public void setIncidentOn(Date incidentOn) {
        this.submittedTS = incidentOn;
    }

    public Date getCompletedTS() {
        return completedTS;
    }

    public void setCompletedTS(Date completedTS) {
        this.completedTS = completedTS;
    }

    public String getThreatType() {
        return threatType;
    }

    public void setThreatType(String threatType) {
        this.threatType = threatType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getReportURL() {
        return reportURL;
    }

    public void setReportURL(String reportURL) {
        this.reportURL = reportURL;
    }

    /**
     * requestId and reportURL are not included in this text.
     */
    @Override
    public String toString() {
        return "FilesandboxDTO [fileName=" + fileName + ", status=" + status + ", incidentOn=" + submittedTS
                + ", completedTS=" + completedTS + ", threatType=" + threatType + "]";
    }

}
