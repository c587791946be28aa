/*
 * Looks up a user-preferences document in MongoDB by its userId field, using the mongoTemplate
 * inherited from the platform's custom DAO base.
 */
package com.bratavio.epscloud.epsuserpreferences.dao.impl;

import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_DTO_FIELD_USERID;

import com.bratavio.epscloud.epsuserpreferences.dao.EpsUserPreferencesCustomDAO;
import com.bratavio.epscloud.epsuserpreferences.model.EpsUserPreferencesDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class EpsUserPreferencesDAOImpl extends CustomDAOImpl<EpsUserPreferencesDTO> implements EpsUserPreferencesCustomDAO{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsUserPreferencesDAOImpl.class);
	
	@Override
	public EpsUserPreferencesDTO getByUserId(String userId) {
		QHLOGGER.info("Entry");
		// Uses the same field-name constant as the model's @Field mapping, so the query targets
		// the stored key; a null id matches documents whose userId is null or absent.
		Query query = Query.query(Criteria.where(USER_PREFERENCES_DTO_FIELD_USERID).is(userId));
		// findOne yields the first match or null, and nothing here enforces one record per user,
		// so duplicates return whichever document the database gives first.
		return mongoTemplate.findOne(query, EpsUserPreferencesDTO.class);
	}

}
