package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Class UpdateIdsToDownloadDTO.
 */
public class UpdateIdsToDownloadDTO {

    /** The revision number. */
    @JsonProperty("revisionNumber")
    private int revisionNumber;

    /** The update id. */
    @JsonProperty("updateID")
    private String updateId;

    /**
     * Instantiates a new update ids to download DTO.
     *
     * @param revisionNumber the revision number
     * @param updateId the update id
     */
    public UpdateIdsToDownloadDTO(int revisionNumber, String updateId) {
        // This is the only constructor, so every instance gets both values at creation. Revision
        // comes first, then update id.
        this.revisionNumber = revisionNumber;
        this.updateId = updateId;
    }

    /**
     * Gets the revisionNumber.
     *
     * @return the revisionNumber.
     */
    public long getRevisionNumber() {
        // Returns the int field widened to long, so the result always lies within the int range.
        return revisionNumber;
    }

    /**
     * Sets the revisionNumber.
     *
     * @param revisionNumber the new revisionNumber.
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
        // For example, new UpdateIdsToDownloadDTO(3, "u1") prints UpdateIdsToDownloadDTO
        // [revisionNumber=3, updateId=u1].
        return "UpdateIdsToDownloadDTO [" + "revisionNumber=" + revisionNumber + ", updateId=" + updateId + "]";
    }
}
