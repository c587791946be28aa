/*
 * Converts one tenant's report batch into MSSP-shaped records for four categories: anti-malware,
 * virus scan, web security and intrusion prevention. Each non-empty category is sent as its own
 * message. The tenant is looked up once, and its code is stamped on every record. The categories
 * are handled in a fixed order and independently: a null list is skipped, an empty list sends
 * nothing, and a serialization failure is logged before the next category runs.
 * sendMessageToMuleServer wraps each JSON payload in a MuleMessage marked Succeeded and hands it
 * to MuleService with the target URL.
 */
package com.bratavio.epscloud.mssp.integration.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.mssp.integration.model.MSSPReportsAntiMalwareDTO;
import com.bratavio.epscloud.mssp.integration.model.MSSPReportsIdsIpsDTO;
import com.bratavio.epscloud.mssp.integration.model.MSSPReportsVirusScanDTO;
import com.bratavio.epscloud.mssp.integration.model.MSSPReportsWebSecurityDTO;
import com.bratavio.epscloud.mssp.integration.service.MSSPReportSyncService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.epscloud.reports.antimalware.model.AntiMalwareDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MSSPReportSyncServiceImpl implements MSSPReportSyncService {
	
    /**
     * Used here only to resolve the tenant code for the report's tenant id.
     */
    @Autowired
	private TenantOnBoardingEpsService tenantOnBoardingService;
	
	@Autowired
	private EpsProperties epsProperties;
	
	@Autowired
	@Lazy
	private MuleService muleService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MSSPReportSyncServiceImpl.class);

	/**
	 * @param reports
	 * @throws QHPlatformException 
	 */
	@Override
	public void SendReportToMSSP(ReportsDTO reports) throws QHPlatformException {
		
		QHLOGGER.info("Entry");
		// One mapper per call, shared by the four serializations below.
		ObjectMapper objectMapper = new ObjectMapper();
		// Runs before any list is checked, so even a batch with all lists null performs the
		// lookup. Any list with at least one element needs a non-null tenant, because
		// getTenantCode is called per record.
		TenantDTO tenant = tenantOnBoardingService.getTenant(reports.getTenantId());
		List<MSSPReportsAntiMalwareDTO> msspReportsAntiMalwareList = null;
		MSSPReportsAntiMalwareDTO msspReportsAntiMalware = null;
		Iterator<AntiMalwareDTO> itrAntimalware = null;
		AntiMalwareDTO antiMalware = null;
		
		// A null list skips this category entirely; an empty list builds an empty result that the
		// isEmpty guard below never sends.
		if (reports.getAntiMalwareList() != null) {
			msspReportsAntiMalwareList = new ArrayList<MSSPReportsAntiMalwareDTO>();
			 itrAntimalware = reports.getAntiMalwareList()
					.iterator();

			while (itrAntimalware.hasNext()) {
				// A fresh DTO per element, so no list entries share state.
				msspReportsAntiMalware = new MSSPReportsAntiMalwareDTO();
				antiMalware = itrAntimalware.next();
				msspReportsAntiMalware.setTenantCode(tenant.getTenantCode());
				// The source incidentOn becomes the MSSP dateTime, and further down actionId
				// becomes actionTakenId.
				msspReportsAntiMalware.setDateTime(antiMalware.getIncidentOn());
				msspReportsAntiMalware.setDomainName(antiMalware.getDomainName());
				msspReportsAntiMalware.setEndpointName(antiMalware.getEndpointName());
				msspReportsAntiMalware.setMalwareName(antiMalware.getMalwareName());
				msspReportsAntiMalware.setMalwareTypeId(antiMalware.getMalwareTypeId());
				msspReportsAntiMalware.setActionTakenId(antiMalware.getActionId());
				msspReportsAntiMalware.setGroupName(antiMalware.getGroupName());
				
				msspReportsAntiMalwareList.add(msspReportsAntiMalware);
			}

			try {
				// Guard against posting an empty JSON array.
				if (!msspReportsAntiMalwareList.isEmpty()) {
					
					sendMessageToMuleServer("SyncAntiMalware",objectMapper.writeValueAsString(msspReportsAntiMalwareList),epsProperties.getKafkaProducerBaseUrl()+ "kafkaProducer/" +"syncAntiMalware");
				}

			} catch (JsonProcessingException e2) {
				QHLOGGER.error("SendReportToMSSP(1): "+e2);
			}
			
		}
		List<MSSPReportsVirusScanDTO> msspReportsVirusScanList = null;
		MSSPReportsVirusScanDTO  msspReportsVirusScan =null ;
		Iterator<VirusScanDTO> itrVirusScan =null;
		VirusScanDTO virusScan = null;
		
		// The virus-scan category follows the same null check, per-element mapping and empty
		// guard, and also carries userName, fileName, moduleId, version and sourceOfInfection.
		if(reports.getVirusScanList() != null) {			
			msspReportsVirusScanList = new ArrayList<MSSPReportsVirusScanDTO>();
			itrVirusScan = reports.getVirusScanList().iterator();
			while(itrVirusScan.hasNext()) {
				msspReportsVirusScan = new MSSPReportsVirusScanDTO();
				virusScan=itrVirusScan.next();
				msspReportsVirusScan.setTenantCode(tenant.getTenantCode());
				msspReportsVirusScan.setDateTime(virusScan.getIncidentOn());
				msspReportsVirusScan.setDomainName(virusScan.getDomainName());
				msspReportsVirusScan.setEndpointName(virusScan.getEndpointName());
				msspReportsVirusScan.setUserName(virusScan.getUserName());
				msspReportsVirusScan.setVirusName(virusScan.getVirusName());
				msspReportsVirusScan.setFileName(virusScan.getFileName());
				msspReportsVirusScan.setActionTakenId(virusScan.getActionId());
				msspReportsVirusScan.setGroupName(virusScan.getGroupName());
				msspReportsVirusScan.setModuleId(virusScan.getModuleId());
				msspReportsVirusScan.setVersion(virusScan.getVersion());
				msspReportsVirusScan.setSourceOfInfection(virusScan.getSourceOfInfection());
				
				msspReportsVirusScanList.add(msspReportsVirusScan);

			}

			try {
				if (!msspReportsVirusScanList.isEmpty()) {
					// Virus-scan records go out under message type SyncVirusScan to the
					// syncAntiRansomeware path.
					sendMessageToMuleServer("SyncVirusScan",objectMapper.writeValueAsString(msspReportsVirusScanList),epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/" +"syncAntiRansomeware");
				}
			} catch (JsonProcessingException e2) {
				QHLOGGER.error("SendReportToMSSP(2): "+e2);
			}
		}
		List<MSSPReportsWebSecurityDTO> msspReportsWebSecurityList = null;
		MSSPReportsWebSecurityDTO  msspReportsWebSec = null;
		Iterator<WebSecurityDTO> itrWebSecurity = null;
		WebSecurityDTO webSecurity = null;
		
		// The web-security category uses the same pattern as the categories above.
		if(reports.getWebSecurityList()!=null) {
			msspReportsWebSecurityList = new ArrayList<MSSPReportsWebSecurityDTO>();
			itrWebSecurity = reports.getWebSecurityList().iterator();
			while(itrWebSecurity.hasNext()) {
				 msspReportsWebSec = new MSSPReportsWebSecurityDTO();
				 webSecurity = itrWebSecurity.next();
				msspReportsWebSec.setTenantCode(tenant.getTenantCode());
				msspReportsWebSec.setDateTime(webSecurity.getIncidentOn());
				msspReportsWebSec.setUserName(webSecurity.getUserName());
				msspReportsWebSec.setEndpointName(webSecurity.getEndpointName());
				msspReportsWebSec.setDomainName(webSecurity.getDomainName());
				// The source url field is carried as blockedWebsite, and categoryId passes through
				// unchanged.
				msspReportsWebSec.setBlockedWebsite(webSecurity.getUrl());
				msspReportsWebSec.setCategoryId(webSecurity.getCategoryId());
				msspReportsWebSec.setGroupName(webSecurity.getGroupName());
				
				msspReportsWebSecurityList.add(msspReportsWebSec);
			}

			try {
				if (!msspReportsWebSecurityList.isEmpty()) {
					sendMessageToMuleServer("SyncWebSecurity",objectMapper.writeValueAsString(msspReportsWebSecurityList),epsProperties.getKafkaProducerBaseUrl()+ "kafkaProducer/" +"syncWebSecurity");	
				}
			} catch (JsonProcessingException e2) {
				QHLOGGER.error("SendReportToMSSP(3): "+e2);
			}
		}
		List<MSSPReportsIdsIpsDTO> msspIdsIpsList = null;
		Iterator<IntrusionPreventionDTO> itrIntrusionDetection = null ;
		MSSPReportsIdsIpsDTO msspReportsIpsIds = null;
		IntrusionPreventionDTO intrusionPrevention = null;
		
		// Intrusion-prevention records form the last category, so a failure here affects no other
		// category.
		if(reports.getIntrusionPreventionList()!=null) {
			msspIdsIpsList = new ArrayList<MSSPReportsIdsIpsDTO>();
			
			itrIntrusionDetection = reports.getIntrusionPreventionList().iterator();
			while(itrIntrusionDetection.hasNext()) 
			{
				 msspReportsIpsIds = new MSSPReportsIdsIpsDTO();
				 intrusionPrevention = itrIntrusionDetection.next();
				msspReportsIpsIds.setTenantCode(tenant.getTenantCode());
				msspReportsIpsIds.setDateTime(intrusionPrevention.getIncidentOn());
				msspReportsIpsIds.setDomainName(intrusionPrevention.getDomainName());
				msspReportsIpsIds.setEndpointName(intrusionPrevention.getEndpointName());
				msspReportsIpsIds.setUserName(intrusionPrevention.getUserName());
				// vulnerability maps to vulnerabilityDetected; rule description and references are
				// copied as they are.
				msspReportsIpsIds.setVulnerabilityDetected(intrusionPrevention.getVulnerability());
				msspReportsIpsIds.setActionTakenId(intrusionPrevention.getActionId());
				msspReportsIpsIds.setGroupName(intrusionPrevention.getGroupName());
				msspReportsIpsIds.setRuleDescription(intrusionPrevention.getRuleDescription());
				msspReportsIpsIds.setRuleReferences(intrusionPrevention.getRuleReferences());
				
				msspIdsIpsList.add(msspReportsIpsIds);
			}
			
			try {

				// Same empty guard as the other categories, so a batch with no intrusion events
				// sends nothing to syncIdsIps.
				if (!msspIdsIpsList.isEmpty()) {
					sendMessageToMuleServer("SyncIdsIps",objectMapper.writeValueAsString(msspIdsIpsList),epsProperties.getKafkaProducerBaseUrl()+ "kafkaProducer/" +"syncIdsIps");		
				}
				
			} catch (JsonProcessingException e2) {
				QHLOGGER.error("SendReportToMSSP(4): "+e2);
			}
		}
	}

	/**
	 * Also exposed through the interface, so other callers can post any message type to any URL;
	 * the status is always Succeeded, whatever the payload holds.
	 */
	@Override
	public void sendMessageToMuleServer(String strMessageType, String message, String muleApi){
		
		QHLOGGER.info("Entry");
		MuleMessage muleMessage = new  MuleMessage();
		muleMessage.setMessageType(strMessageType);
		muleMessage.setMessageStatus("Succeeded");
		muleMessage.setMessage(message);
		// The post happens before the logging, so the log lines below record a send that has
		// already been attempted.
		muleService.responseToMSSP(muleMessage,muleApi);
		// Logs the full payload, which can be large for big report batches.
		QHLOGGER.info("MessageType="+strMessageType+",Url="+muleApi+",Final MSSP Reports message:" +muleMessage.getMessage());
		// This method sets no message id, so the id logged is whatever MuleMessage holds after
		// responseToMSSP returns.
		QHLOGGER.info("MSSP Message ID:"+muleMessage.getMessageId()+",MessageStatus:"+muleMessage.getMessageStatus());
	}
}
