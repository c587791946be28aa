/*
 * Implements the licence operations with the inherited mongoTemplate against LicenceInfoDTO
 * documents. The three writers each use updateFirst, so at most one document changes per call and
 * none is created when nothing matches.
 */
package com.bratavio.epscloud.licenceinfo.dao.impl;

import com.bratavio.epscloud.licenceinfo.dao.LicenceInfoCustomDAO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Date;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class LicenceInfoDAOImpl extends CustomDAOImpl<LicenceInfoDTO> implements LicenceInfoCustomDAO {
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenceInfoDAOImpl.class);
	
	@Override
	public LicenceInfoDTO get() {
		QHLOGGER.debug("Entry");
		// Matches any document that has an id field, so findOne returns the first such document of
		// the licenceInfo collection, or null when it is empty.
		Query query = Query.query(Criteria.where("id").exists(true));
		QHLOGGER.info("Exit");
		return mongoTemplate.findOne(query, LicenceInfoDTO.class, "licenceInfo");
	}
	
	@Override
	public LicenceInfoDTO updateLicenseInfo(LicenceInfoDTO licenceInfoDTO) {
		// The generalLicenceInfo fields are set one by one, so unlisted ones such as serialNum
		// keep their stored values, while filesandboxLicenseInfo and epsFeatures replace whole
		// subdocuments; the DTO's generalLicenceInfo and dlpLicenceInfo must be non-null or a
		// NullPointerException is thrown before any write.
		Update update = new Update();
		update.set("generalLicenceInfo.expiryDate", licenceInfoDTO.getGeneralLicenceInfo().getExpiryDate());
		update.set("generalLicenceInfo.licenseType", licenceInfoDTO.getGeneralLicenceInfo().getLicenseType());
		update.set("generalLicenceInfo.licenceCount", licenceInfoDTO.getGeneralLicenceInfo().getLicenceCount());
		update.set("generalLicenceInfo.smsCount", licenceInfoDTO.getGeneralLicenceInfo().getSmsCount());
		update.set("generalLicenceInfo.activationDate", licenceInfoDTO.getGeneralLicenceInfo().getActivationDate());
		update.set("generalLicenceInfo.migration", licenceInfoDTO.getGeneralLicenceInfo().getMigration());
		update.set("generalLicenceInfo.hwhLicenseType", licenceInfoDTO.getGeneralLicenceInfo().getHwhLicenseType());
		update.set("generalLicenceInfo.hwhEdition", licenceInfoDTO.getGeneralLicenceInfo().getHwhEdition());
		update.set("filesandboxLicenseInfo", licenceInfoDTO.getFilesandboxLicenseInfo());
		update.set("epsFeatures", licenceInfoDTO.getEpsFeatures());
		// Only the DLP total is written; dlpConsumedLicenceCount keeps its stored value.
		update.set("dlpLicenceInfo.dlpLicenceCount", licenceInfoDTO.getDlpLicenceInfo().getDlpLicenceCount());
		
		Query query = Query.query(Criteria.where("generalLicenceInfo.serialNum").is(licenceInfoDTO.getGeneralLicenceInfo().getSerialNum()));
		mongoTemplate.updateFirst(query, update, LicenceInfoDTO.class);
		
		// Returns the argument unchanged, not a re-read document, even if no serial number
		// matched.
		return licenceInfoDTO;
	}
	
	@Override
	public void updateLicenseExpiryDateToCurrentDate(Date expiryDate) {
		Update update = new Update();
		update.set("generalLicenceInfo.expiryDate",expiryDate);
		// An empty query matches every document, so updateFirst sets the expiry date on the first
		// one found.
		Query query = new Query();
		mongoTemplate.updateFirst(query, update, LicenceInfoDTO.class);
	}
	//increments the consumed detonation count in the database, or takes it back when the detonation failed
		@Override
		public void updateFilesandboxConsumedCount(boolean isFailed) {
			QHLOGGER.info("Entry");
			Update update = new Update();
			if(isFailed){
				// Example: a stored count of 5 becomes 4 here and 6 in the else branch, where inc
				// without an amount adds one.
				update.inc("filesandboxLicenseInfo.filesandboxDetonationConsumedCount", -1);
			}else{
				update.inc("filesandboxLicenseInfo.filesandboxDetonationConsumedCount");
			}
			Query query = new Query();
			QHLOGGER.info("Exit");
			mongoTemplate.updateFirst(query, update, LicenceInfoDTO.class);
		}

}
