package com.bratavio.platform.service.timezone.dto;

import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * TimeZoneDTO.
 */
@Document(collection = "timezone")
@GlobalDb
public class TimeZoneDTO extends MongoDTO {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -3539866275604819833L;

    /**
     * Stored key names; the DAO query strings and TimeZoneConstant field names depend on them, so
     * renaming one breaks lookups.
     */
    @Field("timeZoneId")
    private Integer timeZoneId;

    /**
     * Kept as a String and compared by exact equality, so offsets must be stored in one consistent
     * form.
     */
    @Field("offSet")
    private String offSet;

    @Field("displayName")
    private String displayName;

    /**
     * Time zone Id.
     * @return timeZoneId
     */
    public Integer getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Set Time zone id.
     * @param timeZoneId : timezone id to set
     */
    public void setTimeZoneId(Integer timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Get OffSet.
     * @return offSet
     */
    public String getOffSet() {
        return offSet;
    }

    /**
     * Set OffSet.
     * @param offSet : offSet to set
     */
    public void setOffSet(String offSet) {
        this.offSet = offSet;
    }

    /**
     * Display name.
     * @return displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set DisplayName.
     * @param displayName String.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
