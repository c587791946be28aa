package com.bratavio.epscloud.configuration.managedevice.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 
 * Used as DTO for device Information
 * 
 */
@TenantDb
@Document( collection = "devicecontrol")
public class DeviceInfoDTO extends EpsBaseDTO {
	
	/**
	 * Auto-Genereted 
	 */
    private static final long serialVersionUID = 5777956968981105812L;

    /**
     * Used to store device Serial no
     */
    @JsonProperty( "dvsrno")
    @Field("deviceSerialNo")
    private String deviceSerialNo;

    /**
     * Used to store device GUID
     */
    @JsonProperty( "dvguid")
    @Field("deviceGUID")
    private String deviceGUID;

    /**
     * Used to store device name
     */
    @JsonProperty( "dvnm")
    @Field("deviceName")
    private String deviceName;

    /**
     * Used to store device Manufacturer
     */
    @JsonProperty( "mnfctr")
    @Field("manufacturer")
    private String manufacturer;

    /**
     * Used to store device Size
     */
    @JsonProperty( "dvszgb")
    @Field("deviceSizeInGB")
    private int deviceSizeInGB;

    /**
     * Used to store device Status
     */
    @JsonProperty( "dvst")
    @Field("deviceStatus")
    private byte deviceStatus;
    
    /**
     * Used to store Device Type
     */
    @JsonProperty( "dvty")
    @Field("devType")
    private byte devType;
    
    /**
     * Used to store Description
     */
    @JsonProperty( "desc")
    @Field("desc")
    private String desc;
    
    /**
     * Used to store Vendor Id
     */
    @JsonProperty( "vndrid")
    @Field("vendorId")
    private int vendorId;
    
    /**
     * Used to store Product Id
     */
    @JsonProperty( "prdtid")
    @Field("productId")
    private int productId;

    /**
     * Used to store Product Name
     */
    @JsonProperty( "prdtnm")
    @Field("productName")
    private String productName;
    
    /**
     * Used to store ModelName
     */
    @JsonProperty( "mdlnm")
    @Field("modelName")
    private String modelName;
    
    /**
     * Used to store Device Added As
     */
    @JsonProperty( "dvadas")
    @Field("devAddedAs")
    private byte devAddedAs;
    
    /**
     * Used to store Comp Name
     */
    @JsonProperty( "cmpnm")
    @Field("compName")
    private String compName;
    
    /**
     * Used to store Comp Guid
     */
    @JsonProperty( "cmpguid")
    @Field("compGuid")
    private String compGuid;
    
    /**
     * Used to Store Encryption Type
     */
    @JsonProperty( "encrty")
    @Field("encryptionType")
    private byte encryptionType;
    
    /**
     * Used to Store Applicable Permissions
     */
    @JsonProperty( "apppm")
    @Field("applicablePermissions")
    private byte applicablePermissions;
    
    /**
     * Used to store Device Id
     */
    @Transient
    @JsonProperty( "deviceid")
    @Field("deviceId")
    private String deviceId;

    /**
     * Returns the deviceSerialNo
     * 
     * @return the deviceSerialNo
     */
    public String getDeviceSerialNo() {
        // Stored under "deviceSerialNo" and sent as JSON "dvsrno". ManageDeviceDAOImpl queries the
        // stored name directly, both for the exact duplicate check and for search key 2. Renaming
        // the @Field value breaks those queries.
        return deviceSerialNo;
    }

