/*
 * Implements the custom installed-program queries against MongoDB through the inherited
 * mongoTemplate. Most methods filter on the endpointGuid field, matching a client guid, and one
 * filters on the program name field. Some methods address the collection by the name
 * installedPrograms and others by the InstalledProgramDTO class mapping. A null Criteria or DTO
 * makes the get, insert and criteria-delete methods skip the database call.
 */
package com.bratavio.epscloud.installedprogram.dao.impl;

import com.bratavio.epscloud.installedprogram.constant.InstalledProgramConstant;
import com.bratavio.epscloud.installedprogram.dao.InstalledProgramCustomDAO;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class InstalledProgramDAOImpl extends CustomDAOImpl<InstalledProgramDTO> implements InstalledProgramCustomDAO{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(InstalledProgramDAOImpl.class);
	
	@Override
	public List<InstalledProgramDTO> find(String clientGuid, PageRequest pageRequest, Sort sort) {

		QHLOGGER.info("Entry");
		
		// The filter is an exact match on endpointGuid; paging and sorting are added when the
		// criteria is passed to the inherited createQuery.
		Criteria criteria = Criteria.where(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_FIELD_ENDPOINT_GUID).is(clientGuid);
		
		QHLOGGER.info("Search criteria:"+criteria.getCriteriaObject());
		
		return mongoTemplate.find(createQuery(criteria, pageRequest, sort), InstalledProgramDTO.class);

	}
	
	@Override
	public long getInstalledProgramsCount(String clientGuid) {

		QHLOGGER.info("Entry");

		Criteria criteria = Criteria.where(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_FIELD_ENDPOINT_GUID).is(clientGuid);

		QHLOGGER.info("Search criteria:" + criteria.getCriteriaObject());

		// No page or sort is passed here, so the count covers every record for the guid, not just
		// one page.
		return mongoTemplate.count(createQuery(criteria), InstalledProgramDTO.class);

	}
	
	@Override
	public List<String> getClientGuidsFromInstalledApplication(String applicationName) {
		
		QHLOGGER.info("Entry");
		
		List<InstalledProgramDTO> installedProgramList = null;
		
		List<String> clientGuidList = new ArrayList<>();
		
		// The filter is an exact equality match on the stored program name.
		Query query = Query.query(Criteria.where(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_FIELD_INSTALLED_PROGRAM_NAME).is(applicationName));
		
		installedProgramList = mongoTemplate.find(query, InstalledProgramDTO.class);
		
		// One guid is added per matching record, so a client with two matching records appears
		// twice; no match gives an empty list.
		for(InstalledProgramDTO tempInstalledProgram : installedProgramList) {
			
			clientGuidList.add(tempInstalledProgram.getEndpointGuid());
		}
		
		return clientGuidList;
	}
	
	@Override
	public void deleteInstalledProgram(Criteria criteria) {
		
		QHLOGGER.info("Entry");

		// A null criteria skips the removal entirely instead of building a query from it.
		if (null != criteria) {
			
			mongoTemplate.remove(new Query(criteria), InstalledProgramConstant.INSTALLEDPROGRAM_DTO_TABLE_NAME);
		}
	}
	
	@Override
	public InstalledProgramDTO getInstalledProgram(Criteria criteria) {
		
		QHLOGGER.info("Entry");
		
		InstalledProgramDTO installedProgram = null;

		if (null != criteria) {

			// findOne yields the first match or null, so callers get null both for no match and
			// for a null criteria.
			installedProgram = mongoTemplate.findOne(new Query(criteria), InstalledProgramDTO.class);
		}
		
		return installedProgram;
	}
	

	@Override
	public InstalledProgramDTO insertInstalledProgram(InstalledProgramDTO installedProgram) {
		
		QHLOGGER.info("Entry");
		
		if (null != installedProgram) {

			// MongoTemplate.save inserts the document, or replaces an existing one with the same
			// id, in the installedPrograms collection.
			mongoTemplate.save(installedProgram, InstalledProgramConstant.INSTALLEDPROGRAM_DTO_TABLE_NAME);
		}

		return installedProgram;
	}
	
	@Override
	public long getInstalledProgramsCount(List<String> clientGuids) {
		Criteria criteria = new Criteria();
		// This builds an $in filter: for guids ["a","b"], it counts records whose endpointGuid is
		// a or b.
		criteria.and(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_FIELD_ENDPOINT_GUID).in(clientGuids);
		return mongoTemplate.count(new Query(criteria), InstalledProgramDTO.class);
	}
	
	@Override
	public List<String> getClientGuids() {
		
		QHLOGGER.info("Entry");
		
		// distinct returns each endpointGuid value once across the whole collection, collected
		// into a new ArrayList.
		return (List<String>) mongoTemplate.getCollection(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_TABLE_NAME)
				.distinct(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_FIELD_ENDPOINT_GUID, String.class)
				.into(new ArrayList<String>());
	}
	
	@Override
	public long deleteInstalledPrograms(String clientGuid) {
		Criteria criteria = new Criteria();
		criteria.and(InstalledProgramConstant.INSTALLEDPROGRAM_DTO_FIELD_ENDPOINT_GUID).is(clientGuid);
		// Removes every record of the client and returns how many were deleted, which is 0 when
		// none match.
		return mongoTemplate.remove(new Query(criteria), InstalledProgramDTO.class).getDeletedCount();
	}
}
