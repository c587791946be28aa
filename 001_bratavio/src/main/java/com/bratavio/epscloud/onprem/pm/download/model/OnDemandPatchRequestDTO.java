package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Class OnDemandPatchRequestDTO.
 */
public class OnDemandPatchRequestDTO {

    /** The endPoint guid. */
    @JsonProperty("egid")
    private String endPointGuid;

    /**
     * Gets the endPointGuid
     * @return the endPointGuid.
     */
    public String getEndPointGuid() {
        // Read from the JSON key "egid". It is null when the request omits it.
        return endPointGuid;
    }

    /**
     * Sets the endPointGuid
     * @param endPointGuid.
     */
    public void setEndPointGuid(String endPointGuid) {
        this.endPointGuid = endPointGuid;
    }
}
