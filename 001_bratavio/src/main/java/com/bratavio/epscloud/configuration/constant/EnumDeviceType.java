/*
 * Maps each device type handled by the agents to a fixed numeric id, which getDeviceType returns
 * as a byte. The ids run from 1 to 31 with no constant for 4. Each constant keeps its own id
 * whatever its declaration order.
 */
package com.bratavio.epscloud.configuration.constant;

/**
 * Supported device type in QH Agents.
 */
public enum EnumDeviceType {
    DEVICE_TYPE_USB_STORAGE_DEVICE(1), 
    DEVICE_TYPE_SCANNER_AND_IMAGING_DEVICES(2), 
    DEVICE_TYPE_SMARTPHONE_USB_SYNC(3), 
    DEVICE_TYPE_SMARTPHONE_SYMBIAN(5), 
    DEVICE_TYPE_INTERNAL_CARD_READER(6), 
    DEVICE_TYPE_PCMCIA_DEVICE(7), 
    DEVICE_TYPE_FIREWIRE_BUS(8), 
    DEVICE_TYPE_ZIP_DRIVE(9), 
    DEVICE_TYPE_INTERNAL_CD_DVD(10), 
    DEVICE_TYPE_INTERNAL_FLOPPY_DRIVE(11), 
    DEVICE_TYPE_CARD_READER_DEVICE_MTD(12), 
    DEVICE_TYPE_CARD_READER_DEVICE_SCSI(13), 
    DEVICE_TYPE_WINDOWS_PORTABLE_DEVICE(14), 
    DEVICE_TYPE_MOBILE_PHONES_SYMBIAN(15), 
    DEVICE_TYPE_LOCAL_PRINTERS(16), 
    DEVICE_TYPE_BLUETOOTH(17), 
    DEVICE_TYPE_WIFI(18), 
    DEVICE_TYPE_BLACKBERRY(19), 
    DEVICE_TYPE_WEBCAM(20), 
    DEVICE_TYPE_SERIAL_PORT(21), 
    DEVICE_TYPE_IPHONE(22), 
    DEVICE_TYPE_IPAD(23), 
    DEVICE_TYPE_IPOD(24), 
    DEVICE_TYPE_SATA_CONTROLLER(25), 
    DEVICE_TYPE_TEENSY_BOARD(26), 
    DEVICE_TYPE_UNKNOWN_DEVICE(27), 
    DEVICE_TYPE_THUNDERBOLT(28), 
    DEVICE_TYPE_NETWORK_SHARE(29), 
    DEVICE_TYPE_USB(30), 
    DEVICE_TYPE_USB_TETHERING(31);
    
    private byte deviceType;
    
    private EnumDeviceType(int deviceType) {
        // The narrowing cast leaves every current id unchanged because 1 to 31 lies well inside
        // the byte range of -128 to 127; an id above 127 would wrap, so 200 would be stored as
        // -56.
        this.deviceType  = (byte) deviceType;
    }

    /**
     * This method returns the id of device type.
     * @return
     */
    public byte getDeviceType() {
        return deviceType;
    }
}
