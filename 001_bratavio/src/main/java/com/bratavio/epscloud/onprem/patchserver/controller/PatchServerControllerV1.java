package com.bratavio.epscloud.onprem.patchserver.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncFiltersDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * This controller will define the controller layer operation which can be
 * performed by user on Patch Server.
 * 
 * @module Patch Server
 *
 */
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/config/patchserver")
public class PatchServerControllerV1 extends CrudController<PatchServerDTO> {
	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchServerControllerV1.class);

	@Autowired
	private PatchServerService<PatchServerDTO> patchServerService;

	@Autowired
	private EpsUserService epsUserService;

	/**
	 * @param patchServer
	 * @return SaveResponseDTO
	 * @throws QHEPSException
	 * @apiNote this method is used to save patchServer
	 * @apiNoteTemplate PatchServerDTO = { "createdTs":"2020-02-01 08:56:49", "id":
	 *                  "F84671BC-9920-4295-BE52-EDA5E5B2CADE",
	 *                  "lastSyncStatus":"Successful", "port":43,
	 *                  "pts":"85EE9BE1-9632-4D3F-9D37-DA4404FB66A2",
	 *                  "serverName":"string", "sfid":"14DAFBB3-6683-489B-A03B-D3FEE7EEB59E",
	 *                  "sid":"D0A2C0CE-06D4-4373-AE1B-13A4A3E52748",
	 *                  "siphn":"string", "sl":8,
	 *                  "sp":["D2B74312-70F6-4869-8ADC-97C019ADFA0F"],
	 *                  "updatedTs":"2020-02-01 08:56:49" }
	 */
	@Override
	@RequestMapping(method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody PatchServerDTO patchServer) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The tenant always comes from the authenticated user, never from the request body, and
		// scopes the service call.
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The DTO returned by the service replaces the input, and only its id and createdTs are
		// sent back.
		patchServer = patchServerService.addPatchServer(patchServer, authDetails.getTenantId());

		SaveResponseDTO saveResponse = new SaveResponseDTO();
		saveResponse.setCreatedTs(patchServer.getCreatedTs());
		saveResponse.setId(patchServer.getId());
		QHLOGGER.info("Exit");
		return saveResponse;
	}

	/**
	 * This method is to add a PM(Patch Manager) of other EPS as patch server
	 * 
	 * @param patchServer
	 * @return SaveResponseDTO containing id and created timestamp of the added
	 *         patch server.
	 * @throws QHEPSException
	 */
	@RequestMapping(value = "/addPatchServerOfAnotherEPS", method = RequestMethod.PUT)
	public SaveResponseDTO addPatchServerOfAnotherEPS(@RequestBody PatchServerDTO patchServer) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The response mirrors save: only the id and createdTs of the DTO returned by the service.
		patchServer = patchServerService.addPatchServerOfAnotherEPS(patchServer, authDetails.getTenantId());

		SaveResponseDTO saveResponse = new SaveResponseDTO();
		saveResponse.setCreatedTs(patchServer.getCreatedTs());
		saveResponse.setId(patchServer.getId());
		QHLOGGER.info("Exit");
		return saveResponse;
	}

	/**
	 * 
	 * @param patchServerId
	 * @return PatchServerDTO
	 * @throws QHEPSException
	 * @apiNote this method is used to get patchServer by patchServerId
	 * @apiNoteTemplate PatchServerDTO = { "id": "F84671BC-9920-4295-BE52-EDA5E5B2CADE" }
	 */
	@RequestMapping(value = "/getByID", method = RequestMethod.GET)
	public PatchServerDTO get(@RequestParam(value = "patchServerId") String patchServerId) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		PatchServerDTO patchServerDTO = patchServerService.getPatchServerByID(patchServerId, authDetails.getTenantId());
		// The proxy password goes through encryptUiData before it leaves the server, and update
		// applies decryptUiData to incoming passwords, so the two must stay paired. A null result,
		// or a server without proxy settings, is returned untouched.
		if (patchServerDTO != null && patchServerDTO.getProxySettingsDTO() != null) {
			String proxyPassword = patchServerDTO.getProxySettingsDTO().getProxyPassword();
			proxyPassword = CommonUtils.encryptUiData(proxyPassword);
			// This changes the DTO instance the service returned; no copy is made here.
			patchServerDTO.getProxySettingsDTO().setProxyPassword(proxyPassword);
		}
		return patchServerDTO;
	}

	/**
	 * 
	 * @param patchServerGUID
	 * @return PatchServerDTO
	 * @throws QHEPSException
	 * @apiNote this method is used to get patchServer by patchServerGUID
	 */
	@RequestMapping(value = "/getByGUID", method = RequestMethod.GET)
	public PatchServerDTO getByGUID(@RequestParam(value = "patchServerGUID") String patchServerGUID)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		PatchServerDTO patchServerDTO = patchServerService.findByPMServerGUID(patchServerGUID, authDetails.getTenantId());
		// The proxy password goes through encryptUiData, as in /getByID.
		if (patchServerDTO != null && patchServerDTO.getProxySettingsDTO() != null) {
			patchServerDTO.getProxySettingsDTO().setProxyPassword(CommonUtils.encryptUiData(patchServerDTO.getProxySettingsDTO().getProxyPassword()));
		}
		return patchServerDTO;
	}

	/**
	 * @apiNote this method is used to get list of sync categories
	 * 
	 * @param patchServerId
	 * @return List<CategoryDTO>
	 * @throws QHEPSException
	 */
	@RequestMapping(value = "/getSyncCategories", method = RequestMethod.GET)
	public List<CategoryDTO> getSyncCategories(@RequestParam(value = "patchServerId") String patchServerId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// Expects a patch server to exist for the id, because the result is used without a null
		// check.
		PatchServerDTO patchServer = patchServerService.getPatchServerByID(patchServerId, authDetails.getTenantId());
		return patchServer.getSyncCategories();
	}

	/**
	 * @param patchServerId
	 * @return List<ProductDTO>
	 * @throws QHEPSException
	 * @apiNote this method is used to get list of sync products
	 */
	@RequestMapping(value = "/getSyncProducts", method = RequestMethod.GET)
	public List<ProductDTO> getSyncProducts(@RequestParam(value = "patchServerId") String patchServerId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// As in getSyncCategories, a patch server must exist for the id.
		PatchServerDTO patchServer = patchServerService.getPatchServerByID(patchServerId, authDetails.getTenantId());
		return patchServer.getSyncProducts();
	}

	/**
	 * 
	 * @param patchServerId
	 * @return int
	 * @throws QHEPSException
	 * @apiNote this method is used to delete patchServer by patchServerId
	 */
	@RequestMapping(value = "/delete", method = RequestMethod.DELETE)
	public int deletePatchServerById(@RequestParam(value = "patchServerId") String patchServerId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// The service's int result is returned as is.
		return patchServerService.deletePatchServerById(patchServerId, epsAuthDetails.getTenantId());
	}

	/**
	 * 
	 * @param pagableSortable
	 * @return RecordsDTO<PatchServerDTO>
	 * @throws QHEPSException
	 * @apiNote this method is used to get patchserver list with records
	 * @apiNoteTemplate pagableSortable={"page":2,"limit":1} RecordsDT0 =
	 *                  {"count":75,"records":[{" PatchServerDTO
	 *                  "}],"totalRecords":75}
	 */
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public RecordsDTO<PatchServerDTO> getPatchServerList(PagableSortable pagableSortable) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Paging and sorting values are bound from the request into PagableSortable, and results
		// are limited to the caller's tenant.
		return patchServerService.getRecords(pagableSortable, epsAuthDetails.getTenantId());
	}

	/**
	 * 
	 * @param tenantCode
	 * @param installerBits
	 * @return Map<String, String>
	 * @throws QHEPSException
	 * @apiNote this method is used to download patch Installer
	 */
	@RequestMapping(value = "/downloadinstaller/{tenantCode}", method = RequestMethod.GET)
	public Map<String, String> downloadPatchInstaller(@PathVariable("tenantCode") String tenantCode,
			@RequestParam(value = "installerBits") int installerBits) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The installer is chosen from the caller's locale and installerBits.
		return patchServerService.downloadPatchserverInstaller(epsUserService.getUserLocale(), installerBits);
	}

	/**
	 * @return List<PatchServerDTO>
	 * @throws QHEPSException
	 * @apiNote this method is use to get list of patch servers
	 */
	@RequestMapping(value = "/getList", method = RequestMethod.GET)
	public List<PatchServerDTO> getList() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		return patchServerService.getList(epsAuthDetails.getTenantId());
	}

	/**
	 * 
	 * @return int
	 * @throws QHEPSException
	 * @apiNote this method is use to update status of all patchServer
	 */
	@RequestMapping(value = "updatestatus", method = RequestMethod.POST)
	public int updateStatusOfAllPatchServer() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The service result is not inspected. The success code is returned whenever no exception
		// is thrown.
		patchServerService.updateStatusOfAllPatchServers(authDetails.getTenantId());
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	/**
	 * 
	 * @param syncFiltersDTO
	 * @return PatchServerDTO
	 * @throws QHEPSException
	 * @apiNote this method is used to save sync filters
	 */
	@RequestMapping(value = "/syncfilters", method = RequestMethod.POST)
	public PatchServerDTO saveSyncFilters(@RequestBody SyncFiltersDTO syncFiltersDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// Unlike the other service calls here, the tenant id is the first argument.
		return patchServerService.saveSyncFilters(authDetails.getTenantId(), syncFiltersDTO);
	}

	/**
	 * @apiNote provide patch server details in Json format
	 * @param patchServer
	 * @return UpdateResponseDTO
	 * @throws QHEPSException
	 * @apiNoteTemplate PatchServerDTO ={"createdTs":"2020-02-01 08:56:49",
	 *                  "id":"F84671BC-9920-4295-BE52-EDA5E5B2CADE",
	 *                  "lastSyncStatus":"Successful",
	 *                  "port":43,"pts":"85EE9BE1-9632-4D3F-9D37-DA4404FB66A2",
	 *                  "serverName":"string","sfid":"14DAFBB3-6683-489B-A03B-D3FEE7EEB59E",
	 *                  "sid":"D0A2C0CE-06D4-4373-AE1B-13A4A3E52748","siphn":"string",
	 *                  "sl":8,"sp":["D2B74312-70F6-4869-8ADC-97C019ADFA0F"],
	 *                  "updatedTs":"2020-02-01 08:56:49" }
	 */
	@Override
	@RequestMapping(method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody PatchServerDTO patchServer) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Incoming passwords are reversed with decryptUiData before the service sees them,
		// mirroring encryptUiData in /getByID. A null body skips this step and reaches the service
		// as null.
		if (patchServer != null && patchServer.getProxySettingsDTO() != null) {
			String proxyPassword = patchServer.getProxySettingsDTO().getProxyPassword();
			proxyPassword = CommonUtils.decryptUiData(proxyPassword);
			patchServer.getProxySettingsDTO().setProxyPassword(proxyPassword);
		}
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The returned DTO replaces the input, and only its updatedTs is reported.
		patchServer = patchServerService.updatePatchServer(patchServer, authDetails.getTenantId());
		UpdateResponseDTO updateResponseDTO = new UpdateResponseDTO();
		updateResponseDTO.setUpdatedTs(patchServer.getUpdatedTs());
		QHLOGGER.info("Exit");
		return updateResponseDTO;
	}

	/**
	 * @param PMServerGUID
	 * @return List<PatchServerDTO>
	 * @throws QHEPSException
	 * @apiNote this method is use to get list of local patch server
	 */
	@RequestMapping(value = "/getLocalSeqritePatchServerList", method = RequestMethod.GET)
	public List<PatchServerDTO> getLocalSeqritePatchServerList(@RequestParam(value = "PMServerGUID") String PMServerGUID)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// Results are scoped by both the caller's tenant and the given PMServerGUID.
		List<PatchServerDTO> localPatchServerList = patchServerService
				.getLocalSeqritePatchServerList(authDetails.getTenantId(), PMServerGUID);
		QHLOGGER.info("Exit");
		return localPatchServerList;
	}

	/**
	 * @return Map<String, String>
	 * @throws QHEPSException
	 * @apiNote this method is use to get names of all Patch servers
	 */
	@RequestMapping(value = "/getAllPatchServersName", method = RequestMethod.GET)
	public Map<String, String> getAllPatchServersName() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		Map<String, String> mapOfPatchServer = patchServerService.getAllPatchServersName(authDetails.getTenantId());
		QHLOGGER.info("Exit");
		return mapOfPatchServer;
	}

	/**
	 * Starting a sync is exposed over GET, and the service's int result is returned unchanged.
	 */
	@RequestMapping(value = "/startPatchSync", method = RequestMethod.GET)
	public int startPatchSync(@RequestParam(value = "PMServerGUID") String pmServerGUID) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		return patchServerService.startPatchSync(pmServerGUID, authDetails.getTenantId());
	}

	/**
	 * Stopping mirrors startPatchSync, with the same parameter name and return handling.
	 */
	@RequestMapping(value = "/stopPatchSync", method = RequestMethod.GET)
	public int stopPatchSync(@RequestParam(value = "PMServerGUID") String pmServerGUID) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		return patchServerService.stopPatchSync(pmServerGUID, authDetails.getTenantId());
	}

	/**
	 * @param patchServerGUID
	 * @return PatchServerDTO
	 * @throws QHEPSException
	 * @apiNote this method is use to get root pm Server
	 */
	@RequestMapping(value = "/rootpatchserver", method = RequestMethod.GET)
	public PatchServerDTO getRootPatchServer(@RequestParam(value = "patchServerGUID") String patchServerGUID)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The lookup starts from the given GUID within the caller's tenant.
		return patchServerService.getRootPatchServer(patchServerGUID, authDetails.getTenantId());
	}
}
