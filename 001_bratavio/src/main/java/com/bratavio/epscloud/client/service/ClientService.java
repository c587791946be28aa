/*
 * Declares the client service contract over ClientDTO records: searches, counts, paging, updates,
 * deletions, policy queries, upgrade lookups and CSV or report exports. Most methods are scoped by
 * a tenantId string and pick clients by guid, group or a shared set of search arguments. Some
 * signatures expose MongoDB and Spring Data types (UpdateResult, ObjectId, Criteria, Aggregation),
 * so callers of those methods build or read MongoDB queries and results directly. Many list
 * methods have a count twin with the same filter arguments minus the PagableSortable. The checked
 * exceptions differ from method to method and must be handled per call.
 */
package com.bratavio.epscloud.client.service;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.client.constant.ClientUpdateDBForID;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.model.criteria.ClientSearchCriteria;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.epscloud.policy.model.AvPolicyDTO;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Extends BaseService parameterised with ClientDTO, and the methods below take and return
 * ClientDTO directly rather than the type parameter T.
 */
public interface ClientService<T extends ClientDTO> extends BaseService<ClientDTO>
{
	/**
	 * Retrieve Clients based on condition in client search criteria
	 * @param clientSearchCriteria
	 * @param pageable
	 * @param userId
	 * @return
	 * @throws QHEPSException
	 */
	public List<ClientDTO> get(ClientSearchCriteria clientSearchCriteria, PagableSortable pageable, String userId) throws QHEPSException;
	/**
	 * Search overload taking raw arguments instead of a ClientSearchCriteria. The same leading
	 * list (tenantId, groupID, searchString, filterCriteria, value, value2, sortType, sortOrder)
	 * recurs in the count, guid, record and export methods below. A change to its meaning has to
	 * be carried into all of them.
	 */
	public List<ClientDTO> get(String tenantId, int groupID, String searchString, List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder,
	                           PagableSortable pageable, String userId, boolean includeSubGroup) throws QHEPSException, QHPlatformException;
	/**
	 * Takes the guids as an array and returns a List of ClientDTO, whereas deleteClientByGuid
	 * takes a List and reports only a boolean.
	 */
	public List<ClientDTO> delete(String[] guids, String tenantId, String userId) throws QHEPSException, QHPlatformException;
	/**
	 * Returns a boolean, not the affected records, and declares both exception types.
	 */
	public boolean deleteClientByGuid(List<String> guids,String tenantId) throws QHEPSException, QHPlatformException;
	
	/**
	 * Scoped by tenantId alone, with no status filter in the signature, unlike
	 * getClientCountNotRemoved.
	 */
	public long getCount(String tenantId) throws QHEPSException;
    
	/**
	 * Get Clients by groupId from client collection
	 * @param groupId
	 * @param pageable
	 * @param tenantId
	 * @return
	 * @throws QHPlatformException
	 */
	public List<ClientDTO> getClientsByGroup(String groupId, Boolean includeChildGroups ,PagableSortable pageable, String tenantId) throws QHPlatformException;
	
	/**
	 * returns clients having custom policy from a group
	 * @param groupId
	 * @param includeChildGroups
	 * @param pageable
	 * @param tenantId
	 * @return List<ClientDTO>
	 * @throws QHPlatformException 
	 */
    public List<ClientDTO> getClientsWithCustomPolicyByGroup(String groupId, Boolean includeChildGroups, PagableSortable pageable, String tenantId) throws QHPlatformException;
    
	/**
	 * get client count by groupId from client collection
	 * @param groupId
	 * @param includeChildGroups
	 * @param tenantId
	 * @return long
	 * @throws QHPlatformException 
	 */
	public long getClientCountByGroupId(String groupId, Boolean includeChildGroups, String tenantId) throws QHPlatformException;
	
    /**
     * Count twin of the raw-argument get: the same filters without the PagableSortable, declaring
     * only QHPlatformException.
     */
    public long getClientsBySearchCount(String tenantId, int groupID, String searchString, List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder, String userId, boolean includeSubGroup) throws QHPlatformException;
	
