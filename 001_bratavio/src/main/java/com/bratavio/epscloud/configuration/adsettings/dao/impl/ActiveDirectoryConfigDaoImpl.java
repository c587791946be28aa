/*
 * Runs the AD settings queries through the inherited mongoTemplate, against the
 * activedirectoryUsers collection named by the DTOs' @Document annotations. Lookups use typed
 * finds on ActiveDirDTO. The domain list reads into the narrower ActiveDirDomainNameDTO. Saving
 * writes to a collection the caller names. Updating touches the first document found.
 */
package com.bratavio.epscloud.configuration.adsettings.dao.impl;

import com.bratavio.epscloud.configuration.adsettings.dao.ActiveDirectoryConfigADDao;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirConstant;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDomainNameDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Collection connector for activedirectoryUsers
 */
@Service
public class ActiveDirectoryConfigDaoImpl extends CustomDAOImpl<ActiveDirDTO> implements ActiveDirectoryConfigADDao {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ActiveDirectoryConfigDaoImpl.class);

	@Override
	public ActiveDirDTO getADUserByUserNameAndDomainName(ActiveDirDTO activeDirUserDto) {
		Query query = new Query();
		// Both equalities must hold, so a matching user name in a different domain is not
		// returned. findOne gives null when nothing matches.
		query.addCriteria(Criteria.where("").andOperator(
				Criteria.where(ActiveDirConstant.AD_DIR_FIELD_USER_NAME).is(activeDirUserDto.getUserName()),
				Criteria.where(ActiveDirConstant.AD_DIR_FIELD_DOMAIN_NAME).is(activeDirUserDto.getDomainName())));
		return (ActiveDirDTO) mongoTemplate.findOne(query, ActiveDirDTO.class);
	}

	

	@Override
	public void updateADConfig(Update update) {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// The empty query matches every document, so the update goes to the first one found. On an
		// empty collection nothing changes, because updateFirst does not insert.
		mongoTemplate.updateFirst(query, update, ActiveDirDTO.class);
	}



	@Override
	public void saveADUser(ActiveDirDTO activeDirUserDto, String collectionName) {
		// MongoTemplate.save inserts when the DTO has no id and replaces the document with that id
		// otherwise. It writes to the caller's collection name rather than the @Document one.
		mongoTemplate.save(activeDirUserDto,collectionName);
		
	}

	@Override
	public List<ActiveDirDomainNameDTO> getAllADDomainList() {
		Query query = new Query();

		// Keeps only documents whose enableADConfig equals the Integer 1, so disabled (0) entries
		// are left out.
		query.addCriteria(Criteria.where("").andOperator(Criteria
				.where(ActiveDirConstant.AD_DIR_FIELD_ENABLE_AD_CONFIG).is(ActiveDirConstant.AD_DIR_ENABLED_FLAG)));

		// ActiveDirDomainNameDTO maps only domainName and enableADConfig, so user names and
		// passwords are not read into the results.
		return mongoTemplate.find(query, ActiveDirDomainNameDTO.class);

	}



	@Override
	public ActiveDirDTO getActiveDirSettings() {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// With no criteria, this returns the first stored settings document, or null when the
		// collection is empty.
		ActiveDirDTO result = (ActiveDirDTO) mongoTemplate.findOne(query, ActiveDirDTO.class);
		QHLOGGER.info("Exit");
		return result;
	}

}
