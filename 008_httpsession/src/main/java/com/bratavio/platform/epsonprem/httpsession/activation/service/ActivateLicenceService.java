/*
 * Decides whether the product counts as activated for a tenant by combining two DAO lookups: the
 * customer record and the existence of the tenant's licenceInfo collection. Exactly one
 * combination gives false, a customer record present with no licence info collection. Every other
 * case returns true, including when neither the customer nor the collection exists. Each DAO call
 * sets the RequestInfoHolder tenant itself, so after this method the thread is left on
 * oldTenantId, set by the second call.
 */
package com.bratavio.platform.epsonprem.httpsession.activation.service;

import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.GLOBAL_DATABASE;
import static com.bratavio.platform.epsonprem.httpsession.activation.constants.CommonConstants.LOGGER_ENTRY;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.epsonprem.httpsession.activation.dao.ActivateLicenceDAO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Class ActivateLicenceService
 * 
 */
@EnableMongoAuditing
@Service
public class ActivateLicenceService {

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(ActivateLicenceService.class);

	@Autowired
	ActivateLicenceDAO activateLicenceDAO;

	public boolean isProductActivated(String oldTenantId)
			throws QHPlatformException {
		QHLOGGER.info(LOGGER_ENTRY);
		boolean isActivated = true;
		boolean isLicenceInfoExist = false;
		// Both DAO methods set their own tenant id before querying, so this value is replaced
		// before any query runs.
		RequestInfoHolder.setTenantId(GLOBAL_DATABASE);
		QHLOGGER.info("entry: tenantId-" + oldTenantId);
		TenantDTO tenantFromDB = activateLicenceDAO
				.getCustomerInfo(oldTenantId);
		isLicenceInfoExist = activateLicenceDAO
				.isLicenceInfoCollectionExist(oldTenantId);

		/*
		 * Decide activation from the customer record and the licence info
		 * collection of the tenant
		 */

		if (null != tenantFromDB) {
			// With a customer found, the licence collection alone decides the result: true if it
			// is present, false if it is absent.
			if (isLicenceInfoExist) {
				isActivated = true;
				QHLOGGER.error("customer exist and isLicenceInfoExist:"
						+ isLicenceInfoExist);
				return isActivated;
			} else {
				/*
				 * customer exists but the licence info collection does not
				 */
				isActivated = false;
				QHLOGGER.info("Product is not activated. isActivated: "
						+ isActivated);
			}

		} else {
			// With no customer record, the result is true whether or not the licence collection
			// exists.
			if (isLicenceInfoExist) {
				isActivated = true;
			} else {
				/*
				 * neither the customer nor the licence info collection exists
				 */
				QHLOGGER.error("customer not found and isLicenceInfoExist:"
						+ isLicenceInfoExist);
				isActivated = true;
				return isActivated;
			}

		}
		QHLOGGER.info("Exit");
		return isActivated;

	}

}