	/**
	 * Insert new Clients into client collection
	 * @param newClient
	 * @param userId
	 * @return
	 * @throws QHPlatformException
	 */
	public SaveResponseDTO insertClient(ClientDTO newClient, String userId) throws QHPlatformException;

	/**
	 * Check for existing Client in client collection
	 * @param client
	 * @param userId
	 * @return
	 */
	public ClientDTO checkForExistingClient( ClientDTO client,String userId);

	/**
	 * Same parameter shape as checkForExistingClient, and neither declares a checked exception.
	 */
	public ClientDTO checkForRegisteredClient (ClientDTO client, String userId);
	
	/**
	 * Update Client in client collection
	 * @param clientDTO
	 * @param userId
	 * @return
	 * @throws QHPlatformException
	 */
    public UpdateResponseDTO updateClient(ClientDTO clientDTO,String userId, boolean isCreateMonitorStatus) throws QHPlatformException;

	/**
	 * Update Client agent user name in client collection
	 * @param guid
	 * @param username
	 * @param tenantId
	 * @return
	 */
	public UpdateResult updateClientAgentUserName(String guid, String username, String tenantId);

	/**
	 * Update client agent status in client collection after execution of command task
	 * @param guid
	 * @param tenantId
	 * @param taskExecuteStatus
	 * @return
	 */
	public UpdateResult updateClientStatus2(String guid, String tenantId, int taskExecuteStatus);

	
	/**
	 * update last connected time of a particular client in client collection
	 * @param guid
	 * @param lastConnectedTime
	 * @param tenantId
	 * @return updatedresult
	 * @throws QHPlatformException 
	 */
	public UpdateResult updateClientLastConnectedTime(String guid, Date lastConnectedTime, String tenantId) throws QHPlatformException;
	/**
	 * Overload taking the time as a long plus an isWhiteListed flag instead of a Date. Both
	 * overloads return a MongoDB UpdateResult.
	 */
	public UpdateResult updateClientLastConnectedTime(String guid, long lastConnectedTime,boolean isWhiteListed,String tenantId) throws QHPlatformException;

	/**
	 * Get ClientAgent object for a guid
	 * @param guid
	 * @param tenantId  
	 * @return client
	 * @throws QHEPSException
	 */
	public ClientAgentDTO getClientInfoByGuid(String guid, String tenantId) throws QHEPSException;

	/**
	 * This method will assign policy to the list of clients having given guids
	 * @param pid
	 * @param guids
	 * @param tenantId
	 * @param userId
	 * @return
	 * @throws QHPlatformException 
	 */
	public int customPolicy(String pid, List<String> guids, String tenantId, String userId) throws QHPlatformException;
	
	/**
	 * This method will return the client list which belongs to the corresponding group id list.
	 * @param groupIDs
	 * @param includeChildGroups
	 * @return
	 * @throws QHPlatformException 
	 */
	public List<ClientDTO> getClientsByGroupIds(List<ObjectId> groupIDs, Boolean includeChildGroups) throws QHPlatformException;
	
	/**
	 * get policy bean from client client_policy_status collection
	 * @param guid
	 * @param settings
	 * @return AvPolicyDTO
	 * @throws QHPlatformException 
	 */
    public AvPolicyDTO getPolicy(String guid, String tenantId, Map<Integer, String> settings) throws QHEPSException, QHPlatformException;
    /**
     * Returns AvPolicyDTO like getPolicy, but takes an already loaded ClientAgentDTO instead of a
     * settings map.
     */
    public AvPolicyDTO getClientMiscellaneousPolicy(String id, String tenantId, ClientAgentDTO clientAgent) throws QHEPSException, QHPlatformException;
    /**
     *  get all clients  from client tables
     * @return
     */
	public List<ClientDTO> getAllClients();
	
	/**
	 * get clients for given guid list.
	 * @param guids
	 * @param tenantId
	 * @return clients
	 * @throws QHEPSException
	 */
	public List<ClientDTO> getClientsByGuidList(List<String> guids, String tenantId) throws QHEPSException;
	
