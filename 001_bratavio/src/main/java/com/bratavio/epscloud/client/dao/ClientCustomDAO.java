/*
 * Declares client queries and updates on ClientDTO records beyond the generic CustomDAO contract;
 * ClientDAO merges this with BaseDAO into one repository type. Several searches come in pairs: a
 * list taking a Spring Data PageRequest and Sort, and a count taking the same filter arguments, so
 * one call fills a page and the other its total. Filters arrive either as separate values (group
 * ObjectIds, status ids, platform, flags, a date-range map) or as a ready-built Spring Data
 * MongoDB Criteria. Many writes return a MongoDB UpdateResult or a long count.
 */
package com.bratavio.epscloud.client.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.model.IdValueDTO;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;

public interface ClientCustomDAO extends CustomDAO<ClientDTO> {

	/**
	 * Takes the full search filter set: group ids, a column id with query text, status ids,
	 * platform, update and policy flags, npstatus and a date-range map keyed by int. The
	 * QHEPSException is checked, so callers must catch or rethrow it.
	 */
	public List<ClientDTO> findClientBy(List<ObjectId> groupIds, int searchColumnId, String queryText,
			List<Integer> clientStatusIdList, int platform, int updateFlag, int policyFlag, long npstatus,
			Map<Integer, Long> dtSearchInputMap, PageRequest pageRequest, Sort order) throws QHEPSException;

	/**
	 * Overload taking a ClientDTO, named clientId, in place of the separate filter arguments.
	 */
	public List<ClientDTO> findClientBy(ClientDTO clientId, PageRequest pageRequest, Sort order);

	/**
	 * Called with no arguments, the varargs parameter receives an empty array; deleteClientsByGuid
	 * takes the same guids as a List.
	 */
	public long deleteClients(String... guids);

	public long deleteClientsByGuid(List<String> guids);

	/**
	 * Paged form; the overload further down takes no PageRequest or Sort.
	 */
	public List<ClientDTO> getClientsByGroup(List<ObjectId> groupIdList, PageRequest pageRequest, Sort order);

	public long getClientCountByGroupId(List<ObjectId> groupIdList);

	/**
	 * Count partner of the filtered findClientBy, taking the same filter arguments without paging.
	 */
	public long getClientsBySearchCount(List<ObjectId> groupIdList, int searchColumnId, String queryText,
			List<Integer> clientStatusIdList, int platform, int updateFlag, int policyFlag, long npstatus,
			Map<Integer, Long> dtSearchInputMap) throws QHEPSException;

	public ClientDTO insertClient(ClientDTO clientDTO);

	/**
	 * Declared without public, but interface methods are public anyway, as with the other bare
	 * declarations here.
	 */
	long getTotalClientCount();

	public ClientDTO checkForExistingClient(ClientDTO dto, PageRequest pageRequest, Sort sort);

	public ClientDTO checkForRegisteredClient(ClientDTO dto);

	/**
	 * Returns the ClientAgentDTO type, whereas getClientDTOByGuid and getClientByGuid return
	 * ClientDTO for a guid.
	 */
	public ClientAgentDTO getClientInfoByGuid(String guid);

	public ClientDTO getClientDTOByGuid(String guid);

	/**
	 * Takes guids as an array rather than a List, plus a boolean isNotRemoved.
	 */
	public List<ClientDTO> getClientGuids(String[] guids, boolean isNotRemoved);

	public List<ClientDTO> getClientsByGroup(List<ObjectId> groupIdList);

	public List<ClientDTO> getAllClients();

	public long getCountOfDLPEndpointsFromList(List<String> endpointGuids);

	/**
	 * Callers can read the matched and modified counts from the returned UpdateResult.
	 */
	public UpdateResult resetIsRemovedFlag(String guid);

	public List<ClientDTO> getClientsByGuidList(List<String> guids);

	public List<ClientDTO> getClientsWithCustomPolicyByGroup(List<ObjectId> groupIdList, PageRequest pageRequest,
			Sort order);

	public long updateClientStatusAsRemovedByGuids(List<String> clientGuids);

	public List<String> getClientGuidsByPolicyIdsAndGroupIds(List<ObjectId> idList, List<ObjectId> groupList);

	public List<String> getClientGuidsFromGroupIds(List<ObjectId> groupIdList);

