/*
 * Describes one query term: a byte type plus a list of key strings. It is stored under full field
 * names and sent in JSON as "qtyp" and "qkey".
 */
package com.bratavio.epscloud.ethssettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops a null queryKey from JSON output; queryType is primitive and always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QueryDTO {

    @Field("queryType")
    @JsonProperty("qtyp")
    private byte queryType;

    @Field("queryKey")
    @JsonProperty("qkey")
    private List<String> queryKey;

    public byte getQueryType() {
        return queryType;
    }

    public void setQueryType(byte queryType) {
        this.queryType = queryType;
    }

    public List<String> getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(List<String> queryKey) {
        this.queryKey = queryKey;
    }

    public QueryDTO(byte queryType, List<String> queryKey) {
        this.queryType = queryType;
        this.queryKey = queryKey;
    }

    /**
     * The no-argument constructor lets Jackson and the Mongo mapper create instances before
     * setting fields.
     */
    public QueryDTO() {

    }

}
