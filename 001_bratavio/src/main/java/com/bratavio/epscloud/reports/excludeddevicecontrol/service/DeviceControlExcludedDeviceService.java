/*
 * Declares the operations that maintain and report excluded device control records per policy and
 * tenant. These cover replacing a policy's stored set, building that set from policy device
 * exceptions, paged listing with an optional total, counting, localized rows for export, and
 * deletion by policy or by policy and device.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.AdcDevException;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface DeviceControlExcludedDeviceService<T extends DeviceControlExcludedDeviceDTO>
		extends BaseService<DeviceControlExcludedDeviceDTO> {

	/**
	 * In the implementation, existing records for policyID are removed before the list is saved,
	 * so the call replaces the policy's set rather than appending to it.
	 */
	public SaveResponseDTO saveExcludedDevice(List<DeviceControlExcludedDeviceDTO> deviceExlInfoList, String tenantId,
			String policyID) throws QHEPSException;

	/**
	 * policyFeatureType decides the stored policyType, and a null or empty exception list clears
	 * the policy's records.
	 */
	public void addExcludedDeviceControl(List<AdcDevException> deviceExceptionList, String policyName,
			int policyFeatureType, String policyID, String tenantId) throws QHEPSException;

	public RecordsDTO<DeviceControlExcludedDeviceDTO> getReportsExclDeviceRecords(
			GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId,
			boolean isCountRequired, String timeZoneOffset) throws QHEPSException;

	public long getDeviceControlExclDeviceReportsByDTOCountByFilter(GenericReportFilterDTO reportFilter,
			String tenantIdentifier, String timeZoneOffset) throws QHEPSException;

	public void deleteDeviceControlExcludedDeviceByPolicyID(String policyID);

	/**
	 * Returns one row of strings per record; the result is empty when no records match.
	 */
	public List<List<String>> getLocalizedDeviceControlExclReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantIdentifier, String timeZoneOffset, Locale locale)
			throws QHPlatformException;

	public void deleteDeviceControlExcludedDeviceByPolicyIDAndDeviceID(String policyID, String deviceId);
}
