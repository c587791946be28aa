/*
 * Declares the custom MongoDB report queries for device control documents: a paged, sorted fetch
 * and a count, both driven by a Spring Data Criteria and both able to throw QHEPSException.
 * DeviceControlDAOImpl implements them, and DeviceControlDAO merges them with the BaseDAO
 * operations.
 */
package com.bratavio.epscloud.reports.devicecontrol.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public interface DeviceControlCustomDAO extends CustomDAO<DeviceControlDTO> {
	public List<DeviceControlDTO> getDeviceControlReports(Criteria criteria, PageRequest pageRequest, Sort sort)
			throws QHEPSException;

	public long getDeviceControlReportsCount(Criteria criteria) throws QHEPSException;
}
