/*
 * Models one firewall incident stored in the rptFirewall MongoDB collection and exchanged as JSON.
 * Each field has two names: a short JsonProperty key for JSON and a longer Field name for the
 * stored document. It extends CommonReportDTO, from which it reads getIncidentOn, and overrides
 * formatPayload to flatten the incident into a single delimited string.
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
 * NON_NULL drops null String fields from JSON output. The primitive ports and exceptionId cannot
 * be null, so they are always written and default to 0 when never set.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "rptFirewall")
@TenantDb
public class FirewallDTO extends CommonReportDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as protocolId but read and written in JSON as prid, so API payloads and database
     * queries use different names for the same value.
     */
    @JsonProperty(value = "prid")
    @Field(value = "protocolId")
    private String protocolId;

    @JsonProperty(value = "dirc")
    @Field(value = "directionId")
    private String directionId;

    @JsonProperty(value = "lvid")
    @Field(value = "levelId")
    private String levelId;

    /**
     * userName is the only indexed field here. The background option asks MongoDB to build the
     * index without blocking other operations on the collection.
     */
    @Indexed(background = true)
    @JsonProperty(value = "unm")
    @Field(value = "userName")
    private String userName;

    /**
     * long rather than Long, so a report that never set the port holds 0 and serializes as 0
     * instead of being omitted.
     */
    @JsonProperty(value = "lopor")
    @Field(value = "localPort")
    private long localPort;

    /**
     * Same as localPort: a primitive long whose unset value is 0.
     */
    @JsonProperty(value = "rmpor")
    @Field(value = "remotePort")
    private long remotePort;

    @JsonProperty(value = "loip")
    @Field(value = "localIp")
    private String localIp;

    @JsonProperty(value = "rmip")
    @Field(value = "remoteIp")
    private String remoteIp;

    @JsonProperty(value = "exnm")
    @Field(value = "exceptionName")
    private String exceptionName;

    /**
     * A primitive int, so an unset value is 0, while exceptionName in the same report may be null
     * and omitted from JSON.
     */
    @JsonProperty(value = "exid")
    @Field(value = "exceptionId")
    private int exceptionId;

    /**
     * @return the protocolId
     */
    public String getProtocolId() {
        return protocolId;
    }

    /**
     * @param protocolId
     *            the protocolId to set
     */
    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    /**
     * @return the directionId
     */
    public String getDirectionId() {
        return directionId;
    }

    /**
     * @param directionId
     *            the directionId to set
     */
    public void setDirectionId(String directionId) {
        this.directionId = directionId;
    }

    /**
     * @return the levelId
     */
    public String getLevelId() {
        return levelId;
    }

    /**
     * @param levelId
     *            the levelId to set
     */
    public void setLevelId(String levelId) {
        this.levelId = levelId;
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
     * @return the localPort
     */
    public long getLocalPort() {
        return localPort;
    }

    /**
     * @param localPort
     *            the localPort to set
     */
    public void setLocalPort(long localPort) {
        this.localPort = localPort;
    }

    /**
     * @return the remotePort
     */
    public long getRemotePort() {
        return remotePort;
    }

    /**
     * @param remotePort
     *            the remotePort to set
     */
    public void setRemotePort(long remotePort) {
        this.remotePort = remotePort;
    }

    /**
     * @return the localIp
     */
    public String getLocalIp() {
        return localIp;
    }

    /**
     * @param localIp
     *            the localIp to set
     */
    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    /**
     * @return the remoteIp
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * @param remoteIp
     *            the remoteIp to set
     */
    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    /**
     * @return the exceptionName
     */
    public String getExceptionName() {
        return exceptionName;
    }

    /**
     * @param exceptionName
     *            the exceptionName to set
     */
    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    /**
     * @return the exceptionId
     */
    public int getExceptionId() {
        return exceptionId;
    }

    /**
     * @param exceptionId
     *            the exceptionId to set
     */
    public void setExceptionId(int exceptionId) {
        this.exceptionId = exceptionId;
    }

    /**
     * Flattens the incident into key=value pairs joined by '^'. incidentOn comes first, then every
     * field in declaration order. String concatenation turns null fields into the text null.
     * Example: with userName null, localPort 443 and exceptionId 7, the string holds segments such
     * as userName=null^localPort=443 and ends with exceptionId=7.
     */
    @Override
    public String formatPayload() {
        StringBuilder firewallReport = new StringBuilder();

        // Values are appended as they are, so a '^' or '=' inside a value reads the same as a
        // separator to anything that splits this string.
        firewallReport.append("incidentOn=" + getIncidentOn()).append("^")
                .append("protocolId=" + protocolId).append("^")
                .append("directionId=" + directionId).append("^")
                .append("levelId=" + levelId).append("^")
                .append("userName=" + userName).append("^")
                .append("localPort=" + localPort).append("^")
                .append("remotePort=" + remotePort).append("^")
                .append("localIp=" + localIp).append("^")
                .append("remoteIp=" + remoteIp).append("^")
                .append("exceptionName=" + exceptionName).append("^")
                .append("exceptionId=" + exceptionId);

        return firewallReport.toString();

    }
}