	/**
	 * Takes no tenantId, unlike getAllClientsGuidsForTenant.
	 */
	public List<String> getAllClientGuids() throws QHEPSException;
	/**
	 * Returns a boolean rather than the affected records.
	 */
	public boolean  markClientsAsRemovedByGUID(List<String> guidsList, String tenantId) throws QHEPSException, QHPlatformException;
	/**
	 * Declares Jackson JsonParseException and JsonMappingException plus IOException, so callers
	 * must handle JSON and I/O failures as well as platform errors.
	 */
	public boolean handleClientReRegistration(String tenantId, String clientGuid) throws JsonParseException, JsonMappingException, QHPlatformException, IOException;
	
	/**
	 * The licence value is passed as a raw int and the result is an int, not the updated records.
	 */
	public int setClientsDlpLicence(List<String>guids,int licence, String tenantId)throws QHPlatformException;
	/**
	 * Keyed by an update-agent guid; reports only a boolean.
	 */
	public boolean removeUpdateAgent(String uadGuid, String tenantId) throws QHPlatformException;
	/**
	 * This method will return the count of total clients except DELETED status
	 * @param tenantId
	 * @return count
	 */
	public long getClientCountNotRemoved(String tenantId);
	/**
	 * Count twin of getClientsWithProtectionDisabled.
	 */
	public long getClientCountProtectionDisabled(String tenantId);
	/**
	 * Paged; an unpaged overload appears further down.
	 */
	public List<ClientDTO> getClientsNotRemoved(String tenantId, PagableSortable pageable);
	/**
	 * Paged list with no count twin of the same name; getClientCountWithDLP pairs with
	 * getClientsWithDLP instead.
	 */
	public List<ClientDTO> getDlpEnabledClients(String tenantId, PagableSortable pageable);
	/**
	 * Paged twin of getClientCountProtectionDisabled.
	 */
	public List<ClientDTO> getClientsWithProtectionDisabled(String tenantId, PagableSortable pageable);
	
	/**
	 * Single-client DLP setter taking isDlp as an int. It declares no checked exception, unlike
	 * setClientsDlpLicence.
	 */
	public boolean setIsDlpLicense(String clientId,int isDlp, String tenantId);
	/**
	 * Filters by a list of version strings, with paging.
	 */
	public List<ClientDTO> getClientsFromVersion(List<String> version, String tenantId, PagableSortable pageable);
	/**
	 * The guid is typed Serializable, as is the id in exportClientDetails.
	 */
	public ClientDTO getClientStatusById(Serializable guid, String tenantId) throws QHPlatformException;
	/**
	 * The operating system is given as an int id.
	 */
	public List<ClientDTO> getClientsFromOperatingSystem(int operatingSystemID, String tenantId, PagableSortable pageable);
    /**
     * Returns CSV rows as lists of strings. It adds dateFormat and currentLocale to the shared
     * search arguments.
     */
    public List<List<String>> getClientsForCSV(String tenantId, int groupID, String searchString, List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder, PagableSortable pageable, String userId, String dateFormat, Locale currentLocale,boolean includeSubGroup) throws QHPlatformException;
    
    /**
     * Range query with status and searchKey; getClientCountByRange is its count twin.
     */
    List<ClientDTO> getClientsByRange(int startRange, int endRange, String tenantId, int status,String searchKey, PagableSortable pageable);
    /**
     * Count twin of getClientsByRange: the same arguments without paging.
     */
    long getClientCountByRange(int startRange, int endRange, String tenantId, int status, String searchKey);
	/**
	 * returns the count of clients where dlp feature is enabled
	 * @param tenantId
	 * @return
	 * @throws QHEPSException
	 */
    long getClientCountWithDLP(String tenantId)throws QHEPSException;
    /**
     * returns the clients where dlp feature is enabled
     * @param tenantId
     * @param pageable
     * @return
     * @throws QHEPSException
     */
    List<ClientDTO> getClientsWithDLP(String tenantId, PagableSortable pageable)throws QHEPSException;
    
