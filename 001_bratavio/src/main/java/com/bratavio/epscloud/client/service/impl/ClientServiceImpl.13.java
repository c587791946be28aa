package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.constant.ClientUpdateDBForID;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.ComprehensiveExportDetails;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestForComprehensiveDTO;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * The implementation class of {@link ClientService}.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {
	
	/** The client dao. */
	@Autowired
	private ClientDAO<ClientDTO> clientDAO;
	
	/** The group service. */
	@Lazy
	@Autowired
	private GroupService<GroupDTO> groupService;
	
	/**
	 * The policy service.
	 *
	 */
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	
	/** The eps properties. */
	@Autowired
	private EpsProperties epsProperties;
	
	/** The eps localization service. */
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;
	
	/** The qh logger. */
	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(ClientServiceImpl.class);
	
	@Override
	public EpsExportResponse getComprehensiveReports(List<String> clientGuids, String tenantId, String timeZoneOffset,
			Locale locale, String userId, String userToken, Map<String, Object> filterParameters) throws UnsupportedEncodingException, QHPlatformException {
		
		String filters = "";
		String platforms = "";
		EpsExportResponse response = new EpsExportResponse();
		List<String> keysForLocalization = getLocalizedKeysForClientDetails();
		keysForLocalization.add("lbl-comp-asset-rpt-file-name");
		keysForLocalization.add("lbl-comp-asset-rpt");
		keysForLocalization.add("lbl-sys-hw-det");
		keysForLocalization.add("lbl-sw-det");		
		keysForLocalization.add("lbl-sys-usr-det");		
		// The display language of the locale is used as the resource key, capitalized fully.
		// "english" becomes "English".
		Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
				WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		
		// platforms stays empty unless filterPlatformId is a List. [1, 3] becomes "1,3".
		if(null != filterParameters && null != filterParameters.get("filterPlatformId") && filterParameters.get("filterPlatformId") instanceof List) {
			List<Integer> filterPlatformIds = ((List<Integer>) filterParameters.get("filterPlatformId"));
			platforms = StringUtils.join(filterPlatformIds, ",");
		}
		
		if (null != filterParameters && !filterParameters.isEmpty()) {			
			// A query string is built only when filterParameters is non-empty. Otherwise every
			// export URL has no parameters at all, not even tenantId. Only timeZoneOffset is
			// URL-encoded. An absent key is appended as the text "null".
			filters = "?tenantId=" + tenantId +
					"&timeZoneOffset=" + URLEncoder.encode(timeZoneOffset, "UTF-8") +
					"&locale=" + locale + "&groupId=" + filterParameters.get("groupId") +
					"&searchColumn=" + filterParameters.get("searchColumn") + 
					"&searchText=" + filterParameters.get("searchText") + 
					"&filterPlatformId=" + platforms + "&filterDlpLicense=" + filterParameters.get("filterDlpLicense") +
					"&filterClientUpgrade=" + filterParameters.get("filterClientUpgrade") + 
					"&filterRoamingEndpoints=" + filterParameters.get("filterRoamingEndpoints") +
					"&filterEndpointStatus=" + filterParameters.get("filterEndpointStatus") + "&isGroupAdmin=" + filterParameters.get("isGroupAdmin") ;
		}
		JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO = new JobRequestForComprehensiveDTO();
		// The encoded form is kept, so the zip name below uses it too. For example, a space
		// becomes "+".
		String outputFolderName = URLEncoder.encode(localizedResources.get("lbl-comp-asset-rpt-file-name"), "UTF-8");
		jobRequestForComprehensiveDTO.setComprehensiveOutputFolderName(outputFolderName);
		jobRequestForComprehensiveDTO.setAppCode(epsProperties.getAppName());
		jobRequestForComprehensiveDTO.setTenantCode(tenantId);
		jobRequestForComprehensiveDTO.setUserId(userId);
		jobRequestForComprehensiveDTO.setIdToken("Bearer " + userToken);
		// The list must exist before the three adds below. Their order gives the order of the
		// parts in the job: system, software, then user accounts.
		jobRequestForComprehensiveDTO.setDetails(new ArrayList<>());
		jobRequestForComprehensiveDTO.setReportName(localizedResources.get("lbl-comp-asset-rpt"));
		
		ComprehensiveExportDetails comprehensiveSystemExportDetails = new ComprehensiveExportDetails();
		comprehensiveSystemExportDetails.setOutputFolderName(localizedResources.get("lbl-sys-hw-det"));
		comprehensiveSystemExportDetails.setOutputFileName(localizedResources.get("lbl-sys-hw-det"));
		comprehensiveSystemExportDetails.setDataApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getsystemdetails"+filters);
		comprehensiveSystemExportDetails.setCountApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getclientcount"+filters);
		comprehensiveSystemExportDetails.setOutputFileHeader(StringUtils.join(getClientDetailsHeader(localizedResources), ","));
		
		jobRequestForComprehensiveDTO.getDetails().add(comprehensiveSystemExportDetails);
		
		List<String> softwareDetailstableHeaders = getCSVMetaDataForSoftwareDetails().getTableHeaders();
		// The endpoint name is put first, so every software row starts with its endpoint.
		softwareDetailstableHeaders.add(0, "lbl-endpoint-name");
		
		ComprehensiveExportDetails comprehensiveSoftwareExportDetails = new ComprehensiveExportDetails();
		comprehensiveSoftwareExportDetails.setOutputFolderName(localizedResources.get("lbl-sw-det"));
		comprehensiveSoftwareExportDetails.setOutputFileName(localizedResources.get("lbl-sw-det"));
		comprehensiveSoftwareExportDetails.setDataApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getsoftwaredetails"+filters);
		comprehensiveSoftwareExportDetails.setCountApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getsoftwarecount"+filters);
		comprehensiveSoftwareExportDetails.setOutputFileHeader(StringUtils.join(epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, softwareDetailstableHeaders), ","));
		
		jobRequestForComprehensiveDTO.getDetails().add(comprehensiveSoftwareExportDetails);
		
		List<String> userAccountTableHeaders = getCSVMetaDataForUserAccount().getTableHeaders();
		// The endpoint name is likewise put first in each user-account row.
		userAccountTableHeaders.add(0, "lbl-endpoint-name");
		
		ComprehensiveExportDetails comprehensiveUserAccountsExportDetails = new ComprehensiveExportDetails();
		comprehensiveUserAccountsExportDetails.setOutputFolderName(localizedResources.get("lbl-sys-usr-det"));
		comprehensiveUserAccountsExportDetails.setOutputFileName(localizedResources.get("lbl-sys-usr-det"));
		comprehensiveUserAccountsExportDetails.setDataApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getuseraccounts"+filters);
		comprehensiveUserAccountsExportDetails.setCountApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getuserscount"+filters);
		comprehensiveUserAccountsExportDetails.setOutputFileHeader(StringUtils.join(epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, userAccountTableHeaders), ","));
		
		jobRequestForComprehensiveDTO.getDetails().add(comprehensiveUserAccountsExportDetails);
		
		// The flag is only ever set to true here. Other deployment types leave the DTO default.
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			jobRequestForComprehensiveDTO.setOnprem(true);
		}
		ExportResponse exportResponse =
				exportJobService.exportComprehensive(jobRequestForComprehensiveDTO);
		response.setExportId(exportResponse.getExportId());
		response.setSynchronous(exportResponse.isSynchronous());
		// A download path exists only for a synchronous export. Otherwise the caller polls by
		// export id.
		if (exportResponse.isSynchronous()) {
			response.setPathforSynchronousDownloadZipFile(exportResponse.getPathforSynchronousDownloadZipFile());
		}
		response.setFileName(jobRequestForComprehensiveDTO.getComprehensiveOutputFolderName()+".zip");
		return response;
	}
	
	/**
	 * Updates client based on id field from {@link ClientUpdateDBForID} present in Database 
	 * 
	 * @param clientDTO the clientDTO
	 * @param isCalledFromCS the isCalledFromCS
	 * @param fetchFromDBFlag the fetchFromDBFlag 
	 * @param tenantId the tenantId.
	 * @throws QHPlatformException the qh platform exception
	 */
	@Override
	public UpdateResponseDTO updateClient(ClientDTO clientDTO, boolean isCalledFromCS, ClientUpdateDBForID fetchFromDBFlag, String tenantId)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		ClientDTO clientDTOFromCall = clientDTO;
		// clientDTO and its guid must not be null. A null guid makes intern() throw before
		// anything is read or written.
		String clientGuid = clientDTO.getClientGuid();
		UpdateResponseDTO updateResponseDTO = null;
		String tenantID = tenantId;
		
		// Updates of the same client are serialized on its interned guid
		Object syncObjClientGuid = clientGuid.intern();
		// The lock is held across the database read and the save, so for one guid the
		// read-mark-save sequence of the policy-status case cannot interleave with another update
		// in this process. Separate processes are not serialized by it.
		synchronized (syncObjClientGuid) {
			
			// fetchFromDBFlag must not be null, because a switch on a null enum throws
			// NullPointerException.
			switch (fetchFromDBFlag) {
				case CLIENT_UPDATE_FOR_POLICY_STATUS:

					// Fetch the agent from DB, mark all its policy statuses pending and save it immediately.
					
					ClientAgentDTO clientAgentFromDB = getClientInfoByGuid(clientGuid, tenantId);				
					Map<Integer, PolicyStatusDTO> mapPolicyStatus = clientAgentFromDB.getPolicyStatus();
					  // With no status map, nothing is saved and updateResponseDTO stays null, so
					  // the caller receives null.
					  if (null == mapPolicyStatus) {
						  QHLOGGER.info("Null Policy status map. C:"+ clientDTOFromCall.getClientGuid() + " T:" + tenantID);
	 				  }
	 				  else
	 				  {
	 					 // This changes the status objects inside clientAgentFromDB, and that same
	 					 // agent is what gets saved below. Every entry becomes pending, whatever
	 					 // its earlier status.
	 					 for(Map.Entry<Integer,PolicyStatusDTO> entryPolicyStatus : (mapPolicyStatus).entrySet()) {
	 				    	entryPolicyStatus.getValue().setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);;
					     }
	 					 ClientDTO clientDTO1 = new ClientDTO();
	 					 clientDTO1.setClientGuid(clientDTOFromCall.getClientGuid());
	 					 clientDTO1.setClientAgent(clientAgentFromDB);
	 					
	 					 // Only the guid and the reloaded agent are filled in. The AV,
	 					 // update-agent and OS parts are sent as null, so this update carries none
	 					 // of their data.
	 					 clientDTO1.setClientAV(null);
	 					 clientDTO1.setUpdateAgent(null);
	 					 clientDTO1.setClientOs(null);
	 					 
	 					 updateResponseDTO =  updateClient(clientDTO1, tenantID, isCalledFromCS);
						 // A failed save is only logged. The null or timestamp-less response is
						 // still returned to the caller.
						 if(null == updateResponseDTO || null == updateResponseDTO.getUpdatedTs()) {
							 QHLOGGER.error("updateClient failed C:"+ clientDTO1.getClientGuid() + " T:" + tenantID);
						 }						 
	 				  }
					QHLOGGER.debug("CLIENT_UPDATE_FOR_POLICY case");
					break;
	
				case CLIENT_UPDATE_AS_PER_INPUT:
					// Update with the given client as it is.
					
					updateResponseDTO = updateClient(clientDTOFromCall, tenantID, isCalledFromCS);
					QHLOGGER.debug("CLIENT_UPDATE_FOR_DEFAULT case");
					break;
	
				// Any other flag is handled exactly like CLIENT_UPDATE_AS_PER_INPUT.
				default:
	
					updateResponseDTO = updateClient(clientDTOFromCall, tenantID, isCalledFromCS);
					QHLOGGER.debug("Default case");
					break;
	
			}
		}
		QHLOGGER.info("Exit");
		return updateResponseDTO;
	}

	/**
	 * Gets the clients not removed for export.
	 *
	 * @param tenantId the tenant id
	 * @param pagableSortable the pagable sortable
	 * @return the clients not removed for export
	 */	
	@Override
	public List<ClientDTO> getClientsNotRemovedForExport(String tenantId, PagableSortable pagableSortable) {
		QHLOGGER.info("Entry");
		// The tenant is passed to the DAO through RequestInfoHolder, so it must be set before the
		// DAO call.
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsNotRemovedForExport(getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/**
	 * Gets the clients and their groups from the client list.
	 *
	 * @param clientGuids the client guids
	 * @param tenantId the tenant id
	 * @return the clients and group from client list
	 * @throws QHPlatformException the q h platform exception
	 */	
	@Override
	public List<ClientDTO> getClientAndGroupFromClientList(List<String> clientGuids, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.getClientAndGroupFromClientList(clientGuids);
	}
	
	
	/**
	 * Gets the client guids with client specific policy from client.
	 *
	 * @param clientGuids the client guids
	 * @param tenantId the tenant id
	 * @return the client guids with client specific policy from client
	 * @throws QHPlatformException the q h platform exception
	 */	
	@Override
	public List<String> getClientGuidsWithClientSpecificPolicyFromClientList(List<String> clientGuids, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> clients = clientDAO.getClientGuidsWithClientSpecificPolicyFromClientList(clientGuids);
	
		List<String> clientsWithClientSpecificPolicy = new ArrayList<>();
		for (ClientDTO client : clients) {
			clientsWithClientSpecificPolicy.add(client.getClientGuid());
		}
		
		QHLOGGER.info("Exit");
		return clientsWithClientSpecificPolicy;
	}

	/**
	 * Get clientguids based on search column, search string, platform Id, DLP License and Roaming endpoint values
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getClientGuidsBySearch(String groupIds, int searchColumnId, String searchString,
			List<Integer> platformValues,
			int dlpKeyValue, int roamingEndpointValue, int clientUpgradationValue,
			int clientStatus, String tenantId, boolean isGroupAdmin) throws QHPlatformException {
		
		List<ObjectId> groupIdsByPolicyName = new ArrayList<>();
		List<ObjectId> groupIdList = new ArrayList<>();
		List<ObjectId> groupSubgrpsIds = new ArrayList<>();
		List<ObjectId> policies = new ArrayList<>();
		List<String> clientGuids = new ArrayList<>();
		List<ClientDTO> clientList = new ArrayList<>();
		// searchString must not be null. trim() would throw, so the null checks on searchKey below
		// never see null.
		String searchKey = searchString.trim();

		long timeInterval = getTimeinterval(tenantId);

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// The upgrade filter never matches a Linux-only search, so the result is empty.
		// platformValues must not be null whenever clientUpgradationValue is non-zero.
		if(0 != clientUpgradationValue &&
				1 == platformValues.size() && platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId())) {
			return new ArrayList<>();
		}
		
		if (groupIds != null && 0 < groupIds.trim().length()) {
			
			GroupDTO group = groupService.get(groupIds);
			
			// isGroupAdmin only chooses the flag passed to getSubgroup. If the group is not found,
			// groupIdList stays empty.
			if(null != group && !isGroupAdmin) {
				groupIdList = group.getSubgroup(true, null);
			} else if(null != group && isGroupAdmin) {
				groupIdList = group.getSubgroup(false, null);
			}			
		}

		// These columns need no group pre-filtering here. The column id and key go on to the DAO.
		// Any id not listed throws invalid input.
		switch(searchColumnId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			break;
		
		// Search on group name
		case 4:
			if (null != searchKey && 0 < searchKey.length()) {
				
				RequestInfoHolder.setTenantId(tenantId);
				List<GroupDTO> groupSearchResults = groupService.getGroupsByGroupName(searchKey, false, true);
				List<ObjectId> groupSearchResultsId = new ArrayList<>();
				for (int index = 0; index < groupSearchResults.size(); index++) {
					groupSearchResultsId.add(new ObjectId(groupSearchResults.get(index).getId()));
				}
				// This keeps only the scope groups whose name matched. For example, scope {A,B,C}
				// and matches {B,D} leave {B}.
				groupIdList.retainAll(groupSearchResultsId);
				QHLOGGER.info("After intersection groupIdList for searching on group name: " + groupIdList);
			}
			break;
			
		// Search on policy name
		case 5: 
			if(searchKey != null && 0 < searchKey.length()) {

				List<PolicyDTO> policiesByName = policyService
						.getPoliciesByName(tenantId, searchKey);
				for (int index = 0; index < policiesByName.size(); index++) {
					policies.add(new ObjectId(policiesByName.get(index).getId()));
				}
				
				// Groups that have any of the matched policies
				List<GroupDTO> groupsByPolicyIds = groupService.getGroupsByPolicyIds(tenantId, policies);
				for (int i = 0; i < groupsByPolicyIds.size(); i++) {
					groupIdsByPolicyName.add(new ObjectId(groupsByPolicyIds.get(i).getId()));
				}
			}
			// This copies the full group scope before the intersection below, because the
			// policy-based lookup must search all of these groups, not only those holding a
			// matched policy.
			groupSubgrpsIds.addAll(groupIdList);
			QHLOGGER.info("groupIdsByPolicyName : " + groupIdsByPolicyName);
			QHLOGGER.info("groupIdList : " + groupIdList);
			// If no group has a matched policy, the list is left whole so that the check after the
			// switch does not return early.
			if(!groupIdsByPolicyName.isEmpty()) {
				groupIdList.retainAll(groupIdsByPolicyName);
			}
			
			QHLOGGER.info("After intersection groupIdList : " + groupIdList);
			break;
			
			default:
				QHLOGGER.error("Invalid Input for client status column");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// With no group scope there is nothing to search. This covers a blank or unknown groupIds,
		// and a group-name search with no hits inside the scope.
		if(groupIdList.isEmpty()) {
			return new ArrayList<>();
		}
		
		Map<Integer, Long> clientPlatformIdVersionMap = null;
		
		if(5 == searchColumnId) {
			//Need to clear earlier built groupIdList if there is no group guid for policy filter
			if(groupIdsByPolicyName.isEmpty()) {
				groupIdList.clear();
			}			
			if(!groupIdList.isEmpty()) {
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupIdList));
			}
			QHLOGGER.info("Client Guids from group guids  :" + (ObjectUtil.isNullOrEmpty(clientGuids)? "[]" : clientGuids.toString()));
			
			clientGuids.addAll(clientDAO.getClientGuidsByPolicyIdsAndGroupIds(policies, groupSubgrpsIds));
			QHLOGGER.info("Client Guids from policies and group ids  :" + (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));
			
			//Remove duplicates
			Set<String> guidSet = new HashSet<>(clientGuids);
			clientGuids.clear();
			clientGuids.addAll(guidSet);
			
			QHLOGGER.info("Client Guids :" + (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));			
			//If Client Guids present then filter on the criteria, otherwise the result stays empty
			if(!clientGuids.isEmpty()) {
				// With the upgrade filter on, there must be version data. A single-platform
				// Windows or Mac search also needs an entry for that platform, or the result is
				// empty.
				if(1 == clientUpgradationValue) {
					clientPlatformIdVersionMap = getUpgradationInfoMap();
					
					if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
						return new ArrayList<>();
					}
					else if(platformValues != null && !platformValues.isEmpty() && platformValues.size() == 1) {
						if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) &&
								clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
							return new ArrayList<>();
						}
						else if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) &&
								clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
							return new ArrayList<>();
						}
					}
				}
				RequestInfoHolder.setTenantId(tenantId);
				clientList = clientDAO.getClientGuidsBySearchFilter(clientGuids,
						platformValues, dlpKeyValue, roamingEndpointValue,
						clientStatus, timeInterval, clientPlatformIdVersionMap);
			}
		}
		else {
			// The same upgrade-data rule applies as in the policy branch: no map, or a single
			// Windows or Mac platform without an entry, gives an empty result.
			if(1 == clientUpgradationValue) {
				clientPlatformIdVersionMap = getUpgradationInfoMap();
				
				if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
					return new ArrayList<>();
				}
				else if(platformValues != null && !platformValues.isEmpty() && platformValues.size() == 1) {
					if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) &&
							clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
						return new ArrayList<>();
					}
					else if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) &&
							clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
						return new ArrayList<>();
					}
				}
			}						
			RequestInfoHolder.setTenantId(tenantId);
			clientList = clientDAO.getClientGuidsBySearchFilterForExport(groupIdList,
					searchColumnId, searchKey, platformValues, dlpKeyValue, roamingEndpointValue,
					clientStatus, timeInterval, clientPlatformIdVersionMap);
		}
		
		List<String> guidsToReturn = new ArrayList<>();
		
		QHLOGGER.info("ClientGuid For Export : " + clientList);
		// A null or empty DAO result gives an empty list. Otherwise the order follows the DAO
		// result.
		if (clientList != null && !clientList.isEmpty()) {
			for (int i = 0; i < clientList.size(); i++) {
				guidsToReturn.add(clientList.get(i).getClientGuid());
			}
		}
		
		return guidsToReturn;
	}
	
	/**
	 * Get Client guids from Group ids
	 * @param groupIds
	 * @param tenantId
	 * @return List<String>
	 */
	@Override
	public List<String> getClientGuidsFromGroupIds(List<String> groupIds, String tenantId) {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		List<ObjectId> groupIdList = new ArrayList<>();
		
		// A null or empty list returns an empty result without a database call.
		if (null != groupIds && !groupIds.isEmpty()) {
			for (int i = 0; i < groupIds.size(); i++) {
				// Each id must be a valid ObjectId hex string, or the constructor throws
				// IllegalArgumentException.
				groupIdList.add(new ObjectId(groupIds.get(i)));
			}
			return clientDAO.getClientGuidsFromGroupIds(groupIdList);		
		}
		else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * Gets the custom policy ids of the clients in the given groups.
	 *
	 * @param groupIdList the group id list
	 * @param tenantId the tenant id
	 * @return the custom policy ids
	 */	
	@Override
	public List<String> getCustomPolicyIdsForClientsByGroup(List<String> groupIdList, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		QHLOGGER.info("Exit");
		return clientDAO.getCustomPolicyIdsForClientsByGroup(groupIdList);
	}
	
}
