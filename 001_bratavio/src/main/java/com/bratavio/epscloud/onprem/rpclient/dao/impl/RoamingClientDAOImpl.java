/*
 * Stores and reads roaming client settings through MongoTemplate, treating the settings collection
 * as holding a single document that the other methods find by the id of the first result.
 * saveRoamingClientsSetting either inserts the given settings or overwrites fields on the existing
 * document and clears its endpoint GUID list. performActionForRoamingClients then fills that list
 * and switches the mode to manual. getOsInfo reads OS information under the "global" tenant.
 */
package com.bratavio.epscloud.onprem.rpclient.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.rpclient.dao.RoamingClientCustomDAO;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class RoamingClientDAOImpl extends CustomDAOImpl<RoamingClientSettingDTO> implements RoamingClientCustomDAO {

	public static final QHLogger QHLOGGER  = QHLoggerFactory.getLogger(RoamingClientDAOImpl.class);

	@Autowired
	private MongoTemplate mongoTemplate;
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void saveRoamingClientsSetting(RoamingClientSettingDTO roamingClientDTO) {
		QHLOGGER.info("Entry");
		List<RoamingClientSettingDTO> roamingClientDTOs =  mongoTemplate.findAll(RoamingClientSettingDTO.class);
		// Any document count other than one stores the DTO as given; with exactly one, its fields
		// are written onto that document so its _id is kept.
		if(roamingClientDTOs.size() !=1) {
			mongoTemplate.save(roamingClientDTO);
		}else {
			Query query = new Query(Criteria.where("_id")
					.is(roamingClientDTOs.get(0).getId()));
			Update update = new Update();
			update.set("isEnabled", roamingClientDTO.isEnabled());
			update.set("roamingStatus", roamingClientDTO.getRoamingStatus());
			update.set("roamingMode", roamingClientDTO.getRoamingMode());
			// The GUID list is emptied on every in-place save instead of being taken from the DTO;
			// performActionForRoamingClients is what fills it.
			update.set("roamingEndpointGuids", new ArrayList<>());
			update.set("remainingOtpAttempts", roamingClientDTO.getRemainingOtpAttempts());
			update.set("generateOtpTs", roamingClientDTO.getGenerateOtpTs());
			update.set("rpConfigurations", roamingClientDTO.getRpConfigurations());
			mongoTemplate.updateFirst(query, update, RoamingClientSettingDTO.class);
			QHLOGGER.info("Exit");
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<RoamingClientSettingDTO> get() {
		return mongoTemplate.findAll(RoamingClientSettingDTO.class);
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public UpdateResult performActionForRoamingClients(List<String> guidList) {
		// Targets the first stored setting; an empty collection makes get(0) throw
		// IndexOutOfBoundsException.
		List<RoamingClientSettingDTO> roamingClients = get();
		Update update = new Update();
		Query query = new Query(Criteria.where("_id")
				.is(roamingClients.get(0).getId()));	
		update.set("roamingMode", RoamingModeEnum.MANUAL);
		// Replaces the stored GUID list wholesale with guidList, and mode becomes MANUAL whatever
		// it was before.
		update.set("roamingEndpointGuids", guidList);
		
		UpdateResult result = mongoTemplate.updateFirst(query, update, RoamingClientSettingDTO.class);
		
		return result;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public RoamingClientSettingDTO update(RoamingClientSettingDTO roamingClientSettingDTO) {
		QHLOGGER.info("Entry");
		// save replaces the document with the same id, or inserts one when there is no match; the
		// same instance is returned to the caller.
		mongoTemplate.save(roamingClientSettingDTO);
		QHLOGGER.info("Exit");

		return roamingClientSettingDTO;
		
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public OSInfoDTO getOsInfo() {
		QHLOGGER.info("Entry");
		// The query runs under the "global" tenant, and the method leaves that value set when it
		// returns.
		RequestInfoHolder.setTenantId("global");
		
		Query query = new Query();
		List<OSInfoDTO> OSInfoDTOs =  mongoTemplate.find(query,OSInfoDTO.class);

		// Takes the first match of an unfiltered query; an empty result throws
		// IndexOutOfBoundsException.
		return OSInfoDTOs.get(0);
	}
}