    /**
     * Returns all rows for the tenant, with no paging argument.
     */
    List<ClientDTO> getAllClientsDLPStatus(String tenantId);
    /**
     * Same arguments as getClientsForCSV plus fileName and filePath. It returns an
     * EpsExportResponse instead of rows and also declares UnsupportedEncodingException.
     */
    public EpsExportResponse exportClientsInCSV(String tenantId, int groupID, String searchString, List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder, PagableSortable pageable, String userId, String dateFormat, Locale currentLocale, String fileName, String filePath,boolean includeSubGroup)
    		throws QHPlatformException, UnsupportedEncodingException;
    /**
     * Takes groupId as a String, whereas the search methods take an int groupID.
     */
    public List<ClientDTO> moveClients(List<String> guids, String tenantId, String groupId) throws QHPlatformException;
	
    /**
     * Returns ClientDTO despite the agent wording in the name.
     */
    public List<ClientDTO> getClientAgentByClientGuidList(List<String> guids, String tenantId) throws QHPlatformException;
    
    /**
     * The virus DB version is passed as a byte and matched within one policy id.
     */
    public List<ClientDTO> getClientsByPolicyWithOutdatedVirusDB(String pid, String tenantId, byte virusDbVersion) throws QHEPSException;
    /**
     * Same byte version argument as the policy variant, without a pid and without a checked
     * exception.
     */
    public List<ClientDTO> getUpdateAgentVirusDbOutdatedClients(String tenantId, byte virusDbVersion);
	/**
     * This methods filters clients by policy status (applied, assigned, outdated) and return filtered list
     * @param groupId
     * @param tenantId
     * @param policyStatus
     * @param pageable
     * @return recordsDTO
     * @throws QHPlatformException
     */
    public RecordsDTO<ClientDTO> getClientRecordsByPolicyStatus(int groupId, String tenantId, PolicyStatusEnum policyStatus, PagableSortable pageable, String userId, boolean includeSubGroup) throws QHPlatformException;
	
    /**
     * This methods filters clients by policy status (applied, assigned, outdated) and return filtered list
     * @param groupId
     * @param tenantId
     * @param policyStatus
     * @param pageable
     * @return filtered list
     * @throws QHPlatformException
     */
	public List<ClientDTO> getClientsByPolicyStatus(int groupId, String tenantId, PolicyStatusEnum policyStatus, PagableSortable pageable, String userId) throws QHPlatformException;

	/**
	 * Count twin of getClientsByPolicyStatus: the same arguments without paging.
	 */
	public long getClientsCountByPolicyStatus(int groupId, String tenantId, PolicyStatusEnum policyStatus, String userId) throws QHPlatformException;

	/**
	 * Returns nothing, so callers get no count of the guids changed.
	 */
	public void updatePolicyStatus(String tenantId, List<String> guids, PolicyStatusEnum policyStatus, String userId) throws QHPlatformException;

	/**
	 * Declares no checked exception, unlike getClientDTOByGuid, which has the same argument shape.
	 */
	public ClientDTO getClientByGuid(String clientId, String tenantId);

	/**
	 * The id is typed Serializable and the output is an EpsExportResponse.
	 */
	public EpsExportResponse exportClientDetails(Serializable id, String tenantId, String userId, Locale currentLocale)throws QHPlatformException;

	
	/**
	 * Both the field name and its value are passed as strings.
	 */
	public long getClientCountForField(String field,String value, String tenantId) ;
	
	/**
	 * The version parts are ints and the rest are strings.
	 */
	public ServicePackDTO getServicePackInformation(String tenantId, int fromOSID, String thirdPartyVersion,
			String currentServicePack, String platform, int majorVersion, int minorVersion);

	/**
	 * Result map keyed by String. The provisioning type is passed as a byte.
	 */
	public Map<String, UpgradationDTO> getClientSpecificUpgradationInfo(List<String> clientIDs, byte provisioningType, String tenantId, String userID) throws QHPlatformException;