	/**
	 * List half of a pair with getClientsCountFromGuids, which takes the same guid and filter
	 * arguments without paging.
	 */
	public List<ClientDTO> getClientsFromGuids(List<String> guidList, List<Integer> clientStatusIdList, int platform,
			int updateFlag, int policyFlag, long npstatus, Map<Integer, Long> dtSearchInputMap, PageRequest pageRequest,
			Sort order);

	public long getClientsCountFromGuids(List<String> guidList, List<Integer> clientStatusIdList, int platform,
			int updateFlag, int policyFlag, long npstatus, Map<Integer, Long> dtSearchInputMap);

	public long getClientCountNotRemoved();

	public long getClientCountProtectionDisabled();

	public List<ClientDTO> getClientsForProtectionDisabled(PageRequest pageRequest, Sort order);

	public List<ClientDTO> getClientsNotRemoved(PageRequest pageRequest, Sort order);

	public List<ClientDTO> getDlpEnabledClients(PageRequest pageRequest, Sort sort);

	UpdateResult setIsDlpLicense(String guid, int isDlpLicense);

	/**
	 * The version condition comes in as a Criteria built by the caller.
	 */
	public List<ClientDTO> getClientsFromVersion(Criteria criteria, PageRequest pageRequest, Sort order);

	public List<ClientDTO> getClientsFromOperatingSystem(int operatingSystemId, PageRequest pageRequest, Sort sort);

	/**
	 * Takes a Criteria, a dateRangeFilter string and paging; getClientCountByCriteriaForDateRange
	 * takes only the Criteria.
	 */
	public List<ClientDTO> findClientByCriteriaForDateRange(Criteria endpointcriteria, String dateRangeFilter,
			PageRequest pageRequest, Sort sort);

	public long getClientCountByCriteriaForDateRange(Criteria endpointcriteria);

	public List<ClientDTO> getAllClientsDLPStatus();
	
	public List<ClientDTO> getClientAgentByGuidList(List<String> clientGuidList);

	public List<ClientDTO> getAllClientVersionByList(List<String> guidList);
	
	public List<ClientDTO> getClientFromGuidList(List<String> guidList, Criteria criteria);

	public List<ClientDTO> getUpdateAgentClients();

	/**
	 * The group is an int here, unlike the ObjectId group lists elsewhere.
	 * getClientsCountByPolicyStatus takes the same group, policy and status, though its status
	 * parameter is named success.
	 */
	public List<ClientDTO> getClientsByPolicyStatus(int groupId,String policyId, PolicyStatusEnum policyStatus,
			PageRequest pageRequest, Sort sort);

	public long getClientsCountByPolicyStatus(int groupId, String policyId, PolicyStatusEnum success);

	public long getClientCountForField(String fieldName, String fieldValue);

	public List<IdValueDTO> getVersionwiseCount();

	public long getClientConnectedInLastHour(Criteria criteria);

	public List<IdValueDTO> getOswiseCount();

	public List<IdValueDTO> getPlatformWiseCount();

	public List<String> getEndpointList();

	public long getUpdateAgentCount();

	public UpdateResult updateClientLastConnectedTime(String clientGuid, Date lastConnectedTime, boolean isRebootFlag);

	public UpdateResult updateClientAgentUserName(String clientGuid, String userName);

	public UpdateResult updateClientStatus2(String clientGuid, int clientStatus2);

	/**
	 * Takes the same filter set as the filtered findClientBy and also declares QHEPSException.
	 */
	List<ClientDTO> getClientsBySortingGroupName(List<ObjectId> groupIdList, int searchColumnId, String queryText,
			List<Integer> clientStatusIdList, int platform, int updateFlag, int policyFlag, long npstatus,
			Map<Integer, Long> dtSearchInputMap, PageRequest pageRequest, Sort sort) throws QHEPSException;

	List<ClientDTO> getClientsNotRemoved();

	void updateAssetTags(List<String> clientGuidList, String clientNoteName);

	List<ClientDTO> getClientsByGuidList(List<String> guids, PageRequest pageRequest, Sort sort);

	public void revokeAssetTags(List<String> clientGuidList);
	
	public List<ClientDTO> getClientGuidsOfClientsNotRemoved(); 

	public List<ClientDTO> getClientsNotRemovedForExport(PageRequest pageRequest, Sort order);

	public List<ClientDTO> getClientAndGroupFromClientList(List<String> endpointGuids);

