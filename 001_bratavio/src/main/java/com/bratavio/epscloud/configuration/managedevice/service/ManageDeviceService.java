package com.bratavio.epscloud.configuration.managedevice.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

import org.springframework.web.multipart.MultipartFile;

/**
 * Device operations take the tenant id as an argument, so each call is scoped to the given tenant.
 * The type parameter is bounded by DeviceInfoDTO, but the base service and every method here use
 * DeviceInfoDTO directly, so T does not narrow any signature.
 */
public interface ManageDeviceService<T extends DeviceInfoDTO> extends BaseService<DeviceInfoDTO> {

	/**
	 * This method is used to save the device information to DB.
	 * 
	 * @param deviceInfoDTO the device information to be persisted.
	 * @param tenantId      the tenantId.
	 * @return the save response.
	 * @throws QHPlatformException the exception.
	 */
	public SaveResponseDTO save(DeviceInfoDTO deviceInfoDTO, String tenantId) throws QHPlatformException;

	/**
	 * This method is used to save other device information to DB.
	 * 
	 * @param deviceInfoDTO the device information to be persisted.
	 * @param tenantId      the tenantId.
	 * @return the save response.
	 * @throws QHPlatformException the exception.
	 */
	public SaveResponseDTO saveOtherDeviceInfo(DeviceInfoDTO deviceInfoDTO, String tenantId) throws QHPlatformException;

	/**
	 * This method is used to get the list of device information from DB.
	 * 
	 * @param pagable  contains page number and page size.
	 * @param tenantId the tenantId.
	 * @return the list of device information.
	 * @throws QHPlatformException the exception.
	 */
	public List<DeviceInfoDTO> getAll(PagableSortable pagable, String tenantId) throws QHPlatformException;

	/**
	 * This method is used to get the count(size)of device information from DB.
	 * 
	 * @param tenantId the tenantId.
	 * @return the count(size).
	 */
	int getCount(String tenantId);

	/**
	 * This method is used to update the status of device information from DB.
	 * 
	 * @param deviceId the device Id.
	 * @param status   the status of the device.
	 * @param tenantId the tenantId.
	 * @return the update response.
	 * @throws QHPlatformException the exception.
	 */
	public UpdateResponseDTO updateDeviceStatus(String deviceId, byte status, String tenantId)
			throws QHPlatformException;

	/**
	 * This method is used to get the list of device information from DB.
	 * 
	 * @param tenantId the tenantId.
	 * @param status   the status of the device.
	 * @param userName the user name.
	 * @return the list of device information.
	 * @throws QHPlatformException the exception.
	 */
	public List<DeviceInfoDTO> getAllAuthorizedDevices(String tenantId, int status, String userName)
			throws QHPlatformException;

	/**
	 * This method is used to update the device name of a device information from
	 * DB.
	 * 
	 * @param deviceId   the device Id.
	 * @param deviceName the device's name.
	 * @param tenantId the tenantId.
	 * @return the update response.
	 * @throws QHPlatformException the exception.
	 */
	public UpdateResponseDTO updateDeviceName(String deviceId, String deviceName, String tenantId)
			throws QHPlatformException;

	/**
	 * This method is used to delete a device information from DB.
	 * 
	 * @param deviceIds the IDs of the devices to be deleted.
	 * @param tenantId  the tenantId.
	 * @return the deleted count.
	 * @throws QHPlatformException the exception.
	 */
	public int deleteDevices(String[] deviceIds, String tenantId) throws QHPlatformException;

	/**
	 * @param pageNo     the page no
	 * @param deviceName the device name to filter
	 * @param pagable    the pagable criteria
	 * @param tenantId   the tenant id
	 * @return the recordsdto of deviceInfo Dto
	 */
	public RecordsDTO<DeviceInfoDTO> searchDeviceByName(int pageNo, String deviceName, PagableSortable pagable,
			String tenantId);

	/**
	 * @param searchType the type of filter i.e 0- None, 1- Device name, 2- User name
	 * @param search     the search string on base of type
	 * @param tenantId the tenant id
	 * @return the count of records
	 */
	public int getCountBySearch(int searchType, String search, String tenantId);

	/**
	 * This method is used to add a new USB device in database.
	 * 
	 * @param file the file.
	 * @param tenantId the tenantId.
	 * @return the device information.
	 * @throws QHEPSException      the EPS exception.
	 * @throws QHPlatformException the platform exception.
	 */
	public DeviceInfoDTO addUsbDevice(MultipartFile file, String tenantId) throws QHEPSException, QHPlatformException;
	
	/**
	 * This method is used to get the list of device information from DB.
	 * 
	 * @param deviceIds the array of deviceids.
	 * @param tenantId the tenantId.
	 * @return the list of device information.
	 * @throws QHEPSException the exception.
	 */
	public List<DeviceInfoDTO> getDevicesByIds(String[] deviceIds, String tenantId) throws QHEPSException;

	/**
	 * Creates a packager from the given name and locale and returns its result as a string. Unlike
	 * the other operations it takes no tenant id, and it may throw a platform exception.
	 */
	public String createPackager(String packagerName,Locale locale) throws QHPlatformException;


}
