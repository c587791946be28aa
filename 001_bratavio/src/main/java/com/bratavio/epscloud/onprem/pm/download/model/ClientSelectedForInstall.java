package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Class ClientSelectedForInstall.
 */
public class ClientSelectedForInstall {

    /** The endpoint guid. */
    @JsonProperty("egid")
    private String endpointGuid;

    /** The is selected. */
    @JsonProperty("isSelected")
    private int isSelected;

    /** The update id. */
    @JsonProperty("uid")
    private String updateId;

    /**
     * Gets the endPointGuid
     * @return the endPointGuid.
     */
    public String getEndPointGuid() {
        // Sent under the JSON key "egid". The accessors spell it EndPointGuid while the field is
        // endpointGuid.
        return endpointGuid;
    }

    /**
     * Sets the endPointGuid
     * @param endPointGuid.
     */
    public void setEndPointGuid(String endPointGuid) {
        this.endpointGuid = endPointGuid;
    }

    /**
     * Gets the isClientSelected
     * @return the isClientSelected.
     */
    public int getIsClientSelected() {
        // Selection travels as an int under "isSelected", not as a boolean. It stays 0 when the
        // key is absent.
        return isSelected;
    }

    /**
     * Sets the isClientSelected.
     * @param isClientSelected the isClientSelected.
     */
    public void setIsClientSelected(int isClientSelected) {
        isSelected = isClientSelected;
    }

    /**
     * Gets the update id.
     *
     * @return the update id
     */
    public String getUpdateId() {
        // Sent under the short JSON key "uid".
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
}
