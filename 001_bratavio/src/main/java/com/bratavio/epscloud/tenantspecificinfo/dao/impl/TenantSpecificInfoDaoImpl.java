/*
 * Implements the custom operations on MongoDB through the inherited mongoTemplate. One method
 * saves a record whole; the other queries a single record by its feature field.
 */
package com.bratavio.epscloud.tenantspecificinfo.dao.impl;

import com.bratavio.epscloud.tenantspecificinfo.dao.TenantSpecificInfoCustomDao;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoConstant;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class TenantSpecificInfoDaoImpl extends CustomDAOImpl<TenantSpecificInfoDTO> implements
		TenantSpecificInfoCustomDao {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantSpecificInfoDaoImpl.class);

	@Override
	public void update(TenantSpecificInfoDTO tenantInfo) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// save inserts a document that has no id and replaces the whole stored document when the
		// id matches, so it writes every field of the record.
		mongoTemplate.save(tenantInfo);
		QHLOGGER.info("Exit");
	}

	@Override
	public TenantSpecificInfoDTO getTenantSpecificInfoByFeature(int feature) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Matches on the stored field name "feature", not the JSON name "feat". findOne returns
		// the first match or null, so when several records share a feature value, only one of them
		// is seen.
		Query query = new Query(Criteria.where(TenantSpecificInfoConstant.DTO_FIELD_FEATURE).is(feature));
		return mongoTemplate.findOne(query, TenantSpecificInfoDTO.class);
	}
}
