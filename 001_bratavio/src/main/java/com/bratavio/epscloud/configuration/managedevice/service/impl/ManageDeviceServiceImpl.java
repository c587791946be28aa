/*
 * Manages a tenant's catalogue of peripheral devices: adding them by manual entry, as other
 * devices or from an encrypted USB description file, and renaming, changing status, deleting,
 * listing and searching them. Each public entry point first binds the tenant to RequestInfoHolder,
 * and only then calls the inherited BaseServiceImpl helpers and the DAO. A status change to 0, a
 * rename or a delete then calls updatePolicyForDevice. That method refreshes each device-control
 * policy referencing the device and marks the affected clients pending. It then sends one
 * policy-change action to the CS and records a pending action per client according to the post
 * result. createPackager stands apart: it builds and uploads a client packager and returns its
 * GUID.
 */
package com.bratavio.epscloud.configuration.managedevice.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.cache.service.EpsCacheService;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.constant.EnumDeviceAddedAs;
import com.bratavio.epscloud.configuration.constant.EnumDeviceType;
import com.bratavio.epscloud.configuration.managedevice.dao.ManageDeviceDAO;
import com.bratavio.epscloud.configuration.managedevice.model.AvUSBDeviceInfoDTO;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.configuration.managedevice.service.ManageDeviceService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.deployment.constants.DiskType;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.DeviceControlSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.epscloud.reports.excludeddevicecontrol.service.DeviceControlExcludedDeviceService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service bean for device records; get, save, update, getAll and the paging helpers come
 * from BaseServiceImpl typed to DeviceInfoDTO, and each is called only after the tenant has been
 * set.
 */
