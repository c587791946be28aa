/*
 * Manages registered patch-management (PM) servers for a tenant: it validates and registers them,
 * keeps their status, settings and sync filters in step with the remote PM server, and deletes
 * them along with their scan reports. Registration runs tasksBeforeSavingPatchServer (local checks
 * plus a GetVersionInfo probe) and then savePatchServer (GetServerSettings, default scheduling,
 * saving of lookup data, then two remote setup calls before the record is persisted). Most public
 * methods first set the tenant on RequestInfoHolder, and the DAOs and services called after that
 * rely on it. Remote calls go either through PatchRestService, with JSON mapped here, or through
 * PatchManagementApiService. Parent links between servers are resolved by PM server GUID,
 * recursively in getRootPatchServer.
 */
package com.bratavio.epscloud.onprem.patchserver.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.api.rest.service.PatchRestService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.dao.LicenceInfoDAO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.onprem.patchserver.constant.EnumPMParentServerType;
import com.bratavio.epscloud.onprem.patchserver.constant.EnumPMSynchStatus;
import com.bratavio.epscloud.onprem.patchserver.constant.EnumPatchServerStatusType;
import com.bratavio.epscloud.onprem.patchserver.dao.PatchServerDAO;
import com.bratavio.epscloud.onprem.patchserver.model.EPSVersionInfoDTO;
import com.bratavio.epscloud.onprem.patchserver.model.PMVersionInfoDTO;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncFiltersDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncScheduler;
import com.bratavio.epscloud.onprem.patchserver.model.VersionInfoDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService;
import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.epscloud.onprem.pm.category.service.CategoryService;
import com.bratavio.epscloud.onprem.pm.download.service.PatchDownloadApiService;
import com.bratavio.epscloud.onprem.pm.error.PMError;
import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.epscloud.onprem.pm.language.service.LanguageService;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.dao.PMSCompatibleVerDAO;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.epscloud.onprem.pm.product.service.ProductService;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncHistoryRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetServerSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.IsOnlineRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetAdminPMSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetEPSLicenseInfoRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetPatchSyncFiltersRespDTO;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.PatchServerSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.http.HttpMethod;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class PatchServerServiceImpl extends BaseServiceImpl<PatchServerDTO>
        implements PatchServerService<PatchServerDTO> {

    private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchServerServiceImpl.class);

    @Autowired
    private ServerProperties serverProperties;

    /**
     * Supplies the EPS version string, the communication port, the installer packager path and the
     * public download URL that this class reads.
     */
    @Autowired
    private EpsProperties epsProperties;

    /**
     * Persistence for patch-server records. Lookups are by record id or by PM server GUID, and
     * writes go through savePatchServer, updateStatus and deleteById.
     */
    @Autowired
    private PatchServerDAO<PatchServerDTO> patchServerDAO;

    @Autowired
    private LicenceInfoDAO licenceInfoDAO;

    /**
     * Raw HTTP client, used only for GetVersionInfo and GetServerSettings, whose JSON replies this
     * class maps itself.
     */
    @Autowired
    private PatchRestService patchRestService;

    @Autowired
    private PMSCompatibleVerDAO<PMSCompatibleVerDTO> pmsCompatibleVerDAO;

    @Autowired
    private CategoryService<CategoryDTO> categoryService;

    @Autowired
    private LanguageService<LanguageDTO> languageService;

    @Autowired
    private ProductService<ProductDTO> productService;

    @Autowired
    private PatchDownloadApiService patchDownloadApiService;

    /**
     * Wrapper for the other PM server API calls: availability checks, settings, licence, IsOnline,
     * sync control and removal.
     */
    @Autowired
    private PatchManagementApiService patchManagementApiService;

    @Autowired
    PatchScanService<PatchScanDTO> patchScanService;
    
    @Autowired
    private PolicyService<PolicyDTO> policyService;

    @Autowired
    private CSActionService csActionService;
    
    @Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

    /**
     * Tries three checks in order (IP address, fully qualified domain name, then plain hostname)
     * and returns true as soon as one passes. Each failure is logged and swallowed, and false
     * comes back only when all three reject the input. For example, "server1" fails the IP check
     * and the FQDN check, since it has no dot-separated top-level label, but passes the hostname
     * pattern.
     */
    public boolean validateIpAddressOrFQDNOrHostName(String serverIPOrHostname) {
        QHLOGGER.info("Entry");
        try {
            // checking if entered input is Valid IP Address
            Validator.validateIpAddress(serverIPOrHostname);
            return true;
        } catch (QHEPSException invalidIP) {
            QHLOGGER.error("Invalid IP Address");
            try {
                // checking if entered input is Valid FQDN
                Validator.validatePattern(serverIPOrHostname,
                        "(?=^.{4,253}$)(^((?!-)[a-zA-Z0-9-]{0,62}[a-zA-Z0-9]\\.)+[a-zA-Z]{2,63}$)", 0, true);
                return true;
            } catch (QHEPSException invalidFQDN) {
                QHLOGGER.error("Invalid FQDN");
                try {
                    // checking if entered input is valid Hostname
                    Validator.validatePattern(serverIPOrHostname,
                            "^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$",
                            0, true);
                    return true;
                } catch (QHEPSException invalidHostname) {
                    QHLOGGER.error("Invalid Hostname");
                }
            }
        }
        return false;
    }

    @Override
    public PatchServerDTO validatePatchServerDTO(PatchServerDTO patchServer) throws QHEPSException {
        QHLOGGER.info("Entry");
        Validator.validateNull(patchServer.getServerName());
        int sizeOfServerName = patchServer.getServerName().length();
        // The name must be 2 to 50 characters long, so a 1-character or 51-character name is
        // rejected before the pattern is applied.
        if (2 <= sizeOfServerName && sizeOfServerName <= 50) {
            // The first character may not be a digit or any of the listed punctuation marks. The
            // remaining characters (at least one, matching the length floor of 2) exclude a
            // smaller set, such as brackets, slashes, quotes, angle brackets and the asterisk. For
            // example, "PatchSrv-01" passes and "1Patch" fails on its first character.
            Validator.validatePattern(patchServer.getServerName(),
                    "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$", 0,
                    true);
        } else {
            QHLOGGER.error("ServerName is not proper");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        // The PM server address and the EPS address that the PM server will use are both checked
        // with the same IP/FQDN/hostname rule.
        Validator.validateNull(patchServer.getServerIPOrHostname());
        if (!validateIpAddressOrFQDNOrHostName(patchServer.getServerIPOrHostname())) {
            QHLOGGER.error("Server IP or Hostname is not proper");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        Validator.validateNull(patchServer.getEpsIPOrHostname());
        if (!validateIpAddressOrFQDNOrHostName(patchServer.getEpsIPOrHostname())) {
            QHLOGGER.error("Eps IP Or Hostname is not proper");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        Validator.validatePort(patchServer.getPort());
        QHLOGGER.info("Exit");
        return patchServer;
    }

    
	/**
	 * Runs every check that must pass before a new PM server is registered, in this order: local
	 * field validation, a GetVersionInfo call to the server, version compatibility, duplicate PM
	 * server GUID, duplicate server name, and ownership by another EPS. Any failed check throws,
	 * so savePatchServer is never reached. Nothing is written here.
	 */
	public void tasksBeforeSavingPatchServer(PatchServerDTO patchServer, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        
        validatePatchServerDTO(patchServer);
		
		// The version reply must carry PM version info. Its major and minor versions feed the
		// compatibility lookup, and its GUID feeds the duplicate check.
		VersionInfoDTO versionInfo = callGetVersionInfoApi(patchServer);
		PMVersionInfoDTO pmVersionInfo = versionInfo.getPmVersionInfo();
        if (pmVersionInfo == null) {
        	QHLOGGER.error("PmVersionInfo is not Present.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
		boolean isPMServerCompatible = pmsCompatibleVerDAO.isPMServerCompatibleWithEPS(pmVersionInfo.getMajorVer(),
                pmVersionInfo.getMinorVer());
        if (!isPMServerCompatible) {
        	QHLOGGER.error("PM Server is not Compatible with EPS");
            throw new QHEPSException(EPSError.QH_ERROR_PM_SERVER_NOT_COMPATIBLE_WITH_EPS);
        }
        
        // Both the GUID check and the name check run within the tenant set above.
        boolean isPMServerAlreadyAdded = patchServerDAO.existsByPMServerGuid(pmVersionInfo.getPmServerGuid());
        if (isPMServerAlreadyAdded) {
        	QHLOGGER.error("This PM server is already added.");
            throw new QHEPSException(EPSError.QH_ERROR_PM_SERVER_ALREADY_ADDED);
        }
        
        boolean isServerNameExists = patchServerDAO.existsByServerName(patchServer.getServerName());
        if (isServerNameExists) {
        	QHLOGGER.error("PM server name is already exists");
            throw new QHEPSException(EPSError.QH_ERROR_PM_SERVER_NAME_EXIST);
        }
        
        // reject a PM server that reports a different EPS installation number
        EPSVersionInfoDTO epsVersionInfo = versionInfo.getEpsVersionInfo();
        // The licence and its general section must be present here, since both are dereferenced
        // without a null check.
        LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
        String installationNum = licenceInfo.getGeneralLicenceInfo().getInstallationNum();
		// A missing EPS section means the PM server is not attached to any EPS, and it is
		// accepted. Otherwise the GUID comparison ignores case, so GUIDs that differ only in
		// letter case count as equal.
		if (epsVersionInfo != null && !epsVersionInfo.getEpsServerGuid().equalsIgnoreCase(installationNum)) {
        	QHLOGGER.error("This PM server is already added to another eps.");
            throw new QHEPSException(EPSError.QH_ERROR_PM_SERVER_ALREADY_ADDED_TO_ANOTHER_EPS);
        }

        QHLOGGER.info("Exit");
        
	}
    
    @Override
    public PatchServerDTO savePatchServer(PatchServerDTO patchServer, String tenantId) throws QHEPSException {
    	QHLOGGER.info("Entry");
    	RequestInfoHolder.setTenantId(tenantId);

		LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
        String epsServerGuid = licenceInfo.getGeneralLicenceInfo().getInstallationNum();

        String epsServerBaseURL = getEPSServerBaseURL(patchServer);
        // Reachability of the EPS address is checked before any call to the PM server. It uses the
        // same base URL that is then sent to the PM server in the settings request.
        patchManagementApiService.checkEPSServerAvailability(epsServerBaseURL);
		
		String patchServerURL = getPatchServerURL(patchServer);
		EPSVersionInfoDTO reqBodyServerSettingsApi = createEPSVersionInfoDTO(epsServerGuid, epsServerBaseURL);
		GetServerSettingsRespDTO resp = callGetServerSettingsApi(reqBodyServerSettingsApi, patchServerURL);
		QHLOGGER.info(resp);

		// The severity threshold comes from the PM server. A value of -1 turns patch downloading
		// off; any other value, such as 2, turns it on with that threshold.
		patchServer.setPatchSeverity(resp.getDownloadAboveSeverity());
        if(patchServer.getPatchSeverity() == -1) {
        	patchServer.setDownloadPatch(false);
        }
        else {
        	patchServer.setDownloadPatch(true);
        }
        
        patchServer.setPmServerGuid(resp.getPmServerGuid());
        patchServer.setParentServerType(resp.getParentServerType());
        // A null parent GUID is stored as an empty string, so later lookups and comparisons see a
        // non-null value.
        if(resp.getParentPMServerGUID() == null)
        	patchServer.setParentServer("");
        else
        	patchServer.setParentServer(resp.getParentPMServerGUID());
        
        String urlOfParentPatchServer = "";
        // The PM server may report another patch server as its parent that is not registered here.
        // In that case the update-settings call is made first, and then the local record switches
        // to a fallback parent type with a fixed parent name. A registered parent instead supplies
        // the URL passed to SetAdminPMSettings.
        if(EnumPMParentServerType.PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER.getPMParentServerType() == patchServer.getParentServerType()) {
        	PatchServerDTO parentPatchServer = patchServerDAO.findByPMServerGUID(patchServer.getParentServer());
        	if(parentPatchServer == null) {
        		patchManagementApiService.callUpdateSettingsApi(patchServer);
        		patchServer.setParentServerType(EnumPMParentServerType.PM_PARENT_SERVER_TYPE_MICROSOFT.getPMParentServerType());
				patchServer.setParentServer("MICROSOFT");
        		QHLOGGER.info("Parent is updated to Microsoft server.");
        	}else {
        		urlOfParentPatchServer = patchManagementApiService.getPatchServerURL(parentPatchServer);
        	}
        }
        
        // By default enabled
        patchServer.setEnableScheduler(true);
        // Default schedule at 10:00
        SyncScheduler syncScheduler = new SyncScheduler();
		// Day and repeat values are fixed defaults applied to every new registration.
		// updatePatchServer is where they can later change.
		syncScheduler.setDay((byte) 3);
		syncScheduler.setRepeatBy((byte) 0);
		syncScheduler.setStartTime("10:00");
		patchServer.setSyncScheduler(syncScheduler);
        
        // Proxy status is always copied. Proxy settings replace the DTO's value only when the
        // reply contains them.
        patchServer.setProxyEnabled(resp.getProxyStatus());
        if(null != resp.getProxySettings()) {
        	patchServer.setProxySettingsDTO(resp.getProxySettings());
        }
        
        // The private address reported by the PM server becomes its local IP. A null or empty
        // value falls back to the address the administrator entered.
        if(resp.getPrivateIPOrHost() != null && !resp.getPrivateIPOrHost().equals("")) {
        	QHLOGGER.info("PrivateIPOrHost found in response");
        	patchServer.setPmServerLocalIP(resp.getPrivateIPOrHost());
        }
        else {
        	QHLOGGER.info("PrivateIPOrHost not found in response");
        	patchServer.setPmServerLocalIP(patchServer.getServerIPOrHostname());
        }
        
        // New registrations start as online because the GetServerSettings call above has just
        // succeeded.
        patchServer.setStatus(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());

        // The reply's sync config must be present, since it is dereferenced for products,
        // categories, languages and the anchor. Each list is saved through its service, and the
        // record keeps the list that the service returns.
        List<ProductDTO> syncProducts = productService.saveProducts(resp.getSyncConfig().getProducts(), tenantId);
        patchServer.setSyncProducts(syncProducts);
        List<CategoryDTO> syncCategories = categoryService.saveCategories(resp.getSyncConfig().getCategories(), tenantId);
        patchServer.setSyncCategories(syncCategories);
        List<LanguageDTO> syncLanguages = languageService.saveLanguages(resp.getSyncConfig().getLanguages(), tenantId);
        patchServer.setSyncLanguages(syncLanguages);

        // getPatchServerByID later passes this anchor to GetPatchSyncHistory, and each
        // synchPatchData run replaces it.
        patchServer.setFilterAnchor(resp.getSyncConfig().getAnchor());

        
        SetAdminPMSettingsRespDTO setAdminPMSettingsResp = patchManagementApiService
				.callSetAdminPMSettingsApi(patchServer, patchServer.getPort(), urlOfParentPatchServer);
        // The licence is registered with the PM server only after its admin settings are accepted,
        // and the record is saved only after both succeed.
        if (setAdminPMSettingsResp.getStatus() == PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
        	
			SetEPSLicenseInfoRespDTO setEPSLicenseInfoResp = patchManagementApiService.callSetEPSLicenseInfoApi(patchServer, licenceInfo);
			if (setEPSLicenseInfoResp.getStatus() == PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {
				patchServer = patchServerDAO.savePatchServer(patchServer);
			}
        }

        QHLOGGER.info("Exit");
        return patchServer;
    }

    @Override
    public PatchServerDTO addPatchServer(PatchServerDTO patchServer, String tenantId) throws QHEPSException {
    	QHLOGGER.info("Entry");
    	
    	tasksBeforeSavingPatchServer(patchServer, tenantId);
    	PatchServerDTO returnObj = savePatchServer(patchServer, tenantId);
        
        QHLOGGER.info("Exit");
        return returnObj;
    }
    
    @Override
    public PatchServerDTO addPatchServerOfAnotherEPS(PatchServerDTO patchServer, String tenantId) throws QHEPSException {
    	QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        
        validatePatchServerDTO(patchServer);
    	
    	patchServer = savePatchServer(patchServer, tenantId);
        
        QHLOGGER.info("Exit");
        return patchServer;
    }

	/**
	 * Builds the request body for GetServerSettings. The language and rebranding ids are fixed at
	 * 1, and the major and minor versions come from the configured EPS version string.
	 */
	public EPSVersionInfoDTO createEPSVersionInfoDTO(String epsServerGuid, String epsServerBaseURL) {
		EPSVersionInfoDTO epsServerInfoDTO = new EPSVersionInfoDTO();
		epsServerInfoDTO.setEpsBaseUrl(epsServerBaseURL);
        epsServerInfoDTO.setEpsServerGuid(epsServerGuid);
        epsServerInfoDTO.setLanguageId(1L);
        // The version string is split on dots; for example, "3.10.2" gives major 3 and minor 10. A
        // string with no dot throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        String epsngVer[] = epsProperties.getEpsngVersion().split("\\.");
        epsServerInfoDTO.setMajorVer(Long.parseLong(epsngVer[0]));
        epsServerInfoDTO.setMinorVer(Long.parseLong(epsngVer[1]));
        epsServerInfoDTO.setRebrandingId(1L);
        QHLOGGER.info(epsServerInfoDTO);
		return epsServerInfoDTO;
	}

    /**
     * Serialises the EPS info to JSON, POSTs it to the PM server's GetServerSettings endpoint and
     * maps the reply. Every JSON failure becomes QHEPSException with the generic failure code.
     */
    public GetServerSettingsRespDTO callGetServerSettingsApi(EPSVersionInfoDTO epsServerInfoDTO,
            String patchServerURL)
            throws QHEPSException {
    	QHLOGGER.info("Entry");
        String payload = null;
        ObjectMapper objectMapper = new ObjectMapper();
		// Unknown properties in the reply are ignored, so extra fields from the PM server do not
		// break mapping.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            payload = objectMapper.writeValueAsString(epsServerInfoDTO);
        } catch (JsonProcessingException e) {
        	QHLOGGER.error("Error while parsing json " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        String resp = (String) patchRestService.callApi("GetServerSettings", HttpMethod.POST,
                payload, patchServerURL, String.class);
        GetServerSettingsRespDTO respObj = null;
        try {
            respObj = objectMapper.readValue(resp, GetServerSettingsRespDTO.class);
        } catch (JsonMappingException e) {
        	QHLOGGER.error("Error while Json Mapping " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        } catch (JsonProcessingException e) {
        	QHLOGGER.error("Error while Json Processing " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        return respObj;
    }

    @Override
    public String getPatchServerURL(PatchServerDTO patchServer) {
        String patchServerURL = "https://" + patchServer.getServerIPOrHostname() + ":"
                + patchServer.getPort();
        return patchServerURL;
    }

    @Override
    public String getEPSServerBaseURL(PatchServerDTO patchServer) {
        String epsServerBaseURL = "https://" + patchServer.getEpsIPOrHostname() + ":"
                + getEPSServerPort() + "/";
        return epsServerBaseURL;
    }

    private int getEPSServerPort() {
        return epsProperties.getCommServerPortNo();
    }

    /**
     * GETs GetVersionInfo from the PM server and maps the reply with a default ObjectMapper.
     * Unlike the settings call, this mapper fails on unknown properties, and any mapping failure
     * becomes QHEPSException with the generic failure code.
     */
    public VersionInfoDTO callGetVersionInfoApi(PatchServerDTO patchServer)
            throws QHEPSException {
		String patchServerURL = getPatchServerURL(patchServer);
		String resp = patchRestService.callApi("GetVersionInfo", HttpMethod.GET, null,
				patchServerURL, String.class);
        ObjectMapper objectMapper = new ObjectMapper();
        VersionInfoDTO respObj = null;
        try {
			respObj = objectMapper.readValue(resp, VersionInfoDTO.class);
		} catch (JsonMappingException e) {
			QHLOGGER.error("Error while Json Mapping " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		} catch (JsonProcessingException e) {
			QHLOGGER.error("Error while Json Processing " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
        QHLOGGER.info(respObj);
        return respObj;
    }

    @Override
    public RecordsDTO<PatchServerDTO> getRecords(PagableSortable pagableSortable, String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        RecordsDTO<PatchServerDTO> recordsDTO = new RecordsDTO<>();
        recordsDTO.setRecords(getPatchServerList(pagableSortable, tenantId));
        recordsDTO.setTotalRecordsCount(getPatchServersCount(tenantId));
        QHLOGGER.info("Exit");
        return recordsDTO;
    }

    @Override
    public List<PatchServerDTO> getPatchServerList(PagableSortable pagableSortable, String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // An empty Criteria applies no filter, so paging and sorting alone select the page.
        Criteria criteria = new Criteria();

        return (List<PatchServerDTO>) patchServerDAO.getPatchServerList(criteria, getPageRequest(pagableSortable),
                getSort(pagableSortable));
    }

    @Override
    public long getPatchServersCount(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        return patchServerDAO.count();
    }

    @Override
    public int deletePatchServerById(String patchServerId, String tenantId) throws QHEPSException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        Optional<PatchServerDTO> optPatchServerDTO = patchServerDAO.findById(patchServerId);
        if (!optPatchServerDTO.isPresent()) {
            QHLOGGER.error("Patch Server is already deleted.");
            return EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND.getErrorCode();
        }
        
        PatchServerDTO patchServerDTODB = optPatchServerDTO.get();
        
        boolean isPSAssignedToPolicy = policyService.isPatchServerAssignedToPolicy(patchServerDTODB.getPmServerGuid(), tenantId);
        if (isPSAssignedToPolicy) {
        	QHLOGGER.error("Patch Server Assigned To Policy");
			throw new QHEPSException(EPSError.QH_ERROR_PATCH_SERVER_ASSIGNED_TO_POLICY);
		}
        
        boolean isParentServer = isParentServer(patchServerDTODB.getPmServerGuid(), tenantId);
        if(isParentServer) {
        	QHLOGGER.error("Patch Server is parent server.");
            throw new QHEPSException(EPSError.QH_ERROR_PATCH_SERVER_IS_PARENT_SERVER);
        }

        if ((!patchServerDTODB.getStatus()
                .equals(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_UNINSTALLED.getValue())) && (!patchServerDTODB.getStatus()
                                .equals(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_INVALID.getValue()))) {

            LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
            // Without an installation number the method throws before deleting anything, so the
            // record stays in place.
            if (licenceInfo.getGeneralLicenceInfo() != null
                    && licenceInfo.getGeneralLicenceInfo().getInstallationNum() != null) {
                patchManagementApiService.callRemoveClientInfoApi(patchServerDTODB, licenceInfo);
            } else {
            	QHLOGGER.error("Installation Number is not present in license");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
            }
        }
        
        deletePMServerData(patchServerDTODB, tenantId);

        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }
    
    /**
     * Removes the server's patch scan reports first and then the record itself. It always returns
     * true.
     */
    private boolean deletePMServerData(PatchServerDTO patchServerDTODB, String tenantId) {
		QHLOGGER.info("Entry");
		patchScanService.deleteReportsByPMServerGUID(patchServerDTODB.getPmServerGuid(), tenantId);
		patchServerDAO.deleteById(patchServerDTODB.getId());
		return true;
    }

    @Override
    public UpdateResult updateStatus(String pmServerGUID, String patchServerStatusType, String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        PatchServerDTO patchServer = patchServerDAO.findByPMServerGUID(pmServerGUID);
        return patchServerDAO.updateStatus(patchServer.getId(), patchServerStatusType);
    }
    
    @Override
	public boolean isParentServer(String patchServerGUID, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return patchServerDAO.isParentServer(patchServerGUID);
	}

	@Override
	public Map<String, String> downloadPatchserverInstaller(Locale locale, int installerBits) {
		QHLOGGER.info("Entry");
		Map<String, String> urlMap = new HashMap<>();
		
		String installerPackagerPath = epsProperties.getClientPackagerPathOnPrem() + "/vanilla-packages" + "/" + locale.getLanguage() + "/";
		String toolPath = epsProperties.getDownloadUrl() + "/vanilla-packages" +"/" + locale.getLanguage() + "/";
		
		switch (installerBits) {
		case 3:
			installerPackagerPath += "pmsetupMSI32.msi";
			toolPath += "pmsetupMSI32.msi";
			break;
		case 4:
			installerPackagerPath += "pmsetupMSI64.msi";
			toolPath +=  "pmsetupMSI64.msi";
			break;
		default:
			QHLOGGER.error("Invalid installer Bits optiion for download PM server installer.");
		}
		
		File file = new File(installerPackagerPath);
		QHLOGGER.info("file exist - " + file.exists());
		if (file.exists()) {
			urlMap.put("url", toolPath);
		} else {
			urlMap.put("url", "");
		}

		return urlMap;
	}

	@Override
	public List<PatchServerDTO> getList(String tenantId) {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        Criteria criteria = new Criteria();
        return (List<PatchServerDTO>) patchServerDAO.getList(criteria);
	}
	
	@Override
	public List<PatchServerDTO> getApplicablePMSListforLicenseSync(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return patchServerDAO.getApplicablePMSListforLicenseSync();
	}


	@Override
	@Async
	public void updateStatusOfAllPatchServers(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<PatchServerDTO> pathservers = patchServerDAO.findAllPatchServers();
		if (pathservers == null || pathservers.size() == 0)
			return;

		// get EPS installation number
		LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
		if (licenceInfo == null || licenceInfo.getGeneralLicenceInfo() == null)
			return;
		String epsServerGuid = licenceInfo.getGeneralLicenceInfo().getInstallationNum();

		for (PatchServerDTO patchServer : pathservers) {
			try {
				IsOnlineRespDTO isOnlineRespDTO = patchManagementApiService.callIsOnlineApi(patchServer, epsServerGuid);
				if (isOnlineRespDTO.isOnline()) {
					patchServerDAO.updateStatus(patchServer.getId(),
							EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());
				} else {
					patchServerDAO.updateStatus(patchServer.getId(),
							EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
				}
			} catch (QHEPSException e) {
				QHLOGGER.error(e.getMessage());
				patchServerDAO.updateStatus(patchServer.getId(),
						EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
			}
		}

	}

	@Override
	public PatchServerDTO getPatchServerByID(String patchServerId, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        
        Optional<PatchServerDTO> optPatchServerDTO = patchServerDAO.findById(patchServerId);
        if(!optPatchServerDTO.isPresent()) {
        	QHLOGGER.error("PM server is not present in the database.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }        
        
        LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
        if (licenceInfo == null || licenceInfo.getGeneralLicenceInfo() == null)
        	return null;
        String epsServerGuid = licenceInfo.getGeneralLicenceInfo().getInstallationNum();
        
        PatchServerDTO patchServer = optPatchServerDTO.get();
        if(patchServer.getStatus().equals(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue())
        		|| patchServer.getStatus().equals(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue())) {
        	try {
        		IsOnlineRespDTO isOnlineRespDTO = patchManagementApiService.callIsOnlineApi(patchServer, epsServerGuid);
        		if (isOnlineRespDTO.isOnline()) {
        			patchServerDAO.updateStatus(patchServer.getId(),
        					EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());
        			patchServer.setStatus(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());
        		} else {
        			patchServerDAO.updateStatus(patchServer.getId(),
        					EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
        			patchServer.setStatus(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
        		}
        	} catch (QHEPSException e) {
        		QHLOGGER.error(e.getMessage());
        		patchServerDAO.updateStatus(patchServer.getId(),
        				EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
        		patchServer.setStatus(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
        	}
        	
        	// Sync history is fetched only for a server that is now online. An internal PM error
        	// is rethrown as a new QHEPSException with that code; any other failure just leaves
        	// the history null.
        	if(patchServer.getStatus().equals(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue())) {
        		try {
            		GetPatchSyncHistoryRespDTO getPatchSyncHistoryResp = patchManagementApiService.callGetPatchSyncHistory(patchServer, patchServer.getFilterAnchor());
            		patchServer.setSyncHistory(getPatchSyncHistoryResp);
            	}catch(QHEPSException e) {
            		QHLOGGER.error(e.getMessage());
            		if(e.getErrors().contains(PMError.ERROR_QHPM_INTERNAL)) {
            			throw new QHEPSException(PMError.ERROR_QHPM_INTERNAL);
            		}
            		patchServer.setSyncHistory(null);
            	}
        	}
        	else patchServer.setSyncHistory(null);
        }
		return patchServer;
	}
    
	@Override
	public PatchServerDTO updatePatchServer(PatchServerDTO patchServer, String tenantId) throws QHEPSException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
    	
    	Optional<PatchServerDTO> optPatchServerDTO = patchServerDAO.findById(patchServer.getId());
        if(!optPatchServerDTO.isPresent()) {
        	QHLOGGER.error("PM server is not present in the database.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }      
        
        PatchServerDTO patchServerDTODB = optPatchServerDTO.get();
        // The old port is captured before it is overwritten because it is sent with the settings
        // call and compared afterwards. That comparison decides both old-port removal and policy
        // updates; for example, a change from 8443 to 9443 triggers both.
        long oldPort = patchServerDTODB.getPort();
        patchServerDTODB.setPort(patchServer.getPort());
        patchServerDTODB.setDownloadPatch(patchServer.getDownloadPatch());
        patchServerDTODB.setPatchSeverity(patchServer.getPatchSeverity());
        patchServerDTODB.setParentServerType(patchServer.getParentServerType());
        patchServerDTODB.setParentServer(patchServer.getParentServer());
        
        patchServerDTODB.setProxyEnabled(patchServer.isProxyEnabled());
        patchServerDTODB.setProxySettingsDTO(patchServer.getProxySettingsDTO());
        
        patchServerDTODB.setEnableScheduler(patchServer.isEnableScheduler());
        patchServerDTODB.setSyncScheduler(patchServer.getSyncScheduler());
        String urlOfParentPatchServer = "";

		if (patchServerDTODB.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_WSUS
				.getPMParentServerType()) {
			patchManagementApiService.checkWSUSServerAvailability(patchServerDTODB.getParentServer());
		}else if(patchServerDTODB.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER.getPMParentServerType()) {
			PatchServerDTO parentPatchServer = findByPMServerGUID(patchServerDTODB.getParentServer(), tenantId);
			if (parentPatchServer == null) {
				QHLOGGER.error("Parent PM server is not present in the database.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			
			if(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_UNINSTALLED.getValue().equals(parentPatchServer.getStatus())
					|| EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_INVALID.getValue().equals(parentPatchServer.getStatus())){
				QHLOGGER.error("Parent PMS is invalid / uninstalled.");
				throw new QHEPSException(EPSError.QH_ERROR_PM_PARENT_PMS_INVALID_OR_UNINSTALLED);
			}

			// get EPS installation number
			LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
			// When licence general info is missing, returns null without calling the PM server or
			// saving.
			if (licenceInfo == null || licenceInfo.getGeneralLicenceInfo() == null)
				return null;
			String epsServerGuid = licenceInfo.getGeneralLicenceInfo().getInstallationNum();
			IsOnlineRespDTO isOnlineRespDTO = null;
			// A failed IsOnline call only logs and leaves the reply null, so the status check
			// below is skipped and the update continues.
			try {
				isOnlineRespDTO = patchManagementApiService.callIsOnlineApi(parentPatchServer, epsServerGuid);
			} catch (QHEPSException e) {
				QHLOGGER.error(e.getMessage());
			}

			// A reply status of 1033 rejects the parent with the invalid-parent error.
			if(isOnlineRespDTO!=null && isOnlineRespDTO.getStatus() == 1033) {
				throw new QHEPSException(EPSError.QH_ERROR_PM_PARENT_PMS_INVALID);
			}
			
			urlOfParentPatchServer = patchManagementApiService.getPatchServerURL(parentPatchServer);
		}
        
        // The settings call receives the port stored before this edit, whereas savePatchServer
        // passes the current port. The old port is removed on the PM server only when it changed.
        patchManagementApiService.callSetAdminPMSettingsApi(patchServerDTODB, oldPort, urlOfParentPatchServer);
        
        if(oldPort != patchServerDTODB.getPort())
        	patchManagementApiService.callRemoveOldPortApi(patchServerDTODB);
        
        patchServerDTODB = patchServerDAO.savePatchServer(patchServerDTODB);
        
        if(oldPort != patchServerDTODB.getPort()) {
        	// Policies that reference this PM server get the new port. Only the policies returned
        	// here are pushed to clients.
        	List<PatchServerSettingsDTO> listOfPatchServerSettings = policyService.updatePortOfPatchServerSettings(tenantId, patchServerDTODB.getPort(), patchServerDTODB.getPmServerGuid());
        	if(listOfPatchServerSettings.size() > 0) {
        		sendPolicyToClients(tenantId, listOfPatchServerSettings);
        	}
        }
		return patchServerDTODB;
	}

	/**
	 * Collects the clients of each updated patch-server-settings policy and marks those policies
	 * pending. It then sends one policy-changed action for the distinct client GUIDs and records a
	 * pending-action outcome for each client. Any exception is logged and swallowed, so a failure
	 * here never undoes the port change already saved by updatePatchServer.
	 */
	private void sendPolicyToClients(String tenantId, List<PatchServerSettingsDTO> listOfPatchServerSettings)
			throws QHEPSException {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
		try {
			PolicyDTO policy = null;
			List<ClientDTO> uniqueClientList = new ArrayList<ClientDTO>();
			for(PatchServerSettingsDTO patchServerSettingsDTO : listOfPatchServerSettings) {
				policy = policyService.getPolicyByFeatureId(tenantId, patchServerSettingsDTO.getId(), EnumPolicyFeatureId.POLICY_FEATURE_ID_PATCH_SERVER_SETTINGS);
				List<ClientDTO> clients = policyService.getClientsByPolicyIdAndFeatureId(policy.getId(),
						policy.getPolicyFeatureId());
				if(!ObjectUtil.isNullOrEmpty(clients)) {
					uniqueClientList.addAll(clients);
					policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
				}
			}
			if(!uniqueClientList.isEmpty()) {
				// Clients from several policies may repeat, and the set keeps one GUID each; for
				// example, client A in two policies is notified once.
				Set<String> clientGuids = new HashSet<String>();
				for(ClientDTO client : uniqueClientList) {
					clientGuids.add(client.getClientGuid());
				}
				// Send policy update to CS
				EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
				EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
				
				epsCloudPolicyActionDetails.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_PATCH_SERVER.getPolicyChangedCaseId());
				epsCloudPolicyActionDetails.setPayload(clientGuids);
				
				epsPolicyAction.setTenantId(tenantId);
				epsPolicyAction.setApplication(AgentType.EPS_SERVER);
				epsPolicyAction.setCommandAction((byte) 0);
				epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
				epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
				epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);
				
				// When the send returns the CS-post-failed code, every client is recorded as a
				// failure. Any other return value records every client as a success.
				if(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
					for(String clientGUID : clientGuids) {
						CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
						csPendingCommandAction.setClientGuid(clientGUID);
						csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
						csPendingCommandAction.setAdminSetting(false);
						csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
					}
				}else {
					for(String clientGUID : clientGuids) {
						CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
						csPendingCommandAction.setClientGuid(clientGUID);
						csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
						csPendingCommandAction.setAdminSetting(false);
						csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
					}
				}
			}
		} catch (Exception e) {
            QHLOGGER.error("Error in sendPolicyToClients " + e);
        }
        QHLOGGER.info("Exit");
	}

	@Override
	public PatchServerDTO saveSyncFilters(String tenantId, SyncFiltersDTO syncFiltersDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
		
        validateSyncFiltersDTO(syncFiltersDTO);
		
		Optional<PatchServerDTO> optPatchServerDTO = patchServerDAO.findById(syncFiltersDTO.getId());
		if (!optPatchServerDTO.isPresent()) {
			QHLOGGER.error("PM server is not present in the database.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		PatchServerDTO patchServer = optPatchServerDTO.get();

		SetPatchSyncFiltersRespDTO setPatchSyncFiltersRespDTO = patchManagementApiService
				.callSetPatchSyncFilters(patchServer, syncFiltersDTO);

		if (setPatchSyncFiltersRespDTO.getStatus() == PMError.ERROR_QHPM_SUCCESS.getErrorCode()) {

			List<CategoryDTO> syncCategories = categoryService.getCategoryListByCategoryGUIDs(tenantId,
					syncFiltersDTO.getSyncCategories());
			patchServer.setSyncCategories(syncCategories);
			
			List<LanguageDTO> syncLanguages = languageService.getLanguageListByLanguageIDs(tenantId,
					syncFiltersDTO.getSyncLanguages());
			patchServer.setSyncLanguages(syncLanguages);

			List<ProductDTO> syncProducts = productService.getProductListByProductGUIDs(tenantId, syncFiltersDTO.getSyncProducts());
			patchServer.setSyncProducts(syncProducts);

			patchServer = patchServerDAO.savePatchServer(patchServer);
		}

		
		QHLOGGER.info("Exit");
		return patchServer;
	}

	@Override
	public SyncFiltersDTO validateSyncFiltersDTO(SyncFiltersDTO syncFiltersDTO) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		if (syncFiltersDTO == null) {
			QHLOGGER.error("syncFilters data is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		Optional<PatchServerDTO> optPatchServerDTO = patchServerDAO.findById(syncFiltersDTO.getId());
		if (!optPatchServerDTO.isPresent()) {
			QHLOGGER.error("PM server is not present in the database.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		PatchServerDTO patchServer = optPatchServerDTO.get();

		if (syncFiltersDTO.getSyncCategories() != null && !syncFiltersDTO.getSyncCategories().isEmpty()) {
			if (syncFiltersDTO.getSyncLanguages() == null || syncFiltersDTO.getSyncLanguages().isEmpty()) {
				QHLOGGER.error("Languages list is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			if (syncFiltersDTO.getSyncProducts() == null || syncFiltersDTO.getSyncProducts().isEmpty()) {
				QHLOGGER.error("Products list is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		} else {
			PatchServerDTO parentPatchServer = null;
			if (patchServer.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER
					.getPMParentServerType())
				parentPatchServer = getRootPatchServer(patchServer.getParentServer(), null);
			if ((patchServer.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_MICROSOFT
					.getPMParentServerType())
					|| (patchServer.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER
							.getPMParentServerType() && parentPatchServer != null && parentPatchServer
							.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_MICROSOFT
									.getPMParentServerType())) {
				QHLOGGER.error("Categories list is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}

		QHLOGGER.info("Exit");
		return syncFiltersDTO;
	}

	@Override
	public boolean isPMServerRemoved(String pmServerGUID, String tenantId) {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        return patchServerDAO.isPMServerRemoved(pmServerGUID);
	}

	@Override
	public PatchServerDTO findByPMServerGUID(String pmServerGUID, String tenantId) {
		QHLOGGER.info("Entry");
		if (null != tenantId)
			RequestInfoHolder.setTenantId(tenantId);
		PatchServerDTO patchServerDTO = patchServerDAO.findByPMServerGUID(pmServerGUID);
		return patchServerDTO;
	}

	@Override
	@Async
	public void synchPatchData(String pmServerGUID, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		patchServerDAO.setPatchSynchStatus(pmServerGUID, EnumPMSynchStatus.PM_SYNCH_STATUS_IN_PROGRESS.getPMSynchStatus());
		
		PatchServerDTO patchServerDTO = patchServerDAO.findByPMServerGUID(pmServerGUID);

		GetPatchSyncSettingsRespDTO getPatchSyncSettingsRespDTO = patchManagementApiService
				.callGetPatchSyncSettings(patchServerDTO);

		if (getPatchSyncSettingsRespDTO.getCategories() == null) {
			QHLOGGER.info("NotifyPatchSyncApi -> (API: GetPatchSyncSettings): Categories list is null");
		} else if (getPatchSyncSettingsRespDTO.getCategories().size() > 0) {
			categoryService.saveCategories(getPatchSyncSettingsRespDTO.getCategories(), tenantId);
			QHLOGGER.info("NotifyPatchSyncApi -> (API: GetPatchSyncSettings): Categories sync success.");
		}

		if (getPatchSyncSettingsRespDTO.getLanguages() == null) {

			QHLOGGER.info("NotifyPatchSyncApi -> (API: GetPatchSyncSettings): Languages list is null");
		} else if (getPatchSyncSettingsRespDTO.getLanguages().size() > 0) {
			languageService.saveLanguages(getPatchSyncSettingsRespDTO.getLanguages(), tenantId);
			QHLOGGER.info("NotifyPatchSyncApi -> (API: GetPatchSyncSettings): Languages sync success.");
		}

		if (getPatchSyncSettingsRespDTO.getProducts() == null) {
			QHLOGGER.info("NotifyPatchSyncApi -> (API: GetPatchSyncSettings): Products list is null");
		} else if (getPatchSyncSettingsRespDTO.getProducts().size() > 0) {
			productService.saveProductsGotInPatchSyncAPI(getPatchSyncSettingsRespDTO.getProducts(), tenantId);
			QHLOGGER.info("NotifyPatchSyncApi -> (API: GetPatchSyncSettings): Products sync success.");
		}

		patchServerDTO.setFilterAnchor(getPatchSyncSettingsRespDTO.getAnchor());
		patchServerDTO.setLastSyncStatus(EnumPMSynchStatus.PM_SYNCH_STATUS_COMPLETE.getPMSynchStatus());
		patchServerDAO.savePatchServer(patchServerDTO);
		QHLOGGER.info("NotifyPatchSyncApi -> Patch Filters Sync Success!!!");

	}

	@Override
	public List<PatchServerDTO> getLocalSeqritePatchServerList(String tenantId, String PMServerGUID) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return patchServerDAO.getLocalSeqritePatchServerList(PMServerGUID);
	}

	@Override
	public Map<String, String> getAllPatchServersName(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Criteria criteria = new Criteria();
		List<PatchServerDTO> listOfPatchServer = patchServerDAO.getList(criteria);
		
		
		Map<String, String> mapOfPatchServer = listOfPatchServer.stream()
				.collect(Collectors.toMap(PatchServerDTO::getPmServerGuid,PatchServerDTO::getServerName));
		
		return mapOfPatchServer;
	}

	@Override
	public List<PatchServerDTO> findAllPatchServers(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<PatchServerDTO> patchServers = patchServerDAO.findAllPatchServers();
		QHLOGGER.info("Exit");
		return patchServers;
	}

	@Override
	public int startPatchSync(String pmServerGUID, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		PatchServerDTO patchServerDTO = patchServerDAO.findByPMServerGUID(pmServerGUID);
		if(patchServerDTO == null) {
			QHLOGGER.error("PM server is not present in the database.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		patchManagementApiService.callStartPatchSync(patchServerDTO);
		
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	@Override
	public int stopPatchSync(String pmServerGUID, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		PatchServerDTO patchServerDTO = patchServerDAO.findByPMServerGUID(pmServerGUID);
		if(patchServerDTO == null) {
			QHLOGGER.error("PM server is not present in the database.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		patchManagementApiService.callStopPatchSync(patchServerDTO);
		
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	@Override
	public PatchServerDTO getRootPatchServer(String patchServerGUID, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		if(tenantId != null)
			RequestInfoHolder.setTenantId(tenantId);
		PatchServerDTO patchServerDTO = patchServerDAO.findByPMServerGUID(patchServerGUID);
		if(patchServerDTO == null) {
			QHLOGGER.error("PM server is not present in the database.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}else {
			if(patchServerDTO.getParentServerType() == EnumPMParentServerType.PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER.getPMParentServerType()) {
				if(patchServerDTO.getParentServer() != null && !patchServerDTO.getParentServer().equals("")) {
					// The recursion passes a null tenant, so the tenant set on the first call
					// stays in effect.
					return getRootPatchServer(patchServerDTO.getParentServer(), null);
				}else {
					return patchServerDTO;
				}
			}else {
				return patchServerDTO;
			}
		}
	}
}
