package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Class PatchForDownload.
 */
public class PatchForDownload {

    /** The patch guid. */
    @JsonProperty("PatchGuid")
    private String patchGuid;

    /** The rev no. */
    @JsonProperty("rev")
    private int revisionNumber;

    /** The error code. */
    @JsonProperty("errorCode")
    private int errorCode;

    /**
     * Gets the patch guid.
     *
     * @return the patch guid
     */
    public String getPatchGuid() {
        // The JSON key is capitalised, "PatchGuid", the same JSON name PatchStatusDTO uses.
        return patchGuid;
    }

    /**
     * Sets the patch guid.
     *
     * @param patchGuid the new patch guid
     */
    public void setPatchGuid(String patchGuid) {
        this.patchGuid = patchGuid;
    }

    /**
     * Gets the revision number.
     *
     * @return the revision number
     */
    public int getRevisionNumber() {
        // Exchanged in JSON as "rev". It is 0 when the key is absent.
        return revisionNumber;
    }

    /**
     * Sets the revision number.
     *
     * @param revisionNumber the new revision number
     */
    public void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        // A plain int, so an absent key and an explicit code of 0 look the same here.
        return errorCode;
    }

    /**
     * Sets the error code.
     *
     * @param errorCode the new error code
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
