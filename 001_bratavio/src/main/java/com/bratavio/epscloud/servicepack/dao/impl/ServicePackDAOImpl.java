/*
 * Implements the service pack queries with MongoTemplate against the "servicepack" and
 * "servicepackinformation" collections. Saving a pack is an upsert keyed on client version,
 * platform id and locale. The DTO is converted to a BSON document, every other field goes into a
 * $set, and the upsert result is reduced to a count. The information collection is emptied before
 * each save, and getServicePackInformation reads back the first document found.
 */
package com.bratavio.epscloud.servicepack.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.servicepack.dao.ServicePackCustomDAO;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackInformationDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
/**
 * @category DataAccessObject
 */
public class ServicePackDAOImpl extends CustomDAOImpl<ServicePackDTO> implements ServicePackCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ServicePackDAOImpl.class);

	@Override
	public ServicePackInformationDTO getServicePackInformation() {
		QHLOGGER.info("Entry");
		// An empty query returns the first document in the collection, or null when the collection
		// is empty.
		return mongoTemplate.findOne(new Query(), ServicePackInformationDTO.class);

	}

	@Override
	public List<ServicePackDTO> getAllServicePacks() {
		QHLOGGER.info("Entry");
		return mongoTemplate.find(new Query(), ServicePackDTO.class);
	}

	/**
	 * Turns a converted DTO into $set operations for every field except _id and the three upsert
	 * keys, so an existing pack keeps its identity and key fields.
	 */
	public Update getUpdatedField(Document object) {
		QHLOGGER.info("Entry");
		Update update = new Update();
		String idField = "_id";
		List<String> excludeList = new ArrayList<>();
		excludeList.add("_id");
		excludeList.add("clientVersion");
		excludeList.add("platformId");
		excludeList.add("locale");
		for (String key : object.keySet()) {
			Object value = object.get(key);
			if (excludeList.contains(key)) {
				continue;
			}
			update.set(key, value);
		}
		return update;
	}

	@Override
	public long saveServicePack(ServicePackDTO servicePack) {
		QHLOGGER.info("Entry");
		Document dbDoc = new Document();
		Criteria criteria = new Criteria();
		criteria.and("clientVersion").is(servicePack.getClientVersion());
		criteria.and("platformId").is(servicePack.getPlatformId());
		criteria.and("locale").is(servicePack.getServicePackLocale());
		Query query = new Query(criteria);
		mongoTemplate.getConverter().write(servicePack, dbDoc);
		Update update = getUpdatedField(dbDoc);
		// When no pack matches the keys, MongoDB inserts one built from the query's equality
		// fields plus the $set values.
		UpdateResult updateResult = mongoTemplate.upsert(query, update, "servicepack");

		// A fresh insert reports modifiedCount 0 with an upserted id, so it is counted as 1; an
		// update returns 1 if a field changed and 0 if the stored pack already matched.
		if (updateResult.getUpsertedId() != null && updateResult.getModifiedCount() == 0) {
			return 1;
		}
		return updateResult.getModifiedCount();
	}

	@Override
	public long saveServicePackInformation(ServicePackInformationDTO servicePackInformationDTO) {
		QHLOGGER.info("Entry");
		// Clears the collection first so the saved document replaces any earlier one.
		mongoTemplate.remove(new Query(), "servicepackinformation");
		ServicePackInformationDTO servicePackInformationDTODb = mongoTemplate.save(servicePackInformationDTO,
				"servicepackinformation");
		if (null == servicePackInformationDTODb) {
			return 0;
		}
		return 1;
	}

	@Override
	public void deleteAllServicePacks() {
		QHLOGGER.info("Entry");
		mongoTemplate.remove(new Query(), "servicepack");
	}

	@Override
	public void deleteServicePackInformation() {
		QHLOGGER.info("Entry");
		mongoTemplate.remove(new Query(), "servicepackinformation");
	}

	/**
	 * Removes every pack with this client version across all platforms and locales.
	 */
	@Override
	public void deleteServicePack(String clientVersion) {
		Criteria criteria = new Criteria();
		criteria.and("clientVersion").is(clientVersion);
		Query query = new Query(criteria);
		mongoTemplate.remove(query, "servicepack");
	}

	@Override
	public void deleteServicePackBySpV(String spVersion) {
		Criteria criteria = new Criteria();
		criteria.and("servicePackVersion").is(spVersion);
		Query query = new Query(criteria);
		mongoTemplate.remove(query, "servicepack");
	}

}
