package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Class PatchInstall.
 */
public class PatchInstall {

    /** The scan type. */
    @JsonProperty("sct")
    private int scanType;

    /** The revision number. */
    @JsonProperty("rev")
    private int revisionNumber;

    /** The update id. */
    @JsonProperty("uid")
    private String updateId;

    /**
     * Instantiates a new patch install.
     *
     * @param revisionNo the revision no
     * @param patchId the update id
     * @param scanType the scan type
     */
    public PatchInstall(int revisionNo, String patchId, int scanType) {
        // Arguments are revision, update id, scan type, which is not the field declaration order.
        // Swapping the two ints still compiles. The no-arg constructor below lets Jackson build
        // instances.
        this.scanType = scanType;
        this.updateId = patchId;
        this.revisionNumber = revisionNo;

    }

    /**
     * Instantiates a new patch install.
     */
    public PatchInstall() {

    }

    /**
     * Gets the scan type.
     *
     * @return the scan type
     */
    public int getScanType() {
        // Sent under the short JSON key "sct".
        return scanType;
    }

    /**
     * Sets the scan type.
     *
     * @param scanType the new scan type
     */
    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    /**
     * Gets the revision number.
     *
     * @return the revision number
     */
    public int getRevisionNumber() {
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
     * Gets the update id.
     *
     * @return the update id
     */
    public String getUpdateId() {
        return updateId;
    }

    /**
     * Sets the update id.
     *
     * @param updateId the new update id
     */
    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // PatchInstallRequestDTO.toString embeds this text for each list element.
        return "[" + "scanType=" + scanType + ", revisionNumber=" + revisionNumber + ", updateId=" + updateId + "]";
    }
}
