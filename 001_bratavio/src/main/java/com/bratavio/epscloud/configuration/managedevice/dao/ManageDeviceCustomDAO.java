package com.bratavio.epscloud.configuration.managedevice.dao;

import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * 
 * Used for CustomDAO (Spring DAOs)
 * 
 */
public interface ManageDeviceCustomDAO extends CustomDAO <DeviceInfoDTO> {
    
    /**
     * 
     * Check duplicate device using model name and device Add As
     * 
     * @param modelName
     * @param devAddedAs
     * @return String
     */
    public String checkDuplicateDevice(String modelName,  byte devAddedAs);
    
    /**
     * 
     * Check duplicate device using Serial No
     * 
     * @param  deviceSerialNo
     * @return String
     */
    public String checkDuplicateDeviceSerialNo( String deviceSerialNo);
    
    /**
     * 
     * Check duplicate device using Device Name
     * 
     * @param  deviceName
     * @return String
     */
    public String checkDuplicateDeviceName( String deviceName);
    
    /**
     * 
     * Get total count of Device
     * 
     * @return int
     */
    public int getCount();
    
    /**
     * 
     * Get authorized Devices
     * 
     * @param searchColumn column on which search needs to performed
     * @param searchText text on which search needs to performed
     * @return List<DeviceInfoDTO>
     */
    public List<DeviceInfoDTO> getAuthorizedDevices(int searchColumn, String searchText);
    
    /**
     * 
     * Search Devices on the given column
     * 
     * @param searchColumn
     * @param searchText
     * @param pagingRequest
     * @param sort
     * @return List<DeviceInfoDTO>
     */
    public List<DeviceInfoDTO> searchByName(int searchColumn, String searchText, PageRequest pagingRequest, Sort sort);
    
    /**
     * 
     * Get count of Device using search Text
     * 
     * @param searchColumn
     * @param searchText
     * @return int
     */
    public int getCountBySearch(int searchColumn, String searchText);
    
    /**
     * 
     * Delete list of Devices
     * 
     * @param deviceIdList
     */
    public void delete( List<String> deviceIdList);
    
    /**
     * 
     * Get list of Devices by using list of Devices ids
     * 
     * @param deviceIdList
     * @return List<DeviceInfoDTO>
     */
    public List<DeviceInfoDTO> getDevicesByIds( List<String> deviceIdList);
}
