package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The Class PatchInstallRequestDTO.
 */
public class PatchInstallRequestDTO {

    /** The allow restart. */
    @JsonProperty("rstrt")
    private int allowRestart;

    /** The update list. */
    @JsonProperty("updlst")
    private List<PatchInstall> updateList;

    /**
     * Gets the allow restart.
     *
     * @return the allow restart
     */
    public int getAllowRestart() {
        // "rstrt" carries the restart permission as an int flag. It is 0 when the key is absent.
        return allowRestart;
    }

    /**
     * Sets the allow restart.
     *
     * @param allowRestart the new allow restart
     */
    public void setAllowRestart(int allowRestart) {
        this.allowRestart = allowRestart;
    }

    /**
     * Gets the update list.
     *
     * @return the update list
     */
    public List<PatchInstall> getUpdateList() {
        // Read from "updlst". The list is returned by reference and is null if never set.
        return updateList;
    }

    /**
     * Sets the update list.
     *
     * @param updateList the new update list
     */
    public void setUpdateList(List<PatchInstall> updateList) {
        this.updateList = updateList;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Each element prints through PatchInstall.toString. For example, one element gives
        // updateList=[[scanType=1, revisionNumber=2, updateId=u1]].
        return "PatchInstallRequestDTO [allowRestart=" + allowRestart + ", updateList=" + updateList + "]";
    }

}
