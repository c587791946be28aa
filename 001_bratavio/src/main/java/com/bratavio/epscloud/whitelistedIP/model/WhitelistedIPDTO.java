/*
 * Maps a document of the "iplist" collection that holds a list of IP address strings. The one
 * field is stored in MongoDB as "ipList" and written to JSON as "ipL", and a null list is left out
 * of JSON output.
 */
package com.bratavio.epscloud.whitelistedIP.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The Class WhitelistedIPDTO.
 */
@Document(collection = "iplist")
@TenantDb
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class WhitelistedIPDTO {

    /** The ip address list. */
    @JsonProperty("ipL")
    @Field("ipList")
    private List<String> ipAddressList;

    /**
     * @return the ipAddressList
     */
    public List<String> getIpAddressList() {
        // Returns the stored list reference itself, not a copy, so callers that change it change
        // this object; null when never set.
        return ipAddressList;
    }

    /**
     * @param ipAddressList the ipAddressList to set
     */
    public void setIpAddressList(List<String> ipAddressList) {
        // Keeps the given reference as is, including null.
        this.ipAddressList = ipAddressList;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A null list prints as "null".
        return "WhitelistedIPDTO [ipAddressList=" + ipAddressList + "]";
    }
}
