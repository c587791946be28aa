package com.bratavio.epscloud.onprem.settings.dao.impl;

import com.google.common.collect.Lists;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.settings.dao.EDRSettingsCustomDAO;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

/**
 * The class EDRSettingsDAOImpl is the implementation class for {@link EDRSettingsCustomDAO}.
 *
 */
@Repository
public class EDRSettingsDAOImpl extends CustomDAOImpl<EDRSettingsDTO> implements EDRSettingsCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EDRSettingsDAOImpl.class);

	@Override
	public EDRSettingsDTO getSettings() {

		// An empty query matches any document, so this returns the first one found, or null when
		// the collection is empty.
		Query query = new Query();
		return mongoTemplate.findOne(query, EDRSettingsDTO.class);
	}

	/**
	 * This method updates the next fire time in the global triggers collection.
	 * 
	 * @param keyName {@link String}
	 * @param cronExpression {@link String}
	 * @param nextFireTime {@link Date}
	 */
	@Override
	public UpdateResult updateNextFireTime(String keyName, String cronExpression, Date nextFireTime) {

		QHLOGGER.info("Entry");
		// Switches the tenant so that the database calls below go to the global database. The
		// previous tenant is restored afterwards.
		String previousTenantId = CommonUtils.setGlobalDbInsideTenantInfo();
		try {
		List<String> collectionList = Lists.newArrayList(mongoTemplate.getDb().listCollectionNames());
		// Takes the first collection whose name contains "triggers", in listing order. get()
		// throws NoSuchElementException when no such collection exists.
		String collectionName = collectionList.stream().filter(e -> e.contains("triggers")).findFirst().get();
		Query query = createQuery(Criteria.where("keyName").is(keyName));
		Update update = new Update();
		// A null cron expression leaves the stored one untouched, so only the next fire time
		// changes.
		if (null != cronExpression) {
			update.set("cronExpression", cronExpression);
		}
		update.set("nextFireTime", nextFireTime);
		// Updates at most one document and never inserts. An unknown keyName gives a result with a
		// matched count of 0.
		return mongoTemplate.updateFirst(query, update, collectionName);
		} finally {
			RequestInfoHolder.setTenantId(previousTenantId);
		}
	}
}
