/*
 * Holds a roaming-settings request whose three fields Jackson binds to the keys in their
 * annotations.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductServerRomaingSettingsRequestDTO {
	
    @JsonProperty(value = "enbl")
    private boolean isEnable;
    
    /**
     * Primitive fields read as 0 or false when their key is absent, so a missing value cannot be
     * told apart from an explicit 0 or false.
     */
    @JsonProperty(value = "acttyp")
    private int actionType;
    
    @JsonProperty(value = "rsmode")
    private int roamingMode;

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getRoamingMode() {
		return roamingMode;
	}

	public void setRoamingMode(int roamingMode) {
		this.roamingMode = roamingMode;
	}

	

}
