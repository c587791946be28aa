/*
 * Implements the excluded device control report service on top of the DAO. Both write methods
 * replace a policy's whole set: saveExcludedDevice deletes every stored record for the policy and
 * then saves the valid entries. addExcludedDeviceControl converts policy device exceptions into
 * records before calling saveExcludedDevice. Reads set the tenant id on RequestInfoHolder, then
 * either list a page of records with an optional total or turn the records into localized rows for
 * export. Deletes go straight to the DAO.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.AdcDevException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.excludeddevicecontrol.dao.DeviceControlExcludedDeviceDao;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.epscloud.reports.excludeddevicecontrol.service.DeviceControlExcludedDeviceService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class DeviceControlExcludedDeviceServiceImpl extends BaseServiceImpl<DeviceControlExcludedDeviceDTO>
		implements DeviceControlExcludedDeviceService<DeviceControlExcludedDeviceDTO> {

	@Autowired
	private DeviceControlExcludedDeviceDao<DeviceControlExcludedDeviceDTO> deviceControlExcludedDeviceDao;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	/**
	 * Supplies the CSV column metadata used by the localized export.
	 */
	@Autowired
	private ReportsService reportService;

	/**
	 * Supplies translated strings and builds each localized export row.
	 */
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DeviceControlExcludedDeviceServiceImpl.class);

	@Override
	public SaveResponseDTO saveExcludedDevice(List<DeviceControlExcludedDeviceDTO> deviceExlInfoList, String tenantId,
			String policyID) throws QHEPSException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		SaveResponseDTO saveResponse = new SaveResponseDTO();

		// Only a null list is rejected. An empty list passes, deletes the policy's records, saves
		// nothing and returns an empty response.
		if (null == deviceExlInfoList) {
			QHLOGGER.error("DeviceControlExcludedDeviceDTO is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// Removal runs before any entry is checked, so the old records are gone even when every
		// entry is skipped. The placeholder that addExcludedDeviceControl builds for an empty
		// exception list relies on this to clear the policy.
		deviceControlExcludedDeviceDao.removeExclDevicesByPolicyID(policyID);

		for (DeviceControlExcludedDeviceDTO deviceExlInfo : deviceExlInfoList) {

			// An entry is saved only when it has a non-null policy name and a non-empty device
			// name. For example, a placeholder carrying only a policy name and id fails the device
			// name check.
			if (null != deviceExlInfo && null != deviceExlInfo.getPolicyName() && null != deviceExlInfo.getDeviceName()
					&& !deviceExlInfo.getDeviceName().isEmpty()) {

				deviceControlExcludedDeviceDao.saveExcludedDevice(deviceExlInfo);
				// Read after the save so that any id or timestamp filled in while saving is
				// reported. With several entries, the response holds the last one saved.
				saveResponse.setCreatedTs(deviceExlInfo.getCreatedTs());
				saveResponse.setId(deviceExlInfo.getId());
			} else {
				QHLOGGER.info("==>Removed all deivces for "
						+ (null != deviceExlInfo ? deviceExlInfo.getPolicyName() : null) + " policy");
			}

		}
		QHLOGGER.info("Exit");
		return saveResponse;

	}

	@Override
	public void addExcludedDeviceControl(List<AdcDevException> deviceExceptionList, String policyName,
			int policyFeatureType, String policyID, String tenantId) throws QHEPSException {

		DeviceControlExcludedDeviceDTO deviceExlInfo = new DeviceControlExcludedDeviceDTO();
		DeviceControlExcludedDeviceDTO deviceInfo = new DeviceControlExcludedDeviceDTO();
		List<DeviceControlExcludedDeviceDTO> list = new ArrayList<>();
		SaveResponseDTO response = new SaveResponseDTO();

		QHLOGGER.info("Entry");
		if (deviceExceptionList != null && !deviceExceptionList.isEmpty()) {

			for (AdcDevException devExcl : deviceExceptionList) {
				deviceInfo = new DeviceControlExcludedDeviceDTO();
				deviceInfo.setPolicyName(policyName);
				// policyFeatureType 0 maps to policyType 1, and any other value, such as 3, maps
				// to 2.
				if (policyFeatureType == 0)
					deviceInfo.setPolicyType(1);
				else
					deviceInfo.setPolicyType(2);
				// Each exception's getDevice() is dereferenced for every field, so every entry
				// must carry a device.
				deviceInfo.setManageDeviceID(devExcl.getDevice().getId());
				deviceInfo.setDeviceSerialNo(devExcl.getDevice().getDeviceSerialNo());
				deviceInfo.setDeviceGUID(devExcl.getDevice().getDeviceGUID());
				deviceInfo.setDeviceName(devExcl.getDevice().getDeviceName());
				deviceInfo.setManufacturer(devExcl.getDevice().getManufacturer());
				deviceInfo.setDeviceSizeInGB(devExcl.getDevice().getDeviceSizeInGB());
				deviceInfo.setDeviceStatus(devExcl.getDevice().getDeviceStatus());
				deviceInfo.setDevType(devExcl.getDevice().getDevType());
				deviceInfo.setDesc(devExcl.getDevice().getDesc());
				deviceInfo.setVendorId(devExcl.getDevice().getVendorId());
				deviceInfo.setProductId(devExcl.getDevice().getProductId());
				deviceInfo.setProductName(devExcl.getDevice().getProductName());
				deviceInfo.setModelName(devExcl.getDevice().getModelName());
				deviceInfo.setDevAddedAs(devExcl.getDevice().getDevAddedAs());
				deviceInfo.setCompName(devExcl.getDevice().getCompName());
				deviceInfo.setCompGuid(devExcl.getDevice().getCompGuid());
				deviceInfo.setEncryptionType(devExcl.getDevice().getEncryptionType());
				deviceInfo.setApplicablePermissions(devExcl.getDevice().getApplicablePermissions());
				// Every record gets policyID, the key the DAO later deletes by.
				deviceInfo.setPolicyID(policyID);
				list.add(deviceInfo);
			}
			this.saveExcludedDevice(list, tenantId, policyID);

		} else {
			// With no exceptions, one record holding only the policy name and id is passed on. It
			// has no device name, so saveExcludedDevice just removes the policy's existing
			// records.
			deviceExlInfo = new DeviceControlExcludedDeviceDTO();
			deviceExlInfo.setPolicyName(policyName);
			deviceExlInfo.setPolicyID(policyID);
			list.add(deviceExlInfo);
			response = this.saveExcludedDevice(list, tenantId, policyID);
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public RecordsDTO<DeviceControlExcludedDeviceDTO> getReportsExclDeviceRecords(
			GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId,
			boolean isCountRequired, String timeZoneOffset) throws QHEPSException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<DeviceControlExcludedDeviceDTO> recordsDTO = new RecordsDTO<>();

		// Records are fetched first. The total is fetched only when isCountRequired is true;
		// otherwise it is left unset.
		recordsDTO
				.setRecords(getDeviceControlExclDeviceReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(
					getDeviceControlExclDeviceReportsByDTOCountByFilter(genericReportFilter, tenantId, timeZoneOffset));
		}

		QHLOGGER.info("Exit");

		return recordsDTO;
	}

	@Override
	public long getDeviceControlExclDeviceReportsByDTOCountByFilter(GenericReportFilterDTO reportFilter,
			String tenantId, String timeZoneOffset) throws QHEPSException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		// The Criteria is empty, so the count matches every record in the collection, and
		// reportFilter and timeZoneOffset do not change it.
		Criteria criteria = new Criteria();
		return deviceControlExcludedDeviceDao.getDeviceControlExclDeviceReportsCount(criteria);
	}

	private List<DeviceControlExcludedDeviceDTO> getDeviceControlExclDeviceReportsByDTO(
			GenericReportFilterDTO reportFilter, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset) throws QHEPSException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		// As with the count, the Criteria is empty, so the filter is only validated and does not
		// narrow the results. Paging and sorting come from pagableSortable through the inherited
		// helpers.
		Criteria criteria = new Criteria();
		reportFilterService.validateReportFilterDTO(reportFilter);
		return deviceControlExcludedDeviceDao.getDeviceControlExclDeviceReports(criteria,
				getPageRequest(pagableSortable), getSort(pagableSortable));

	}

	@Override
	public void deleteDeviceControlExcludedDeviceByPolicyID(String policyID) {

		QHLOGGER.info("Entry");
		// Unlike the save and read methods, this does not call RequestInfoHolder.setTenantId
		// before reaching the DAO.
		deviceControlExcludedDeviceDao.removeExclDevicesByPolicyID(policyID);

		QHLOGGER.info("Exit");
	}

	@Override
	public List<List<String>> getLocalizedDeviceControlExclReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		List<List<String>> data = new ArrayList<>();

		List<DeviceControlExcludedDeviceDTO> reports = getDeviceControlExclDeviceReportsByDTO(reportFilter,
				pagableSortable, tenantId, timeZoneOffset);
		// A null or empty page returns the empty list without loading CSV metadata or
		// translations.
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(
					EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE, 0);
			List<String> keysForLocalization = new ArrayList<>();
			// The key list is passed empty. locale.getDisplayLanguage() sends the language's
			// display name, for example English for Locale.US when the default locale is English,
			// so locale must not be null.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());
			for (DeviceControlExcludedDeviceDTO report : reports) {
				@SuppressWarnings("unchecked")
				Map<String, Object> deviceControlReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						deviceControlReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
						locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		} else {
			return data;
		}

	}

	@Override
	public void deleteDeviceControlExcludedDeviceByPolicyIDAndDeviceID(String policyID, String deviceId) {

		QHLOGGER.info("Entry");
		// Removes every record matching both ids, so all duplicates of one device under a policy
		// are deleted together.
		deviceControlExcludedDeviceDao.removeExclDevicesByPolicyIDAndDeviceId(policyID, deviceId);

		QHLOGGER.info("Exit");
	}

}
