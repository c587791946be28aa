/*
 * Base for hand-written MongoDB DAOs. Subclasses get an injected MongoTemplate and helpers that
 * build Query, PageRequest and Sort objects, then run the result on mongoTemplate.
 */
package com.bratavio.platform.core.dao.impl;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CustomDAOImpl<T extends BaseDTO> implements CustomDAO<T> {
	
	@Autowired
	protected MongoTemplate mongoTemplate;
	
	protected Query createQuery(CriteriaDefinition criteriaDefinition) {
		return new Query(criteriaDefinition);
	}
	
	/**
	 * Adds only the parts that are not null, paging before sort. With both null, the result is the
	 * same as createQuery(criteriaDefinition).
	 */
	protected Query createQuery(CriteriaDefinition criteriaDefinition, PageRequest pageable, Sort sort) {
		if(null != pageable && null != sort){
			return new Query(criteriaDefinition).with(pageable).with(sort);
		}else if(null == pageable && null != sort){
			return new Query(criteriaDefinition).with(sort);
		}else if(null == sort && null != pageable){
			return new Query(criteriaDefinition).with(pageable);
		}
		return new Query(criteriaDefinition);
	}
	
	/**
	 * Pages are zero-based, so (2, 20) covers items 40 to 59. PageRequest.of throws
	 * IllegalArgumentException for a negative page or a size below one.
	 */
	protected PageRequest createPageRequest(int page, int size) {
		return PageRequest.of(page, size);
	}
	
	protected Sort createSort(List<Sort.Order> orders) {
		return Sort.by(orders);
	}
}
