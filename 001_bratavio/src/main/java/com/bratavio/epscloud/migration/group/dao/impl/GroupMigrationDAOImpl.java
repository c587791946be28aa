/*
 * Implements the custom mapping operations with the mongoTemplate inherited from CustomDAOImpl,
 * always against the collection mapped by GroupIdMappingDTO. Every method logs entry and then
 * makes exactly one template call.
 */
package com.bratavio.epscloud.migration.group.dao.impl;

import com.bratavio.epscloud.migration.group.constant.GroupMigrationConstant;
import com.bratavio.epscloud.migration.group.dao.GroupMigrationCustomDAO;
import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class GroupMigrationDAOImpl extends CustomDAOImpl<GroupIdMappingDTO> implements GroupMigrationCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GroupMigrationDAOImpl.class);
		
	
	/**
	 * inserting groupIdMapping list to groupIdMapping collection
	 * @param groupIdMappingDTO
	 * @return true if insert successfully 
	 * @throws QHPlatformException
	 */
	@Override
	public boolean insert(List<GroupIdMappingDTO> groupIdMappingDTO) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Returns true unconditionally, so a failed insert surfaces as an exception from the
		// template, not as false.
		mongoTemplate.insert(groupIdMappingDTO, GroupIdMappingDTO.class);
		return true;
	}

	/**
	 * to get grpoid for the eps group id
	 * @param epsGroupId
	 * @return dto
	 * @throws QHPlatformException
	 */
	@Override
	public GroupIdMappingDTO getGroupObjectId(String epsGroupId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The field name constant must match GroupIdMappingDTO's stored field. findOne returns
		// null when no mapping has this id, and only the first match when several do.
		Query query = Query.query(Criteria.where(GroupMigrationConstant.GROUP_MIGRATION_DTO_FIELD_EPS_GROUP_UID).is(epsGroupId));
		return mongoTemplate.findOne(query, GroupIdMappingDTO.class);
	}
	
	/**
	 * Delete all records from groupIdMapping Collection
	 * @throws QHPlatformException
	 */
	@Override
	public void removeAll() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// An empty Query matches every document, so this deletes every mapping in the
		// groupIdMapping collection.
		mongoTemplate.remove(new Query(), GroupIdMappingDTO.class);
	}
	
	/**
	 * find all record of groupIdMapping collection
	 * @return dto records
	 * @throws QHPlatformException
	 */
	@Override
	public List<GroupIdMappingDTO> getAllRecords() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Loads the whole collection into one list; an empty collection gives an empty list.
		return mongoTemplate.findAll(GroupIdMappingDTO.class);
	}


}
