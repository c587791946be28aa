package com.bratavio.epscloud.clientasset.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * This is a controller class for CRUD operation for client asset
 */

@CrossOrigin
@RestController
@RequestMapping("/v1/clientasset")
public class ClientAssetControllerV1 extends CrudController<ClientAssetDTO> {

	
	/** The client asset service. */
	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;
	
	/** The epsUserService */
	@Autowired
	private EpsUserService epsUserService;
		
	/**
	 * This logger is public and static, so it is shared by every request handled by this
	 * controller.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientAssetControllerV1.class);

	/**
	 * This is a controller method for to update the client asset status.
	 * 
	 * @param obj holding details of client asset.
	 * @return result code
	 * @throws Exception the exception
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@ApiIgnore
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public int updateClientAssetStatus(@RequestBody ClientAssetDTO obj) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant comes from the authentication details of the current session, not from the
		// request body.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The int returned to the caller is whatever result code the service produces; this method
		// does not change it.
		return this.clientAssetService.updateClientAssetStatus(obj, epsUserSession.getTenantId());
	}
	
	/**
	 * This is a controller method for to get the client asset details.
	 *
	 * @param endpointGuid the client guid
	 * @return the client asset
	 * @throws QHPlatformException the exception
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value="/getbyclientguid/{id}", method=RequestMethod.GET)
	public ClientAssetDTO getClientAssetByClientGuid(@PathVariable("id")String endpointGuid) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is taken from the session here as well, so the lookup by GUID is limited to
		// the caller's tenant.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The path variable is passed to the service exactly as received, without any checks.
		return clientAssetService.getClientAssetByClientGuid(endpointGuid, epsUserSession.getTenantId());
	}
	
		/** Hidden from the API documentation.
		 * @throws QHPlatformException the exception */
		@Override
		@ApiIgnore
		public void delete(CustomCriteria criteria) throws QHPlatformException {
			// This override and the ones after it only call the superclass method. Each exists to
			// add @ApiIgnore, so removing it would bring the inherited operation back into the API
			// documentation.
			super.delete(criteria);
		}
	
		/** Hidden from the API documentation.
		 * @throws QHPlatformException the exception */
		@Override
		@ApiIgnore
		public void delete(Serializable primaryKey) throws QHPlatformException {
			super.delete(primaryKey);
		}
		
		/** Hidden from the API documentation.
		 * @throws QHPlatformException the exception */
		@Override
		@ApiIgnore
		public ListDTO get() throws QHPlatformException {
			return super.get();
		}
		
		/** Hidden from the API documentation.
		 * @throws QHPlatformException the exception */
		@Override
		@ApiIgnore
		public ClientAssetDTO get(Serializable primaryKey) throws QHPlatformException {
			return super.get(primaryKey);
		}

		/** Hidden from the API documentation.
		 * @throws QHPlatformException the exception */
		@Override
		@ApiIgnore
		public SaveResponseDTO save(ClientAssetDTO obj) throws QHPlatformException {
			return super.save(obj);
		}
		
		/** Hidden from the API documentation.
		 * @throws QHPlatformException the exception */
		@Override
		@ApiIgnore
		public UpdateResponseDTO update(ClientAssetDTO obj) throws QHPlatformException {
			return super.update(obj);
		}
}
