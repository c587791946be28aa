/*
 * Models one Wi-Fi firewall event stored in the rptFirewallWifi MongoDB collection and exchanged
 * as JSON. Short JsonProperty keys differ from the stored Field names. It extends CommonReportDTO
 * for getIncidentOn and overrides formatPayload to produce a '^'-delimited key=value string.
 */
package com.bratavio.epscloud.reports.firewall.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * All four fields are Strings, so NON_NULL omits any of them left null from JSON output.
 */
@TenantDb
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "rptFirewallWifi")
public class FirewallWifiDTO extends CommonReportDTO {
    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "prnm")
    @Field(value = "profileName")
    private String profileName;

    @JsonProperty(value = "macadd")
    @Field(value = "macAddress")
    private String macAddress;

    /**
     * userName is the only indexed field here, built in the background, matching the index on
     * FirewallDTO's userName.
     */
    @Indexed(background = true)
    @JsonProperty(value = "unm")
    @Field(value = "userName")
    private String userName;

    /**
     * Held as a String rather than a boolean, so whatever text the sender supplies is stored
     * unchanged.
     */
    @JsonProperty(value = "isc")
    @Field(value = "isClient")
    private String isClient;

    /**
     * @return the profileName
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * @param profileName
     *            the profileName to set
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * @return the macAddress
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @param macAddress
     *            the macAddress to set
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the isClient
     */
    public String getIsClient() {
        return isClient;
    }

    /**
     * @param isClient
     *            the isClient to set
     */
    public void setIsClient(String isClient) {
        this.isClient = isClient;
    }

    /**
     * Emits incidentOn, then profileName, macAddress, userName and isClient, joined by '^'. Nulls
     * show as the text null, e.g. profileName=null.
     */
    @Override
    public String formatPayload() {
        StringBuilder firewallReport = new StringBuilder();

        // No escaping is applied, so a '^' inside a value reads the same as a separator.
        firewallReport.append("incidentOn=" + getIncidentOn()).append("^")
                .append("profileName=" + profileName).append("^")
                .append("macAddress=" + macAddress).append("^")
                .append("userName=" + userName).append("^")
                .append("isClient=" + isClient);

        return firewallReport.toString();

    }
}
