/*
 * Answers the compatibility lookup by querying stored compatible versions through the inherited
 * mongoTemplate for records whose major and minor fields both equal the given numbers. A server
 * counts as compatible only when such an exact pair exists, with no range or ordering check
 * between versions.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.dao.impl;

import com.bratavio.epscloud.onprem.pm.pmscompatiblever.constant.PMSCompatibleVerConstant;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.dao.PMSCompatibleVerCustomDAO;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class PMSCompatibleVerDAOImpl extends CustomDAOImpl<PMSCompatibleVerDTO> implements PMSCompatibleVerCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PMSCompatibleVerDAOImpl.class);

	public PMSCompatibleVerDAOImpl() {
	}

	@Override
	public boolean isPMServerCompatibleWithEPS(long majorVer, long minorVer) {
		QHLOGGER.info("Entry");
		// Both conditions are chained on one Criteria, so a record must match major and minor
		// together; for 5 and 2, a stored 5.3 does not match.
		Criteria criteria = new Criteria();
		criteria.and(PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_FIELD_MAJOR).is(majorVer);
		criteria.and(PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_FIELD_MINOR).is(minorVer);

		Query query = new Query(criteria);
		List<PMSCompatibleVerDTO> pmsCompatibleVer = mongoTemplate.find(query, PMSCompatibleVerDTO.class);

		QHLOGGER.info("Exit");
		return (pmsCompatibleVer.size() != 0) ? true : false;
	}
}
