/*
 * Stores OSInfoDTO records in MongoDB through MongoTemplate. Before each save it sets the tenant
 * context to global.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.dao.impl;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.tenantonboarding.dao.TenantOnboardingOnpremDao;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class TenantOnboardingOnpremDaoImpl implements TenantOnboardingOnpremDao {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantOnboardingOnpremDao.class);

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public void saveOsInfo(OSInfoDTO osInfoDTO) {
		QHLOGGER.info("Entry");
		// The tenant context is switched to global before writing and is still set that way when
		// the method returns.
		RequestInfoHolder.setTenantId("global");
		// MongoTemplate.save inserts the record, or replaces an existing document that has the
		// same id.
		mongoTemplate.save(osInfoDTO);
		QHLOGGER.info("Exit");
	}

}
