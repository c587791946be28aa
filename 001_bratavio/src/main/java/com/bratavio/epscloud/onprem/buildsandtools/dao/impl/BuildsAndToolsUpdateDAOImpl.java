package com.bratavio.epscloud.onprem.buildsandtools.dao.impl;

import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_COLLECTION_NAME;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_BUILD_VERSION;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_UPDATE_BUILDS_AND_TOOLS_DETAILS_QUERY;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_ID;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.buildsandtools.dao.BuildsAndToolsUpdateCustomDAO;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDTO;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDetails;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * BuildsAndToolsUpdateDAOImpl is the implementation class of the
 * BuildsAndToolsUpdateCustomDAO interface having various methods for performing
 * database operation in Builds and tools DTO.
 * 
 */
public class BuildsAndToolsUpdateDAOImpl extends CustomDAOImpl<BuildsAndToolsDTO>
		implements BuildsAndToolsUpdateCustomDAO {

	/** the qhlogger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BuildsAndToolsUpdateDAOImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.onprem.buildsandtools.dao.
	 * BuildsAndToolsUpdateCustomDAO#saveBuildsAndToolsDetails(com.bratavio.epscloud.onprem.
	 * buildsandtools.model.BuildsAndToolsDTO, java.lang.String)
	 */
	@Override
	public void saveBuildsAndToolsDetails(BuildsAndToolsDTO buildsAndToolsDTO, String tenantId) {
		QHLOGGER.info("Entry");
		// set the current tenant id
		RequestInfoHolder.setTenantId(tenantId);
		// The tenant id is placed in RequestInfoHolder before the save, so it is already set when
		// the save runs. save inserts the document, or replaces the whole stored document when one
		// with the same id exists.
		mongoTemplate.save(buildsAndToolsDTO);
		QHLOGGER.info("Exit");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.onprem.buildsandtools.dao.
	 * BuildsAndToolsUpdateCustomDAO#get()
	 */
	@Override
	public BuildsAndToolsDTO get() {
		QHLOGGER.info("Entry");
		// create criteria by id which exists
		Query query = Query.query(Criteria.where("id").exists(true));
		QHLOGGER.info("Exit");
		return mongoTemplate.findOne(query, BuildsAndToolsDTO.class, BUILDS_AND_TOOLS_DTO_COLLECTION_NAME);
	}

	/**
	 * We update in DB the new build or tool added and their information needed for
	 * future update.
	 * 
	 * @param buildsAndToolsDTO             the BuildsAndToolsDTO instance
	 *                                      containing the old information needed to
	 *                                      query to perform update
	 * @param buildsAndToolsDetails   the BuildsAndToolsDetails instance containing
	 *                                      the new build information needed for
	 *                                      future update
	 * @return the UpdateResult object containing the information on how many
	 *         records were affected
	 */
	@Override
	public UpdateResult updateNewBuildOrToolInDB(BuildsAndToolsDTO buildsAndToolsDTO,
			BuildsAndToolsDetails buildsAndToolsDetails) {
		QHLOGGER.info("Entry");
		// we add the new object to the previous builds or tool information
		Criteria criteria = new Criteria();
		// Only the DTO's id is used; its other fields play no part in the update. When no document
		// has that id, the result reports 0 matched and nothing is thrown.
		criteria.and(BUILDS_AND_TOOLS_DTO_ID).is(buildsAndToolsDTO.getId());// we identify which build we need to update
		Query query = new Query(criteria);
		// addToSet compares the whole embedded entry. Two details that differ only in md5 are both
		// kept as separate entries. The path constant resolves to "details", the same stored name
		// as the DTO's details field, so both must change together.
		Update update = new Update();
		// using addToSet, we are making sure that we don't add any duplicates
		update.addToSet(BUILDS_AND_TOOLS_DTO_FIELD_UPDATE_BUILDS_AND_TOOLS_DETAILS_QUERY, buildsAndToolsDetails);
		// _id is unique, so at most one document is touched. Callers can check getMatchedCount()
		// to see whether the id existed.
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, BuildsAndToolsDTO.class);
		QHLOGGER.info("Exit");
		return updateResult;
	}

	/**
	 * We update in DB the new version of builds and tools.
	 *
	 * @param buildsAndToolsDTO the object containing the old information needed to
	 *                          query to perform update
	 * @param newBuildVersion the new build version
	 * @return the UpdateResult object containing the information on how many
	 *         records were affected
	 */
	@Override
	public UpdateResult updateBuildVersionInDB(BuildsAndToolsDTO buildsAndToolsDTO,
			String newBuildVersion) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and(BUILDS_AND_TOOLS_DTO_ID).is(buildsAndToolsDTO.getId());// we identify which build we need to update
		Query query = new Query(criteria);
		Update update = new Update();
		// $set replaces only buildVersion and leaves productVersion and details untouched. If the
		// field is absent, it is created.
		update.set(BUILDS_AND_TOOLS_DTO_FIELD_BUILD_VERSION, newBuildVersion);
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, BuildsAndToolsDTO.class);
		QHLOGGER.info("Exit");
		return updateResult;
	}
}
