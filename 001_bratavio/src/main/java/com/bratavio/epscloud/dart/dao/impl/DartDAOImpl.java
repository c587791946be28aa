/*
 * Sets the DART demo form submit date on a tenant record. The update switches the request's tenant
 * context to the global database and updates one document, matched by tenantId, in the TenantDTO
 * collection. It then puts the previous tenant id back, so later work in the same request uses the
 * original tenant again.
 */
package com.bratavio.epscloud.dart.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.dart.dao.DartCustomDAO;
import com.bratavio.epscloud.dart.model.DARTDemoRequestDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class DartDAOImpl extends CustomDAOImpl<DARTDemoRequestDTO> implements DartCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DartDAOImpl.class);

	@Override
	public boolean updateDartFormSubmitDate(String tenantId, Date newDate)
	{

		QHLOGGER.debug("Entry");

		// Tenant records live in the global database
		String previousTenantId = CommonUtils.setGlobalDbInsideTenantInfo();
		// The finally block restores the tenant id even when the update throws; without it the
		// request would stay pointed at the global database.
		try {

		Query query = new Query(Criteria.where("tenantId").is(tenantId));

		Update update = new Update();
		update.set("dartDemoFormSubmitDate", newDate);

		// updateFirst changes at most one matching tenant document, even if several share the
		// tenantId.
		UpdateResult result = mongoTemplate.updateFirst(query, update, TenantDTO.class);

		// Reports only that the write was acknowledged, so a tenantId that matches no document
		// still returns true.
		return result.wasAcknowledged();
		} finally {
			RequestInfoHolder.setTenantId(previousTenantId);
		}

	}

}