	/**
	 * Version parts as ints, with fromVersion and downgrade as strings.
	 */
	public UpgradationDTO getMinorUpgradeInformation(String tenantId, String fromVersion, String downgrade, String platform, int majorVersion, int minorVersion, int subminorVersion);

	/**
	 * Wraps the shared search in a RecordsDTO. It takes currentLocale but no dateFormat.
	 */
	public RecordsDTO<ClientDTO> getRecords(String tenantId, int groupID, String searchString, List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder, PagableSortable pageableTemp, String userId, Locale currentLocale,boolean includeSubGroup) throws QHPlatformException;

	/**
	 * Returns a String to String map, so counts come back as strings. The same shape is used by
	 * getOswiseCount and getPlatformWiseCount.
	 */
	public Map<String,String> getVersionwiseCount(String tenantID);
	/**
	 * Tenant-scoped count that declares QHEPSException.
	 */
	public long getConnectedClientsCountInLastHour(String tenantId) throws QHEPSException;

	/**
	 * Same String to String map shape as getVersionwiseCount.
	 */
	public Map<String,String> getOswiseCount(String tenantID);
	/**
	 * Same map shape as the version and OS variants.
	 */
	public Map<String,String> getPlatformWiseCount(String tenantID);
	/**
	 * Returns a list of names for a single guid.
	 */
	public List<String> getEndpointName(String guid) throws QHPlatformException;

	/**
	 * Takes no arguments, not even a tenantId, and returns a map from Integer to Long.
	 */
	public Map<Integer, Long> getUpgradationInfoMap();
	

	/**
	 * Tenant-scoped count with no checked exception.
	 */
	public long getUpdateAgentCount(String tenantID);

	/**
	 * First of three export-tool methods with identical parameters, including the whatToExport
	 * list and pageableTemp.
	 */
	public List<List<String>> exportClientDetailsTools(String tenantId, int groupID, String searchString,
	                                                   List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder, List<String> whatToExport,
	                                                   String userId, String dateFormat, Locale currentLocale, PagableSortable pageableTemp,
	                                                   boolean includeSubGroup) throws QHPlatformException;

	/**
	 * Identical parameter list to exportClientDetailsTools.
	 */
	public List<List<String>> exportClientSoftwareDetailsTools(String tenantId, int groupID, String searchString,
	                                                           List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder,
	                                                           List<String> whatToExport, String userId, String dateFormat, Locale currentLocale,
	                                                           PagableSortable pageableTemp, boolean includeSubGroup) throws QHPlatformException;

	/**
	 * Identical parameter list to the two export-tool methods above.
	 */
	public List<List<String>> exportClientsUserAccountDetailsTools(String tenantId, int groupID, String searchString,
	                                                               List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder,
	                                                               List<String> whatToExport, String userId, String dateFormat, Locale currentLocale,
	                                                               PagableSortable pageableTemp, boolean includeSubGroup) throws QHPlatformException;
	
	/**
	 * Unpaged overload of getClientsNotRemoved.
	 */
	public List<ClientDTO> getClientsNotRemoved(String tenantId);

	/**
	 * Exports an explicit guid list instead of the shared search arguments.
	 */
	public EpsExportResponse exportTabularClientsByIds(List<String> clientGuids, String tenantId, String dateFormat,
			Locale currentLocale, String fileName, String filePath)
			throws QHPlatformException, UnsupportedEncodingException;

	/**
	 * Builds CSV rows for explicit clientIds, with paging.
	 */
	public List<List<String>> getSelectedClientsForCSV(String tenantId, String dateFormat, Locale currentLocale,
	                                                   List<String> clientIds, PagableSortable pageable) throws QHEPSException, QHPlatformException;

	/**
	 * Tags the given clients and returns an UpdateResponseDTO; revokeAssetTags takes no tag value.
	 */
	public UpdateResponseDTO updateAssetTags(List<String> clientIds, String tenantId, String Tag) throws QHEPSException;

