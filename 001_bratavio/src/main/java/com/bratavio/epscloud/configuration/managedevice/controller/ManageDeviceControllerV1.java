/*
 * Exposes REST endpoints for the tenant's managed-device list: adding, listing, counting,
 * searching, authorizing, renaming, deleting and USB-file import, plus building a download
 * package. The tenant id comes from the authentication details held by epsUserService and is
 * passed to ManageDeviceService. Client-supplied text such as model name, serial number, new
 * device name and search text arrives percent-encoded and is URL-decoded as UTF-8 before use.
 * Successful add, status, rename and delete calls also write an activity-log entry keyed by a
 * label and the device name. The inherited generic CRUD methods at the end are re-declared only to
 * hide them from API documentation.
 */
package com.bratavio.epscloud.configuration.managedevice.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.configuration.managedevice.service.ManageDeviceService;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/config/managedevice")
public class ManageDeviceControllerV1 extends CrudController<DeviceInfoDTO> {

	/**
	 * Service behind every device query and change in this controller. Apart from get, each call
	 * receives the caller's tenant id explicitly.
	 */
	@Autowired
	private ManageDeviceService<DeviceInfoDTO> manageDeviceService;

	/**
	 * Source of the current request's authentication details: the tenant id for every endpoint and
	 * the locale for packaging.
	 */
	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/**
	 * Resolves a tenant code to a tenant id so createAndDownloadPackager can check that the code
	 * belongs to the caller.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private PackagerService packagerService;
	
	@Autowired
	private EpsProperties epsProperties;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ManageDeviceControllerV1.class);

	/**
	 * Prefix for the log line written when search text exceeds 250 characters. The limit is
	 * appended, giving "Search string is longer than limit : 250".
	 */
	public static final String SEARCH_STRING_IS_LONGER_THEN_LIMIT = "Search string is longer than limit : ";

