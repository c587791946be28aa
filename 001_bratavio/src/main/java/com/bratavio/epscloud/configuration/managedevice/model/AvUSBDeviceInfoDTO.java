package com.bratavio.epscloud.configuration.managedevice.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 
 * Used as DTO for USB Device Information
 * 
 */
public class AvUSBDeviceInfoDTO {

    @JsonProperty( "dvnm")
    private String deviceName;

    @JsonProperty( "dvguid")
    private String deviceGUID;

    @JsonProperty( "dvsrno")
    private String deviceSerialNo;

    @JsonProperty( "mnfctr")
    private String manufacturer;

    /**
     * "pky", "tm" and "drv" have no counterpart on DeviceInfoDTO.
     */
    @JsonProperty( "pky")
    private String productKey;

    /**
     * The size is a whole number of gigabytes. When the key is absent from the JSON, it stays 0.
     */
    @JsonProperty( "dvszgb")
    private int deviceSizeInGB;

    /**
     * The status and encryption type are bytes, so a JSON number outside -128..127 cannot be held.
     */
    @JsonProperty( "dvst")
    private byte deviceStatus;

    @JsonProperty( "tm")
    private long timeStamp;

    @JsonProperty( "drv")
    private String driveLetter;

    /**
     * Vendor and product ids are ints and default to 0 when absent, so 0 cannot be told apart from
     * a missing value.
     */
    @JsonProperty( "vndrid")
    private int vendorId;

    @JsonProperty( "prdtid")
    private int productId;

    @JsonProperty( "encrty")
    private byte encryptionType;

    /**
     * Returns Device Name
     * 
     * @return deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets Device Name
     * 
     * @param deviceName
     */
    public void setDeviceName( String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns Device GUID
     * 
     * @return deviceGUID
     */
    public String getDeviceGUID() {
        return deviceGUID;
    }

    /**
     * Sets Device GUID
     * 
     * @param deviceGUID
     */
    public void setDeviceGUID( String deviceGUID) {
        this.deviceGUID = deviceGUID;
    }

    /**
     * Returns Serial No
     * 
     * @return deviceSerialNo
     */
    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    /**
     * Sets Serial No
     * 
     * @param deviceSerialNo
     */
    public void setDeviceSerialNo( String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    /**
     * Returns Manufacturer
     * 
     * @return manufacturer
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Sets Manufacturer
     * 
     * @param manufacturer
     */
    public void setManufacturer( String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Returns Product Key
     * 
     * @return productKey
     */
    public String getProductKey() {
        return productKey;
    }

    /**
     * Sets Product Key
     * 
     * @param productKey
     */
    public void setProductKey( String productKey) {
        this.productKey = productKey;
    }

    /**
     * Returns Device Size
     * 
     * @return deviceSizeInGB
     */
    public int getDeviceSizeInGB() {
        return deviceSizeInGB;
    }

    /**
     * Sets Device Size
     * 
     * @param deviceSizeInGB
     */
    public void setDeviceSizeInGB( int deviceSizeInGB) {
        this.deviceSizeInGB = deviceSizeInGB;
    }

    /**
     * Returns Device Status
     * 
     * @return deviceStatus
     */
    public byte getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Sets Device Status
     * 
     * @param deviceStatus
     */
    public void setDeviceStatus( byte deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Returns Time Stamp
     * 
     * @return timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets Time Stamp
     * 
     * @param timeStamp
     */
    public void setTimeStamp( long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns Drive Letter
     * 
     * @return driveLetter
     */
    public String getDriveLetter() {
        return driveLetter;
    }

    /**
     * Sets Drive Letter
     * 
     * @param driveLetter
     */
    public void setDriveLetter( String driveLetter) {
        this.driveLetter = driveLetter;
    }

    /**
     * Returns Vendor Id
     * 
     * @return vendorId
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * Sets Vendor Id
     * 
     * @param vendorId
     */
    public void setVendorId( int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns Product Id
     * 
     * @return productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Sets Product ID
     * 
     * @param productId
     */
    public void setProductId( int productId) {
        this.productId = productId;
    }

    /**
     * Returns Encryption Type
     * 
     * @return encryptionType
     */
    public byte getEncryptionType() {
        return encryptionType;
    }

    /**
     * Sets Encryption Type
     * 
     * @param encryptionType
     */
    public void setEncryptionType( byte encryptionType) {
        this.encryptionType = encryptionType;
    }

    @Override
    public String toString() {
        // Log output labels this object USBDeviceDTO and prints every field.
        return "USBDeviceDTO [deviceName=" + deviceName + ", deviceGUID=" + deviceGUID + ", deviceSerialNo=" + deviceSerialNo + ", manufacturer=" + manufacturer + ", productKey=" + productKey
                + ", deviceSizeInGB=" + deviceSizeInGB + ", deviceStatus=" + deviceStatus + ", timeStamp=" + timeStamp + ", driveLetter=" + driveLetter + ", vendorId=" + vendorId + ", productId=" + productId
                + ", encryptionType=" + encryptionType + "]";
    }
}
