package com.bratavio.epscloud.group.dao;

import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.model.ShGroupDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.io.Serializable;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * Custom data access operations for groups.
 */
public interface GroupCustomDAO extends CustomDAO<GroupDTO>
{

    /** Description - This method is used to get group DTO based on search text for
     * provided page request.
     *
     * @param searchText
     * @param pageRequest
     * @param sort
     * @return
     * @throws QHPlatformException*/
    List<GroupDTO> findGroupBy(String searchText, PageRequest pageRequest,
            Sort sort) throws QHPlatformException;

    /**Description - This method is used to search group based on group criteria.
     *
     * @param groupCriteria
     * @param pageRequest
     * @param sort
     * @return
     * @throws QHPlatformException*/
    List<GroupDTO> findGroupBy(GroupDTO groupCriteria, PageRequest pageRequest,
            Sort sort) throws QHPlatformException;

    /**Description - This method is used to get group information based on policy name .
     *
     * @param policyName
     * @return
     * @throws QHPlatformException*/
    List<GroupDTO> getGroupsByPolicyName(String policyName)
            throws QHPlatformException;

    /**Description - This method is called to get the root group info.
     *
     * @return*/
    List<GroupDTO> get();

    /** This method is used to create group in DB.
     *
     * @param group
     * @param targetParent
     * @throws QHEPSException*/
    GroupDTO createGroup(GroupDTO group, GroupDTO targetParent)
            throws QHEPSException;

    /** This method is used to validate group name. */
    void validateGroupName(int iActionType, GroupDTO group,
            GroupDTO targetParent) throws QHEPSException;

    /** This method is used to validate the policies while creating group.
     * Also it return the policies for updating policy count while creating group.
     *
     * @param policies
     * @return
     * @throws QHEPSException*/
    List<ShPolicyDTO> validateGroupPolicies(List<ShPolicyDTO> policies,
            int iActionId) throws QHEPSException;

    /** This method is used to delete group.
     *
     * @param listGroupsId
     * @return */
    int deleteGroup(List<ObjectId> listGroupsId);

    /**It return gropu which in is tagged as default group.
     *
     * @return */
    GroupDTO getDefaultGroup() throws QHEPSException;

    /* update group or insert a new group */
    public GroupDTO updateGroup(GroupDTO group);

    /**This method used pull out the group by the group name.
     *
     * @param strGroupName
     * @return  */
    List<GroupDTO> getGroupsByGroupName(String strGroupName,
            boolean caseSensitive, boolean partialSearch)
            throws QHEPSException;
    
    /**Description - This method is used to get by groups : parentGroupUId .
     *
     * @param parentGroupUId
     * @return
     * @throws QHEPSException*/
    List<GroupDTO> getGroupsByParentGroupId(String parentGroupUId)
            throws QHEPSException;
    
   /**Description - This method is used to get GroupDTO using group ID.
     *
     * @param groupId
     * @return
     * @throws QHEPSException*/
    GroupDTO getGroupById(Serializable groupId) throws QHEPSException;
    
    /**Description - This method is to get groups which have attached the given policy IDs.
     *
     * @param policies
     * @return*/
    List<GroupDTO> getGroupsByPolicyIds(List<ObjectId> policies);
    
    
    /**Description - This method is used to update root group name
     *
     * @param newRootName
     * @return*/
    long updateRootGroupName(String newRootName);
    
    /**Description - This method is used to get complete groups count
     *
     * @return*/
    long getAllGroupCount();

    /**Description - This method is used to get complete groups count for given Parent group ID
     *
     * @param parentGroupUId
     * @return
     * @throws QHEPSException*/
    long getGroupsCountByParentGroupId(String parentGroupUId)
            throws QHEPSException;
    
    /**Description - This method is mark the group to feature as group admin.
     *
     * @param grpIdList
     * @param bGroupAdminStatus
     * @return*/
    long updateGroupsForAdmin(List<ObjectId> grpIdList, boolean bGroupAdminStatus);
    
    /**Description - This method is get group admin list by group ID.
     *
     * @param groupId
     * @return*/
    List<String> getGroupAdminUserIdListByGroupId(String groupId);
    
    
    /**Description - This method is use for get all komplete information of group for AD synch feature.
     *
     * @return*/
    List<GroupDTO> getAllGroupInfoForAD();
    
    /**Description - This method is used to get Sh groups using list of group ID list.
     *
     * @param listGroupIds
     * @return*/
    List<ShGroupDTO> getGroupsByGroupId(List<String> listGroupIds);
    
    /**Description -  This method used to set or reset for group entity for AD Synch feature.
     *
     * @param listGroupIds
     * @param bSetOrReset
     * @return
     */
    long setSyncGroup(List<String> listGroupIds,boolean bSetOrReset);


    /**
     * Description - This method used to update group admin's group ID's.
     *
     * @param groupAdminUserId
     * @param listOfGroup
     * @return
     */
    long updateGroupAdmin(String groupAdminUserId, List<String> listOfGroup)
            throws QHPlatformException;

    /**
     * Description - This method is used to remove sync group entity.
     *
     * @param groupIdList
     * @return
     */
    long removeSync(List<String> groupIdList);
    
    /**Description - This method is get group admin list by group ID.
     *
     * @param groupId
     * @return*/
    List<GroupAdminDTO> getGroupAdminsByGroupId(String groupId);

    /**
     * Returns the one group whose parentGroupUId is the literal "root", or null when no root has
     * been created yet. validateGroupName refuses to create a second root, so at most one match is
     * expected. The same "root" marker is used by get(), updateRootGroupName and
     * getGroupByNameAndParentId callers that pass "root" as the parent.
     */
    public GroupDTO getRootGroup();

	/**Description -  This method is use to remove not in group , used in sync operation .
	 *
	 * @param grpId
	 * void*/
	public void deleteAllGroupNotIn(List<ObjectId> grpId);

    /**
     * @param groupName
     * @param parentId
     * @return
     */
    GroupDTO getGroupByNameAndParentId(String groupName, String parentId);
}
