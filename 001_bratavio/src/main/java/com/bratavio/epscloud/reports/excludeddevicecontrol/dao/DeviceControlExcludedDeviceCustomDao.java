/*
 * Mongo-backed operations for excluded-device records, added to the generic CustomDAO ones: saving
 * one record, deleting by policy or by policy plus device, and fetching one page matching a
 * Criteria.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.dao;

import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface DeviceControlExcludedDeviceCustomDao extends CustomDAO<DeviceControlExcludedDeviceDTO> {

	public DeviceControlExcludedDeviceDTO saveExcludedDevice(DeviceControlExcludedDeviceDTO saveExlDevices);

	public void removeExclDevicesByPolicyID(String policyID);

	public  List<DeviceControlExcludedDeviceDTO> getDeviceControlExclDeviceReports(Criteria query,
			PageRequest pageable, Sort sort);
	
	/**
	 * Takes the same Criteria as the page query, so callers can show a total next to one page.
	 */
	public long getDeviceControlExclDeviceReportsCount(Criteria query);

	public void removeExclDevicesByPolicyIDAndDeviceId(String policyID, String deviceId);
}
