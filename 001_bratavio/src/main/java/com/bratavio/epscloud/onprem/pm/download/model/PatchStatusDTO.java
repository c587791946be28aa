package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The Class PatchStatusDTO
 */
@TenantDb
@Document(collection = "ptDownStatus")
public class PatchStatusDTO extends BaseDTO {

    /** The serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The DAO queries and updates match on the Mongo name "patchGuid", while JSON uses
     * "PatchGuid". Renaming the Mongo name breaks those string criteria.
     */
    @Field("patchGuid")
    @JsonProperty("PatchGuid")
    private String patchGuid;

    /**
     * Stored in Mongo as "revisionNumber" but exchanged in JSON as "rev".
     */
    @Field("revisionNumber")
    @JsonProperty("rev")
    private int revisionNumber;

    /**
     * The same name is used in Mongo and JSON, and the DAO's updates write it.
     */
    @Field("errorCode")
    @JsonProperty("errorCode")
    private int errorCode;

    /**
     * The DAO's status updates write the Mongo name "downloadStatus", while JSON uses
     * "patchDownStatus".
     */
    @Field("downloadStatus")
    @JsonProperty("patchDownStatus")
    private int downloadStatus;

    /**
     * Gets the patch guid.
     * @return the patch guid.
     */
    public String getPatchGuid() {
        return patchGuid;
    }

    /**
     * Sets the patch guid .
     * @param patchGuid .
     */
    public void setPatchGuid(String patchGuid) {
        this.patchGuid = patchGuid;
    }

    /**
     * Gets the revision number.
     * @return the revision number.
     */
    public int getRevisionNumber() {
        return revisionNumber;
    }

    /**
     * Sets the revision number.
     * @param revisionNumber the revision number.
     */
    public void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    /**
     * Gets the errorCode.
     * @return the errorCode.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the errorCode.
     * @param errorCode.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets the download status.
     *
     * @return the download status.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Sets the download status.
     *
     * @param downloadStatus the new download status.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
