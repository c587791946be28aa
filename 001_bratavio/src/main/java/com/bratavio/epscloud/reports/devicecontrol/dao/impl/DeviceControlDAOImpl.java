/*
 * Runs device control report queries against MongoDB through the inherited createQuery helper and
 * mongoTemplate. The list query applies the caller's criteria, page and sort, then cuts each
 * document down to a fixed set of fields. The count query uses the criteria alone, so the page
 * size never limits the total.
 */
package com.bratavio.epscloud.reports.devicecontrol.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.devicecontrol.dao.DeviceControlCustomDAO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class DeviceControlDAOImpl extends CustomDAOImpl<DeviceControlDTO> implements DeviceControlCustomDAO {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DeviceControlDAOImpl.class);

	@Override
	public List<DeviceControlDTO> getDeviceControlReports(Criteria criteria, PageRequest pageRequest, Sort sort)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pageRequest, sort);
		// Once any field is included, MongoDB returns only the listed fields plus _id, so
		// vendorName, productName, deviceSizeInGB and deviceSize come back null and vendorId and
		// productId come back 0; a field must be added here to appear in report rows.
		query.fields().include("incidentOn");
		query.fields().include("groupName");
		query.fields().include("endpointName");
		query.fields().include("ipAddress");
		query.fields().include("userName");
		query.fields().include("domainName");
		query.fields().include("deviceName");
		query.fields().include("deviceTypeId");
		query.fields().include("deviceSerialNo");
		query.fields().include("actionId");
		query.fields().include("tagNames");
		return mongoTemplate.find(query, DeviceControlDTO.class);
	}

	@Override
	public long getDeviceControlReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		// createQuery is called without a page or sort, so the count covers every document that
		// matches the criteria.
		Query query = createQuery(criteria);
		return mongoTemplate.count(query, DeviceControlDTO.class);
	}

}
