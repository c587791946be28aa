/*
 * Reads and writes device records in the devicecontrol collection through the inherited
 * mongoTemplate. The three duplicate checks each return the id of the first matching device, or
 * null when none exists. searchByName, getCountBySearch and getAuthorizedDevices all build their
 * filter with getDeviceControlSerachCriteria, so a page of results and its total count use the
 * same conditions. delete and getDevicesByIds both match documents by an id list.
 */
package com.bratavio.epscloud.configuration.managedevice.dao.impl;

import com.bratavio.epscloud.configuration.managedevice.dao.ManageDeviceCustomDAO;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * 
 * Used to perform operations on Manage Devices
 * 
 */
public class ManageDeviceDAOImpl extends CustomDAOImpl <DeviceInfoDTO> implements ManageDeviceCustomDAO {

    /**
     * The Constant QHLOGGER.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ManageDeviceDAOImpl.class);

    @Override
    public String checkDuplicateDevice( String modelName,  byte devAddedAs) {
        QHLOGGER.info( "Entry");
        Criteria criteria = new Criteria();
        // The prepared name is wrapped in ^ and $ so only a whole-value match counts,
        // case-insensitively: "Abc" matches "abc" but not "abcd".
        String name = "^" + CommonUtils.prepareSearchStringForMongoDb( modelName) + "$";
        criteria.and( "modelName").regex (Pattern.compile(name, Pattern.CASE_INSENSITIVE));
        // Both conditions must hold, so the same model name stored under a different devAddedAs
        // value is not reported as a duplicate.
        criteria.and( "devAddedAs").is (devAddedAs);
        DeviceInfoDTO deviceInfo = mongoTemplate.findOne( new Query( criteria), DeviceInfoDTO.class);
        // findOne yields the first matching document or null; a null return tells the caller no
        // duplicate exists.
        if ( null != deviceInfo) {
            return deviceInfo.getId();
        }
        return null;
    }

    @Override
    public String checkDuplicateDeviceName( String deviceName) {
        QHLOGGER.info( "Entry");
        Criteria criteria = new Criteria();
        // Same anchoring as in checkDuplicateDevice, but on the device name alone.
        String name = "^" + CommonUtils.prepareSearchStringForMongoDb( deviceName) + "$";
        criteria.and( "deviceName").regex (Pattern.compile(name, Pattern.CASE_INSENSITIVE));
        DeviceInfoDTO deviceInfo = mongoTemplate.findOne( new Query( criteria), DeviceInfoDTO.class);
        if ( null != deviceInfo) {
            return deviceInfo.getId();
        }
        return null;
    }
    
    @Override
    public String checkDuplicateDeviceSerialNo( String deviceSerialNo) {
        QHLOGGER.info( "Entry");
        Criteria criteria = new Criteria();
        // Plain equality, so unlike the name checks this one is case-sensitive and not a regex.
        criteria.and( "deviceSerialNo").is (deviceSerialNo);
        DeviceInfoDTO deviceInfo = mongoTemplate.findOne( new Query( criteria), DeviceInfoDTO.class);
        if ( null != deviceInfo) {
            return deviceInfo.getId();
        }
        return null;
    }

    @Override
    public int getCount() {
        QHLOGGER.info( "Entry");
        return (int) mongoTemplate.count( new Query(), DeviceInfoDTO.class);
    }
    
    @Override
    public List<DeviceInfoDTO> getAuthorizedDevices( int searchColumn,  String searchText) {
        QHLOGGER.info( "Entry");
        // With empty search text the criteria holds no field filter, so every device whose status
        // is 1 is returned.
        Criteria criteria = getDeviceControlSerachCriteria( searchColumn, searchText);
        criteria.and( "deviceStatus").is( 1);
        return mongoTemplate.find( new Query( criteria), DeviceInfoDTO.class);
    }
    
    @Override
    public List<DeviceInfoDTO> searchByName( int searchColumn, String searchText, PageRequest pagingRequest, Sort sort) {
        QHLOGGER.info( "Entry");
        // Uses the same criteria as getCountBySearch, which keeps the reported total consistent
        // with the pages returned here.
        Query query = createQuery( getDeviceControlSerachCriteria(searchColumn, searchText), pagingRequest, sort);
        return mongoTemplate.find( query, DeviceInfoDTO.class);
    }
    
    @Override
    public int getCountBySearch( int searchColumn, String searchText) {
        QHLOGGER.info( "Entry");
        return (int) mongoTemplate.count( new Query( getDeviceControlSerachCriteria( searchColumn, searchText)), DeviceInfoDTO.class);
    }
    
    /**
     * 
     * Create Criteria for Searching Devices on different columns
     * (1 = device name, 2 = serial no, 3 = model name)
     * 
     * @param columnSearchKey
     * @param searchText
     * @return Criteria
     */
    private Criteria getDeviceControlSerachCriteria( int columnSearchKey, String searchText) {
        // A null or empty searchText, or a column key other than 1 to 3, leaves the criteria
        // empty, so it matches every document.
        Criteria criteria = new Criteria();
        if ( searchText != null && 0 < searchText.length()) {
            switch ( columnSearchKey) {
                case 1:
                    // Pattern.quote makes the text literal and the regex is unanchored, so this is
                    // a case-insensitive substring match: "usb" matches "MyUSB1".
                    criteria.and( "deviceName").regex( Pattern.quote( searchText), "i");
                    break;
                case 2:
                    criteria.and( "deviceSerialNo").regex( Pattern.quote( searchText), "i");
                    break;
                case 3:
                    criteria.and( "modelName").regex( Pattern.quote( searchText), "i");
                    break;
                default:
                    break;
            }
        }
        return criteria;
    }

    @Override
    public void delete( List<String> deviceIdList) {
        QHLOGGER.info( "Entry");
        // Removes every document whose id is in the list; ids with no stored document are simply
        // not matched.
        mongoTemplate.remove( new Query( Criteria.where( "id").in( deviceIdList)), DeviceInfoDTO.class);
    }
    
    @Override
    public List<DeviceInfoDTO> getDevicesByIds( List<String> deviceIdList) {
        QHLOGGER.info( "Entry getDevicesByIds() DAO");
        // A null list returns an empty result instead of building an $in query.
        if ( null == deviceIdList) {
            return new ArrayList<DeviceInfoDTO>();
        }
        return mongoTemplate.find( new Query( Criteria.where( "id").in( deviceIdList)), DeviceInfoDTO.class);
    }
}
