/*
 * Implements the group queries and updates on MongoDB through the inherited mongoTemplate. Each
 * group is stored twice: as a full GroupDTO and as a lighter ShGroupDTO copy with the same id,
 * name and policies. createGroup and updateGroup write both, deleteGroup and deleteAllGroupNotIn
 * remove from both, and getAllGroupCount counts only the ShGroupDTO side, so these must stay in
 * step. Callers are expected to run validateGroupName and validateGroupPolicies before
 * createGroup, since createGroup itself does no checks. The root group is the one whose
 * parentGroupUId is the literal "root". Group admin assignments live in GroupAdminDTO documents
 * whose groupIds array is queried and replaced here.
 */
package com.bratavio.epscloud.group.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.dao.GroupCustomDAO;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.model.ShGroupDTO;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class GroupDAOImpl extends CustomDAOImpl<GroupDTO>
        implements GroupCustomDAO
{

    /**
     * Shared logger for every method; most of them log only entry and exit markers.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(GroupDAOImpl.class);

    @Override
    public List<GroupDTO> get()
    {
        QHLOGGER.info("Entry");
        // Despite the general method name, the query matches only documents whose parentGroupUId
        // is "root", so the result is normally the single root group.
        return mongoTemplate.find(getAllGroupCriteriaQuery(), GroupDTO.class);
    }

    @Override
    public List<GroupDTO> findGroupBy(String searchText,
            PageRequest pageRequest, Sort sort) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        return mongoTemplate.find(
                getGroupSearchTextQuery(searchText, pageRequest, sort),
                GroupDTO.class);
    }

    @Override
    public List<GroupDTO> getGroupsByPolicyName(String policyName) throws QHPlatformException{
        QHLOGGER.info("Entry");
        // Pattern.quote makes the policy name literal, and the ^...$ anchors with the "i" option
        // make it a whole-name, case-insensitive match. elemMatch matches a group if any one
        // element of its grpPolicies array has that policyName; for example, "Default" matches an
        // entry named "default" but not one named "Default2".
        Criteria criteria = Criteria.where("grpPolicies").elemMatch(Criteria.where("policyName").regex("^" + Pattern.quote(policyName) + "$", "i"));
        Query query = createQuery(criteria);
        return mongoTemplate.find(query,GroupDTO.class);
    }

   
    @Override
    public List<GroupDTO> findGroupBy(GroupDTO groupCriteria,
            PageRequest pageRequest, Sort sort) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        return mongoTemplate
                .find(getGroupCriteriaQuery(groupCriteria, pageRequest, sort),
                        GroupDTO.class);
    }

    @Override
    public long getGroupsCountByParentGroupId(String parentGroupUId)
            throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // Counts only the direct children of the given parent, not deeper descendants.
        Query query = new Query(Criteria.where("parentGroupUId").is(parentGroupUId));
        QHLOGGER.info("Exit");
        return mongoTemplate.count(query, GroupDTO.class);
    }
    /** Description - This method is used to get the search query matching the
     * group name case-insensitively against the search text.
     *
     * @param searchText
     * @param pageRequest
     * @param sort
     * @return*/
    private Query getGroupSearchTextQuery(String searchText,
            PageRequest pageRequest, Sort sort)
    {
        QHLOGGER.debug("Entry");
        // The or-operator wraps a single condition, so it behaves like a plain unanchored,
        // case-insensitive substring match on groupName. For example, a search for "qa" matches
        // "QA Team". Quoting the text stops characters such as "." from acting as regex wildcards.
        Criteria criteria = new Criteria().orOperator(
                Criteria.where("groupName")
                        .regex(Pattern.quote(searchText), "i"));
        QHLOGGER.debug(
                "Group globla search criteria :" + criteria.getCriteriaObject());
        // Paging and sorting are handed to the inherited createQuery helper together with the
        // criteria.
        return createQuery(criteria, pageRequest, sort);
    }

    /**
     * It return group criteria DTO based on search criteria along with sort and
     * page request.
     * @param groupCriteria
     * @param pageRequest
     * @param sort
     * @return
     */
    private Query getGroupCriteriaQuery(GroupDTO groupCriteria,
            PageRequest pageRequest, Sort sort)
    {
        QHLOGGER.debug("Entry");
        Criteria criteria = new Criteria();
        // When groupCriteria is null or its name is empty, the criteria stays empty and the query
        // matches all groups, limited only by the page and sort.
        if (groupCriteria != null
                && !StringUtils.isEmpty(groupCriteria.getGroupName()))
        {
            // The name match here is exact and case-sensitive, unlike the regex-based searches
            // elsewhere in this class.
            criteria.and("groupName").is(groupCriteria.getGroupName());
        }
        QHLOGGER.debug(
                "Group criteria search  query :" + criteria.getCriteriaObject());
        return createQuery(criteria, pageRequest, sort);
    }

    /** Description - This method is used to create criteria to get the root group.
     *
     * @return*/
    private Query getAllGroupCriteriaQuery()
    {
        QHLOGGER.debug("Entry");
        Criteria criteria = new Criteria();
        criteria.and("parentGroupUId").is("root");
        return createQuery(criteria);
    }

    /** This method is used to validate group if it is a duplicate entry or a root group */
    @Override
    public void validateGroupName(int iActionType, GroupDTO group,
            GroupDTO targetParent) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // There are three cases. With a target parent, the new name is checked against the
        // parent's in-memory sub-groups. Without a parent, the group must declare itself a root
        // group. For a root group, no root may already exist in the database.
        if (null != targetParent)
        {
            List<GroupDTO> subGroups = targetParent.getSubGroups();
            if (null != subGroups && !subGroups.isEmpty())
            {
                // The comparison is case-insensitive: creating "Sales" under a parent that already
                // has "sales" is rejected. On an update (action type 2), the sibling with the same
                // id is the group itself, so keeping its own name is allowed.
                for (int index = 0; index < subGroups.size(); index++)
                {
                    // action type 2 is an update; the group may keep its own name
                    if (subGroups.get(index).getGroupName()
                            .equalsIgnoreCase(group.getGroupName())
                            && !(2 == iActionType
                                    && subGroups.get(index).getId()
                                            .equalsIgnoreCase(group.getId())))
                    {
                        QHLOGGER.error(
                                "Duplicate group for groupId: " + group.getGroupName());
                        throw new QHEPSException(
                                EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
                    }
                }
            }
        }
        else if (group.getParentGroupUId() == null || !group.getParentGroupUId()
                .equalsIgnoreCase("root"))
        {
            QHLOGGER.error("Invalid parent guid");
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_GROUP_INVALID_PARENT_GUID);
        }
        else
        {
            // Only one root group may exist, so finding any existing document with parentGroupUId
            // "root" makes this a duplicate.
            GroupDTO groupRoot = mongoTemplate.findOne(
                    new Query(Criteria.where("parentGroupUId")
                            .is("root")),
                    GroupDTO.class);
            if (null != groupRoot)
            {
                QHLOGGER.error("Duplicate record for root group");
                throw new QHEPSException(
                        EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
            }
        }
    }

    /** This method is used to save group, shgroup and parent group details.
     *
     * @param group
     * @param targetParent
     * @return
     * @throws QHEPSException*/
    @Override
    public GroupDTO createGroup(GroupDTO group, GroupDTO targetParent)
            throws QHEPSException
    {
        QHLOGGER.debug("Entry");
        // The group is saved first so that its id is set before the ShGroupDTO copy takes the same
        // id.
        mongoTemplate.save(group);
        ShGroupDTO shGroup = new ShGroupDTO();
        shGroup.setId(group.getId());
        shGroup.setGroupName(group.getGroupName());
        shGroup.setGrpPolicies(group.getGrpPolicies());

        // Group lightweight information save
        mongoTemplate.save(shGroup);
        // After save of group entity, add it to the parent's sub groups.
        if (null != targetParent)
        {
            // The parent's sub-group list is created if it is missing, the new group is appended,
            // and the whole parent is saved again. The list is not checked here, so duplicate-name
            // checks must already have run through validateGroupName.
            List<GroupDTO> subGroups = targetParent.getSubGroups();
            if (null == subGroups)
            {
                subGroups = new ArrayList<>();
            }
            subGroups.add(group);
            /*
             * Set sub groups for parent group.
             */
            targetParent.setSubGroups(subGroups);
            /*
             * Save the updated parent group.
             */
            mongoTemplate.save(targetParent);
        }

        QHLOGGER.debug("Exit");
        return group;
    }

    /**This method is used to validate the policies while creating group policy.
     *
     * @param policyList
     * @param iActionId
     * @return
     * @throws QHEPSException */
    @SuppressWarnings(
    { "unused", "unchecked" })
    @Override
    public List<ShPolicyDTO> validateGroupPolicies(List<ShPolicyDTO> policyList,
            int iActionId) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // featureList gathers the feature id of each policy found, to detect two policies for the
        // same feature.
        List<String> policyIdList = new ArrayList<>();
        List<Integer> featureList = new ArrayList<>();
        for (ShPolicyDTO shPolicy : policyList)
        {
            policyIdList.add(shPolicy.getId());
        }
        // The $in lookup returns each distinct policy only once, so the size check that follows
        // also rejects repeated or unknown ids. For example, input [A, A] finds one document, and
        // 2 != 1 throws an invalid entry. An empty input list finds nothing and is rejected as
        // well.
        List<ShPolicyDTO> shPolicyList = mongoTemplate
                .find(new Query(Criteria.where("_id")
                        .in(policyIdList)), ShPolicyDTO.class);

        // check invalid entry
        if (null == shPolicyList || shPolicyList.isEmpty()
                || policyList.size() != shPolicyList.size())
        {
            QHLOGGER.error("Invalid Entry");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_INVALID_ENTRY);
        }

        boolean bIsAllfeaturePolicyPresent = false;
        // Each policy found must cover a different feature, and exactly one must be the
        // all-settings feature policy.
        for (ShPolicyDTO shPolicy : shPolicyList)
        {
            int featureId = shPolicy.getPolicyFeatureId();

            /*
             * Check for duplicate policy. Check if we have policy for all
             * features.
             */
            if (!featureList.isEmpty() && featureList.contains(featureId))
            {
                QHLOGGER.error("Duplicate policies");
                throw new QHEPSException(
                        EPSError.QH_ERROR_EPS_CODE_GROUP_DUPLICATE_POLICIES);
            }
            else if (featureId == EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS
                    .getFeatureId())
            {
                bIsAllfeaturePolicyPresent = true;
            }
            featureList.add(featureId);
        }

        // throw exception if all feature policy is not present in the list.
        if (!bIsAllfeaturePolicyPresent)
        {
            QHLOGGER.error("All feature policy not present");
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_GROUP_ALL_FEATURE_POLICY_NOT_PRESENT);
        }

        /* Check for multiple policy during policy assignment (action type 1).
         */
        if (1 == iActionId && 1 != featureList.size())
        {
            QHLOGGER.error("Multiple policies assignment is not allowed");
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_GROUP_MULTIPLE_POLICIES_NOT_ALLOWED);
        }
        // The database copies are returned, not the caller's input objects.
        return shPolicyList;
    }

    /** This method is used to delete group.
     *
     * @param listGroupsId
     * @return */
    @Override
    public int deleteGroup(List<ObjectId> listGroupsId)
    {
        QHLOGGER.info("Entry");
        // The success code is returned after both removes; the removal counts are not consulted.
        int iResp = EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
        mongoTemplate.remove(
                new Query(
                        Criteria.where("_id").in(listGroupsId)),
                GroupDTO.class);
        // The matching lightweight copies are removed with the same ids, which keeps the two
        // collections in step.
        mongoTemplate.remove(
                new Query(
                        Criteria.where("_id").in(listGroupsId)),
                ShGroupDTO.class);
        return iResp;
    }

    /** It return gropu which in is tagged as default group.
     *
     * @return */
    @Override
    public GroupDTO getDefaultGroup() throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // findOne returns null when no group is flagged as default, and only the first match when
        // several are.
        Query query = new Query(
                Criteria.where("isDefaultGroup").is(true));
        return mongoTemplate.findOne(query, GroupDTO.class);
    }

    /** This method used pull out the group by the group name.
     *
     * @param groupname
     * @return  */
    @Override
    public List<GroupDTO> getGroupsByGroupName(String groupname,
            boolean caseSensitive, boolean partialSearch) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        // The name is quoted so that regex characters are literal. For example, "a.b" matches only
        // the text "a.b", not "axb".
        String groupnameSearchStr = Pattern.quote(groupname);
        String strFieldValue = "groupName";
        // There are four combinations: partial search is an unanchored substring match, exact
        // search is anchored with ^...$, and each can be case-sensitive or case-insensitive. For
        // example, an exact, case-insensitive search for "dev" matches "DEV" but not "devops".
        if (partialSearch)
        {
            if (caseSensitive)
            {
                criteria.and(strFieldValue).regex(
                        Pattern.compile(groupnameSearchStr, Pattern.UNICODE_CASE));
            }
            else
            {
                criteria.and(strFieldValue).regex(Pattern.compile(
                        groupnameSearchStr,
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
            }
        }
        else
        {
            String strValue = "^" + groupnameSearchStr + "$";
            if (caseSensitive)
            {
                criteria.and(strFieldValue)
                        .regex(Pattern.compile(strValue, Pattern.UNICODE_CASE));
            }
            else
            {
                criteria.and(strFieldValue).regex(Pattern.compile(strValue,
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
            }
        }

        Query query = new Query(criteria);
        return mongoTemplate.find(query, GroupDTO.class);
    }

    /**Description - Saves the group and its lightweight group information.
     *
     * @param group
     * @return*/
    @Override
    public GroupDTO updateGroup(GroupDTO group)
    {
        QHLOGGER.info("Entry");
        // save inserts or replaces the group by id. The lightweight copy is rebuilt from the saved
        // group, so its name and policies follow the latest values.
        mongoTemplate.save(group);
        ShGroupDTO shGroup = new ShGroupDTO();
        shGroup.setId(group.getId());
        shGroup.setGroupName(group.getGroupName());
        shGroup.setGrpPolicies(group.getGrpPolicies());
        mongoTemplate.save(shGroup);
        
        QHLOGGER.info("Exit");
        return group;
    }

    /**Description-get group dto by parent group id
     *
     * @param parentgroupUid
     * @return
     * @throws QHEPSException */
    @Override
    public List<GroupDTO> getGroupsByParentGroupId(String parentgroupUid)
            throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // Only direct children are returned; an unknown parent id yields an empty list.
        Query query = new Query(Criteria.where("parentGroupUId").is(parentgroupUid));
        return mongoTemplate.find(query, GroupDTO.class);
    }

    @Override
    public GroupDTO getGroupById(Serializable id) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        QHLOGGER.info("Exit");
        // Returns null when no group has this id.
        return mongoTemplate.findById(id, GroupDTO.class);
    }

	@Override
	public List<GroupDTO> getGroupsByPolicyIds(List<ObjectId> policies) {
		Criteria criteria=new Criteria();
		// "grpPolicies.$id" matches the id part of references stored in grpPolicies, so a group is
		// returned if any of its policy references is in the list.
		criteria.and("grpPolicies.$id").in(policies);
        Query query=new Query(criteria);
		return mongoTemplate.find(query, GroupDTO.class);
	}
	

	@Override
	public long updateRootGroupName(String newRootName) {
		Update update = new Update();
		update.set("groupName", newRootName);
		Query query = Query.query(Criteria.where("parentGroupUId").is("root"));
		// Only the first root match is renamed. The modified count is 0 when there is no root or
		// when the name is already the same.
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update,GroupDTO.class);
		return updateResult.getModifiedCount();
	}

	@Override
	public long getAllGroupCount() {
		// Counts the lightweight collection, so the result depends on createGroup, updateGroup and
		// deleteGroup keeping it aligned with the full groups.
		return mongoTemplate.count(new Query(), ShGroupDTO.class);
	}

	@Override
	public long updateGroupsForAdmin(List<ObjectId> grpIdList, boolean bGroupAdminStatus) {
		QHLOGGER.info("Entry");
		Update update = new Update();
		// isSelectable is set to the same value on every listed group. The returned count leaves
		// out groups that already had that value.
		update.set("isSelectable", bGroupAdminStatus);
		Query query = Query.query(Criteria.where("_id").in(grpIdList));
		UpdateResult updateResult = mongoTemplate.updateMulti(query, update,GroupDTO.class);
		QHLOGGER.info("Entry");
		return updateResult.getModifiedCount();
	}

	@Override
	public List<String> getGroupAdminUserIdListByGroupId(String groupId) {
		QHLOGGER.info("Entry");
		List<String> gaUserIdList = new ArrayList<String>();
		// groupIds is matched as an array, so an admin document qualifies if any element equals
		// groupId. Only userId is projected, so the other fields of the returned DTOs are not
		// loaded.
		Query query = new Query(Criteria.where("groupIds").is(groupId));
		query.fields().include("userId");
		List<GroupAdminDTO> groupAdminList = mongoTemplate.find(query,
				GroupAdminDTO.class); 
		// The result is an empty list, never null, when no admin references the group.
		if (null != groupAdminList && !groupAdminList.isEmpty()) {
			for (int i = 0; i < groupAdminList.size(); i++) {
				gaUserIdList.add(groupAdminList.get(i).getUser());
			}
		}
		QHLOGGER.info("Exit");
		return gaUserIdList;
	}

	@Override
	public List<GroupDTO> getAllGroupInfoForAD() {
		QHLOGGER.info("Entry");
		// The empty query selects every group but projects only the listed fields. DTO fields
		// outside this list, such as sub-groups and policies, are left unset in the results.
		Query query=new Query();
		query.fields().include("groupUId");
		query.fields().include("groupName");
		query.fields().include("parentGroupUId");
		query.fields().include("isDefaultGroup");
		query.fields().include("isADSynch");
		query.fields().include("token");
		query.fields().include("lDap");
		query.fields().include("ouID");
		query.fields().include("isSyncRemoveable");
		QHLOGGER.info("Exit");
		return mongoTemplate.find(query,GroupDTO.class);
	}

	@Override
	public List<ShGroupDTO> getGroupsByGroupId(List<String> listGroupIds) {
		// Only groupName and grpPolicies are loaded (besides the id), so other fields of the
		// returned ShGroupDTO objects are unset.
		Query query=Query.query(Criteria.where("_id").in(listGroupIds));
		query.fields().include("groupName");
		query.fields().include("grpPolicies");
		return mongoTemplate.find(query,ShGroupDTO.class);
	}

	@Override
	public long setSyncGroup(List<String> listGroupIds, boolean bSetOrReset) {
		QHLOGGER.info("Entry");
		Update update = new Update();
		// The same flag value is written to every listed group; the returned count leaves out
		// groups that already had it.
		update.set("isADSynch", bSetOrReset);
		Query query = Query.query(Criteria.where("id").in(listGroupIds));
		UpdateResult updateResult = mongoTemplate.updateMulti(query, update,GroupDTO.class);
		QHLOGGER.info("Exit");
		return updateResult.getModifiedCount();
	}

	@Override
	public long updateGroupAdmin(String groupAdminUserId,List<String> listOfGroup) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Update update = new Update();
		// The admin's whole groupIds array is replaced by listOfGroup, not merged with it.
		// groupAdminUserId must be a valid ObjectId hex string, or the ObjectId constructor throws
		// before any query runs.
		update.set("groupIds", listOfGroup);
		Query query = Query.query(Criteria.where("_id").is(new ObjectId(groupAdminUserId)));
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update,GroupAdminDTO.class);
		QHLOGGER.info("Exit");
		return updateResult.getModifiedCount();
	}

	@Override
	public long removeSync(List<String> listGroupIds) {
		QHLOGGER.info("Entry");
		Update update = new Update();
		// Clears sync state by setting isADSynch to false and removing the token, lDap and ouID
		// fields that getAllGroupInfoForAD reads.
		update.set("isADSynch", false);
		update.unset("token");
		update.unset("lDap");
		update.unset("ouID");
		Query query = Query.query(Criteria.where("id").in(listGroupIds));
		UpdateResult updateResult = mongoTemplate.updateMulti(query, update,GroupDTO.class);
		QHLOGGER.info("Exit");
		return updateResult.getModifiedCount();
	}

	@Override
	public List<GroupAdminDTO> getGroupAdminsByGroupId(String groupId) {
		QHLOGGER.info("Entry");
		// Matches admins whose groupIds array contains groupId and returns their full documents.
		Query query = new Query(Criteria.where("groupIds").is(groupId));
		return mongoTemplate.find(query, GroupAdminDTO.class);
	}

	@Override
	public GroupDTO getRootGroup() {
		QHLOGGER.info("Entry");
        Query query = new Query(Criteria.where("parentGroupUId").is("root"));
        // Returns null when no root group exists yet, which validateGroupName relies on when it
        // allows a new root to be created.
        return mongoTemplate.findOne(query,GroupDTO.class);
	}
	
	/** This method is used to delete all group if not present in group Ids
	*
	* @param grpId
	* void*/
	@Override
	public void deleteAllGroupNotIn(List<ObjectId> grpId) {
	    QHLOGGER.info("Entry");
	    QHLOGGER.info("group ids"+grpId);
	    // Every group whose id is not in the list is removed, from both the full and the
	    // lightweight collections. An empty list matches every document, so all groups would be
	    // deleted.
	    mongoTemplate.remove(new Query(Criteria.where("_id").nin(grpId)),GroupDTO.class);
        mongoTemplate.remove(new Query(Criteria.where("_id").nin(grpId)),ShGroupDTO.class);
	    QHLOGGER.info("Exit");
	}

    /*
     * Finds a group under the given parent whose name matches case-insensitively.
     */
    @Override
    public GroupDTO getGroupByNameAndParentId(String groupName,
            String parentId)
    {
        QHLOGGER.debug("Entry");
        Criteria criteria = new Criteria();
        criteria.and("parentGroupUId").is(parentId);
        // The name is quoted and anchored, so this is an exact whole-name match that ignores case
        // within the given parent. findOne returns null when nothing matches, or only the first
        // match if there are several.
        criteria.and("groupName").regex("^" + Pattern.quote(groupName) + "$","i");
        Query query = createQuery(criteria);
        return mongoTemplate.findOne(query,GroupDTO.class);
    }
}
