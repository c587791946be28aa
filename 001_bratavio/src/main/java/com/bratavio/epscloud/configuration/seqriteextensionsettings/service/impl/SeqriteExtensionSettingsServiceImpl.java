/*
 * Keeps a tenant's single extension-settings record and carries protect-flag changes into web
 * security policies. Every method first sets the tenant on RequestInfoHolder, before any DAO call
 * it makes. Reading creates a default record on first access. Saving updates only a record that
 * already exists by id, and notifies clients only when the protect flag changed. The global save
 * clears the collection and stores the given record.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.service.impl;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.dao.SeqriteExtensionSettingsDAO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.service.SeqriteExtensionSettingsService;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.WebSecuritySettingsDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SeqriteExtensionSettingsServiceImpl extends BaseServiceImpl<SeqriteExtensionSettingsDTO>
		implements SeqriteExtensionSettingsService<SeqriteExtensionSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SeqriteExtensionSettingsServiceImpl.class);

	@Autowired
	SeqriteExtensionSettingsDAO<SeqriteExtensionSettingsDTO> seqriteExtensionSettingsDAO;

	@Autowired
	private PolicyService<PolicyDTO> policyService;

	@Autowired
	private CSActionService csActionService;

	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

	@Override
	public SeqriteExtensionSettingsDTO getSeqriteExtensionSetting(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Set before any DAO access in this method, so the lookup and the possible save below run
		// with this tenant set.
		RequestInfoHolder.setTenantId(tenantId);
		SeqriteExtensionSettingsDTO seqriteExtensionSettingsDTOReturned = seqriteExtensionSettingsDAO.getSeqriteExtensionSetting();
		// First access for a tenant: a new DTO has both flags at 0, and the saved copy, which
		// carries its generated id, is returned.
		if(null == seqriteExtensionSettingsDTOReturned) {
			SeqriteExtensionSettingsDTO seqriteExtensionSettingsDTOSaved = new SeqriteExtensionSettingsDTO();
			seqriteExtensionSettingsDTOReturned = seqriteExtensionSettingsDAO
					.save(seqriteExtensionSettingsDTOSaved);
		}
		return seqriteExtensionSettingsDTOReturned;
		
	}

	@Override
	public SeqriteExtensionSettingsDTO saveSeqriteExtensionSetting(String tenantId,
			SeqriteExtensionSettingsDTO seqriteExtensionSettings) throws QHEPSException {
		QHLOGGER.info("Entry");
		boolean sendPolicyToClient = false;
		RequestInfoHolder.setTenantId(tenantId);
		
		// Checked before getId() is called below, so a null body ends in an empty-field error
		// rather than a NullPointerException.
		if (null == seqriteExtensionSettings) {
			QHLOGGER.error("Seqrite Extension Settings is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		
		// The caller must send the id of the stored record, as returned by the GET endpoint. A
		// record is never created here.
		Optional<SeqriteExtensionSettingsDTO> seqriteExtensionSettingFromDB = seqriteExtensionSettingsDAO
				.findById(seqriteExtensionSettings.getId());
		if (!seqriteExtensionSettingFromDB.isPresent()) {
			QHLOGGER.error("No record found for SeqriteExtensionSetting in DB");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		SeqriteExtensionSettingsDTO seqriteExtensionSettingsDB = seqriteExtensionSettingFromDB.get();
		
		// Compares the stored and incoming protect flags before the stored copy is overwritten.
		// For example, stored pse=0 and incoming pse=1 set the flag, while an install-flag change
		// alone only saves.
		if(seqriteExtensionSettingsDB.getProtectSeqriteExtension() != seqriteExtensionSettings.getProtectSeqriteExtension()) {
			sendPolicyToClient = true;
		}
		
		// Only the two flags are copied onto the document loaded from the database, so every other
		// stored field keeps its value.
		seqriteExtensionSettingsDB.setInstallSeqriteExtension(seqriteExtensionSettings.getInstallSeqriteExtension());
		seqriteExtensionSettingsDB.setProtectSeqriteExtension(seqriteExtensionSettings.getProtectSeqriteExtension());
		seqriteExtensionSettingsDB = seqriteExtensionSettingsDAO.save(seqriteExtensionSettingsDB);
		if(sendPolicyToClient) {
			// Uses the value just saved. Policies are sent only when the update reports at least
			// one affected web security settings entry, so an empty list means no push.
			final List<WebSecuritySettingsDTO> listOfWebSecuritySettings = policyService
					.updateExtensionSettingInWebSecuritySettings(tenantId, seqriteExtensionSettingsDB.getProtectSeqriteExtension());
			
			if (0 < listOfWebSecuritySettings.size()) {
				policyService.sendPolicyToClients(tenantId, EnumPolicyFeatureId.POLICY_FEATURE_ID_WEB_SECURITY_SETTINGS,
								PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_SEQRITE_EXTENSION_SETTING,
								new ArrayList<>(listOfWebSecuritySettings));
			}
		}
		

		QHLOGGER.info("Exit");
		return seqriteExtensionSettingsDB;
	}

	@Override
	public void saveGlobalSeqriteExtensionSettings(String tenantId, SeqriteExtensionSettingsDTO seqriteExtensionSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		if (null == seqriteExtensionSettings) {
			QHLOGGER.error("Seqrite Extension Settings is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		// Deleting first leaves the collection holding only the record saved next, which keeps the
		// single-record lookup unambiguous. Unlike the regular save, this path never compares
		// flags or sends policies to clients.
		seqriteExtensionSettingsDAO.deleteAll();
		save(seqriteExtensionSettings);
		
	}
}