@Service
@EnableMongoAuditing
public class ManageDeviceServiceImpl extends BaseServiceImpl<DeviceInfoDTO>
		implements ManageDeviceService<DeviceInfoDTO> {

	/**
	 * Data access for device records, including the duplicate checks by name, serial number and
	 * model that the add paths run before saving.
	 */
	@Autowired
	ManageDeviceDAO<DeviceInfoDTO> manageDeviceDAO;

	/**
	 * Supplies the per-device-type applicable permissions stored at save time, and every policy
	 * lookup and update used by updatePolicyForDevice.
	 */
	@Autowired
	PolicyService<PolicyDTO> policyService;

	/**
	 * Posts the aggregated policy-change action; its return code decides whether the pending
	 * client actions are recorded as failures or successes.
	 */
	@Autowired
	private CSActionService csActionService;

	/**
	 * Records one pending client action per affected client GUID after each policy-change post.
	 */
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

	/**
	 * Builds and uploads the client packager in createPackager.
	 */
	@Autowired
	private ClientPackagerService clientPackagerService;

	@Autowired
	private EpsCacheService epsCacheService;

	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Provides the tenant's licence serial number, which the product key in an uploaded USB file
	 * must match.
	 */
	@Autowired
	private LicenceInfoService licenceInfoService;

	/**
	 * Used during a policy refresh to remove the device from a policy's excluded-device entries.
	 */
	@Autowired
	private DeviceControlExcludedDeviceService<DeviceControlExcludedDeviceDTO> deviceControlExcludedDeviceService;

	/**
	 * Stored in place of a model name or serial number that a device record does not carry.
	 */
	private static final String HYPHEN = "-";

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ManageDeviceServiceImpl.class);

	/**
	 * This method saves Device information into database by parsing Request
	 * Object of type DeviceInfoDTO and tenantId.
	 * 
	 * @param deviceInfo
	 * @param tenantId
	 * @return SaveResponseDTO.
	 * @throws QHPlatformException
	 * @see com.bratavio.epscloud.configuration.managedevice.service.ManageDeviceService
	 *      #save(DeviceInfoDTO, String)
	 */
	@Override
	public SaveResponseDTO save(DeviceInfoDTO deviceInfo, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is bound before validation because validation already runs the DAO duplicate
		// checks.
		RequestInfoHolder.setTenantId(tenantId);
		validateDeviceInfoDTO(deviceInfo);

		// A device entered with a model name has its serial replaced by a hyphen; otherwise the
		// model name becomes a hyphen and the serial is kept. Example: model "X1" with serial "S9"
		// is stored as model "X1", serial "-". The duplicate-serial check has already run on "S9".
		if ((!"".equals(deviceInfo.getModelName())) && (null != deviceInfo.getModelName())) {
			deviceInfo.setDeviceSerialNo(HYPHEN);
		} else {
			deviceInfo.setModelName(HYPHEN);
		}
		// Permissions are looked up from the device type for this tenant and stored on the record
		// itself.
		deviceInfo.setApplicablePermissions(
				policyService.getDeviceApplicablePermissions(deviceInfo.getDevType(), tenantId));
		return save(deviceInfo);
	}

	/**
	 * This method saves other device information into database by parsing Request
	 * Object of type DeviceInfoDTO and tenantId.
	 * 
	 * @param deviceInfo
	 * @param tenantId
	 * @return SaveResponseDTO.
	 * @throws QHPlatformException
	 */
	@Override
	public SaveResponseDTO saveOtherDeviceInfo(DeviceInfoDTO deviceInfo, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A null or blank serial is normalised to an empty string, not to a hyphen as on the other
		// add paths, and no serial duplicate check runs on this path.
		if (null == deviceInfo.getDeviceSerialNo() || deviceInfo.getDeviceSerialNo().trim().equals("")) {
			deviceInfo.setDeviceSerialNo("");
		}
		deviceInfo.setApplicablePermissions(
				policyService.getDeviceApplicablePermissions(deviceInfo.getDevType(), tenantId));

		// Validation runs after the serial and permissions are set, and any failure throws before
		// save, so nothing is persisted.
		validateDeviceInfoDTOForOtherDevice(deviceInfo);
		return save(deviceInfo);
	}

	/**
	 * This method validates DeviceInfoDTO From other device for service impl and
	 * throws exception based on various cases.
	 * 
	 * @param deviceInfo
	 * @exception QHEPSException
	 */
	public void validateDeviceInfoDTOForOtherDevice(DeviceInfoDTO deviceInfo) throws QHEPSException {
		QHLOGGER.info("Entry");
		// A null DTO is rejected before any field is read.
		if (null == deviceInfo) {
			QHLOGGER.error("DeviceInfoDTO is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		Validator.validateNull(deviceInfo.getDeviceName());
		// Trims both ends, collapses runs of spaces (not tabs) to one and writes the result back,
		// so the stored name and the duplicate check both use the normalised form. Example: "  My
		// Drive " becomes "My Drive", 8 characters.
		deviceInfo.setDeviceName(deviceInfo.getDeviceName().trim().replaceAll(" +", " "));

		// The allowed length is 1 to 65 characters after normalisation, so a name made only of
		// spaces becomes empty and fails here.
		if (65 < deviceInfo.getDeviceName().length()
				|| 1 > deviceInfo.getDeviceName().length()) {
			QHLOGGER.error("DeviceName length is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// The DAO returns the id of an existing record with this exact normalised name, or null;
		// any match blocks the add.
		String docId = manageDeviceDAO.checkDuplicateDeviceName(deviceInfo.getDeviceName());
		if (null != docId) {
			QHLOGGER.error("Duplicate deviceName");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}

		// Vendor and product ids may be zero; only negative values are rejected.
		if (deviceInfo.getVendorId() < 0) {
			QHLOGGER.error("Vendor ID is not proper.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		if (deviceInfo.getProductId() < 0) {
			QHLOGGER.error("Product ID is not proper.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

	}

	/**
	 * This method validates DeviceInfoDTO for service impl and throws exception
	 * based on various cases.
	 * 
	 * @param deviceInfo
	 * @exception QHEPSException
	 */
	public void validateDeviceInfoDTO(DeviceInfoDTO deviceInfo) throws QHEPSException {
		QHLOGGER.info("Entry");
		if (null == deviceInfo) {
			QHLOGGER.error("DeviceInfoDTO is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		Validator.validateNull(deviceInfo.getDeviceName());
		// Same normalisation and 1 to 65 character rule as for other devices.
		deviceInfo.setDeviceName(deviceInfo.getDeviceName().trim().replaceAll(" +", " "));

		if (65 < deviceInfo.getDeviceName().length()
				|| 1 > deviceInfo.getDeviceName().length()) {
			QHLOGGER.error("DeviceName length is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// The model name is normalised and limited to 116 characters only when present; null or
		// empty skips this block.
		if ((!"".equals(deviceInfo.getModelName())) && (null != deviceInfo.getModelName())) {
			Validator.validateNull(deviceInfo.getModelName());
			deviceInfo.setModelName(deviceInfo.getModelName().trim().replaceAll(" +", " "));
			if (116 < deviceInfo.getModelName().length()) {
				QHLOGGER.error("ModelName lenght is not proper");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}

		// The serial number gets the same treatment when present, with a limit of 149 characters.
		if ((!"".equals(deviceInfo.getDeviceSerialNo())) && (null != deviceInfo.getDeviceSerialNo())) {
			Validator.validateNull(deviceInfo.getDeviceSerialNo());
			deviceInfo.setDeviceSerialNo(deviceInfo.getDeviceSerialNo().trim().replaceAll(" +", " "));
			if (149 < deviceInfo.getDeviceSerialNo().length()) {
				QHLOGGER.error("serial number length is not proper");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

		}

		// Name, serial and model duplicates are checked in that order, and each throws the same
		// already-added error, so a caller cannot tell which one matched.
		String docId = manageDeviceDAO.checkDuplicateDeviceName(deviceInfo.getDeviceName());
		if (null != docId) {
			QHLOGGER.error("Duplicate deviceName");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}
		String serialId = manageDeviceDAO.checkDuplicateDeviceSerialNo(deviceInfo.getDeviceSerialNo());
		if (null != serialId) {
			QHLOGGER.error("Duplicate deviceSerialNo");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}
		// The model check passes devAddedAs to the DAO together with the model name.
		String documentId = manageDeviceDAO.checkDuplicateDevice(deviceInfo.getModelName(),
				deviceInfo.getDevAddedAs());
		if (null != documentId) {
			QHLOGGER.error("Device is already added");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}

	}

	/**
	 * This method retrieves list of device information based on page size.
	 * 
	 * @param pagableSortable
	 * @param tenantId
	 * @return List<DeviceInfoDTO>.
	 * @throws QHPlatformException
	 * @see com.bratavio.platform.core.service.impl.BaseServiceImpl#getAll(PagableSortable)
	 */
	@Override
	public List<DeviceInfoDTO> getAll(PagableSortable pagableSortable, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Paging and sorting are handled by the inherited getAll for the tenant just bound.
		return getAll(pagableSortable);
	}

	/**
	 * This method gets count of datas in a particular collection.
	 * 
	 * @param tenantId
	 * @return int
	 */
	@Override
	public int getCount(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return manageDeviceDAO.getCount();
	}

	/**
	 * This method updates device information in database by passing id, status and
	 * tenantId.
	 * <p>
	 * Returns UpdateResponseDTO if successfully updated the record else Exception
	 * will thrown.
	 * 
	 * @param id
	 * @param status
	 * @param tenantId
	 * @return UpdateResponseDTO.
	 * @throws QHPlatformException
	 * @see com.bratavio.platform.core.service.impl.BaseServiceImpl#update(Object)
	 */
	@Override
	public UpdateResponseDTO updateDeviceStatus(String id, byte status, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		// The record is loaded first so that an unknown id fails with no-record-found before
		// anything is written.
		DeviceInfoDTO deviceInfoFromDB = (DeviceInfoDTO) get(id);
		if (null == deviceInfoFromDB) {
			QHLOGGER.error("No record found for DeviceInfo for id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		deviceInfoFromDB.setDeviceStatus(status);
		UpdateResponseDTO response = update(deviceInfoFromDB);

		// Only status 0 triggers a policy refresh. Example: status 1 updates the record and
		// returns, while status 0 also refreshes every policy referencing this device and notifies
		// those policies' clients.
		if (0 == status) {
			updatePolicyForDevice(tenantId, id);
		}

		return response;
	}

	/**
	 * This method retrieves all the authorized device information from database by
	 * passing column and data .
	 * 
	 * @param tenantId
	 * @param searchColumn
	 * @param searchText
	 * @return List<DeviceInfoDTO>.
	 * @throws QHPlatformException
	 */
	@Override
	public List<DeviceInfoDTO> getAllAuthorizedDevices(String tenantId, int searchColumn, String searchText)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A null search text becomes an empty key and any other text is trimmed, so the DAO never
		// receives null.
		String searchKey = "";
		if (null != searchText) {
			searchKey = searchText.trim();
		}
		return manageDeviceDAO.getAuthorizedDevices(searchColumn, searchKey);
	}

	/**
	 * This method updates device Name information in database by passing id and
	 * tenantId.
	 * <p>
	 * Returns UpdateResponseDTO if successfully updated the record else Exception
	 * will thrown.
	 * 
	 * @param id
	 * @param deviceName
	 * @param tenantId
	 * @return UpdateResponseDTO.
	 * @throws QHPlatformException
	 * @see com.bratavio.platform.core.service.impl.BaseServiceImpl#update(Object)
	 */
	@Override
	public UpdateResponseDTO updateDeviceName(String id, String deviceName, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		DeviceInfoDTO deviceInfoFromDb = (DeviceInfoDTO) get(id);
		if (null == deviceInfoFromDb) {
			QHLOGGER.error("No record found for DeviceInfo for id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Precondition: deviceName is non-null, because trim is called before validation; passing
		// false lets the device keep its own current name.
		vaildateDeviceName(deviceName.trim(), id, false);

		// Only the ends are trimmed here; inner runs of spaces are not collapsed as they are on
		// the add paths.
		deviceInfoFromDb.setDeviceName(deviceName.trim());
		UpdateResponseDTO response = update(deviceInfoFromDb);

		// Every successful rename refreshes the policies that reference this device.
		updatePolicyForDevice(tenantId, id);
		return response;
	}

	/**
	 * This method validates the device name.
	 * <p>
	 * Throws exception if the name length is not proper or the name is already
	 * used by another device.
	 * 
	 * @param deviceName
	 * @param id
	 * @param isCreate
	 * @throws QHPlatformException
	 */
	private void vaildateDeviceName(String deviceName, String id, boolean isCreate) throws QHPlatformException {
		QHLOGGER.debug("Entry");

		Validator.validateNull(deviceName);

		if (65 < deviceName.length()
				|| 1 > deviceName.length()) {
			QHLOGGER.error("DeviceName length is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// Check for duplicate
		String docId = manageDeviceDAO.checkDuplicateDeviceName(deviceName);
		// A match is an error when creating, or when editing and the match is another device.
		// Example: renaming device "a1" to its current name returns docId "a1", which equals id,
		// so no error; a docId of "b2" throws.
		if ((null != docId) && (isCreate || (!docId.equals(id)))) {
			QHLOGGER.error("Device is  already present for deviceName: " + deviceName);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}
	}

	/**
	 * This method deletes list of devices information from database.
	 * <p>
	 * Returns success if successfully deleted all given devices record else
	 * Exception will thrown .
	 * 
	 * @param ids
	 * @param tenantId
	 * @return int.
	 * @throws QHPlatformException
	 */
	@Override
	public int deleteDevices(String[] ids, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Every id is verified before any delete, so one unknown id aborts the whole batch with
		// nothing removed.
		for (String id : ids) {
			DeviceInfoDTO deviceInfoFromDb = (DeviceInfoDTO) get(id);

			if (null == deviceInfoFromDb) {
				QHLOGGER.error("No deviceInfo found for id: " + id);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

		}

		// All ids go to the DAO in a single delete call.
		manageDeviceDAO.delete(Arrays.asList(ids));

		// Policies are refreshed after the deletion, one id at a time, and each call may post its
		// own policy-change action.
		for (String id : ids) {
			updatePolicyForDevice(tenantId, id);
		}
		// Returns the success code value, not the number of devices deleted.
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	/**
	 * This method search devices based on the given search column and text.
	 * 
	 * @param searchColumn
	 * @param searchText
	 * @param pagableSortable
	 * @param tenantId
	 * @return RecordsDTO<DeviceInfoDTO> .
	 */
	@Override
	public RecordsDTO<DeviceInfoDTO> searchDeviceByName(int searchColumn, String searchText,
			PagableSortable pagableSortable, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<DeviceInfoDTO> recordsDTO = new RecordsDTO<DeviceInfoDTO>();
		// Precondition: searchText must be non-null, since it is trimmed without a check. The page
		// of records and the total count come from two separate queries with the same column and
		// trimmed text.
		recordsDTO.setRecords(manageDeviceDAO.searchByName(searchColumn, searchText.trim(), getPageRequest(pagableSortable),
				getSort(pagableSortable)));
		recordsDTO.setTotalRecordsCount(getCountBySearch(searchColumn, searchText.trim(), tenantId));

		return recordsDTO;
	}

	/**
	 * This method get count based on the given search column and text.
	 * 
	 * @param searchColumn
	 * @param searchText
	 * @param tenantId
	 * @return int.
	 */
	@Override
	public int getCountBySearch(int searchColumn, String searchText, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return manageDeviceDAO.getCountBySearch(searchColumn, searchText.trim());
	}

	/**
	 * This method update policy based on deviceID.
	 * 
	 * @param tenantId
	 * @param deviceId
	 * @throws QHPlatformException
	 */
	private void updatePolicyForDevice(String tenantId, String deviceId) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		PolicyDTO policy = null;
		List<String> clientGUIDList = null;
		Set<String> uniqueClientGuidList = new HashSet<String>();
		// Collects every device-control settings entry that references the device; if there are
		// none, the method returns without sending anything.
		List<DeviceControlSettingsDTO> adcSettings = policyService.getDeviceControlSettingsForDevice(tenantId,
				deviceId);
		if (null != adcSettings && !adcSettings.isEmpty()) {
			for (DeviceControlSettingsDTO dcSetting : adcSettings) {

				// The policy is fetched before the update call so it can be passed in; it may be
				// null, and the steps after the update skip it in that case.
				policy = policyService.getPolicyByFeatureId(tenantId, dcSetting.getId(),
						EnumPolicyFeatureId.POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS);

				// Settings whose feature id equals the device-control feature id go through
				// updatePolicyForUnauthorizedDevs with the settings and device id; any other
				// feature id goes through the generic updatePolicyByFeature.
				if (EnumPolicyFeatureId.POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS
						.getFeatureId() == dcSetting.getPolicyFeatureId()) {
					policyService.updatePolicyForUnauthorizedDevs(tenantId, policy, dcSetting.getId(), deviceId);
				} else {

					policyService.updatePolicyByFeature(tenantId, policy,
							EnumPolicyFeatureId.POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS);
				}

				// Remove this device from the excluded devices of the policy, if a policy was found
				try {
					if (null != policy) {
						deviceControlExcludedDeviceService
								.deleteDeviceControlExcludedDeviceByPolicyIDAndDeviceID(policy.getId(), deviceId);
					}
				} catch (Exception e) {
					// Errors are only logged, so a failed exclusion cleanup never stops the client
					// collection and the notification that follow.
					QHLOGGER.error("==> Error while deleting excluded devices " + e);
				}

				// Without a policy there are no clients to collect or mark pending, so the loop
				// moves on to the next settings entry.
				if (null == policy) {
					continue;
				}

				// Now we get list of Clients where this policy is applied
				clientGUIDList = policyService.getClientsGuidWithAVByPolicy(policy.getId(), tenantId);

				// Add this list to unique list so as to avoid duplicate Clients during CS
				// Action
				uniqueClientGuidList.addAll(clientGUIDList);

				// Update policy status of clients having this policy
				policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
			}

			// Now we will call CS Action (Policy Change)
			if (null != clientGUIDList && !uniqueClientGuidList.isEmpty()) {
				// clientGUIDList still holds the list returned for the last non-null policy. It is
				// cleared and refilled with the de-duplicated union, so one action covers each
				// client once. Example: clients [A,B] and [B,C] give one payload of A, B and C in
				// HashSet order.
				clientGUIDList.clear();
				clientGUIDList.addAll(uniqueClientGuidList);
				// Builds a single policy-changed action whose payload is the client GUID list and
				// whose data id marks the case as a policy update for a device.
				EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
				EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
				epsCloudPolicyActionDetails
						.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_DEVICE.getPolicyChangedCaseId());
				epsCloudPolicyActionDetails.setPayload(clientGUIDList);
				epsPolicyAction.setTenantId(tenantId);
				epsPolicyAction.setApplication(AgentType.EPS_SERVER);
				epsPolicyAction.setCommandAction((byte) 0);
				epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
				epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
				epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

				// Only this specific post-failed code counts as failure; any other return value,
				// including other error codes, takes the success branch.
				if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE
						.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
					// On failure, each client gets a pending policy-changed action through the
					// failure handler, with adminSetting false.
					for (String clientGUID : clientGUIDList) {
						CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
						csPendingCommandAction.setClientGuid(clientGUID);
						// The action id is cast to int and then narrowed to byte, so only its low
						// 8 bits are kept.
						csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
								.getCsActionId());
						csPendingCommandAction.setAdminSetting(false);
						csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
					}
				} else {
					// On success, the same per-client record goes through the success handler
					// instead.
					for (String clientGUID : clientGUIDList) {
						CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
						csPendingCommandAction.setClientGuid(clientGUID);
						csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
								.getCsActionId());
						csPendingCommandAction.setAdminSetting(false);
						csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
					}
				}

			}
		}

	}

	/**
	 * This method adds USB Device from an encrypted device information file.
	 * 
	 * @param file
	 * @param tenantId
	 * @return DeviceInfoDTO
	 * @throws QHPlatformException
	 */
	@Override
	public DeviceInfoDTO addUsbDevice(MultipartFile file, String tenantId) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// An empty upload is rejected before any decryption is attempted.
		if (file.isEmpty() == true) {
			QHLOGGER.error("Invalid file");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
		}
		byte[] decrypted = null;
		AvUSBDeviceInfoDTO usbDevice = null;
		SecretKeySpec secretKeySpec = new SecretKeySpec("<BLOWFISH_KEY>".getBytes(),
				"Blowfish");
		try {
			// The whole file is decrypted in one doFinal call using Blowfish in ECB mode with
			// PKCS5 padding; any failure, including bad padding, is reported as an invalid file.
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			decrypted = cipher.doFinal(file.getBytes());
		} catch (Exception e) {
			QHLOGGER.error("addUsbDevice: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
		}
		// The decrypted bytes must be JSON for AvUSBDeviceInfoDTO; parse errors are also reported
		// as an invalid file.
		ObjectMapper mapper = new ObjectMapper();
		try {
			usbDevice = mapper.readValue(decrypted, AvUSBDeviceInfoDTO.class);
		} catch (Exception e) {
			QHLOGGER.error("addUsbDevice: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
		}

		// A missing product key is reported as an input error rather than a file error.
		if (null == usbDevice || StringUtils.isEmpty(usbDevice.getProductKey())) {
			QHLOGGER.error("invalid input ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantId);

		// The file is accepted only when the tenant's licence serial equals its product key,
		// ignoring case; a missing licence section or serial also fails as tool-not-compatible.
		// Example: key "abc" matches serial "ABC".
		if (null == licenceInfo.getGeneralLicenceInfo()
				|| StringUtils.isEmpty(licenceInfo.getGeneralLicenceInfo().getSerialNum())
				|| !licenceInfo.getGeneralLicenceInfo().getSerialNum().equalsIgnoreCase(usbDevice.getProductKey())) {
			QHLOGGER.error("Product key mis-matched");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TOOL_IS_NOT_COMPATIBLE_WITH_TENANT);
		}

		// check duplicate deviceName
		String docId = manageDeviceDAO.checkDuplicateDeviceName(usbDevice.getDeviceName());
		if (null != docId) {
			QHLOGGER.error("Device is  already present for deviceName: " + usbDevice.getDeviceName());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}

		// check duplicate Serial number
		String serialId = manageDeviceDAO.checkDuplicateDeviceSerialNo(usbDevice.getDeviceSerialNo());

		if (null != serialId) {
			QHLOGGER.error("Device is  already present for deviceSerialNo: " + usbDevice.getDeviceSerialNo());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
		}

		DeviceInfoDTO deviceInfo = new DeviceInfoDTO();

		// A missing or empty serial is stored as a hyphen; the model name is always a hyphen for
		// devices added this way.
		if (null != usbDevice.getDeviceSerialNo() && !"".equals(usbDevice.getDeviceSerialNo())) {
			deviceInfo.setDeviceSerialNo(usbDevice.getDeviceSerialNo());
		} else {
			deviceInfo.setDeviceSerialNo(HYPHEN);
		}

		deviceInfo.setModelName(HYPHEN);
		deviceInfo.setDeviceGUID(usbDevice.getDeviceGUID());
		// The device name from the file is used as it is: it is not trimmed or length-checked as
		// in validateDeviceInfoDTO.
		deviceInfo.setDeviceName(usbDevice.getDeviceName());
		deviceInfo.setManufacturer(usbDevice.getManufacturer());
		deviceInfo.setDeviceSizeInGB(usbDevice.getDeviceSizeInGB());
		deviceInfo.setDeviceStatus(usbDevice.getDeviceStatus());
		deviceInfo.setVendorId(usbDevice.getVendorId());
		deviceInfo.setProductId(usbDevice.getProductId());
		deviceInfo.setEncryptionType(usbDevice.getEncryptionType());
		// Type and added-as are always set to USB storage and USB, whatever the file contains.
		deviceInfo.setDevType(EnumDeviceType.DEVICE_TYPE_USB_STORAGE_DEVICE.getDeviceType());
		deviceInfo.setDevAddedAs(EnumDeviceAddedAs.DEVICE_ADDED_AS_USB.getDeviceAddedAs());
		deviceInfo.setApplicablePermissions(policyService
				.getDeviceApplicablePermissions(EnumDeviceType.DEVICE_TYPE_USB_STORAGE_DEVICE.getDeviceType(), tenantId));
		// The result of save is discarded; the caller receives the populated DTO.
		save(deviceInfo);

		return deviceInfo;
	}

	/**
	 * This method retrieves devices information based on deviceId from the
	 * database.
	 * 
	 * @param ids
	 * @param tenantId
	 * @return List<DeviceInfoDTO>
	 * @throws QHEPSException
	 */
	@Override
	public List<DeviceInfoDTO> getDevicesByIds(String[] ids, String tenantId) throws QHEPSException {
		QHLOGGER.info("EntrygetDeviceByIds()");
		RequestInfoHolder.setTenantId(tenantId);
		// Unlike deleteDevices, the ids are not checked for existence before the query.
		return manageDeviceDAO.getDevicesByIds(Arrays.asList(ids));
	}

	/**
	 * This method handles client request for packager.This method will create
	 * clientpackager and upload to nfs
	 * 
	 * @param tenantId
	 * @param language
	 * @return packageGuid
	 * @throws QHPlatformException
	 */
	@Override
	public String createPackager(String tenantId, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Unlike the other methods, this one does not set the tenant in RequestInfoHolder;
		// tenantId is passed straight to the packager service.
		SetupDetailsDTO setupDetails = new SetupDetailsDTO();
		setupDetails.setDiskType(DiskType.NFS);
		// The GUID is generated here so that it can be returned as the packager's identifier.
		String packagerGuid = CommonUtils.generateGuid();
		// Any exception from creation or upload propagates, so a GUID is returned only after this
		// call completes without throwing.
		clientPackagerService.createAndUploadClientPackager(null, packagerGuid, tenantId,
				"/managedevicetool", 4,
				setupDetails, language);
		QHLOGGER.info("Exit");
		return packagerGuid;
	}
}
