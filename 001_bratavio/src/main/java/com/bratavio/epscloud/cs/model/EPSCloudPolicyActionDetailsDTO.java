/*
 * Carries a numeric data id and a payload of any type, nested under "dtl" in
 * EPSCloudPolicyActionDTO; Jackson binds both by their plain field names.
 */
package com.bratavio.epscloud.cs.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EPSCloudPolicyActionDetailsDTO {
    
    // EPS policy Data Id
    private int dataId;
    
    // Policy data details according to EPS agent needs.
    private Object payload;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * When read from JSON with no type information, Jackson fills this with maps, lists, strings
     * or numbers rather than a specific class.
     */
    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
    
	private void writeObject(final ObjectOutputStream out) throws IOException {
	}
	
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
	}
}
