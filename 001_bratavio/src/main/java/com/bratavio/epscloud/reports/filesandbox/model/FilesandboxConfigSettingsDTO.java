/*
 * Maps the settings document in the filesandboxConfigSettings collection that holds the sandbox
 * client id, secret, API key, active flag and access token. Each field gets a Mongo key through
 * @Field, and the DAO's update methods set these keys by name. Each also gets a shorter JSON name
 * through @JsonProperty.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "filesandboxConfigSettings")
@GlobalDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FilesandboxConfigSettingsDTO extends MongoDTO {
    
    private static final long serialVersionUID = 9007048684113966858L;
    @Field("clientid")
    @JsonProperty("clntid")
    private String clientId;
    @Field("clientsecret")
    @JsonProperty("clntscrt")
    private String clientSecretKey;
    @Field("apikey")
    @JsonProperty("apikey")
    private String xapiKey;
    @Field("isActive")
    @JsonProperty("isAct")
    private boolean isActive;
    @Field("access_token")
    @JsonProperty("ac_tkn")
    private String access_token;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecretKey() {
        return clientSecretKey;
    }

    public void setClientSecretKey(String clientSecretKey) {
        this.clientSecretKey = clientSecretKey;
    }

    public String getXapiKey() {
        return xapiKey;
    }

    public void setXapiKey(String xapiKey) {
        this.xapiKey = xapiKey;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns the stored token string, which stays null until a token has been written by the DAO.
     */
    public String isAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "FilesandboxConfigSettingsDTO [clientId=" + clientId + ", clientSecretKey=" + clientSecretKey
                + ", xapiKey=" + xapiKey + ", isActive=" + isActive + ", access_token=" + access_token + "]";
    }

}
