/*
 * Extends the generic action message with a user name under "un" and a policy detail object under
 * "dtl". Because of NON_NULL, a null field is left out of the JSON, and the inherited toJsonString
 * writes these fields along with the base ones.
 */
package com.bratavio.epscloud.cs.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.cs.constant.CSCommonConstants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EPSCloudPolicyActionDTO extends GenericActionDTO {

	private static final long serialVersionUID = 1L;
	
    @JsonProperty(value = CSCommonConstants.EPS_POL_ACTION_USER_NAME)
    private String userName;
    
    @JsonProperty(value = CSCommonConstants.EPS_POL_ACTION_DETAIL)
    private EPSCloudPolicyActionDetailsDTO epsPolActionDetails;
    
    public EPSCloudPolicyActionDetailsDTO getEpsPolActionDetails() {
        return epsPolActionDetails;
    }
    public void setEpsPolActionDetails(EPSCloudPolicyActionDetailsDTO epsPolActionDetails) {
        this.epsPolActionDetails = epsPolActionDetails;
    }
    
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
	private void writeObject(final ObjectOutputStream out) throws IOException {
	}
	
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
	}
}