	public List<ClientDTO> getClientGuidsWithClientSpecificPolicyFromClientList(List<String> endpointGuids);

	public List<ClientDTO> getClientGuidsBySearchFilter(List<String> guidList, List<Integer> clientStatusIdList,
			int platform, int updateFlag, int policyFlag, long npstatus, Map<Integer, Long> dtSearchInputMap);

	public List<ClientDTO> getClientGuidsBySearchFilterForExport(List<ObjectId> groupIdList, int searchColumnId,
			String queryText, List<Integer> clientStatusIdList, int platform, int updateFlag, int policyFlag,
			long npstatus, Map<Integer, Long> dtSearchInputMap) throws QHEPSException;

	List<String> getCustomPolicyIdsForClientsByGroup(List<String> endpointGuids);

	/**
	 * Adds an endpoint guid list to the policy-status search; its count partner takes the same
	 * arguments without paging.
	 */
	List<ClientDTO> getClientsByPolicyStatusAndClientGuids(int groupId, String policyId,
			PolicyStatusEnum policyStatus, PageRequest pageRequest, Sort order, List<String> endpointGuids);

	long getClientsCountByPolicyStatusAndClientGuids(int groupId, String policyId, PolicyStatusEnum policyStatus,
			List<String> endpointGuids);

	public List<ClientDTO> getClientsWithOutOfSyncExpiryDate(Date currentDate);

	/**
	 * Combines a guid list, a Criteria, a date-range string, an int inactiveDays and query text
	 * with paging, and declares QHEPSException.
	 */
	public List<ClientDTO> findInactiveClientForCSMByCriteria(List<String> endpointGuids, Criteria criteria,
			String dateRangeFilter, int inactiveDays, String queryText, PageRequest pageRequest, Sort sort) throws QHEPSException;

	public long getClientCountForWindowsByDateRange(Criteria endpointcriteria);

	public List<ClientDTO> getValidClientsForRP(List<String> guidList);

	public List<ClientDTO> getListOfNotRemovedClients();

	/**
	 * Works with removeServedClientGuidFromUA and getServedClientGuidsFromUA on the served-client
	 * guid entries of the update agent named by updateAgentId; the add and remove calls return a
	 * long count.
	 */
	public long addServedClientGuidForUA(String updateAgentId, ServedClientGuidDTO servedClientDTO);

	public long removeServedClientGuidFromUA(String updateAgentId, String guid);

	public ClientDTO getServedClientGuidsFromUA(String updateAgentId);

	public boolean canBePeer(String guid);

	public void updateRoamingEnabledClients(List<String> guids, int roamingStatus);

	public List<ClientDTO> getListOfRoamingServiceEnabledClients();

	/**
	 * Takes the guid and a removedDate, and returns a long count.
	 */
	public long removeGuidEntry(String guid, Date removedDate);

	public void updateClientAgentList(List<String> clientGuidList);
	
	public List<String> findCompliantClient(Criteria criteria, String fieldName);

	public void updateLastConnectedTime(Set<String> clientGuidList);

	public void deleteAllClients();

	public ClientDTO getClientByGuid(String clientGuid);

	public UpdateResult updateRoamingStatusOfClient(String clientGuid, boolean removeGuidFlag);

	public List<ClientDTO> getClientDTOsByGuidList(List<String> clientGuidList);

	/**
	 * Unlike the other single-client updates it returns a long and declares QHEPSException.
	 */
	public long updateClientAgentPolicyStatus(String guid, String policyId, int policyStatus) throws QHEPSException;

	public long getWindowsOsClientCountNotRemoved();

	/**
	 * Takes a whole Spring Data Aggregation pipeline from the caller and returns a long.
	 */
	public long getClientsNotScanned(Aggregation aggregation);

	List<ClientDTO> getActiveClientsFromGuidList(List<String> guidList, PageRequest pageRequest, Sort order);

	ClientDTO getClientByMACID(String macId);

	public List<ClientDTO> getClientsForUpgradePackServicePack(List<String> clientGuidList);

	public List<ClientDTO> getAllWindowOsClientsGuids();

	/**
	 * Applies one int isSetDebug value to every guid in the list.
	 */
	public void setDebugAction(List<String> guids,int isSetDebug);

	/**
	 * Takes a Criteria plus a list of field names.
	 */
	public List<ClientDTO> getClientsByCriteriaWithRequiredFields(Criteria endpointcriteria,List<String> criteriaFields);
}