	/**
	 * Fetches by guid list and declares QHPlatformException.
	 */
	public List<ClientDTO> getClients(List<String> clientGuids, String tenantId) throws QHPlatformException;

	/**
	 * Returns a ClientAgentDTO, like getClientInfoByGuid, but declares QHPlatformException instead
	 * of QHEPSException.
	 */
	public ClientAgentDTO getClientInfo(String id, String tenantId) throws QHPlatformException;

    /**
     * Paged overload of getClientsByGuidList.
     */
    public List<ClientDTO> getClientsByGuidList(List<String> guids, String tenantId, PagableSortable paging) throws QHEPSException;
	
	/**
	 * Counterpart of updateAssetTags that takes no tag and declares no checked exception.
	 */
	public UpdateResponseDTO revokeAssetTags(List<String> clientIds, String tenantId);
	/**
	 * Returns nothing and declares no checked exception.
	 */
	public void updateCaMiscoInfo(String clientGuid, String tenantId, List<String> caMiscoList);

	/**
	 * Returns guids only, with no paging argument.
	 */
	public List<String> getClientGuidsOfClientNotRemoved(String tenantId);

	/**
	 * Filter values are passed as an Object map alongside the guids and file settings.
	 */
	public EpsExportResponse getComprehensiveReports(List<String> clientGuids, String tenantId, String dateFormat,
			Locale currentLocale, String fileName, String filePath, Map<String, Object> filterParams) throws UnsupportedEncodingException, QHPlatformException;
	/**
	 * updateClient overload taking an isExternalSource flag and a ClientUpdateDBForID instead of
	 * isCreateMonitorStatus.
	 */
	public UpdateResponseDTO updateClient(ClientDTO clientDto, boolean isExternalSource,
			ClientUpdateDBForID updateDBForID, String user) throws QHPlatformException;

	/**
	 * Paged list for export, next to the plain getClientsNotRemoved overloads.
	 */
	public List<ClientDTO> getClientsNotRemovedForExport(String tenantId, PagableSortable pageable);

	/**
	 * Limited to the given guids; declares QHPlatformException.
	 */
	public List<ClientDTO> getClientAndGroupFromClientList(List<String> clientGuid, String tenantID)
			throws QHPlatformException;

	/**
	 * Returns only the guids, drawn from the supplied list.
	 */
	public List<String> getClientGuidsWithClientSpecificPolicyFromClientList(List<String> clientGuid, String tenantID)
			throws QHPlatformException;
	/**
	 * Same filters as getClientsBySearchCount, returning guids instead of a count.
	 */
	public List<String> getClientGuidsBySearch(String tenantId, int groupID, String searchString, List<Integer> filterCriteria, int value, int value2, int sortType, int sortOrder, String userId, boolean includeSubGroup) throws QHPlatformException;

	/**
	 * Group ids are passed as strings here, while getClientsByGroupIds takes ObjectId.
	 */
	public List<String> getClientGuidsFromGroupIds(List<String> groupIds, String tenantId);

	/**
	 * Returns policy ids, not clients, for the given groups.
	 */
	List<String> getCustomPolicyIdsForClientsByGroup(List<String> groupIds, String tenantId);

	/**
	 * Policy-status count narrowed by an explicit clientGuids list.
	 * getClientRecordsByPolicyStatusForGA takes the same filters with paging.
	 */
	long getClientsCountByPolicyStatusAndClientGuids(int groupId, String tenantId, PolicyStatusEnum policyStatus,
			String userId, List<String> clientGuids) throws QHPlatformException;

	/**
	 * Paged records twin of getClientsCountByPolicyStatusAndClientGuids.
	 */
	public RecordsDTO<ClientDTO> getClientRecordsByPolicyStatusForGA(int groupId, String tenantId,
			PolicyStatusEnum policyStatus, PagableSortable pageable, String userId, boolean includeSubGroup,
			List<String> clientGuids) throws QHPlatformException;

	/**
	 * Returns a map with Object values, so callers cast each entry.
	 */
	Map<String, Object> getTenantStatusAndClients(List<String> clientGuidList, String tenantId) throws QHPlatformException;
	
