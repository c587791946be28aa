/*
 * Implements the activation lookups with Spring Data's MongoTemplate. Each method sets the tenant
 * id in RequestInfoHolder before running its query, so the two calls run under different tenant
 * ids: the customer lookup under the global value and the collection check under the given tenant.
 * The value each method sets is left in place after it returns, so whichever method ran last
 * decides what later code on the same thread finds there.
 */
package com.bratavio.platform.epsonprem.httpsession.activation.dao.impl;

import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.GENERAL_CUSTOMER_COLLECTION_NAME;
import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.GENERAL_LICENCE_INFO_COLLECTION_NAME;
import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.GLOBAL_DATABASE;
import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.LOGGER_ENTRY;
import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.TENANT_DTO_TENANT_ID;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.epsonprem.httpsession.activation.dao.ActivateLicenceDAO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

/**
 * ActivateLicenceDAOImpl
 */
@Repository
public class ActivateLicenceDAOImpl implements ActivateLicenceDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(ActivateLicenceDAOImpl.class);
	
	@Autowired
	protected MongoTemplate mongoTemplate;

	@Override
	public TenantDTO getCustomerInfo(String oldTenantId) {
		QHLOGGER.debug(LOGGER_ENTRY);
		// Customer records are read under the global tenant value, not under oldTenantId.
		RequestInfoHolder.setTenantId(GLOBAL_DATABASE);
		// findOne returns the first document in the customer collection whose tenantId equals
		// oldTenantId, mapped to TenantDTO, or null when no document matches.
		Query query = new Query(Criteria.where(TENANT_DTO_TENANT_ID).is(
				oldTenantId));
		return mongoTemplate.findOne(query, TenantDTO.class,
				GENERAL_CUSTOMER_COLLECTION_NAME);
	}
	
	@Override
	public boolean isLicenceInfoCollectionExist(String oldTenantId) {
		QHLOGGER.debug(LOGGER_ENTRY);
		boolean isCollectionExist = false;
		// The tenant is switched to oldTenantId before collectionExists, so the check looks for
		// licenceInfo under that tenant, and the tenant stays set after the method returns.
		RequestInfoHolder.setTenantId(oldTenantId);
		// Only existence is tested, so an empty licenceInfo collection still counts as present.
		isCollectionExist= mongoTemplate.collectionExists(GENERAL_LICENCE_INFO_COLLECTION_NAME);
		return isCollectionExist;
	}

}
