package com.bratavio.epscloud.group.service;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.cs.model.SyncGroupDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.model.ShGroupDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;

/**
 * Group Service API.
 * <p>
 * {@code GroupService} gives the provision to interact with Groups.
 *  
 *
 */
public interface GroupService<T extends GroupDTO> extends BaseService<GroupDTO> {

	/**
	 * Returns the list of groups currently present.
	 *
	 * @return list of group objects
	 * @throws QHEPSException 
	 */
	List<GroupDTO> get() throws QHEPSException;
	
	/**
	 * Creates new group object to be used as root group during tenant creation.
	 *
	 * @param rootGroupName
	 *            name of the root group
	 * @param tenantId
	 *            id of the tenant
	 * @param defaultGroups
	 * @throws QHPlatformException
	 */
	void createDefaultGroups(String rootGroupName, String tenantId, Map<String, String> defaultGroups) throws QHPlatformException;
	
	/**
	 * This API accepts the group's name and EPS configuration details and
	 * stores it in the DB.
	 *
	 * @param group
	 *            {@code GroupDTO} object
	 * @param userId
	 *            (logged in user id)
	 * @return {@code SaveResponseDTO} object for group
	 * @throws QHPlatformException
	 */
	SaveResponseDTO save(GroupDTO group, String userId) throws QHPlatformException;

	/**
	 * This API accepts the group's name and EPS configuration details and
	 * stores it in the DB.
	 * 
	 * @param newGroup
	 *            GroupDTO object
	 * @param userId
	 *            (logged in user id)
	 * @param parentGroup
	 *            (ParentGroup rec needs to updated)
	 * @param rootGroup
	 *            (Root group needs to be updated)
	 * @return {@code SaveResponseDTO} object for group
	 * @throws QHPlatformException
	 */
	SaveResponseDTO saveMigratedGroups(GroupDTO newGroup, String userId, GroupDTO parentGroup, GroupDTO rootGroup) throws QHPlatformException;

	/**
	 * This API will update the details of a particular group.
	 *
	 * @param group
	 *            {@code GroupDTO} object
	 * @param userId
	 *            (logged in user id)
	 * @return {@code UpdateResponseDTO} object for group
	 * @throws QHPlatformException
	 */
	UpdateResponseDTO updateGroup(GroupDTO group, String userId) throws QHPlatformException;
	
	/**
	 * This API will delete group by groupUId and tenantId
	 * @param tenantId
	 *            id of the tenant
	 * @param groupUId 
	 *            uId of group to be deleted
	 * @throws QHPlatformException
	 */
	void delete(Serializable groupUId, String tenantId) throws QHPlatformException;

	/**
	 * This API will be used to get the ShGroupDTO List having SgroupUId and
	 * SgroupName
	 * 
	 * @param tenantId
	 */
	List<ShGroupDTO> getShGroupDTOList(String tenantId);
	
	/**
	 * Returns the list of groups matching the policyName.
	 * 
	 * @param policyName
	 *            string of the policyName
	 * @return list of group matching the policyName
	 * @throws QHPlatformException
	 */
	List<GroupDTO> getGroupsByPolicyName(String policyName) throws QHPlatformException;
	
	/**
	 * Returns the list of groups matching the tenant specific policyIDs.
	 *
	 * @param adminId
	 * @param tenantSpecificPolicyIDs
	 *            list of tenant specific policyIds
	 * @return list of group matching the policyIds
	 */
	public List<GroupDTO> getGroupsByPolicyIds(String adminId, List<ObjectId> tenantSpecificPolicyIDs);

	/**
	 * This method will return the group details for tenantID, mongo connection
	 *
	 * @return {@code GroupDTO} the details of the group
	 * @throws QHEPSException
	 */
	GroupDTO getdefaultGroup() throws QHEPSException;

	/**
	 * This method returns the groups matching the given group name.
	 *
	 * @param groupName
	 *            group name
	 * @param isSubGroupShown
     * @param isPolicyShown
	 * @return list of matching groups
	 * @throws QHEPSException
	 */
	List<GroupDTO> getGroupsByGroupName(String groupName, boolean isSubGroupShown, boolean isPolicyShown) throws QHEPSException;

	/**
	 * Updates the groupName for the provided groupUId with the new value.
	 *
	 * @param groupUId
	 *            group identifier
	 * @param newGroupName
	 *            updated group name
	 * @param userId
	 *            identifier for the modifying user
	 * @return {@code UpdateResponseDTO} object
	 * @throws QHPlatformException
	 */
	UpdateResponseDTO updateGroupName(String groupUId, String newGroupName, String userId) throws QHPlatformException;

	/**
	 * This method add or removes the assigned policies for the given group.
	 *
	 * @param groupUId
	 *            group identifier
	 * @param policyIds
	 *            list of policy ids
	 * @param adminId
	 *            identifier for the modifying user
	 * @param isAdd
	 *            boolean value - true for adding policies, false otherwise
	 * @return {@code UpdateResponseDTO} object
	 * @throws QHPlatformException
	 */
	UpdateResponseDTO changeGroupPolicies(String groupUId, List<String> policyIds, String adminId, boolean isAdd)
			throws QHPlatformException;

	/**
	 * Moves the provided group under parentGroupUId.
	 *
	 * @param groupNameToBeMoved
	 * 				id of the group to be moved
	 * @param parentGroupUId
	 * 			    id of the parent to be moved under
	 * @param sessionUserId
	 *            identifier for the modifying user
	 * @return {@code UpdateResponseDTO} object
	 * @throws QHEPSException
	 */
	UpdateResponseDTO moveGroup(String groupNameToBeMoved, String parentGroupUId, String sessionUserId)
			throws QHEPSException;

