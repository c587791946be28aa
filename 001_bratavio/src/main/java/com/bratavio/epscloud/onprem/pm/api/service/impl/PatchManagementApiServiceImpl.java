/*
 * Sends JSON requests from this server to a remote patch-management server and turns the replies
 * into typed response objects or exceptions. Every call method follows the same path. It builds a
 * request DTO from the stored patch-server record, serializes it with a fresh ObjectMapper, and
 * sends it through PatchRestService to the base URL from getPatchServerURL plus an API name. It
 * then deserializes the body and maps non-success status codes onto PMError exceptions. JSON
 * failures in either direction become QH_ERROR_EPS_CODE_FAILED. The injected HttpServletRequest is
 * read by the EPS availability check, which forwards the caller's session cookie.
 */
package com.bratavio.epscloud.onprem.pm.api.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.api.rest.service.PatchRestService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.onprem.patchserver.constant.EnumPMParentServerType;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncFiltersDTO;
import com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService;
import com.bratavio.epscloud.onprem.pm.download.model.UpdateIdsToDownloadDTO;
import com.bratavio.epscloud.onprem.pm.error.PMError;
import com.bratavio.epscloud.onprem.pm.req.model.IsOnlineReqDTO;
import com.bratavio.epscloud.onprem.pm.req.model.RemoveClientInfoReqDTO;
import com.bratavio.epscloud.onprem.pm.req.model.SetAdminPMSettingsReqDTO;
import com.bratavio.epscloud.onprem.pm.req.model.SetEPSLicenseInfoReqDTO;
import com.bratavio.epscloud.onprem.pm.req.model.SetPatchSyncFiltersReqDTO;
import com.bratavio.epscloud.onprem.pm.req.model.UpdateSettingsReqDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncHistoryRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.IsOnlineRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.RemoveClientInfoRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.RemoveOldPortRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetAdminPMSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetEPSLicenseInfoRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetPatchSyncFiltersRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.StartPatchSyncRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.StopPatchSyncRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.UpdateSettingsRespDTO;
import com.bratavio.epscloud.reports.patchscan.model.EulaUrlRespDTO;
import com.bratavio.epscloud.reports.patchscan.model.UpdateEulaStatusToPM;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

/**
 * Implementation class for Patch Server API call services.
 */
