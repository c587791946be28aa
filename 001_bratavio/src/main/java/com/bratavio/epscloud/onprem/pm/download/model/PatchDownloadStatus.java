package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The Class PatchDownloadStatus.
 */
public class PatchDownloadStatus {

    /** The PM server id. */
    @JsonProperty("pmServerId")
    private String PMServerId;
    
    /** The patches. */
    @JsonProperty("patches")
    private List<PatchForDownload> patches;

    /**
     * Gets the PMServerId
     * @return the PMServerId.
     */
    public String getPMServerId() {
        // The JSON key is "pmServerId", while the field and accessors use the PMServerId
        // capitalisation.
        return PMServerId;
    }

    /**
     * Sets the PMServerId
     * @param PMServerId.
     */
    public void setPMServerId(String pMServerId) {
        this.PMServerId = pMServerId;
    }

    /**
     * Gets the patches.
     *
     * @return the patches
     */
    public List<PatchForDownload> getPatches() {
        // The list is stored and returned by reference, so callers share it with this object.
        return patches;
    }

    /**
     * Sets the patches.
     *
     * @param patches the new patches
     */
    public void setPatches(List<PatchForDownload> patches) {
        this.patches = patches;
    }
}