    /**
     * Sets the deviceSerialNo
     * 
     * @param deviceSerialNo the deviceSerialNo to set
     */
    public void setDeviceSerialNo( String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    /**
     * Returns the deviceGUID
     * 
     * @return the deviceGUID
     */
    public String getDeviceGUID() {
        // The JSON key "dvguid" is the same one that AvUSBDeviceInfoDTO uses.
        return deviceGUID;
    }

    /**
     * Sets the deviceGUID
     * 
     * @param deviceGUID the deviceGUID to set
     */
    public void setDeviceGUID( String deviceGUID) {
        this.deviceGUID = deviceGUID;
    }

    /**
     * Returns the deviceName
     * 
     * @return the deviceName
     */
    public String getDeviceName() {
        // Stored as "deviceName". The DAO matches it as an anchored, case-insensitive regex in the
        // duplicate check and as a substring for search key 1.
        return deviceName;
    }

    /**
     * Sets the deviceName
     * 
     * @param deviceName the deviceName to set
     */
    public void setDeviceName( String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the manufacturer
     * 
     * @return the manufacturer
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Sets the manufacturer
     * 
     * @param manufacturer the manufacturer to set
     */
    public void setManufacturer( String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Returns the deviceSizeInGB
     * 
     * @return the deviceSizeInGB
     */
    public int getDeviceSizeInGB() {
        // Held as a whole number of gigabytes, so 0 is both the default and a possible value.
        return deviceSizeInGB;
    }

    /**
     * Sets the deviceSizeInGB
     * 
     * @param deviceSizeInGB the deviceSizeInGB to set
     */
    public void setDeviceSizeInGB( int deviceSizeInGB) {
        this.deviceSizeInGB = deviceSizeInGB;
    }

    /**
     * Returns the deviceStatus
     * 
     * @return the deviceStatus
     */
    public byte getDeviceStatus() {
        // Stored as a byte under "deviceStatus". getAuthorizedDevices returns only records where
        // this is 1.
        return deviceStatus;
    }

    /**
     * Sets the deviceStatus
     * 
     * @param deviceStatus the deviceStatus to set
     */
    public void setDeviceStatus( byte deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Returns the devType
     * 
     * @return the devType
     */
    public byte getDevType() {
        // Sent as JSON "dvty" but stored as "devType", so the JSON key and the stored name differ.
        return devType;
    }

    /**
     * Sets the devType
     * 
     * @param devType the devType to set
     */
    public void setDevType( byte devType) {
        this.devType = devType;
    }

    /**
     * Returns the desc
     * 
     * @return the desc
     */
    public String getDesc() {
        // Uses the same name, "desc", for both the JSON key and the stored field.
        return desc;
    }

    /**
     * Sets the desc
     * 
     * @param desc the desc to set
     */
    public void setDesc( String desc) {
        this.desc = desc;
    }

    /**
     * Returns the vendorId
     * 
     * @return the vendorId
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * Sets the vendorId
     * 
     * @param vendorId the vendorId to set
     */
    public void setVendorId( int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns the productId
     * 
     * @return the productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Sets the productId
     * 
     * @param productId the productId to set
     */
    public void setProductId( int productId) {
        this.productId = productId;
    }

    /**
     * Returns the productName
     * 
     * @return the productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets the productName
     * 
     * @param productName the productName to set
     */
    public void setProductName( String productName) {
        this.productName = productName;
    }

    /**
     * Returns the modelName
     * 
     * @return the modelName
     */
    public String getModelName() {
        // Stored as "modelName". Together with devAddedAs it forms the duplicate key in
        // checkDuplicateDevice, and it is matched as a substring for search key 3. The JSON key
        // "mdlnm" is also used by USBModelNameDTO, where it holds a list.
        return modelName;
    }

    /**
     * Sets the modelName
     * 
     * @param modelName the modelName to set
     */
    public void setModelName( String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns the devAddedAs
     * 
     * @return the devAddedAs
     */
    public byte getDevAddedAs() {
        // Part of the duplicate key with modelName: one model name may exist once for each
        // devAddedAs value.
        return devAddedAs;
    }

    /**
     * Sets the devAddedAs
     * 
     * @param devAddedAs the devAddedAs to set
     */
    public void setDevAddedAs( byte devAddedAs) {
        this.devAddedAs = devAddedAs;
    }

    /**
     * Returns the compName
     * 
     * @return the compName
     */
    public String getCompName() {
        // The JSON keys "cmpnm" and "cmpguid" differ from the stored names "compName" and
        // "compGuid".
        return compName;
    }

    /**
     * Sets the compName
     * 
     * @param compName the compName to set
     */
    public void setCompName( String compName) {
        this.compName = compName;
    }

    /**
     * Returns the compGuid
     * 
     * @return the compGuid
     */
    public String getCompGuid() {
        return compGuid;
    }

    /**
     * Sets the compGuid
     * 
     * @param compGuid the compGuid to set
     */
    public void setCompGuid( String compGuid) {
        this.compGuid = compGuid;
    }

    /**
     * Returns the encryptionType
     * 
     * @return the encryptionType
     */
    public byte getEncryptionType() {
        // Shares the JSON key "encrty" with AvUSBDeviceInfoDTO, where it is also a byte.
        return encryptionType;
    }

    /**
     * Sets the encryptionType
     * 
     * @param encryptionType the encryptionType to set
     */
    public void setEncryptionType( byte encryptionType) {
        this.encryptionType = encryptionType;
    }

    /**
     * Returns the applicablePermissions
     * 
     * @return the applicablePermissions
     */
    public byte getApplicablePermissions() {
        // Held in one byte, so any combined value must fit in -128..127.
        return applicablePermissions;
    }

    /**
     * Sets the applicablePermissions
     * 
     * @param applicablePermissions the applicablePermissions to set
     */
    public void setApplicablePermissions( byte applicablePermissions) {
        this.applicablePermissions = applicablePermissions;
    }

    /**
     * Returns the deviceId
     * 
     * @return the deviceId
     */
    public String getDeviceId() {
        // The field is @Transient, so it is never written to or read from the collection, and the
        // @Field name has no effect on storage. It is null on a record loaded from the database.
        // Only JSON carries it, as "deviceid", and it is separate from the id that the DAO queries
        // and returns.
        return deviceId;
    }

    /**
     * Sets the deviceId
     * 
     * @param deviceId the deviceId to set
     */
    public void setDeviceId( String deviceId) {
        this.deviceId = deviceId;
    }
}
