/*
 * Declares writes and index creation on collections that are named by string. Every write takes
 * the tenant id, but ensureIndex does not.
 */
package com.bratavio.epscloud.databaseutils.service;

import com.bratavio.epscloud.common.model.FieldValueDTO;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Updates and indexes on collections of a tenant, named by collection.
 */
public interface DatabaseUtilsService<T> {

	/**
	 * Creates the index on field of the collection of the current tenant, if it is missing.
	 */
	void ensureIndex(String collectionName, String field, Sort.Direction direction);

	/**
	 * Sets the field to the value in every document that matches criteria; returns how many
	 * changed.
	 */
	long updateField(String tenantId, Criteria criteria, FieldValueDTO fieldValue, String collectionName);

	/**
	 * Sets each of the fields to its value in every document that matches criteria.
	 */
	void updateFields(String tenantId, Criteria criteria, List<FieldValueDTO> fieldValues, String collectionName);

	/**
	 * Applies any prepared Update to every document that criteria matches. Unlike updateField, it
	 * returns no count.
	 */
	void updateCollectionByCriteria(Criteria criteria, Update update, String collectionName, String tenantId);

	/**
	 * Applies each update to the documents its query matches, in one bulk write.
	 */
	void bulkUpdateCollection(Map<Query, Update> bulkUpdates, String collectionName, String tenantId);
}
