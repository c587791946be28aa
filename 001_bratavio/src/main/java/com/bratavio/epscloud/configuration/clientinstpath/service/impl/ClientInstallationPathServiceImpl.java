/*
 * Validates, stores and reads the single installation settings record of a tenant, and can rebuild
 * that tenant's default client packages after a change. Reads and saves first put a tenant id into
 * RequestInfoHolder and then call the DAO, so the DAO calls run with the tenant set last.
 * createDefaultClientInstallationPath depends on this order: it reads under "global" and then
 * saves under the target tenant. Saving keeps one record per tenant by reusing the stored record's
 * id and creation time.
 */
package com.bratavio.epscloud.configuration.clientinstpath.service.impl;

import com.bratavio.epscloud.configuration.clientinstpath.dao.ClientInstallationPathDAO;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class ClientInstallationPathServiceImpl extends BaseServiceImpl<ClientInstallationPathDTO> implements ClientInstallationPathService<ClientInstallationPathDTO> {
	
	@Autowired
	private ClientInstallationPathDAO<ClientInstallationPathDTO> clientInstallationPathDAO;
	
	@Lazy
	@Autowired
	private ClientPackagerService clientPackagerService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientInstallationPathServiceImpl.class);

	@Override
	public SaveResponseDTO saveClientInstallationPath(ClientInstallationPathDTO clientInstallationPathDTO, String tenantId, boolean recreatePackagers, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Set before any DAO call so the lookup and save below run with this tenant in the request
		// context. It stays set after the method returns.
		RequestInfoHolder.setTenantId(tenantId);
		// A null DTO or a null path fails with EMPTY_FIELD. A blank path passes this check and is
		// rejected by validateWindowsInstallPath.
		if (null != clientInstallationPathDTO && null != clientInstallationPathDTO.getInstallationPath()) {
			validateWindowsInstallPath(clientInstallationPathDTO);
			ClientInstallationPathDTO clientInstallationPathFromDb = clientInstallationPathDAO.getClientInstallationPath();
			// Copying the stored id makes save replace the existing document instead of inserting
			// a second one, and the original createdTs is kept. With no stored record, the DTO
			// keeps whatever id it arrived with.
			if(null != clientInstallationPathFromDb) {
				clientInstallationPathDTO.setId(clientInstallationPathFromDb.getId());
				clientInstallationPathDTO.setCreatedTs(clientInstallationPathFromDb.getCreatedTs());				
			}			
			clientInstallationPathDAO.saveClientInstallationPath(clientInstallationPathDTO);
			// Packagers are rebuilt only after the save, and only when the caller asks, setup
			// details exist and packages are not built on download. For example, recreatePackagers
			// true with createOnDownload true skips the rebuild.
			SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
			if(recreatePackagers && setupDetails!=null && !setupDetails.isCreateOnDownload()) {
				clientPackagerService.recreateDefaultPackages(tenantId, setupDetails, language);
			}
			// The response carries the id and createdTs now on the DTO. After a first insert, this
			// id is the one MongoDB assigned.
			SaveResponseDTO saveResponse = new SaveResponseDTO();
			saveResponse.setCreatedTs(clientInstallationPathDTO.getCreatedTs());
			saveResponse.setId(clientInstallationPathDTO.getId());
			return saveResponse;
		} else {
			QHLOGGER.error("Empty field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}

	@Override
	public void createDefaultClientInstallationPath(String tenantId, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Reads under the global tenant first, because saveClientInstallationPath then switches
		// RequestInfoHolder to tenantId. A missing global record throws NO_RECORD_FOUND and
		// nothing is saved. Defaults applied on read, such as fallBackToCDN set to 1 for null, are
		// stored with the copy.
		ClientInstallationPathDTO clientinstallationpathDTO = getClientInstallationPath("global");	
		// Packagers are not rebuilt here. If the tenant has no record yet, the DTO is saved still
		// carrying the id and createdTs read from the global record.
		saveClientInstallationPath(clientinstallationpathDTO, tenantId ,false, language);
	}

	@Override
	public ClientInstallationPathDTO getClientInstallationPath(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ClientInstallationPathDTO clientInstallationPathDTO = clientInstallationPathDAO.getClientInstallationPath();
		if (null == clientInstallationPathDTO) {
			QHLOGGER.error("No record found in Clienintstallation collection");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// A stored 0, or a missing field, becomes 1, and a null fallBackToCDN becomes 1. These
		// defaults change only the returned object, not the stored document.
		if (0 == clientInstallationPathDTO.getBuildDownloadPreference()) {
			clientInstallationPathDTO.setBuildDownloadPreference(1);
		}
		if (null == clientInstallationPathDTO.getFallBackToCDN()) {
			clientInstallationPathDTO.setFallBackToCDN(1);
		}		
		return clientInstallationPathDTO;
	}
	
	private void validateWindowsInstallPath(ClientInstallationPathDTO clientInstallPathDTO) throws QHEPSException {
		QHLOGGER.debug("Entry");
		// Trims in place, so the caller's DTO and the saved value both lose surrounding
		// whitespace. For example, "   " becomes "" and fails with INVALID_INPUT. The caller has
		// already ensured the path is not null.
		clientInstallPathDTO.setInstallationPath(clientInstallPathDTO.getInstallationPath().trim());
		if (clientInstallPathDTO.getInstallationPath().isEmpty()) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}		
	}
}
