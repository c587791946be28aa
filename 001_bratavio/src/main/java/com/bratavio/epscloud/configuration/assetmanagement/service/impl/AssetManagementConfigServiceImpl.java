/*
 * Sits between the asset-settings controller and the DAO. Each method first records the tenant id
 * on RequestInfoHolder and then calls the DAO. Save turns the stored DTO into a SaveResponseDTO.
 * Get creates a default document on first access, so callers never see a missing record.
 */
package com.bratavio.epscloud.configuration.assetmanagement.service.impl;

import com.bratavio.epscloud.configuration.assetmanagement.dao.AssetManagementConfigDAO;
import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.epscloud.configuration.assetmanagement.service.AssetManagementConfigService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class AssetManagementConfigServiceImpl.
 */
@Service
public class AssetManagementConfigServiceImpl extends BaseServiceImpl<AssetManagementConfigDTO> implements AssetManagementConfigService<AssetManagementConfigDTO> {
	
	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AssetManagementConfigServiceImpl.class);
	
	/** The asset management DAO. */
	@Autowired
	private AssetManagementConfigDAO<AssetManagementConfigDTO> assetManagementDAO;

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.assetmanagement.service.AssetManagementConfigService#saveAssetManagement(com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO, java.lang.String, java.util.Locale)
	 */
	@Override
	public SaveResponseDTO saveAssetManagement(AssetManagementConfigDTO assetManagementDTO, String tenantId, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is recorded before any DAO access, so the save below runs with this tenant
		// set.
		RequestInfoHolder.setTenantId(tenantId);		
		// The DAO's return value is ignored. The id generated on insert lands in
		// assetManagementDTO itself and is read from it below.
		assetManagementDAO.saveAssetManagementSettings(assetManagementDTO);
		SaveResponseDTO saveResponse = new SaveResponseDTO();		
		// Nothing in this method sets createdTs; it copies whatever the DTO holds after the save.
		saveResponse.setCreatedTs(assetManagementDTO.getCreatedTs());
		saveResponse.setId(assetManagementDTO.getId());
		return saveResponse;
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.assetmanagement.service.AssetManagementConfigService#getAssetManagement(java.lang.String)
	 */
	@Override
	public AssetManagementConfigDTO getAssetManagement(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		AssetManagementConfigDTO assetManagementDTO = assetManagementDAO.getAssetManagementSettings();
		// Example: a tenant with an empty collection gets null from findOne. A new DTO with
		// osProductKey 0 is saved, and the second read returns that document, now holding an id.
		if(null == assetManagementDTO) {			
			assetManagementDAO.saveAssetManagementSettings(new AssetManagementConfigDTO());	 // Avoiding blank table for asset management
			assetManagementDTO = assetManagementDAO.getAssetManagementSettings();				
		}		
		return assetManagementDTO;		
	}
}
