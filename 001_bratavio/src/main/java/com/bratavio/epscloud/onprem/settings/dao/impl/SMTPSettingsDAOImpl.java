/*
 * Looks up the tenant's SMTP settings through the inherited MongoDB template.
 */
package com.bratavio.epscloud.onprem.settings.dao.impl;

import com.bratavio.epscloud.onprem.settings.dao.SMTPSettingsCustomDAO;
import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

/**
 * This class SMTPSettingsDAOImpl is the Implementation class {@link SMTPSettingsCustomDAO}.
 * 
 *
 */
@Repository
public class SMTPSettingsDAOImpl extends CustomDAOImpl<SMTPSettingsDTO> implements SMTPSettingsCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SMTPSettingsDAOImpl.class);

	@Override
	public SMTPSettingsDTO getSMTPSettingsDTO() {

		Query query = new Query();
		// The empty query matches any document, so one record comes back even if several are
		// stored, and null comes back when none exist.
		return mongoTemplate.findOne(query, SMTPSettingsDTO.class);
	}
}
