/*
 * Runs category reads and writes against MongoDB through the inherited mongoTemplate, matching on
 * the categoryGuid field for lookups by GUID. The service layer sets the tenant before calling any
 * of these methods. Each method builds a Query from a Criteria and hands it to mongoTemplate,
 * which maps results to CategoryDTO.
 */
package com.bratavio.epscloud.onprem.pm.category.dao.impl;

import com.bratavio.epscloud.onprem.pm.category.dao.CategoryCustomDAO;
import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class CategoryDAOImpl extends CustomDAOImpl<CategoryDTO>implements CategoryCustomDAO {
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CategoryDAOImpl.class);

	/**
	 * Uses an $in match, so a GUID with no stored category is simply absent from the result; an
	 * empty GUID list matches nothing.
	 */
	@Override
	public List<CategoryDTO> getCategoryListByCategoryGUIDs(List<String> syncCategories) {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("categoryGuid").in(syncCategories);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, CategoryDTO.class);
	}
	
	/**
	 * findOne returns null when no document matches, and the first match when several share a
	 * GUID.
	 */
	@Override
	public CategoryDTO getCategoryByCategoryGuid(String categoryGuid) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("categoryGuid").is(categoryGuid));
		CategoryDTO categoryDTO = mongoTemplate.findOne(query, CategoryDTO.class);
		QHLOGGER.info("Exit");
		return categoryDTO;
	}
	
	/**
	 * mongoTemplate.save inserts or replaces the whole document by id, so every field of the
	 * passed DTO is written, not only changed ones.
	 */
	@Override
	public CategoryDTO update(CategoryDTO categoryDTO) {
		QHLOGGER.info("Entry");
		categoryDTO = mongoTemplate.save(categoryDTO);
		QHLOGGER.info("Exit");
		return categoryDTO;
	}

	/**
	 * Passes the caller's Criteria through the inherited createQuery rather than wrapping it
	 * directly in a Query.
	 */
	@Override
	public List<CategoryDTO> getList(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria);
		return mongoTemplate.find(query, CategoryDTO.class);
	}

	
	
}
