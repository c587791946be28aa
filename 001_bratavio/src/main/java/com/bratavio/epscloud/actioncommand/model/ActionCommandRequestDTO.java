/*
 * Carries a request to run command cmdId on the clients listed in clientGUIDs, together with
 * untyped settings, the requesting user name and a flag byte. Unknown JSON keys are ignored on
 * input, and nulls are left out of output. cmdId and cmdActionFlg are primitives, so they are
 * always written, as 0 when unset.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionCommandRequestDTO {

	@Field("cmdId")
	private int cmdId;

	@Field(value = "clientGUIDs")
	private List<String> clientGUIDs;

	private Object settings;
	private String userName;
	private byte cmdActionFlg;
	

	public Object getSettings() {
		return settings;
	}

	public void setSettings(Object settings) {
		this.settings = settings;
	}

	public int getCmdId() {
		return cmdId;
	}

	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}
	
	public List<String> getClientGUIDs() {
        return clientGUIDs;
    }

    public void setClientGUIDs(List<String> clientGUIDs) {
        this.clientGUIDs = clientGUIDs;
    }
    
    /**
     * Replaces any existing list with a new one-element list, so calling it twice keeps only the
     * second GUID.
     */
    public void setClientGUID(String clientGUID) {
        this.clientGUIDs = new ArrayList<>();
        this.clientGUIDs.add(clientGUID);
    }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public byte getCmdActionFlg() {
		return cmdActionFlg;
	}

	public void setCmdActionFlg(byte cmdActionFlg) {
		this.cmdActionFlg = cmdActionFlg;
	}

}