@Service
public class PatchManagementApiServiceImpl implements PatchManagementApiService {
   
	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchManagementApiServiceImpl.class);
   
	/** The patch rest service. */
	@Autowired
	private PatchRestService patchRestService;
    
	/** The request. */
	@Autowired
    private HttpServletRequest request;


    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#getPatchServerURL(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO)
     */
    @Override
    public String getPatchServerURL(PatchServerDTO patchServer) {
        return "https://" + patchServer.getServerIPOrHostname() + ":" + patchServer.getPort();
    }
    
    
    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#getPatchServerURL(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO, long)
     */
    @Override
    public String getPatchServerURL(PatchServerDTO patchServer, long port) {
        // Same as the one-argument form, but the caller's port replaces the stored one. This lets
        // a request reach a server that is still listening on a port other than the one saved in
        // the DTO.
        return "https://" + patchServer.getServerIPOrHostname() + ":" + port;
    }

    
    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callIsOnlineApi(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO, java.lang.String)
     */
    @Override
    public IsOnlineRespDTO callIsOnlineApi(final PatchServerDTO patchServer, final String epsServerGuid) throws QHEPSException {
        // Reports whether the patch server answers for this pairing of EPS server GUID and the
        // record's PM server GUID. The parsed reply is returned without any status check, so the
        // caller must inspect it.
        QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        // Replies may carry fields the response DTO lacks; with this feature off, Jackson skips
        // them instead of throwing, so extra server fields do not break parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final IsOnlineReqDTO isOnlineReqDTO = new IsOnlineReqDTO();
        isOnlineReqDTO.setEpsServerID(epsServerGuid);
        // The PM server GUID comes from the stored record, not from an argument, so the record
        // must already hold the GUID the server was registered with.
        isOnlineReqDTO.setPmServerID(patchServer.getPmServerGuid());

        try {
            payload = objectMapper.writeValueAsString(isOnlineReqDTO);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        final String patchServerURL = getPatchServerURL(patchServer);
        final String resp = this.patchRestService.callApiWithoutCharacterEncoding("IsOnline", null, HttpMethod.POST, payload, patchServerURL, String.class);
        IsOnlineRespDTO respObj = null;
        try {
            // Any malformed or mismatched body ends as the generic EPS failure. A network failure
            // inside patchRestService is not caught here and propagates unchanged.
            respObj = objectMapper.readValue(resp, IsOnlineRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("Exit");
        return respObj;
    }


    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callSetAdminPMSettingsApi(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO, long, java.lang.String)
     */
    @Override
    public SetAdminPMSettingsRespDTO callSetAdminPMSettingsApi(PatchServerDTO patchServerDTO, long oldPort, final String urlOfParentPatchServer) throws QHEPSException {
        // Pushes the record's admin settings (severity, scheduler, parent server, proxy, SSL,
        // port, sync schedule) to the patch server. Any non-success status becomes a
        // QHEPSException.
        QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final SetAdminPMSettingsReqDTO setAdminPMSettingsReqDTO = new SetAdminPMSettingsReqDTO();
        setAdminPMSettingsReqDTO.setDownloadAboveSeverity(patchServerDTO.getPatchSeverity());
        setAdminPMSettingsReqDTO.setEnableScheduler(patchServerDTO.isEnableScheduler());
        setAdminPMSettingsReqDTO.setParentServerType(patchServerDTO.getParentServerType());

        //Parent Server GUID parameter is used for setting parent server to Microsoft and Seqrite Patch Server
        if (patchServerDTO.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_MICROSOFT.getPMParentServerType()) {
            // Which request field carries getParentServer() depends on the parent type. MICROSOFT
            // puts it in ParentServerGUID, WSUS puts it in ParentUpdateServer, and the
            // patch-server type sends it as the GUID plus urlOfParentPatchServer as the update
            // server. Any other type leaves both fields unset.
            setAdminPMSettingsReqDTO.setParentServerGUID(patchServerDTO.getParentServer());
        } else if (patchServerDTO.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_WSUS.getPMParentServerType()) {
            //Parent Server parameter is used for setting parent as WSUS
            setAdminPMSettingsReqDTO.setParentUpdateServer(patchServerDTO.getParentServer());
        } else if (patchServerDTO.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER.getPMParentServerType()) {
            //Upstream Parent Server parameter is used for setting parent as Seqrite Patch Server
            setAdminPMSettingsReqDTO.setParentServerGUID(patchServerDTO.getParentServer());
            // The URL of the parent patch server is only used in this branch; for the other parent
            // types the argument is ignored.
            setAdminPMSettingsReqDTO.setParentUpdateServer(urlOfParentPatchServer);
        }

        setAdminPMSettingsReqDTO.setProxyEnabled(patchServerDTO.isProxyEnabled());
        setAdminPMSettingsReqDTO.setSslEnabled(patchServerDTO.getUseSSL());
        // The record's port is sent as the new service port, while the request itself is addressed
        // using oldPort.
        setAdminPMSettingsReqDTO.setServicePort(patchServerDTO.getPort());
        setAdminPMSettingsReqDTO.setSyncScheduler(patchServerDTO.getSyncScheduler());

        // Proxy settings are sent only when the proxy is enabled; otherwise the field is cleared
        // explicitly so no stale proxy data is serialized from the DTO.
        if(patchServerDTO.isProxyEnabled()) {
            setAdminPMSettingsReqDTO.setProxySettingsDTO(patchServerDTO.getProxySettingsDTO());
        } else {
            setAdminPMSettingsReqDTO.setProxySettingsDTO(null);
        }

        try {
            payload = objectMapper.writeValueAsString(setAdminPMSettingsReqDTO);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // Addressed at oldPort because the payload may move the server to the port held in the
        // DTO; until the change applies, the server still listens on the old port.
        final String patchServerURL = getPatchServerURL(patchServerDTO, oldPort);
        final String resp = this.patchRestService.callApi("SetAdminPMSettings", HttpMethod.POST, payload, patchServerURL, String.class);

        SetAdminPMSettingsRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, SetAdminPMSettingsRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // Known refusals (SSL not supported, port in use, port change not supported, schedule not
        // supported) are rethrown with their own PMError. Every other non-success code becomes
        // ERROR_QHPM_INTERNAL.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
            if (respObj.getStatus() == PMError.ERROR_QHPM_SSL_NOT_SUPPORTED.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_SSL_NOT_SUPPORTED);
            } else if (respObj.getStatus() == PMError.ERROR_QHPM_PORT_ALREADY_IN_USE.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_PORT_ALREADY_IN_USE);
            } else if (respObj.getStatus() == PMError.ERROR_QHPM_PORT_CHANGE_NOT_SUPPORTED.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_PORT_CHANGE_NOT_SUPPORTED);
            } else if (respObj.getStatus() == PMError.ERROR_QHPM_SCHEDULE_NOT_SUPPORTED.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_SCHEDULE_NOT_SUPPORTED);
            } else {
                throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
            }
        }

        // The response is logged only after the status check, so failed replies are not logged
        // here.
        QHLOGGER.info("SetAdminPMSettings Api Response = " + respObj);
        QHLOGGER.info("Exit");
        return respObj;
    }


    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callRemoveOldPortApi(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO)
     */
    @Override
    public RemoveOldPortRespDTO callRemoveOldPortApi(PatchServerDTO patchServerDTO) throws QHEPSException {
        // Asks the patch server, at the port currently stored in the record, to drop its old
        // listening port. This is a GET with no body.
        QHLOGGER.info("Entry");
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final String patchServerURL = getPatchServerURL(patchServerDTO);
        final String resp = this.patchRestService.callApi("RemoveOldPort", HttpMethod.GET, null, patchServerURL, String.class);

        RemoveOldPortRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, RemoveOldPortRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("RemoveOldPort Api Response = " + respObj);

        // Only the success code is accepted; every other status, whatever its meaning, is reported
        // as ERROR_QHPM_INTERNAL.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
            throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        }
        QHLOGGER.info("Exit");
        return respObj;
    }
    
    
    /**
     * Tells the patch server to forget the client data held for this EPS server. The EPS server is
     * identified by the installation number from the licence info.
     */
    @Override
    public RemoveClientInfoRespDTO callRemoveClientInfoApi(PatchServerDTO patchServerDTODB, LicenceInfoDTO licenceInfo) throws QHEPSException{
    	QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final RemoveClientInfoReqDTO removeClientInfoReqDTO = new RemoveClientInfoReqDTO();
        // The installation number is used as the EPS server GUID, the same value
        // callSetEPSLicenseInfoApi sends as the EPS server ID. The licence info and its general
        // section must be non-null.
        removeClientInfoReqDTO.setEpsServerGuid(licenceInfo.getGeneralLicenceInfo().getInstallationNum());
        
        try {
            payload = objectMapper.writeValueAsString(removeClientInfoReqDTO);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        
        final String patchServerURL = getPatchServerURL(patchServerDTODB);
        // POSTs the single-field payload to the stored URL and port of the record read from the
        // database.
        final String resp = this.patchRestService.callApi("RemoveClientInfo", HttpMethod.POST, payload, patchServerURL, String.class);
        RemoveClientInfoRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, RemoveClientInfoRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("RemoveClientInfo Api Response = " + respObj);

        // Any non-success status is collapsed into ERROR_QHPM_INTERNAL; the reply is logged first,
        // so its status remains visible.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
            throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        }
        QHLOGGER.info("Exit");
    	return respObj;
        
    }

    
    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callSetPatchSyncFilters(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO, com.bratavio.epscloud.onprem.patchserver.model.SyncFiltersDTO)
     */
    @Override
    public SetPatchSyncFiltersRespDTO callSetPatchSyncFilters(PatchServerDTO patchServerDTO, SyncFiltersDTO syncFiltersDTO) throws QHEPSException {
    	
        // Sends the category, language and product filters that limit what the patch server
        // synchronizes. The three lists are copied by reference from SyncFiltersDTO into the
        // request.
        QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final SetPatchSyncFiltersReqDTO setPatchSyncFiltersReqDTO = new SetPatchSyncFiltersReqDTO();

        // Filter fields are passed as they are; if one is null in SyncFiltersDTO, it is serialized
        // as null and the server decides how to treat it.
        setPatchSyncFiltersReqDTO.setCategories(syncFiltersDTO.getSyncCategories());
        setPatchSyncFiltersReqDTO.setLanguages(syncFiltersDTO.getSyncLanguages());
        setPatchSyncFiltersReqDTO.setProducts(syncFiltersDTO.getSyncProducts());

        try {
            payload = objectMapper.writeValueAsString(setPatchSyncFiltersReqDTO);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        final String patchServerURL = this.getPatchServerURL(patchServerDTO);
        final String resp = this.patchRestService.callApi("SetPatchSyncFilters", HttpMethod.POST, payload, patchServerURL, String.class);
        SetPatchSyncFiltersRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, SetPatchSyncFiltersRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // Unlike the settings calls, no specific error codes are recognized here; every failure
        // maps to ERROR_QHPM_INTERNAL.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
            throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        }
        QHLOGGER.info("SetPatchSyncFiltersRespDTO Api Response = " + respObj);
        QHLOGGER.info("Exit");
		return respObj;
    	
    }
    
    
    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callGetPatchSyncSettings(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO)
     */
    @Override
    public GetPatchSyncSettingsRespDTO callGetPatchSyncSettings(PatchServerDTO patchServerDTO) throws QHEPSException {
    	
        // Reads the patch server's current sync settings. The record's filter anchor is sent as a
        // query parameter, and the reply is returned without a status check.
        QHLOGGER.info("Entry");
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final String patchServerURL = this.getPatchServerURL(patchServerDTO);
        // The anchor is concatenated into the API name without encoding; for example, anchor 5
        // yields "GetPatchSyncSettings?anchor=5".
        final String apiName = "GetPatchSyncSettings?anchor=" + patchServerDTO.getFilterAnchor();
        final String resp = this.patchRestService.callApiWithoutCharacterEncoding(apiName, null, HttpMethod.GET, null, patchServerURL, String.class);
        GetPatchSyncSettingsRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, GetPatchSyncSettingsRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // No status or description check follows, so an error reply that still parses is handed to
        // the caller as a normal result.
        QHLOGGER.info("GetPatchSyncSettings Api Response = " + respObj);
        QHLOGGER.info("Exit");
		return respObj;
    }
    
    
    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callGetPatchSyncHistory(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO, long)
     */
    @Override
    public GetPatchSyncHistoryRespDTO callGetPatchSyncHistory(PatchServerDTO patchServerDTO, long anchor) throws QHEPSException {
    	
        // Fetches sync history entries relative to the given anchor value. The query is built the
        // same way as in callGetPatchSyncSettings, but the anchor comes from the argument.
        QHLOGGER.info("Entry");
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final String patchServerURL = this.getPatchServerURL(patchServerDTO);
        // For example, anchor 0 produces the API name "GetPatchSyncHistory?anchor=0".
        final String apiName = "GetPatchSyncHistory?anchor=" + anchor;
        final String resp = this.patchRestService.callApi(apiName, HttpMethod.GET, null, patchServerURL, String.class);
        GetPatchSyncHistoryRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, GetPatchSyncHistoryRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("GetPatchSyncHistory Api Response = " + respObj);
        
        // This reply has no status check; a non-null description is treated as the error signal.
        // Any description, even empty text, causes ERROR_QHPM_INTERNAL.
        if(respObj.getDesc() != null) {
            throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        }
        QHLOGGER.info("Exit");
		return respObj;
    }
    
    
    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callSetEPSLicenseInfoApi(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO, com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO)
     */
    @Override
    public SetEPSLicenseInfoRespDTO callSetEPSLicenseInfoApi(final PatchServerDTO patchServer, final LicenceInfoDTO licenceInfo) throws QHEPSException {
        // Sends the EPS licence state to the patch server: the installation number, the expiry as
        // a wrapped millisecond value, and whether that expiry has already passed.
        QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final SetEPSLicenseInfoReqDTO setEPSLicenseInfoReqDTO = new SetEPSLicenseInfoReqDTO();
        // The licence info, its general section and its expiry date must all be present, or a
        // NullPointerException escapes before any request is sent.
        setEPSLicenseInfoReqDTO.setEpsServerID(licenceInfo.getGeneralLicenceInfo().getInstallationNum());

        // getTime() gives milliseconds since the epoch, which is the number placed inside the date
        // wrapper below.
        final Long expiryDate = licenceInfo.getGeneralLicenceInfo().getExpiryDate().getTime();
        // Expiry is judged against this server's clock at call time. A licence that expires
        // exactly now counts as not expired, because before() is strict.
        final boolean isExpired = licenceInfo.getGeneralLicenceInfo().getExpiryDate().before(new Date());
        // Builds the text form "/Date(ms)/"; for example, an expiry of 86400000 ms becomes
        // "/Date(86400000)/".
        setEPSLicenseInfoReqDTO.setExpiryDate("/Date(" + expiryDate + ")/");
        setEPSLicenseInfoReqDTO.setIsExpired(isExpired);

        try {
            payload = objectMapper.writeValueAsString(setEPSLicenseInfoReqDTO);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        final String patchServerURL = getPatchServerURL(patchServer);
        final String resp = this.patchRestService.callApiWithoutCharacterEncoding("SetEPSLicenseInfo", null, HttpMethod.POST, payload, patchServerURL, String.class);
        SetEPSLicenseInfoRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, SetEPSLicenseInfoRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
            throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        }
        QHLOGGER.info("SetEPSLicenseInfoRespDTO Api Response = " + respObj);
        QHLOGGER.info("Exit");
        return respObj;
    }


    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#checkEPSServerAvailability(java.lang.String)
     */
    @Override
    public int checkEPSServerAvailability(String epsServerPath) throws QHEPSException {
        // Probes the EPS server's status endpoint with the current session cookie. The method
        // returns the success code only when the endpoint replies with exactly that code.
        QHLOGGER.info("Entry");
        String resp = null;
        try{
        	// The suffix is appended with no separator, so epsServerPath must end with a slash.
        	// "x/" gives "x/eps/v1/epsstatus", but "x" would give "xeps/v1/epsstatus".
        	final String epsServerAvailabilityURL = epsServerPath + "eps/v1/epsstatus";
            Map<String, String> headerMap = new HashMap<String, String>();
        	// The cookies belong to the HTTP request this thread is serving, so the check only
        	// works inside a web request that carries a JSESSIONID. If several such cookies exist,
        	// the last one wins.
        	Cookie[] cookies = request.getCookies();
        	for (Cookie c : cookies) {
        		if (c.getName().equals("JSESSIONID")) {
        			headerMap.put("Cookie", c.getName() + "=" + c.getValue());
                }
            }
            // This overload takes the full URL and a header map instead of an API name and base
            // URL.
            resp = this.patchRestService.callApi(epsServerAvailabilityURL, headerMap, HttpMethod.GET, null, String.class);
            // The body must be a bare integer; surrounding whitespace or JSON wrapping makes
            // parseInt throw, which the catch below turns into the not-reachable error.
            int status = Integer.parseInt(resp);
            		
			// The explicit throw here is also caught by the surrounding catch, so every failure
			// inside the try surfaces as QH_ERROR_EPS_SERVER_NOT_REACHABLE.
			if (status != EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode()) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_SERVER_NOT_REACHABLE);
			}
			return status;
        }catch(Exception e){
        	// The cause is not logged, so a transport error, a bad body and a wrong status all
        	// look the same in the log.
        	QHLOGGER.error("EPS Server is not reachable." );
            throw new QHEPSException(EPSError.QH_ERROR_EPS_SERVER_NOT_REACHABLE);
        }
        
    }


	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#checkWSUSServerAvailability(java.lang.String)
	 */
	@Override
	public void checkWSUSServerAvailability(String wsusServerPath) throws QHEPSException {
		// Checks a WSUS server by requesting its client web service page. Only an exception counts
		// as failure; whatever body comes back is ignored.
		QHLOGGER.info("Entry");

		try {
			// The suffix starts with its own slash, so wsusServerPath should not end with one.
			this.patchRestService.callApi(wsusServerPath + "/ClientWebService/Client.asmx", HttpMethod.GET, null,
					String.class);
		} catch (Exception e) {
			QHLOGGER.error("WSUS Server is not reachable. Check for connectivity.");
			throw new QHEPSException(EPSError.QH_ERROR_WSUS_SERVER_NOT_REACHABLE);
		}

		QHLOGGER.info("Exit");
	}


    /* (non-Javadoc)
     * @see com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService#callUpdateSettingsApi(com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO)
     */
    @Override
    public UpdateSettingsRespDTO callUpdateSettingsApi(PatchServerDTO patchServer) throws QHEPSException {
        // Resets the patch server's parent to the MICROSOFT parent type with an empty parent
        // update server, through the generic UpdateSettings API. The record supplies only the URL.
        QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final UpdateSettingsReqDTO updateSettingsReqDTO = new UpdateSettingsReqDTO();
        updateSettingsReqDTO.setSettingType(1);

        // The settings object is built by hand as JSON text, for example {"ParentServerGUID" :
        // "MICROSOFT","ParentServerType" : N,"ParentUpdateServer" : ""}, where N is the enum's
        // type code. Because it is stored as a string field, Jackson writes it into the payload as
        // an escaped string, not a nested object.
        String settings = "{";
        settings += "\"ParentServerGUID\" : \"MICROSOFT\",";
        settings += "\"ParentServerType\" : " + EnumPMParentServerType.PM_PARENT_SERVER_TYPE_MICROSOFT.getPMParentServerType() + ",";
        settings += "\"ParentUpdateServer\" : \"\"";
        settings += "}";
        updateSettingsReqDTO.setSettings(settings);

        try {
            payload = objectMapper.writeValueAsString(updateSettingsReqDTO);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        final String patchServerURL = getPatchServerURL(patchServer);
        final String resp = this.patchRestService.callApi("UpdateSettings", HttpMethod.POST, payload, patchServerURL, String.class);

        UpdateSettingsRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, UpdateSettingsRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // Same mapping as callSetAdminPMSettingsApi, except the schedule code is not recognized
        // here and falls through to ERROR_QHPM_INTERNAL.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
            if (respObj.getStatus() == PMError.ERROR_QHPM_SSL_NOT_SUPPORTED.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_SSL_NOT_SUPPORTED);
            } else if (respObj.getStatus() == PMError.ERROR_QHPM_PORT_ALREADY_IN_USE.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_PORT_ALREADY_IN_USE);
            } else if (respObj.getStatus() == PMError.ERROR_QHPM_PORT_CHANGE_NOT_SUPPORTED.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_PORT_CHANGE_NOT_SUPPORTED);
            } else {
                throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
            }
        }

        QHLOGGER.info("UpdateSettings Api Response = " + respObj);
        QHLOGGER.info("Exit");
        return respObj;
    }


	/**
	 * Asks the patch server for licence agreement information for a batch of update IDs and
	 * returns one entry per item the server lists.
	 */
	@Override
	public List<EulaUrlRespDTO> callGetEulaUrlApi(PatchServerDTO patchServerDTODB,List<UpdateIdsToDownloadDTO> updateIdsToDownloadDTO) throws QHEPSException {
	
		QHLOGGER.info("Entry");
        String payload = null;
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        
        try {
            // The whole list is serialized as one JSON array and logged, so the payload is the
            // list itself with no wrapper object.
            payload = objectMapper.writeValueAsString(updateIdsToDownloadDTO);
            QHLOGGER.info("payload - " + payload);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        final String patchServerURL = getPatchServerURL(patchServerDTODB);
        QHLOGGER.info("patchServerURL - " + patchServerURL);
        
        final String resp = this.patchRestService.callApiWithoutCharacterEncoding("GetEulaInformation", null, HttpMethod.POST, payload, patchServerURL, String.class);
        List<EulaUrlRespDTO> eulaUrlRespDTO = new ArrayList<EulaUrlRespDTO>();
        try {
        	// A TypeReference keeps the element type, which erasure would otherwise lose; a plain
        	// List.class would produce maps instead of EulaUrlRespDTO objects. The empty ArrayList
        	// above is always replaced, or an exception is thrown.
        	eulaUrlRespDTO = objectMapper.readValue(resp, new TypeReference< List<EulaUrlRespDTO>>(){});
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }


        QHLOGGER.info("GetEulaInformation Api Response = " + eulaUrlRespDTO);
        QHLOGGER.info("Exit");
        return eulaUrlRespDTO;
	
	}


	/**
	 * Reports licence agreement acceptance for a batch of updates. It returns the server's boolean
	 * reply and never throws for transport failures.
	 */
	@Override
	public boolean callEulaStatusUpdateApi(PatchServerDTO patchServerDTODB,List<UpdateEulaStatusToPM> updateEulaStatusToPM)
			throws QHEPSException {
		QHLOGGER.info("Entry");
        String payload = null;
        // No unknown-property setting is needed because this mapper only serializes; the reply is
        // read as plain text.
        final ObjectMapper objectMapper = new ObjectMapper();
        String resp=null;
        try {
            payload = objectMapper.writeValueAsString(updateEulaStatusToPM);
            QHLOGGER.info("payload - " + payload);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while parsing json " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // URL building and the call are wrapped together, so any failure is logged with the server
        // name and swallowed. Only payload serialization can still throw.
        try {
            final String patchServerURL = getPatchServerURL(patchServerDTODB);
            QHLOGGER.info("patchServerURL - " + patchServerURL);
            
        	 resp = this.patchRestService.callApiWithoutCharacterEncoding("UpdateEulaStatus", null, HttpMethod.POST, payload, patchServerURL, String.class);
        	 QHLOGGER.info("Eula update respone :"+ resp);
             
        }catch (Exception e) {
				QHLOGGER.error("Failed while updating Eula Status to PM server(" + patchServerDTODB.getServerName()
						+ ") ", e);
			}
      
		// parseBoolean is true only for the text "true", ignoring case. A failed call leaves resp
		// null, and any other body also gives false, so callers cannot tell an error from a
		// negative reply.
		return Boolean.parseBoolean(resp);
		
	}


	/**
	 * Triggers a patch synchronization on the server with a bodyless GET. A non-success status
	 * becomes an exception.
	 */
	@Override
	public StartPatchSyncRespDTO callStartPatchSync(PatchServerDTO patchServerDTO) throws QHEPSException {
    	
        QHLOGGER.info("Entry");
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final String patchServerURL = this.getPatchServerURL(patchServerDTO);
        final String resp = this.patchRestService.callApi("StartPatchSync", HttpMethod.GET, null, patchServerURL, String.class);
        StartPatchSyncRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, StartPatchSyncRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("StartPatchSyncRespDTO Api Response = " + respObj);
        
        // Sync already running, licence expired and licence info missing each keep their own
        // PMError; any other code becomes ERROR_QHPM_INTERNAL. The licence codes relate to what
        // callSetEPSLicenseInfoApi has sent.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
        	if (respObj.getStatus() == PMError.ERROR_QHPM_SYNC_IN_PROGRESS.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_SYNC_IN_PROGRESS);
        	} else if (respObj.getStatus() == PMError.ERROR_QHPM_LICENSE_EXPIRED.getErrorCode()) {
        		throw new QHEPSException(PMError.ERROR_QHPM_LICENSE_EXPIRED); 
        	} else if (respObj.getStatus() == PMError.ERROR_QHPM_LICENSE_INFO_NOT_PRESENT.getErrorCode()) {
        		throw new QHEPSException(PMError.ERROR_QHPM_LICENSE_INFO_NOT_PRESENT); 
        	} else {
        		throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        	}
        }
        
        QHLOGGER.info("Exit");
		return respObj;
    }


	/**
	 * Asks the patch server to stop a running synchronization, using a bodyless GET to the stored
	 * URL.
	 */
	@Override
	public StopPatchSyncRespDTO callStopPatchSync(PatchServerDTO patchServerDTO) throws QHEPSException {
    	
        QHLOGGER.info("Entry");
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final String patchServerURL = this.getPatchServerURL(patchServerDTO);
        final String resp = this.patchRestService.callApi("StopPatchSync", HttpMethod.GET, null, patchServerURL, String.class);
        StopPatchSyncRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, StopPatchSyncRespDTO.class);
        } catch (final JsonMappingException e) {
            QHLOGGER.error("Error while Json Mapping " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (final JsonProcessingException e) {
            QHLOGGER.error("Error while Json Processing " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("StopPatchSync Api Response = " + respObj);
        
        // A stop request made while no sync is running is reported as
        // ERROR_QHPM_SYNC_NOT_IN_PROGRESS, so callers can tell it apart from a real failure, which
        // becomes ERROR_QHPM_INTERNAL.
        if (respObj.getStatus() != PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
        	if (respObj.getStatus() == PMError.ERROR_QHPM_SYNC_NOT_IN_PROGRESS.getErrorCode()) {
                throw new QHEPSException(PMError.ERROR_QHPM_SYNC_NOT_IN_PROGRESS);
        	} else {
        		throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
        	}
        }
        
        QHLOGGER.info("Exit");
		return respObj;
    }

}