	/**
	 * Returns all children groups of the provided parentGroupUId.
	 *
	 * @param parentGroupUId
	 *            identifier for the parent id
	 * @param sessionUserId
	 *            identifier for the modifying user
	 * @return list of child groups
	 * @throws QHEPSException
	 */
	List<GroupDTO> getChildrenOfGroup(String parentGroupUId, String sessionUserId) throws QHEPSException;

	/**
	 * This method is used to move one or more clients to a new group.
	 * 
	 * @param clientList
	 *            list of {@code ClientDTO} client objects
	 * @param destinationGroupUId
	 *            group identifier in which the clients are to be moved
	 * @param sessionUserId
	 *            identifier for the modifying user
	 * @throws QHPlatformException 
	 */
	void moveClients(List<ClientDTO> clientList, String destinationGroupUId, String sessionUserId)
			throws QHPlatformException;

	/**
	 * Updates the root group name with given name.
	 *
	 * @param rootGroupName
	 *            root group name
	 * @param tenantId
	 *            tenant identifier
	 * @return update status flag
	 */
	long updateRootGroupName(String rootGroupName, String tenantId);

	/**
	 * Returns total group count for a particular tenant.
	 *
	 * @param tenantId
	 *            tenant identifier
	 * @return total group count
	 * @throws QHPlatformException 
	 */
	long getAllGroupCount(String tenantId) throws QHPlatformException;
	
	/**
	 * This method will take the group details(group UIDs) to update the
	 * isAdmin.
	 *
	 * @param groupUIds
	 * @param isAdmin
	 * @throws QHPlatformException
	 */
	void updateGroupForAdmin(List<String> groupUIds, boolean isAdmin) throws QHPlatformException;

	/**
	 * Returns group hierarchy for group-admin for the given groupId.
	 *
	 * @param groupAdminDTO
	 * @throws QHEPSException
	 */
	List<GroupDTO> getGroupAdminsGroupList(GroupAdminDTO groupAdminDTO) throws QHEPSException;
	
	/**
	 * Returns group hierarchy for group-admin immediately below the current
	 * logged in user's group.
	 *
	 * @param groupAdminDTO
	 * @param sessionGroupUId
	 * @throws QHEPSException
	 */
	List<GroupDTO> getGroupAdminsChildGroupList(GroupAdminDTO groupAdminDTO, String sessionGroupUId)
			throws QHEPSException;
	
	/**
	 * Returns the user ids of all group administrators of the provided group.
	 * 
	 * @param groupId
	 * @throws QHEPSException
	 */
	List<String> getGroupAdminUserIdListByGroupId(String groupId) throws QHEPSException;

	/**
	 * Returns the list of tenant specific policy ids for the provided group id and tenant id.
	 *
	 * @param groupId
	 * @param tenantId
	 * @throws QHPlatformException 
	 */
	List<String> getShortPolicyIdsForGroup(String groupId, String tenantId) throws QHPlatformException;

	/**
	 * Fetch all the groups detailed information for AD module
	 * 
	 * @param tenantId
	 * 
	 * @return list of group detailed information
	 * @throws QHEPSException
	 */
	List<GroupDTO> getAllGroupInfoForAD(String tenantId) throws QHEPSException;

	/**
	 * Fetch the groups detailed information which are under specified groupUId
	 * 
	 * @param groupUIds
	 * @param tenantId
	 * 
	 * @return list of shorten group detailed information
	 * @throws QHEPSException
	 */
	List<ShGroupDTO> getShGroupListForGA(List<String> groupUIds, String tenantId) throws QHEPSException;
	
	/**
	* This method inserts/updates synch group as part of user sync/delta sync. 
    *
    * @param groupFromService
    * @param tenantId
	 * @param type 
 * @throws QHPlatformException 
    */
	void syncGroups(SyncGroupDTO groupFromService, String tenantId, int type) throws QHEPSException, QHPlatformException;

	/**
	 * This method updates the admin id with the new list of groups for which
	 * this user is the administrator.
	 *
	 * @param groupAdminId
	 * @param groupIds
	 * @param tenantId
	 * @return update status
	 * @throws QHPlatformException
	 */
	long changeGroupAdminGroup(String groupAdminId, List<String> groupIds, String tenantId) throws QHPlatformException;

	/**
	 * Delete group from sync as part of asynchronous process.
	 * 
	 * @param groupUId
	 *            {@code String}-group uId
	 * @param tenantId
	 *            {@code String}-tenant identifier
	 * @throws QHPlatformException
	 */
	void removeSync(String groupUId, String tenantId) throws QHPlatformException;

	/**
	 * Returns the group details object for a particular group identifier.
	 *
	 * @param groupUId
	 *            group uId
	 * @param tenantId
	 *            tenant identifier
	 * @throws QHPlatformException
	 */
	GroupDTO get(String groupUId, String tenantId) throws QHPlatformException;
	
	/**
	 * Get root group for the tenant
	 *
	 * @return {@code GroupDTO}
	 * 		   root group
	 * @throws QHPlatformException
	 */
	GroupDTO getRootGroup() throws QHPlatformException;

	/**
	 * This method is used to find out if an group already exist
	 * with the provided groupName and parentGroup UId
	 * 
	 * @param groupName
	 *            {@code String}-group Name
	 * @param parentGroupUID
	 *            {@code String}-parent group UId
	 * @return {@code GroupDTO}-matching group object
	 * @throws QHPlatformException
	 */
	GroupDTO getGroupByNameAndParentId(String groupName, String parentGroupUID) throws QHPlatformException;
}
