/*
 * Reads and writes baseline documents and records of failed baseline commands through the
 * inherited mongoTemplate. Both baseline list reads drop the bulky JSON content and timestamp
 * fields, so a caller that needs the content must use getBaselineJsonById. Failed commands are
 * inserted as a batch, read back in full and removed by caller-built criteria.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.dao.impl;

import com.bratavio.epscloud.configuration.applicationcontrol.dao.BaselineCustomDAO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpFailedBaselineActionDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * Mongo DB access for baselines and failed baseline commands.
 * 
 *
 */

@Service
public class BaselineDAOImpl extends CustomDAOImpl<BaselineDTO> implements BaselineCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BaselineDAOImpl.class);

	@Override
	public BaselineDTO saveBaseline(BaselineDTO baselineDTO) {

		// save inserts or replaces by id in the "baselines" collection and hands back the saved
		// object.
		BaselineDTO savedBaseline = mongoTemplate.save(baselineDTO, "baselines");
		return savedBaseline;
	}

	@Override
	public List<BaselineDTO> getBaselineInfoList(PageRequest pageRequest, Sort sort) {
		Query query = createQuery(new Criteria(), pageRequest, sort);
		// These exclusions leave the three fields null on each returned DTO; getBaselineJsonById
		// is the read that keeps them.
		query.fields().exclude("baselineJsonContent");
		query.fields().exclude("updatedTs");
		query.fields().exclude("createdTs");
		return mongoTemplate.find(query, BaselineDTO.class);
	}

	@Override
	public long getBaselinesCount() {
		// An empty query counts all baseline documents, so the total ignores the paging used by
		// getBaselineInfoList.
		Query query = new Query();
		return mongoTemplate.count(query, BaselineDTO.class);
	}

	@Override
	public void deleteBaselineById(String id) {
		// An id with no match removes nothing and raises no error.
		Query query = new Query(Criteria.where("_id").is(id));
		mongoTemplate.remove(query, BaselineDTO.class);
	}

	@Override
	public BaselineDTO getBaselineJsonById(Criteria criteria) {
		Query query = new Query(criteria);
		return mongoTemplate.findOne(query, BaselineDTO.class);
	}

	@Override
	public List<BaselineDTO> getBaselines(Criteria criteria) {
		Query query = new Query(criteria);
		query.fields().exclude("baselineJsonContent");
		query.fields().exclude("updatedTs");
		query.fields().exclude("createdTs");
		return mongoTemplate.find(query, BaselineDTO.class);
	}

	@Override
	public void saveFailedStatus(List<RpFailedBaselineActionDTO> listOfFailedCommands) {
		QHLOGGER.info("Entry");
		// insert writes the whole list in one batch and, unlike save, fails rather than overwrites
		// when an id already exists.
		mongoTemplate.insert(listOfFailedCommands, RpFailedBaselineActionDTO.class);
		QHLOGGER.info("Exit");

	}

	@Override
	public List<RpFailedBaselineActionDTO> getAllFailedCommands() {
		QHLOGGER.info("Entry");
		Query query = new Query();
		return mongoTemplate.find(query, RpFailedBaselineActionDTO.class);
	}

	@Override
	public void deleteFailedCommand(Criteria criteria) {
		QHLOGGER.info("Entry");
		// An empty Criteria matches every document, so it would clear all failed commands.
		Query query = new Query(criteria);
		mongoTemplate.remove(query, RpFailedBaselineActionDTO.class);
		QHLOGGER.info("Exit");
	}
}
