package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The Class PatchDownloadRequestDTO.
 */
public class PatchDownloadRequestDTO {

    /** The download type. */
    @JsonProperty("DownloadType")
    private int downloadType;

    /** The update Ids to download. */
    @JsonProperty("UpdateIdsToDownload")
    private List<UpdateIdsToDownloadDTO> updateIdsToDowload;

    /**
     * Gets the download type.
     *
     * @return the download type
     */
    public int getDownloadType() {
        // The JSON key "DownloadType" is capitalised. The value stays 0 when the key is absent,
        // since the field is a primitive int.
        return downloadType;
    }

    /**
     * Sets the download type.
     *
     * @param downloadType the new download type
     */
    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    /**
     * Gets the update ids to download.
     *
     * @return the update ids to download
     */
    public List<UpdateIdsToDownloadDTO> getUpdateIdsToDowload() {
        // The list is returned as held, not copied. It is null when "UpdateIdsToDownload" is
        // missing. The Java name keeps the spelling "Dowload".
        return updateIdsToDowload;
    }

    /**
     * Sets the update ids to download.
     *
     * @param updateIdsToDowload the update ids to download
     */
    public void setUpdateIdsToDowload(List<UpdateIdsToDownloadDTO> updateIdsToDowload) {
        this.updateIdsToDowload = updateIdsToDowload;
    }
}
