package com.bratavio.epscloud.configuration.managedevice.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 
 * Used as DTO for USB Model Name
 * 
 */
@TenantDb
@Document( collection = "usbmodelname")
public class USBModelNameDTO extends EpsBaseDTO {
	
    /** 
     * Serial version used by routines that read and write serialized data of this class
     */
    private static final long serialVersionUID = 176906872157927196L;

    /** Used to store version */
    @JsonProperty( "ver")
    @Field( "version")
    private String version;

    /** Used to get List of Model Names */
    @JsonProperty( "mdlnm")
    @Field( "modelNames")
    private List< String> modelNames;

    /**
     * Returns modelNames
     * 
     * @return modelNames
     */
    public List< String> getModelNames() {
        // Returns the stored list itself, so changes made by the caller alter this DTO. It is null
        // if never set.
        return modelNames;
    }

    /**
     * Sets modelNames
     * 
     * @param modelNames
     */
    public void setModelNames( List< String> modelNames) {
        // Keeps the given list reference, so later changes to that list show up here.
        this.modelNames = modelNames;
    }

    /**
     * Returns version
     * 
     * @return version
     */
    public String getVersion() {
        // The version is a String, so any ordering between versions is textual, not numeric.
        return version;
    }

    /**
     * Sets version
     * 
     * @param version
     */
    public void setVersion( String version) {
        this.version = version;
    }
}
