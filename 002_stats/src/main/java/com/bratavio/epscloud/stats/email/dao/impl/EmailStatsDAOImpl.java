/*
 * Records one email event by upserting into the email statistics collection, so the document for a
 * tenant, date and email type gets one counter raised. updateEmailStats builds the Update first,
 * then the matching query, then calls upsert. A missing document is created with the key fields
 * set and the chosen counter starting at 1.
 */
package com.bratavio.epscloud.stats.email.dao.impl;

import com.bratavio.epscloud.stats.email.constant.EmailConstant;
import com.bratavio.epscloud.stats.email.dao.EmailStatsCustomDAO;
import com.bratavio.epscloud.stats.email.model.EmailStatistics;
import com.bratavio.epscloud.stats.email.model.EmailStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class EmailStatsDAOImpl extends CustomDAOImpl<EmailStatsDTO> implements EmailStatsCustomDAO {

	/**
	 * Updated email statistics by means of email tracking
	 */
	@Override
	public void updateEmailStats(final EmailStatistics emailStatistics) {
		final Update update = fromDBObjectManageFieldsForEmailStats(emailStatistics);

		// All three keys must match, so a date differing even by milliseconds starts a separate
		// document, which is why the service truncates it first.
		final Criteria criteria = new Criteria();
		criteria.and(EmailConstant.EMAIL_STATS_DTO_TENANT_ID).is(emailStatistics.getTenantId());
		criteria.and(EmailConstant.EMAIL_STATS_DTO_DATE).is(emailStatistics.getDate());
		criteria.and(EmailConstant.EMAIL_STATS_DTO_EMAIL_FOR).is(emailStatistics.getEmailFor());

		final Query query = new Query(criteria);
		// upsert changes the first matching document, or inserts one built from the equality
		// criteria plus the update when none matches.
		mongoTemplate.upsert(query, update, EmailStatsDTO.class);
	}

	/**
	 * create Update query for updating collection
	 * 
	 * @param emailStatistics
	 * @return query
	 */
	private Update fromDBObjectManageFieldsForEmailStats(final EmailStatistics emailStatistics) {

		final Update update = new Update();

		// Setting the key fields again keeps them present in the document whether the upsert
		// inserts or updates.
		update.set(EmailConstant.EMAIL_STATS_DTO_DATE, emailStatistics.getDate());
		update.set(EmailConstant.EMAIL_STATS_DTO_TENANT_ID, emailStatistics.getTenantId());
		update.set(EmailConstant.EMAIL_STATS_DTO_EMAIL_FOR, emailStatistics.getEmailFor());
		// Example: two plain emails and one with an attachment in the same hour leave cnt at 2 and
		// cntat at 1.
		if (emailStatistics.isWithAttachment()) {
			update.inc(EmailConstant.EMAIL_STATS_DTO_WITH_ATTACHMENT, 1);
		} else {
			update.inc(EmailConstant.EMAIL_STATS_DTO_WITHOUT_ATTACHMENT, 1);
		}
		return update;
	}
}
