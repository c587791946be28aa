/*
 * Holds a saved Eth search in a bulk shape: name, description, query, action type, search mode and
 * search type. Unlike OnDemandEthScanSettingsDTO it has no @Document mapping. Its query is a map
 * from a key to an array of strings, not a list of QueryDTO.
 */
package com.bratavio.epscloud.ethssettings.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.springframework.data.mongodb.core.mapping.Field;

public class BulkEthSettingsDTO {

    private static final long serialVersionUID = 16513651631L;

    @Field("searchName")
    @JsonProperty("snm")
    private String searchName;

    @Field("description")
    @JsonProperty("desc")
    private String description;

    @Field("query")
    @JsonProperty("query")
    private Map<String, String[]> query;

    /**
     * The three byte fields are primitives and read as 0 when absent from input.
     */
    @Field("actionType")
    @JsonProperty("act")
    private byte actionType;

    @Field("searchMode")
    @JsonProperty("srchmd")
    private byte searchMode;

    @Field("searchType")
    @JsonProperty("srchtyp")
    private byte searchType;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte getActionType() {
        return actionType;
    }

    public void setActionType(byte actionType) {
        this.actionType = actionType;
    }

    public Map<String, String[]> getQuery() {
        return query;
    }

    public void setQuery(Map<String, String[]> query) {
        this.query = query;
    }

    public byte getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(byte searchMode) {
        this.searchMode = searchMode;
    }

    public byte getSearchType() {
        return searchType;
    }

    public void setSearchType(byte searchType) {
        this.searchType = searchType;
    }
}