	/**
	 * The threshold is a long total.
	 */
	public List<ClientDTO> getExcessRegisteredClients(long total,String tenantID) throws QHPlatformException;

	/**
	 * Conversion helper from ClientDTO to guid strings; it declares no checked exception.
	 */
	List<String> convertListClientDTOToClientGUIDs(List<ClientDTO> registeredClients);

	/** This method returns the all clients CurrentVersion value, Which is used to check
	 * Client is updated to correct version.
	 * @param clients
	 * @param tenantID 
	 * @return
	 * @throws QHPlatformException 
	 */
	public  Map<String,Long> getAllClientVersionByClientGuidList(List<String> clients, String tenantID) throws QHPlatformException;

	/**
	 * Names for the given guids; declares QHPlatformException.
	 */
	List<String> getGAEndpointNames(List<String> clientGuids, String tenantId) throws QHPlatformException;
	
	/**
	 * Returns guid strings for the given expiry Date.
	 */
	public List<String> getClientsWithOutOfSyncExpiryDate(Date expiryDate,String tenantID);

	/**
	 * Returns a Spring Data Criteria rather than results, so callers combine it into their own
	 * query.
	 */
	public Criteria getCriteriaForDateRange(
			int groupId, int sortOrder,
			String tenantId);

	/**
	 * Count twin of getClientsByRangeForGA: the same filters without paging.
	 */
	public long getClientCountByRangeForGA(int groupID, int sortType,
			String tenantId, int sortOrder,
			String searchText, List<String> guids);

	/**
	 * Paged twin of getClientCountByRangeForGA.
	 */
	public List<ClientDTO> getClientsByRangeForGA(int groupID, int sortType,
			String tenantId, int sortOrder,
			String searchText, PagableSortable pageable, List<String> clientGuid);

	/**
	 * filterCriteria is a boxed Integer, unlike the int dayCount, osfilter and platformFilter.
	 */
	public List<ClientDTO> findInactiveClientForCSMByCriteria(String tenantId, int dayCount, int osfilter, int platformFilter, Integer filterCriteria,
			String userId, PagableSortable paging) throws QHEPSException;

	/**
	 * Range count with no status or search argument.
	 */
	public long getClientCountForWindowsByRange(int startRange, int endRange, String tenantId);

	/**
	 * Returns a list of strings derived from the given ClientDTO list, not a boolean.
	 */
	public List<String> isDefaultClient(List<ClientDTO> unassignedClients);

	/**
	 * Takes no tenantId.
	 */
	public List<String> getValidClientGuidList(List<String> servedGuid) throws QHEPSException;

	/**
	 * Unpaged list with no checked exception.
	 */
	public List<ClientDTO> getListOfNotRemovedClients(String tenantId);

	/**
	 * Returns a String and declares no checked exception.
	 */
	public String addServedClientGuidForUA(ClientDTO client,String filepath, boolean forceUpdate, int noOfPacketDownloaded,String tenantId,String operationType);

	/**
	 * Returns a long.
	 */
	public long removeServedClientGuidFromUAOrSer(String uadguid,String tenantId);

	/**
	 * Takes a single guid and tenantId.
	 */
	public boolean canBePeer(String clientGuid,String tenantId);
	
	/**
	 * Declares QHPlatformException.
	 */
	public long getTimeinterval(String tenantId) throws QHPlatformException;
	
	/**
	 * The action is passed as an int code and the outcome as a RoamingClientResponseDTO.
	 */
	public RoamingClientResponseDTO performActionForRoamingClients(List<String> roamingOfflineGuids, int action,
			String tenantId) throws QHEPSException, QHPlatformException;

	/**
	 * Takes no arguments and returns nothing.
	 */
	public void updateRoamingEnabledClients();

	/**
	 * Two flags and an int control the result string.
	 */
	public String getServerURL(String tenantId, String loginUser, boolean serverUrl, int fetchMainAccountId) throws QHPlatformException;
	
