/*
 * Persists and queries excluded-device report records in MongoDB through the inherited
 * mongoTemplate. Saving writes one record into the collection named on the record type. The two
 * removals delete every record for a policy id, or every record for a policy id paired with a
 * managed device id. The list and count reads turn a caller-supplied Criteria into a query, and
 * paging and sorting apply only to the list.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.dao.impl;

import com.bratavio.epscloud.reports.excludeddevicecontrol.dao.DeviceControlExcludedDeviceCustomDao;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class DeviceControlExcludedDeviceDaoImpl extends CustomDAOImpl<DeviceControlExcludedDeviceDTO>
		implements DeviceControlExcludedDeviceCustomDao {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DeviceControlExcludedDeviceDaoImpl.class);

	public DeviceControlExcludedDeviceDaoImpl() {
		super();
	}

	@Override
	public DeviceControlExcludedDeviceDTO saveExcludedDevice(DeviceControlExcludedDeviceDTO deviceExlInfo) {

		// Spring's save inserts when the record has no id and replaces the stored document with
		// that id otherwise; it returns the saved object.
		return mongoTemplate.save(deviceExlInfo, "rptExcludedDeviceControl");
	}

	@Override
	public void removeExclDevicesByPolicyID(String policyID) {

		QHLOGGER.info("Entry");
		Query query = new Query();
		// Matches on the stored key policyID; a null argument matches records whose policyID is
		// null or absent.
		query.addCriteria(Criteria.where("policyID").is(policyID));
		mongoTemplate.findAllAndRemove(query, DeviceControlExcludedDeviceDTO.class);

	}

	@Override
	public List<DeviceControlExcludedDeviceDTO> getDeviceControlExclDeviceReports(Criteria criteria,
			PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, DeviceControlExcludedDeviceDTO.class);
	}

	@Override
	public long getDeviceControlExclDeviceReportsCount(Criteria criteria) {
		QHLOGGER.info("Entry");
		// The count query is built from the criteria alone, so paging never limits the total.
		Query query = createQuery(criteria);
		return mongoTemplate.count(query, DeviceControlExcludedDeviceDTO.class);
	}

	@Override
	public void removeExclDevicesByPolicyIDAndDeviceId(String policyID, String deviceId) {

		QHLOGGER.info("Entry");
		Query query = new Query();
		query.addCriteria(new Criteria().andOperator(Criteria.where("policyID").is(policyID),
				Criteria.where("manageDeviceID").is(deviceId)));
		// findAllAndRemove deletes every matching document.
		mongoTemplate.findAllAndRemove(query, DeviceControlExcludedDeviceDTO.class);

	}

}
