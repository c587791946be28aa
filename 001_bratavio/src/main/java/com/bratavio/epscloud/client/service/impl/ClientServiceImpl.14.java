package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.constant.EnumClientBuildDownloadPreference;
import com.bratavio.epscloud.client.constant.EnumClientInstallType;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	@Autowired
	private ClientDAO<ClientDTO> clientDAO;

	@Lazy
	@Autowired
	private GroupService<GroupDTO> groupService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Autowired
	private RoamingClientService<RoamingClientSettingDTO> roamingService;

	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;

	@Autowired
	private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	@Override
	public List<ClientDTO> getExcessRegisteredClients(long cntClientsToRemove, String tenantId)
			throws QHPlatformException {
		// Page 0, sorted by createdTs descending, returns the newest cntClientsToRemove clients of
		// the fixed group id below. The count is cast to int, so values above Integer.MAX_VALUE
		// wrap.
		PagableSortable pagableSortable = new PagableSortable();
		pagableSortable.setPage(0);
		pagableSortable.setSize((int) cntClientsToRemove);

		List<Sortable> sortables = new ArrayList<Sortable>();
		Sortable sortable = new Sortable();
		sortable.setField("createdTs");
		sortable.setDirection(Sort.Direction.DESC);
		sortables.add(sortable);
		pagableSortable.setSortables(sortables);
		return getClientsByGroup("5892c39a02c13833b8842927", true, pagableSortable, tenantId);
	}

	@Override
	public List<String> convertListClientDTOToClientGUIDs(List<ClientDTO> listClientDTOs) {
		List<String> listClientGuids = new ArrayList<>();
		for (ClientDTO client : listClientDTOs) {
			listClientGuids.add(client.getClientGuid());
		}
		return listClientGuids;
	}

	@Override
	public Map<String, Long> getAllClientVersionByClientGuidList(List<String> clientGuids, String tenantId)
			throws QHPlatformException {
		Map<String, Long> clientVersionMap = new HashMap<>();
		List<ClientDTO> clientVersionlist = null;

		RequestInfoHolder.setTenantId(tenantId);

		QHLOGGER.info("Entry");

		if (null == clientGuids || clientGuids.isEmpty()) {
			QHLOGGER.error("ClientGuidList is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			// The guid list must be non-empty, otherwise an exception is thrown above. A guid that
			// appears twice in the result keeps only its last version in the map.
			clientVersionlist = clientDAO.getAllClientVersionByList(clientGuids);
			
			if (clientVersionlist != null && !clientVersionlist.isEmpty()) {
				for (ClientDTO clientVersions : clientVersionlist) {
					clientVersionMap.put(clientVersions.getClientGuid(), clientVersions.getClientAgent().getlClientVersion());
				}
			}
			QHLOGGER.info("Exit");
			return clientVersionMap;
		}
	}

	@Override
	public List<String> getGAEndpointNames(List<String> groupIdList, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		List<ClientDTO> listOfClientDTO = new ArrayList<>();
		List<ObjectId> groupIDList = new ArrayList<>();
		
		// Each id must be a valid ObjectId hex string, or the ObjectId constructor throws
		// IllegalArgumentException. An empty input skips the DAO and yields an empty list.
		for (String groupId : groupIdList) {
			groupIDList.add(new ObjectId(groupId));
		}
		
		if (null != groupIDList && !groupIDList.isEmpty()) {
			listOfClientDTO = clientDAO.getClientsByGroup(groupIDList, null, null);
		}

		List<String> listOfEndPointNames = new ArrayList<>(listOfClientDTO.size());

		for (ClientDTO clientDTO : listOfClientDTO) {
			listOfEndPointNames.add(clientDTO.getClientAgent().getEndpointName());
		}

		QHLOGGER.info("Exit");

		return listOfEndPointNames;
	}

	@Override
	public List<String> getClientsWithOutOfSyncExpiryDate(Date licenseExpiryDate, final String tenantId) {
		QHLOGGER.info("Entry");

		// Null inputs return an empty list rather than throwing, the same as when no client is out
		// of sync.
		if (null == licenseExpiryDate || null == tenantId) {
			QHLOGGER.info("Invalid input");
			return new ArrayList<>();
		} else {
			RequestInfoHolder.setTenantId(tenantId);

			List<ClientDTO> clients = clientDAO.getClientsWithOutOfSyncExpiryDate(licenseExpiryDate);

			if (null != clients && !clients.isEmpty()) {
				List<String> clientGuids = new ArrayList<>();

				for (ClientDTO client : clients) {
					clientGuids.add(client.getClientGuid());
				}

				QHLOGGER.info("Exit");

				return clientGuids;
			}

			QHLOGGER.info("No client found with out of sync expiry date");

			return new ArrayList<>();
		}
	}

	@Override
	public long getTimeinterval(String tenantId) throws QHPlatformException {
		// Defaults are a 15 minute interval and 1 missed beat. If a setting appears more than
		// once, the last one wins. The result is missed × interval + 10: 1 × 15 + 10 = 25 by
		// default, or 3 × 30 + 10 = 100.
		int heartbeatInterval = 15;
		long heartBeatmissed = 1;
		List<AdminSettingsDTO> adminSettingsDTOs = adminSettingsService.getAdminSettings(tenantId);
		for (AdminSettingsDTO adminSettingsDTO : adminSettingsDTOs) {
			if (adminSettingsDTO.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()) {
				heartbeatInterval = adminSettingsDTO.getMinutes();
			} else if (adminSettingsDTO.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_MISSED.getActionId()) {
				heartBeatmissed = adminSettingsDTO.getHeartbeatmissed().intValue();
			}
		}
		return heartBeatmissed * heartbeatInterval + 10L;
	}

	@Override
	public List<String> isDefaultClient(List<ClientDTO> clients) {
		List<String> defaultClientGuids = new ArrayList<>();
		// This returns as soon as the first default client is found, so the list holds at most one
		// guid. Clients without an agent are skipped.
		for (final ClientDTO client : clients) {
			// client type 0 is the default client
			if ((null != client.getClientAgent())
					&& 0 == client.getClientAgent().getClientType()) {
				defaultClientGuids.add(client.getClientGuid());
				return defaultClientGuids;
			}
		}
		return defaultClientGuids;
	}

	@Override
	public List<String> getValidClientGuidList(final List<String> guidList) throws QHEPSException {
		List<String> validClientGUIDList = new ArrayList<>();

		final List<ClientDTO> validClientsForRoaming = clientDAO.getValidClientsForRP(guidList);
		if (null != validClientsForRoaming && !validClientsForRoaming.isEmpty()) {
			for (final ClientDTO client : validClientsForRoaming) {
				LOGGER.debug("valid clientsguid:" + client.getClientGuid());
				validClientGUIDList.add(client.getClientGuid());
			}
		} else {
			LOGGER.error("invalid client guid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		return validClientGUIDList;
	}

	@Override
	public List<ClientDTO> getListOfNotRemovedClients(String tenantId) {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		return clientDAO.getListOfNotRemovedClients();
	}

	@Override
	public String addServedClientGuidForUA(ClientDTO clientWithUA, final String servedClientGuid, final boolean forceDL,
			int uaDlThrottleLimit, String umUpdateURL, String tenantId) {
		QHLOGGER.info("Entry");

		String avBuildURLUA = null;
		// Locking on the interned guid string makes concurrent calls for the same update agent in
		// this JVM share one monitor, while different agents don't block each other. Passing a
		// non-interned copy would give each caller its own lock and break the read-check-add
		// sequence below.
		final Object syncObjClientGuid = clientWithUA.getClientGuid().intern();

		RequestInfoHolder.setTenantId(tenantId);

		synchronized (syncObjClientGuid) {
			ClientDTO clientDTO = clientDAO.getServedClientGuidsFromUA(clientWithUA.getClientGuid());
			if (null != clientDTO) {
				// Once the throttle limit is reached, remove stale served client guid
				// entries from the UA.
				if (null != clientDTO.getUpdateAgent().getServedClientGuids()
						&& uaDlThrottleLimit <= clientDTO.getUpdateAgent().getServedClientGuids().size()) {
					// The UA's served list is full, so entries older than the configured number of
					// seconds are purged first. The record is re-read only when something was
					// removed, so the limit check below sees the shrunken list. For example, with
					// a limit of 50 and 50 entries, purging 5 leaves 45, and the new guid is then
					// admitted.
					long removeCount = clientDAO.removeGuidEntry(clientWithUA.getClientGuid(),
							CommonUtils.getDateByReducingTimePeriodInSec(epsProperties.getTimePrdInSecToRmClGuidFrSer()));

					if (0 != removeCount) {
						QHLOGGER.info("Successfully remove the served client guid from UA");
						clientDTO = clientDAO.getServedClientGuidsFromUA(clientWithUA.getClientGuid());
					}
				}

				// forceDL bypasses the throttle entirely. Otherwise a guid is added only while the
				// list is absent or below the limit. When no UA record exists, or the limit is
				// still full, the method returns null instead of umUpdateURL.
				if (forceDL || (null == clientDTO.getUpdateAgent().getServedClientGuids()
						|| uaDlThrottleLimit > clientDTO.getUpdateAgent().getServedClientGuids().size())) {
					ServedClientGuidDTO servedClientGuidDTO = new ServedClientGuidDTO();
					servedClientGuidDTO.setClientGuid(servedClientGuid);
					servedClientGuidDTO.setCreatedTs(new Date());

					long updatedCount = clientDAO.addServedClientGuidForUA(clientWithUA.getClientGuid(),
							servedClientGuidDTO);
					if (updatedCount != 0) {
						QHLOGGER.info("Successfully added served clientguid : " + servedClientGuid);
					}
					// The logged total is the size read before this add, so it is one short after
					// a successful add. When no list existed yet, the update count is logged
					// instead.
					QHLOGGER.info("Served client guids total count : "
							+ (null != clientDTO.getUpdateAgent().getServedClientGuids()
									? clientDTO.getUpdateAgent().getServedClientGuids().size() : updatedCount));
					avBuildURLUA = umUpdateURL;
				}
			}
		}
		QHLOGGER.info("Exit");
		return avBuildURLUA;
	}

	@Override
	public long removeServedClientGuidFromUAOrSer(String servedClientGuid, String tenantId) {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		// The update agent's record is tried first. The server-level record is consulted only in
		// on-prem deployments, and only when nothing was removed from an update agent.
		long updatedCount = clientDAO.removeServedClientGuidFromUA(servedClientGuid, tenantId);

		if (0 == updatedCount && epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.toString())) {
			updatedCount = upgradationService.removeServedClientGuidFromServer(servedClientGuid);
		}

		return updatedCount;
	}

	@Override
	public boolean canBePeer(String clientGuid, String tenantId) {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		return clientDAO.canBePeer(clientGuid);
	}

	@Override
	public RoamingClientResponseDTO performActionForRoamingClients(List<String> endpointGuidList,
			final int actionType, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

		// A tenant that cannot be found (null) is not rejected here; only a tenant found with a
		// non-ACTIVE status is.
		if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
			QHLOGGER.error("Tenant status is not active");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
		} else if (null == endpointGuidList || endpointGuidList.isEmpty()) {
			QHLOGGER.error("Endpoint Guids list is not valid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		} else {
			final RoamingClientSettingDTO roamingDTO = roamingService.getRoamingClientsSetting(tenantId);

			RoamingClientResponseDTO responseDto = new RoamingClientResponseDTO();

			// perform action only for roaming mode = manual
			if (roamingDTO.getRoamingMode() == RoamingModeEnum.MANUAL) {
				// This throws when none of the supplied guids is valid for roaming. Invalid guids
				// mixed with valid ones are dropped without error.
				List<String> validClientGUIDList = getValidClientGuidList(endpointGuidList);

				List<String> syncGuidList = new ArrayList<>();
				for (String guid : validClientGUIDList) {
					ClientDTO clientdto = getClientByGuid(guid, tenantId);
					// actionType 1 enables roaming and any other value disables it. Only clients
					// whose current flag differs from the target are sent, so repeating a request
					// sends nothing.
					if (actionType==1) {
						if (!clientdto.getClientAgent().isRoamingEnabled()) {
							syncGuidList.add(guid);
						}
					} else {
						if (clientdto.getClientAgent().isRoamingEnabled()) {
							syncGuidList.add(guid);
						}
					}

				}
				// default to true when there is nothing to sync remotely
				responseDto.setActionStatus(true);
				if (!syncGuidList.isEmpty()) {
					responseDto = roamingService.performActionForRoamingClients(syncGuidList, actionType, tenantId);
					// The local roaming flag is written only after the remote call reports
					// success. On failure, stored state stays as it was.
					if (responseDto.isActionStatus()) {
						clientDAO.updateRoamingEnabledClients(syncGuidList, actionType);
					}
				}
				QHLOGGER.info("Exit");
				return responseDto;
			} else {
				QHLOGGER.error("Roaming Mode is not valid.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
	}

	@Override
	public void updateRoamingEnabledClients() {
		QHLOGGER.info("Entry");
		// Find all clients with the roaming service enabled
		// and set their roaming flag to 0
		List<ClientDTO> clientDTOList = clientDAO.getListOfRoamingServiceEnabledClients();
		List<String> guidList = convertListClientDTOToClientGUIDs(clientDTOList);

		// 0: disable roaming flag
		clientDAO.updateRoamingEnabledClients(guidList, 0);
		QHLOGGER.info("Exit");
	}

	/*
	 * get server build url method removes the guid entry from database 
	 * In OnPrem build url is used based on server or CDN throttle selected
	 */
	@Override
	public String getServerURL(String clientGuid, String tenantId, boolean forceDL,
			int serverDlThrottleLimit) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		String avBuildURLServer = null;

		ClientInstallationPathDTO clientInstallationDTO = clientInstallationPathService.getClientInstallationPath(tenantId);
		
		QHLOGGER.info("Build Preference :"+clientInstallationDTO.getBuildDownloadPreference());
		QHLOGGER.info("Server throttle limit:"+serverDlThrottleLimit);
		
		ClientDTO clientDTO = getClientByGuid(clientGuid, tenantId);
		
		// The non-Windows, minor-upgrade and on-prem CDN-preference paths below all return the
		// build URL before the throttle block. A client on any of them is never recorded as served
		// on the server.
		QHLOGGER.info("Client registraion request Type "+clientDTO.getClientAgent().getClientInstallType());
		
		/*
		 * For non windows clients download url
		 */
		if(null != clientDTO.getClientOs()
				&& EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() != clientDTO.getClientOs().getPlatformId()){
			QHLOGGER.info("Client OS is not windows returning build URL without throttle check");
			avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
			return avBuildURLServer;
		}
		
		/*
		 * For minor upgradation download url 
		 */
		if(EnumClientInstallType.MINOR_UPGRADE.getClientInstType() == clientDTO.getClientAgent().getClientInstallType()){
			QHLOGGER.info("Minor ugrade registration request returning build URL without throttle check");
			avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
			return avBuildURLServer;
		}
		
		if ("onprem".equals(epsProperties.getDeploymentType()) && null != clientInstallationDTO
				&&  clientInstallationDTO.getBuildDownloadPreference() != EnumClientBuildDownloadPreference.DOWNLOAD_FROM_EPS_SERVER.getDownloadPreference() ) {
			/*
			 * Returning URL for download preference as CDN without any throttle check
			 */
			avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
			return avBuildURLServer;
		}else {
		 // The whole check-purge-add sequence runs under the service instance's monitor. This
		 // serialises every client's server download slot within this JVM, so the size check and
		 // the add cannot interleave.
		 synchronized (this) {
				ServerInformationDTO serverInformationDTO = upgradationService.getServerInfByServedClientGuid();
				
				// Once the throttle limit is reached, remove stale served client guid
				// entries from the server info.
				if (null != serverInformationDTO
						&& serverDlThrottleLimit <= serverInformationDTO.getServedClientGuids().size()) {
					long removeCount = upgradationService.removeGuidEntryFromServer(epsProperties.getTimePrdInSecToRmClGuidFrSer());
					
					if (removeCount != 0) {
						QHLOGGER.info("Successfully remove the served client guid from server info");
						serverInformationDTO = upgradationService.getServerInfByServedClientGuid();
					}
				}

				// This null return is distinct from the null returned when forceDL is false and
				// the limit is full. Here the preference is EPS server only, fallback to CDN is 0,
				// and the throttle is still exhausted even after the purge.
				if (EnumClientBuildDownloadPreference.DOWNLOAD_FROM_EPS_SERVER
						.getDownloadPreference() == clientInstallationDTO.getBuildDownloadPreference()
						&& 0 == clientInstallationDTO.getFallBackToCDN() && null != serverInformationDTO
						&& serverDlThrottleLimit <= serverInformationDTO.getServedClientGuids().size()) {
					/*
					 * As preference is selected as Download from EPS server and CDN check box not
					 * checked and throttle is exhausted hence return null.
					 */
					QHLOGGER.info("Fallback to CDN unchecked and throttle not avaiable return null ");
					return null;
				}

				// When no server info record exists, a new one is saved with this guid as its only
				// served entry. Otherwise the guid is appended to the existing record.
				if (forceDL || (null == serverInformationDTO
						|| serverDlThrottleLimit > serverInformationDTO.getServedClientGuids().size())) {

					if (null == serverInformationDTO) {
						upgradationService.saveServerInformation(getServerInformationDTO(clientGuid));
					} else {

						long updatedCount = upgradationService
								.addServedClientGuidsOnServer(getServedClientGuidDTO(clientGuid));
						if (updatedCount != 0) {
							QHLOGGER.info("Successfully added the served client guid in server info");
						}
					}
					avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
				}
		 }}
		return avBuildURLServer;
	}

	/**
	 * get served client guid DTO
	 */
	private ServedClientGuidDTO getServedClientGuidDTO(String clientGuid) {
		ServedClientGuidDTO servedClientGuid = new ServedClientGuidDTO();
		servedClientGuid.setClientGuid(clientGuid);
		servedClientGuid.setCreatedTs(new Date());
		return servedClientGuid;
	}

	/**
	 * get server info DTO
	 */
	private ServerInformationDTO getServerInformationDTO(String clientGuid) {
		ServerInformationDTO serverInformation = new ServerInformationDTO();
		List<ServedClientGuidDTO> servedClientGuidDTOs = new ArrayList<>();
		servedClientGuidDTOs.add(getServedClientGuidDTO(clientGuid));
		serverInformation.setServedClientGuids(servedClientGuidDTOs);
		return serverInformation;
	}

	private int getInactiveDays(String tenantId) throws QHPlatformException {
		int inactiveDays = 0;
		List<AdminSettingsDTO> adminSettingsDTOs = adminSettingsService.getAdminSettings(tenantId);
		// Zero is returned when no remove-endpoints setting exists. When several exist, the last
		// one wins.
		for (AdminSettingsDTO adminSettingsDTO : adminSettingsDTOs) {
			if (adminSettingsDTO.getAction() == EnumActionId.ACTION_ID_REMOVE_ENDPOINTS.getActionId()) {
				inactiveDays = adminSettingsDTO.getDays();
			}
		}
		return inactiveDays;
	}

	@Override
	public List<ClientDTO> findInactiveClientForCSMByCriteria(String tenantId, int startRange, int endRange,
			int timeZoneOffset, Integer searchColumnId, String searchText, PagableSortable criteria)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);

		List<ObjectId> groupIdList = new ArrayList<>();
		List<String> clientGuids = new ArrayList<>();
		// search column 4 is the group name
		if (searchColumnId.intValue() == 4 && searchText != null && searchText.length() > 0) {
			RequestInfoHolder.setTenantId(tenantId);
			final List<GroupDTO> groupSearchResults = groupService.getGroupsByGroupName(searchText, false, true);

			List<ObjectId> groupSearchResultsId = new ArrayList<>();
			for (int index = 0; index < groupSearchResults.size(); index++) {
				groupSearchResultsId.add(new ObjectId(groupSearchResults.get(index).getId()));
			}
			QHLOGGER.info("After intersection groupIdList for searching on group name: " + groupIdList);

			if (!groupSearchResultsId.isEmpty()) {
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupSearchResultsId));
			}
		}
		Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange,
				"clientAgent.connectionTime");
		return clientDAO.findInactiveClientForCSMByCriteria(clientGuids, criteriaForLastConnected,
				"clientAgent.connectionTime", searchColumnId, searchText, getPageRequest(criteria),
				getSort(criteria));
	}

	@Override
	public List<String> getAllClientsGuidsForTenant(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		List<String> clientGuidList = new ArrayList<>();
		
		RequestInfoHolder.setTenantId(tenantId);
		
		List<ClientDTO> clientList = clientDAO.getAllClients();

		// An empty tenant is reported as an error rather than as an empty list.
		if (null == clientList || clientList.isEmpty()) {
			QHLOGGER.error("Clients list found empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			for (int index = 0; index < clientList.size(); index++) {
				clientGuidList.add(clientList.get(index).getClientGuid());
			}
		}	
		return clientGuidList;
	}

}