	/**
	 * Tenant-scoped guid list that declares QHEPSException.
	 */
	public List<String> getAllClientsGuidsForTenant(String tenantId) throws QHEPSException;

	/**
	 * The caller supplies the Criteria, and the result is guids only.
	 */
	public List<String> findCompliantClient(Criteria query, String tenantId);
	
	/**
	 * The recipients list and both day thresholds shape the returned DTO.
	 */
	public CSEmailNotificationDTO getEmailBodyForClientDisconnected(String tenantId, String userID, List<String> recipients, int lastScanDays, long lastConnectedDays) throws QHPlatformException;
	
	/**
	 * Takes no tenantId.
	 */
	public void deleteAllClients() throws QHPlatformException;
	
	/**
	 * Because the guids come in a Set, duplicates are already collapsed before the call.
	 */
	public void updateLastConnectedTime(String tenantId,Set<String> clientGuids);
	
	/**
	 * Same argument shape as getClientByGuid, but declares QHPlatformException.
	 */
	public ClientDTO getClientDTOByGuid(String guid,String tenantId) throws QHPlatformException;
	
	/**
	 * Returns a MongoDB UpdateResult.
	 */
	public UpdateResult updateRoamingStatusOfClient(String guid, String tenantId, boolean isRoaming);
	
	/**
	 * Takes no arguments; paired with checkIfServicepackAvailable.
	 */
	public boolean checkIfUpgradepackAvailable();
	/**
	 * No-argument counterpart of checkIfUpgradepackAvailable.
	 */
	public boolean checkIfServicepackAvailable();

	/**
	 * Same argument shape as getClientsByGuidList.
	 */
	public List<ClientDTO> getClientDTOsByGuidList(List<String> guids, String tenantId) throws QHEPSException;

	/**
	 * The update status is an int and the result is a long.
	 */
	public long updateClientAgentPolicyStatus(String tenantId, String id, int updateStatus) throws QHEPSException;

	/**
	 * Tenant-scoped count with no checked exception.
	 */
	public long getWindowsOsClientCountNotRemoved(String tenantId);

	/**
	 * The caller passes the whole Aggregation pipeline and gets back a long.
	 */
	public long getClientsNotScanned(Aggregation aggregation, String tenantId);

	/**
	 * Paged list limited to the given guids.
	 */
	public List<ClientDTO> getActiveClientsFromGuidList(String tenantId, List<String> guids,
			PagableSortable paging);

	/**
	 * Takes only the MAC id, with no tenantId.
	 */
	public ClientDTO getClientDataByMACID(String macId);
	
	/**
	 * Two boolean flags select the upgrade-pack and service-pack cases.
	 */
	public List<ClientDTO> getClientsForUpgradePackServicePack(boolean isForUpgradePack,boolean isForServicePack, String tenantid, List<String>clientGuids);
	
	/**
	 * Takes a single ClientDTO and returns a boolean.
	 */
	public boolean checkIfSupportedClientVersion (ClientDTO client);

	/**
	 * Takes no tenantId; days and percent are ints.
	 */
	public List<ClientDTO> getClientsWithOutdatedVirusDBDate(List<String> guids, int days, int percent);
	
	/**
	 * udiid comes first, before the guid.
	 */
	public void updateGUIDWithUDIID(String udiid,String guid,String tenantid);

	/**
	 * Returns ClientDTO objects.
	 */
	public List<ClientDTO> getAllWindowOsClientsGuids(String tenantId);

	/**
	 * The action is an int id applied to a list of component ids.
	 */
	public void setDebugAction(String id, List<String> upgradeCompId, int actionID);

	/**
	 * The caller supplies both the Criteria and the list of fields.
	 */
	public List<ClientDTO> getClientsByCriteriaWithRequiredFields(String tenantId, Criteria criteria, List<String> fields) throws QHEPSException;

	/**
	 * Returns a long for one guid and tenant.
	 */
	public long removeAVAcknwlientGuidFromSer(String guid, String tenantId);

	 
	
}