	/**
	 * Only one identifier is decoded per request. A non-empty model name is decoded, and otherwise
	 * the serial number is. "".equals(null) is false, so a null model name passes the first test
	 * and is then caught by the null check, sending the request to the serial-number branch.
	 * Example: modelName "HP%20LaserJet" is stored as "HP LaserJet". URLDecoder also turns '+'
	 * into a space.
	 */
	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody DeviceInfoDTO deviceInfo) throws QHPlatformException {
		QHLOGGER.info("Entry");

		if (!"".equals(deviceInfo.getModelName()) && null != deviceInfo.getModelName()) {
			String modelName = null;
			try {
				modelName = URLDecoder.decode(deviceInfo.getModelName(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				QHLOGGER.error("Error" + e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			deviceInfo.setModelName(modelName);
		} else {
			String serialNumber = null;
			try {
				serialNumber = URLDecoder.decode(deviceInfo.getDeviceSerialNo(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				QHLOGGER.error("Error" + e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			deviceInfo.setDeviceSerialNo(serialNumber);
		}

		SaveResponseDTO saveResponse = manageDeviceService.save(deviceInfo,
				epsUserService.getAuthenticationDetails().getTenantId());
		// The log entry is written after the service returns, so a save that throws leaves no
		// activity record.
		epsActivityLogService.epsLog("lbl-configuration",
				"lbl-configuration-device-addition",
				Arrays.asList(deviceInfo.getDeviceName()));
		return saveResponse;
	}
	
	/**
	 * Unlike save, this method does not URL-decode any field and forwards the DTO exactly as
	 * received.
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/addotherdevice", method = RequestMethod.PUT)
	public SaveResponseDTO saveOtherDeviceInfo(@RequestBody DeviceInfoDTO deviceInfo) throws QHPlatformException {
		QHLOGGER.info("Entry");
		SaveResponseDTO saveResponse = manageDeviceService.saveOtherDeviceInfo(deviceInfo,
				epsUserService.getAuthenticationDetails().getTenantId());
		epsActivityLogService.epsLog("lbl-configuration",
				"lbl-configuration-device-addition",
				Arrays.asList(deviceInfo.getDeviceName()));
		return saveResponse;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/getall", method = RequestMethod.GET)
	public List<DeviceInfoDTO> getAll(PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		return manageDeviceService.getAll(pagableSortable, epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/count", method = RequestMethod.GET)
	public int getCount() throws QHEPSException {
		return manageDeviceService.getCount(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS||COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getallauthorized", method = RequestMethod.GET)
	public List<DeviceInfoDTO> getAllAuthorized(
			@RequestParam(value = "searchcolumn", required = false, defaultValue = "0") int searchColumn,
			@RequestParam(value = "searchtext", required = false) String searchText)
			throws QHPlatformException, UnsupportedEncodingException {
		QHLOGGER.info("Entry");
		if (null == searchText) {
			searchText = "";
		}

		if (null != searchText && searchText.length() > 250) {
			QHLOGGER.error(SEARCH_STRING_IS_LONGER_THEN_LIMIT + 250);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		// The text is decoded first and only then passed through
		// CommonUtils.prepareSearchStringForMongoDb, so the preparation sees the plain characters.
		return manageDeviceService.getAllAuthorizedDevices(epsUserService.getAuthenticationDetails().getTenantId(),
				searchColumn, CommonUtils.prepareSearchStringForMongoDb(URLDecoder.decode(searchText, "UTF-8")));
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/status/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO updateDeviceStatus(@PathVariable("id") String id, @RequestBody byte status)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		// The tenant is placed in RequestInfoHolder before get, which receives only the id.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		// The device is read before the update so the log records its name. If no device is found,
		// the update still runs and its response is returned, but nothing is logged.
		DeviceInfoDTO deviceInfo = manageDeviceService.get((Serializable) id);
		UpdateResponseDTO updateResponse = manageDeviceService.updateDeviceStatus(id, status,
				epsUserService.getAuthenticationDetails().getTenantId());

		if (null != deviceInfo) {
			epsActivityLogService.epsLog("lbl-configuration",
					(0 == status ? "lbl-configuration-device-unauthorized"
							: "lbl-configuration-device-authorized"),
					Arrays.asList(deviceInfo.getDeviceName()));
		}
		return updateResponse;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/devicename/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO updateDeviceName(@PathVariable("id") String id,
			@RequestParam("name") String encodedDeviceName) throws QHPlatformException {
		QHLOGGER.info("Entry");
		String deviceName = null;
		try {
			deviceName = URLDecoder.decode(encodedDeviceName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.info("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		// Reading before the rename keeps the old name, so the log gets both the old and new
		// names, for example ["Printer1", "Lab Printer"].
		DeviceInfoDTO deviceInfo = manageDeviceService.get((Serializable) id);
		UpdateResponseDTO updateResponse = manageDeviceService.updateDeviceName(id, deviceName,
				epsUserService.getAuthenticationDetails().getTenantId());

		if (null != deviceInfo) {
			epsActivityLogService.epsLog("lbl-configuration",
					"lbl-configuration-device-renamed",
					Arrays.asList(deviceInfo.getDeviceName(), deviceName));
		}
		return updateResponse;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'DELETE')")
	@RequestMapping(value = "/delete", method = RequestMethod.DELETE)
	public int deleteDevices(@RequestParam("idList") String... deviceIds) throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Names must be fetched before deletion because the records are gone afterwards. Ids that
		// match no device simply produce no log entry.
		List<DeviceInfoDTO> deviceInfoList = manageDeviceService.getDevicesByIds(deviceIds,
				epsUserService.getAuthenticationDetails().getTenantId());
		int response = manageDeviceService.deleteDevices(deviceIds,
				epsUserService.getAuthenticationDetails().getTenantId());

		// Activity is logged only when the service returns the EPS success code. Any other code is
		// returned to the client with nothing logged.
		if (EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode() == response) {
			for (DeviceInfoDTO deviceInfo : deviceInfoList) {
				epsActivityLogService.epsLog("lbl-configuration",
						"lbl-configuration-device-removal",
						Arrays.asList(deviceInfo.getDeviceName()));
			}
		}

		return response;
	}

	
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public RecordsDTO<DeviceInfoDTO> searchByName(@RequestParam(value = "searchcolumn", required = false, defaultValue = "0") int searchColumn,
			@RequestParam(value = "searchtext", required = false) String searchText, PagableSortable pagableSortable)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		if(null == searchText) {
			searchText = "";
		} 
		
		if (null != searchText && searchText.length() > 250) {
			QHLOGGER.error(SEARCH_STRING_IS_LONGER_THEN_LIMIT + 250);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		String searchKey = "";
		try {
			searchKey = CommonUtils.prepareSearchStringForMongoDb(URLDecoder.decode(searchText, "UTF-8"));
			// Logs the prepared key, after decoding and Mongo preparation, rather than the raw
			// request text.
			QHLOGGER.info("searchKey: " + searchKey);
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("URL decoding is failed:" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		return manageDeviceService.searchDeviceByName(searchColumn, searchKey,
				pagableSortable, epsUserService.getAuthenticationDetails().getTenantId());
	} 

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/countbysearch", method = RequestMethod.GET)
	public int getCountBySearch(@RequestParam(value = "searchcolumn", required = false, defaultValue = "0") int searchColumn,
			@RequestParam(value = "searchtext", required = false) String searchText) throws QHPlatformException {

		QHLOGGER.info("Entry");
		
		if(null == searchText) {
			searchText = "";
		} 
		
		if (null != searchText && searchText.length() > 250) {
			QHLOGGER.error(SEARCH_STRING_IS_LONGER_THEN_LIMIT + 250);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		return manageDeviceService.getCountBySearch(searchColumn, searchText,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Method to perform add USB device operation.
	 *
	 * @param file
	 *            {@link MultipartFile} File to be uploaded.
	 *
	 * @return {@link SaveResponseDTO}
	 * @throws Exception
	 *
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/addusbdevice", method = RequestMethod.POST)
	public SaveResponseDTO addUsbDevice(@RequestParam("file") MultipartFile file) throws Exception {

		QHLOGGER.info("Entry");

		DeviceInfoDTO deviceInfo = manageDeviceService.addUsbDevice(file,
				epsUserService.getAuthenticationDetails().getTenantId());
		// The response stays null when the service returns no device. In that case the client gets
		// an empty body and no activity is logged.
		SaveResponseDTO saveResponse = null;
		if (null != deviceInfo) {
			epsActivityLogService.epsLog("lbl-configuration",
					"lbl-configuration-device-addition",
					Arrays.asList(deviceInfo.getDeviceName()));

			// The response is built from the stored device's creation timestamp and id rather than
			// returned by the service.
			saveResponse = new SaveResponseDTO();
			saveResponse.setCreatedTs(deviceInfo.getCreatedTs());
			saveResponse.setId(deviceInfo.getId());
		}
		return saveResponse;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/createanddownload/{tenantCode}", method = RequestMethod.GET)
	public Map<String, String> createAndDownloadPackager(@PathVariable("tenantCode") String tenantCode)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();

		// A code belonging to another tenant, or one that resolves to a different value, is
		// rejected with the invalid-input error before any package is built.
		if (!String.valueOf(tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode))
				.equals(String.valueOf(epsAuthDetails.getTenantId()))) {
			QHLOGGER.error("Tenant code does not belong to the current tenant");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// "Exit" is logged before the package is created, so it appears even if packaging then
		// fails.
		QHLOGGER.info("Exit");
		// The tenant id is looked up a second time here rather than reused from the check, and the
		// caller's locale is passed along. The remaining arguments are fixed values for this
		// endpoint.
		return packagerService.createAndDownloadPackager(
				tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode), epsAuthDetails.getLocale(), "",
				"/managedevicetool", 4, null);
	}

	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@ApiIgnore
	@Override
	public DeviceInfoDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);

	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(DeviceInfoDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}
}
