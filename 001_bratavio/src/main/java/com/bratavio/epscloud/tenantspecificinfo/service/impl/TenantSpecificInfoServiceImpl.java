/*
 * Reads and writes per-feature tenant records and converts version settings to and from the JSON
 * stored in a record's description. getFeatureStatus fills in a missing migration date on first
 * read. Client versions come from the on-prem tenant's record, which is created from configured
 * values if it does not exist. Compliant versions come from configuration and are replaced by the
 * stored record only in on-prem deployments. Several methods overwrite the tenant id in
 * RequestInfoHolder as a side effect, so a caller that relies on an earlier tenant must set it
 * again.
 */
package com.bratavio.epscloud.tenantspecificinfo.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.model.ClientVersionDTO;
import com.bratavio.epscloud.common.model.CompliantVersionsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.tenantspecificinfo.dao.TenantSpecificInfoDao;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumFeatureId;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.epscloud.tenantspecificinfo.service.TenantSpecificInfoService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class TenantSpecificInfoServiceImpl implements TenantSpecificInfoService<TenantSpecificInfoDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantSpecificInfoServiceImpl.class);

	@Autowired
	TenantSpecificInfoDao<TenantSpecificInfoDTO> tenantInfoDao;
	
	@Autowired
	private EpsProperties epsProperties;

	@Override
	public TenantSpecificInfoDTO getFeatureStatus(int featureId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// No tenant is set here; the lookup runs for whatever tenant the caller put in
		// RequestInfoHolder.
		TenantSpecificInfoDTO tenantSpDTO = tenantInfoDao.getTenantSpecificInfoByFeature(featureId);
		if(null!=tenantSpDTO) {
			// Only the first read stores a date, and later reads return the saved value. The date
			// is taken from a GMT calendar and passed through CommonUtils.getDateOnly before it is
			// saved.
			if (null == tenantSpDTO.getMigrationDate()) {
				Date currentDate = CommonUtils.getDateOnly(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());
				tenantSpDTO.setMigrationDate(currentDate);
				tenantInfoDao.update(tenantSpDTO);
			}
		}
		return tenantSpDTO;
	}
	
	@Override
	public void updateFeature(TenantSpecificInfoDTO tenantInfoDTO) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Every write goes to the on-prem tenant, replacing any tenant the caller set.
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		tenantInfoDao.update(tenantInfoDTO);
		QHLOGGER.info("Exit");
	}
	
	/**
	 * Shared by the two parsing methods. The serializing methods build a new mapper on every call
	 * instead.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper();
	
	@Override
	public String getFeatureCurrentClientVersionsDescription() {
		QHLOGGER.info("Entry");
		// Built from configuration, not from storage; getCurrentClientVersions saves this as the
		// seed when no record exists.
		ClientVersionDTO clientVersionDTO = new ClientVersionDTO();
		
		clientVersionDTO.setLatestClientVersionForWindows(epsProperties.getLatestClientVersionForWindows());
		clientVersionDTO.setLatestClientVersionForLinux(epsProperties.getLatestClientVersionForLinux());
		clientVersionDTO.setLatestClientVersionForMac(epsProperties.getLatestClientVersionForMac());
		
		String description = null;
		// Any failure is logged and swallowed, so the caller gets null instead of an exception.
		try {
			description = new ObjectMapper().writer().writeValueAsString(clientVersionDTO);
		} catch (JsonProcessingException e) {
			QHLOGGER.info("JsonProcessingException :" + e.getLocalizedMessage());
		} catch (Exception e) {
			QHLOGGER.info("Exception :" + e.getLocalizedMessage());
		}
		QHLOGGER.info("Exit");
		return description;
	}

	@Override
	public String getFeatureCurrentClientVersionsDescription(ClientVersionDTO clientVersionDTO) {
		QHLOGGER.info("Entry");
		
		String description = null;
		try {
			// Only JSON processing errors are caught here. Other runtime exceptions from
			// writeValueAsString reach the caller.
			description = new ObjectMapper().writer().writeValueAsString(clientVersionDTO);
		} catch (JsonProcessingException e) {
			QHLOGGER.info("JsonProcessingException :" + e.getLocalizedMessage());
		}
		QHLOGGER.info("Exit");
		return description;
	}
	

	@Override
	public ClientVersionDTO getFeatureCurrentClientVersionsDTO(String description) {
		QHLOGGER.info("Entry");
		ClientVersionDTO clientVersionDTO = null;
		try {
			// A null or malformed description is logged and produces null rather than an
			// exception, because the final catch also covers argument errors.
			clientVersionDTO = objectMapper.readValue(description, ClientVersionDTO.class);
		} catch (JsonMappingException e) {
			QHLOGGER.info("JsonMappingException :" + e.getLocalizedMessage());
		} catch (JsonProcessingException e) {
			QHLOGGER.info("Json Processing Exception :" + e.getLocalizedMessage());
		} catch (Exception e) {
			QHLOGGER.info("Exception :" + e.getLocalizedMessage());
		}
		QHLOGGER.info("Exit");
		return clientVersionDTO;
	}

	@Override
	public TenantSpecificInfoDTO getTenantSpecificInfoByFeature(EnumFeatureId featureId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Replaces the caller's tenant with the on-prem tenant before the lookup.
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		return tenantInfoDao.getTenantSpecificInfoByFeature(featureId.getFeatureId());
	}
	
	@Override
	public CompliantVersionsDTO getCurrentCompliantVersions(String tenantId) {
		QHLOGGER.info("Entry");

		CompliantVersionsDTO compliantVersions = new CompliantVersionsDTO();
		compliantVersions.setCompliantVersionsForWindows(epsProperties.getCompliantVersionsForWindows());
		compliantVersions.setCompliantVersionsForLinux(epsProperties.getCompliantVersionsForLinux());
		compliantVersions.setCompliantVersionsForMac(epsProperties.getCompliantVersionsForMac());

		// Only on-prem deployments read storage; every other deployment type returns the
		// configured versions unchanged.
		if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
			RequestInfoHolder.setTenantId(tenantId);
			try {
				TenantSpecificInfoDTO tenantSpecificInfoDTO = getTenantSpecificInfoByFeature(
						EnumFeatureId.FEATURE_CURRENT_COMPLIANT_VERSIONS);
				// With no stored record, the configured values are kept; with one, its description
				// replaces them completely.
				if (null != tenantSpecificInfoDTO) {
					compliantVersions = objectMapper.readValue(tenantSpecificInfoDTO.getDescription(),
							CompliantVersionsDTO.class);
				}
			} catch (Exception e) {
				// Any failure, including a description that is not valid JSON, returns null
				// instead of the configured fallback.
				QHLOGGER.error("Failed = " + e.getLocalizedMessage());
				return null;
			}
		}
		QHLOGGER.info("Exit");
		return compliantVersions;
	}

	@Override
	public ClientVersionDTO getCurrentClientVersions() {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		TenantSpecificInfoDTO tenantSpecificInfoDTO = null;
		ClientVersionDTO clientVersionDTO = null;

		try {
			tenantSpecificInfoDTO = getTenantSpecificInfoByFeature(EnumFeatureId.FEATURE_CURRENT_CLIENT_VERSIONS);
			// The first call seeds and saves a record from configuration. Later calls read the
			// stored JSON, so changes to configuration do not reach a record that already exists.
			if (null == tenantSpecificInfoDTO) {
				tenantSpecificInfoDTO = new TenantSpecificInfoDTO();
				tenantSpecificInfoDTO.setDescription(getFeatureCurrentClientVersionsDescription());
				tenantSpecificInfoDTO.setFeature(EnumFeatureId.FEATURE_CURRENT_CLIENT_VERSIONS.getFeatureId());
				updateFeature(tenantSpecificInfoDTO);
			}
			clientVersionDTO = getFeatureCurrentClientVersionsDTO(tenantSpecificInfoDTO.getDescription());
		} catch (QHPlatformException e) {
			QHLOGGER.error(e.getLocalizedMessage());
		}
		QHLOGGER.info("Exit");
		return clientVersionDTO;

	}
}
