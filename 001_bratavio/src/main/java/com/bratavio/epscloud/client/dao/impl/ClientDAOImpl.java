/*
 * Reads, counts and updates endpoint client documents in MongoDB through the inherited
 * mongoTemplate, addressing them either through the ClientDTO mapping or by the literal "clients"
 * collection name. Most queries keep only live records by requiring clientAgent.isRemoved == 0,
 * and many also require clientOs and clientAgent to exist. The endpoint-list search follows one
 * path: getClientSearchTextCriteria combines a per-column text criterion, group, DLP, roaming and
 * connection-time filters, and a platform/upgrade-version criterion from
 * getCriteriaForPlatformFilterIdsAndFilterUpgrade. It then either pages a plain find or, when
 * sorting by group name, runs an aggregation that resolves the group reference.
 * getClientSearchTextCountQuery rebuilds the same criteria inline, so the two must change together
 * for counts to match pages.
 */
package com.bratavio.epscloud.client.dao.impl;

import com.mongodb.BasicDBObject;
import com.mongodb.client.DistinctIterable;
import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.dao.ClientCustomDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.ClientPoliciesDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.model.IdValueDTO;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanTableData;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring service bean; mongoTemplate and the createQuery overloads are inherited from
 * CustomDAOImpl and are not declared here.
 */
@Service
@EnableAsync
public class ClientDAOImpl extends CustomDAOImpl<ClientDTO> implements ClientCustomDAO {

	/**
	 * QHLOGGER
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientDAOImpl.class);
	
	/**
	 * Paged endpoint search; the int filter codes and the version map are turned into Mongo
	 * criteria by getClientSearchTextCriteria through getClientSearchTextQuery.
	 */
	@Override
	public List<ClientDTO> findClientBy(List<ObjectId> groupIDList, int searchColumnId,
			String searchText, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints,
			int filterEndpointStatus, long timeInterval, Map<Integer,Long> clientPlatformIdVersionMap,
			PageRequest pageRequest, Sort sort) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		// A plain find cannot sort on the group name, because the client only holds a reference to
		// its group; such sorts go through the aggregation path, which joins the groups collection
		// first.
		if (null != sort && null != sort.getOrderFor("clientAgent.group.groupName")) {
			return getClientsBySortingGroupName(groupIDList, searchColumnId, searchText, filterPlatformIds,
					filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval,
					clientPlatformIdVersionMap, pageRequest, sort);
		}
		
		// Everything else is one find with paging, sorting and a field projection applied by
		// getClientSearchTextQuery.
		List<ClientDTO> clientsList = mongoTemplate.find(getClientSearchTextQuery(groupIDList, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap, pageRequest, sort), ClientDTO.class);
		return clientsList;
	}

	/**
	 * Query-by-example lookup: each non-empty field of the given client becomes an equality
	 * condition, as built by getClientCriteriaQuery.
	 */
	@Override
	public List<ClientDTO> findClientBy(ClientDTO client, PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");

		return mongoTemplate.find(getClientCriteriaQuery(client, pageRequest, sort), ClientDTO.class);
	}

	/**
	 * Hard-deletes clients by their Mongo _id strings and returns the number of documents actually
	 * removed; ids that match nothing add nothing to the count.
	 */
	@Override
	public long deleteClients(String[] clientIds) {
		QHLOGGER.info("Entry");
		
		List<ObjectId> clientMongoIds = new ArrayList<ObjectId>();

		for (int i = 0; i < clientIds.length; i++) {
			// The ObjectId constructor rejects strings that are not valid hex ids with an
			// IllegalArgumentException, so one bad id aborts the whole delete before any query
			// runs.
			clientMongoIds.add(new ObjectId(clientIds[i]));
		}

		Query query = Query.query(Criteria.where("_id").in(clientMongoIds));

		DeleteResult deleteResult = mongoTemplate.remove(query, ClientDTO.class);

		// Number of documents deleted
		return deleteResult.getDeletedCount();
	}

	/**
	 * Physically removes every client whose clientGuid is in the list, unlike
	 * updateClientStatusAsRemovedByGuids, which only flags them.
	 */
	@Override
	public long deleteClientsByGuid(List<String> clientGuidList) {
		QHLOGGER.info("Entry");

		Query query = Query.query(Criteria.where("clientGuid").in(clientGuidList));

		DeleteResult deleteResult = mongoTemplate.remove(query, ClientDTO.class);

		QHLOGGER.info("#Clients deleted:"+ deleteResult.getDeletedCount());
		QHLOGGER.info("Exit");
		// Number of documents deleted
		return deleteResult.getDeletedCount();
	}

	/**
	 * Soft delete: marks matching clients removed and also clears their DLP licence flag, so the
	 * many isRemoved == 0 filters in this class stop returning them.
	 */
	@Override
	public long updateClientStatusAsRemovedByGuids(List<String> clientGuidList) {
		QHLOGGER.info("Entry");

		Update update = new Update();
		update.set("clientAgent.isRemoved", 1);
		update.set("clientAgent.isDlpLicense", 0);
		Query query = Query.query(Criteria.where("clientGuid").in(clientGuidList));

		// getModifiedCount excludes documents that matched but already held both values, so
		// re-removing a client returns 0 for it.
		UpdateResult updateResult = mongoTemplate.updateMulti(query, update, ClientDTO.class);

		QHLOGGER.info("#Clients marked as removed:"+ updateResult.getModifiedCount());
		QHLOGGER.info("Exit");
		// Number of documents marked as removed
		return updateResult.getModifiedCount();
	}

	/**
	 * Also a soft delete, but it only sets isRemoved and leaves isDlpLicense as is; the exists
	 * guard skips documents that have no clientAgent sub-document.
	 */
	@Override
	public void updateClientAgentList(List<String> clientGuids) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").in(clientGuids);

		criteria.and("clientAgent").exists(true);

		Update update = new Update();

		update.set("clientAgent.isRemoved", 1);

		mongoTemplate.updateMulti(new Query(criteria), update, ClientDTO.class);
		QHLOGGER.info("Exit");
	}

	/**
	 * Paged list of the clients in the given groups, including removed ones, since no isRemoved
	 * filter is applied here.
	 */
	@Override
	public List<ClientDTO> getClientsByGroup(List<ObjectId> groupIDList, PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");

		// The group is stored as a reference, so matching is done on its $id component against the
		// ObjectIds.
		Criteria groupIdCriteria = Criteria.where("clientAgent.group.$id").in(groupIDList);

			Query query = createQuery(groupIdCriteria, pageRequest, sort);
			// Fields to be selected
			query.fields().include("clientGuid");
			query.fields().include("clientAgent");
			query.fields().include("clientAV.virusDbDate");
			query.fields().include("clientOs.osName");
			query.fields().include("clientOs.platformId");
			query.fields().include("clientAV.productMajorVersion.csdVersion");
			query.fields().include("clientAV.installationDate");
			return mongoTemplate.find(query, ClientDTO.class);
	}
	/**
	 * Lists live clients whose status entry for one policy feature holds the given policy id and
	 * status.
	 */
	@Override
	public List<ClientDTO> getClientsByPolicyStatus(int policyFeatureId, String policyId, PolicyStatusEnum policyStatus,
			PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();

		// The feature id is spliced into the path, e.g. feature 3 yields
		// "clientAgent.policyStatus.3.policyId", so each feature has its own entry under
		// policyStatus.
		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyId").is(policyId);
		// The status is compared in the enum's toString form, which must match the strings written
		// by updateClientAgentPolicyStatus and elsewhere.
		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyStatus").is(policyStatus.toString());
		// Removed clients and records missing their OS or agent part are left out, the same guards
		// the count variant uses so list and count agree.
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria, pageRequest, sort);
		// Fields to be selected
		query.fields().include("clientGuid");
		query.fields().include("clientAgent");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Same as getClientsByPolicyStatus but further limited to the given client guids.
	 */
	@Override
	public List<ClientDTO> getClientsByPolicyStatusAndClientGuids(int policyFeatureId, String policyId,
			PolicyStatusEnum policyStatus, PageRequest pageRequest, Sort sort, List<String> clientGuids) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").in(clientGuids);
		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyId").is(policyId);
		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyStatus").is(policyStatus.toString());
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria, pageRequest, sort);

		// Fields to be selected
		query.fields().include("clientGuid");
		query.fields().include("clientAgent");
		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Count counterpart of getClientsByPolicyStatus with identical conditions and no paging.
	 */
	@Override
	public long getClientsCountByPolicyStatus(int policyFeatureId, String policyId, PolicyStatusEnum policyStatus) {

		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();

		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyId").is(policyId);
		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyStatus").is(policyStatus.toString());
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria);
		return mongoTemplate.count(query, ClientDTO.class);
	}
	
	/**
	 * Count counterpart of getClientsByPolicyStatusAndClientGuids; the conditions must stay
	 * identical for paged totals to be right.
	 */
	@Override
	public long getClientsCountByPolicyStatusAndClientGuids(int policyFeatureId, String policyId,
			PolicyStatusEnum policyStatus, List<String> clientGuids) {

		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();

		criteria.and("clientGuid").in(clientGuids);

		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyId").is(policyId);
		criteria.and("clientAgent.policyStatus." + policyFeatureId + "." + "policyStatus").is(policyStatus.toString());
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria);
		return mongoTemplate.count(query, ClientDTO.class);
	}

	/**
	 * Lists live clients in the given groups that have at least one client-specific policy
	 * applied.
	 */
	@Override
	public List<ClientDTO> getClientsWithCustomPolicyByGroup(List<ObjectId> groupIDList, PageRequest pageRequest,
			Sort sort) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();

		criteria.and("clientAgent.group.$id").in(groupIDList);

		// The $where clause runs a JavaScript expression per document to require a non-empty
		// array; the exists check beside it keeps documents without the field from reaching the
		// expression.
		criteria.and("clientAgent.clientSpecificPoliciesApplied").exists(true).and("$where")
				.is("this.clientAgent.clientSpecificPoliciesApplied.length>0");

		criteria.and("clientAgent.isRemoved").is(0);

		Query query = createQuery(criteria, pageRequest, sort);
		// Fields to be selected
		query.fields().include("clientGuid");
		query.fields().include("clientAgent");
		query.fields().include("clientAV.virusDbDate");
		query.fields().include("clientOs.osName");
		query.fields().include("clientOs.platformId");
		query.fields().include("clientAV.productMajorVersion.csdVersion");
		query.fields().include("clientAV.installationDate");
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Counts live clients in the given groups, querying the "clients" collection by name rather
	 * than through ClientDTO.
	 */
	@Override
	public long getClientCountByGroupId(List<ObjectId> groupIDList) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientAgent.group.$id").in(groupIDList);
		Query query = createQuery(criteria);
		return mongoTemplate.count(query, "clients");
	}
	
	/**
	 * This will generate the MongoDB criteria for the client search.
	 */
	private Criteria getClientSearchTextCriteria(
			List<ObjectId> groupIDList, int searchColumnId, String searchText,
			List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints,
			int filterEndpointStatus, long timeInterval, Map<Integer, Long> clientPlatformIdVersionMap)
			throws QHEPSException {
		
		// criteria1 holds the optional text-search condition; for columns 11 to 13 it is replaced
		// outright by a prebuilt criterion, and the shared filters are appended to it afterwards.
		Criteria criteria1 = new Criteria();
		// Online threshold: the current GMT time minus timeInterval minutes, e.g. 30 gives "now
		// minus 30 minutes"; the long is narrowed to int before negation, so values beyond int
		// range wrap.
		GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		gcal.add(Calendar.MINUTE, -(int) timeInterval);
		// A null or blank search text, or column 0, adds no text condition at all, so only the
		// filters below apply.
		if (searchText != null && 0 < searchText.trim().length()) {
			if (searchColumnId != 0) {
				switch (searchColumnId) {
				case 1:
					// The text is used as a case-insensitive regular expression that may match
					// anywhere in the field, not as a literal.
					criteria1.and("clientAgent.endpointName").regex(searchText, "i");
					break;
				case 2:
					criteria1.and("clientAgent.ipAddressFromClient").regex(searchText, "i");
					break;
				case 3:
					criteria1.and("clientAgent.domainName").regex(searchText, "i");
					break;
				case 4:
				// Columns 4 and 5 are accepted but add no condition, so such a search returns the
				// same rows as an empty search.
				case 5:
					break;
				case 6:

					criteria1.and("clientAgent.macID1").regex(searchText, "i");
					break;
				case 7:
					criteria1.and("clientAgent.clientVersion").regex(searchText, "i");
					break;
				case 8:
					criteria1.and("clientOs.osName").regex(searchText, "i");
					break;
				case 9:
					criteria1.and("clientAgent.tagNames").regex(searchText, "i");
					break;
				case 10:
					criteria1.and("clientAgent.userName").regex(searchText, "i");
					break;
				case 11:
					// Columns 11 and 12 take the text as a day-range code for the virus DB date or
					// the last connection time (see getCriteriaForTimeRangeFilters); a non-numeric
					// text throws NumberFormatException.
					criteria1 = getCriteriaForTimeRangeFilters(searchColumnId, searchText);
					break;
				case 12:
					criteria1 = getCriteriaForTimeRangeFilters(searchColumnId, searchText);
					break;
				case 13:
					// Column 13 takes the text as a protection-state code: 1 for all protections
					// on, 2 for any one off.
					criteria1 = getCriteriaForEndpointProtection(searchText);
					break;
				default:
					QHLOGGER.error("Invalid input");
					// Any column id outside 0 to 13 is rejected with an invalid-input error
					// instead of being ignored.
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
		}
		
		Criteria criteriaForFilterCondition = new Criteria();
		// groupIDList must be non-null; an empty list puts no group restriction on the search.
		if (!groupIDList.isEmpty()) {
			criteriaForFilterCondition.and("clientAgent.group.$id").in(groupIDList);
		}
		
		// Only 0 and 1 filter on the DLP licence; any other value, such as -1, leaves DLP
		// unfiltered.
		if (1 == filterDlpLicense) {
			criteriaForFilterCondition.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}
		
		if (0 == filterDlpLicense) {
			criteriaForFilterCondition.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}
		
		// filterRoamingEndpoints 1 widens the status filter to "roaming-enabled OR status
		// condition"; status 1 means connected after the threshold, 2 means before it.
		if (1 == filterRoamingEndpoints && 1 == filterEndpointStatus) {
			
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where(
							"clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 2 == filterEndpointStatus) {
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime")
							.lt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 0 == filterEndpointStatus) {
			// With roaming 1 and status 0, a client qualifies if it is roaming-enabled or has any
			// connection time other than exactly the threshold.
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime"
							).lt(gcal.getTime()), Criteria.where(
									"clientAgent.connectionTime"
									).gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints) {
			// Roaming alone, with a status code outside 0 to 2, keeps only roaming-enabled
			// clients.
			criteriaForFilterCondition.and("clientAgent.isRoamingEnabled")
					.is(true);
		}

		else if (1 == filterEndpointStatus) {
			// Status 1 without roaming: connected after the threshold and explicitly not
			// roaming-enabled; a missing isRoamingEnabled field does not match false.
			criteriaForFilterCondition.and(
						"clientAgent.connectionTime"
					).gt(gcal.getTime());
			criteriaForFilterCondition.and("clientAgent.isRoamingEnabled").is(false);
		}

		else if (2 == filterEndpointStatus) {
			// Status 2 without roaming only requires an older connection time and puts no
			// condition on the roaming flag.
			criteriaForFilterCondition.and("clientAgent.connectionTime").lt(gcal.getTime());
		}

		else if (0 == filterEndpointStatus) {
			// Status 0 without roaming: not roaming-enabled and having a connection time on either
			// side of the threshold, which leaves out clients with no connectionTime.
			criteriaForFilterCondition.and("clientAgent.isRoamingEnabled").is(false);
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.connectionTime").lt(
							gcal.getTime()), Criteria.where("clientAgent.connectionTime").gt(
									gcal.getTime()));
		}
		
		Criteria criteria_upgrade = getCriteriaForPlatformFilterIdsAndFilterUpgrade(filterPlatformIds, clientPlatformIdVersionMap);

		// Criteria equality with a fresh instance tells whether any filter was added; if none was,
		// only the platform/upgrade criterion goes into the $and.
		if(criteriaForFilterCondition.equals(new Criteria())) {
			
			criteria1.andOperator(criteria_upgrade);
		}
		else {
			criteria1.andOperator(criteriaForFilterCondition,criteria_upgrade);
		}
		// These guards are added last and apply whichever text branch was taken, including the
		// criteria replaced for columns 11 to 13.
		criteria1.and("clientGuid").exists(true);
		criteria1.and("clientOs").exists(true);
		criteria1.and("clientAgent").exists(true);
		criteria1.and("clientAgent.isRemoved").is(0);
		
		return criteria1;
	}
	
	/**
	 * Wraps the shared search criteria in a paged, sorted query and limits the returned fields to
	 * what the endpoint list shows.
	 */
	private Query getClientSearchTextQuery(List<ObjectId> groupIDList,
			int searchColumnId, String searchText, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints,
			int filterEndpointStatus, long timeInterval, Map<Integer,Long> clientPlatformIdVersionMap, PageRequest pageRequest, Sort sort)
			throws QHEPSException {

		QHLOGGER.debug("Entry");

		Criteria criteriaForClients = getClientSearchTextCriteria(groupIDList, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap);
		
		Query query = createQuery(criteriaForClients, pageRequest, sort);

		// Fields to be selected
		query.fields().include("clientGuid");
		query.fields().include("clientAgent");
		query.fields().include("clientOs.osName");
		query.fields().include("clientOs.platformId");
		// The whole clientAV sub-document is returned here, unlike the count query's narrower
		// projection.
		query.fields().include("clientAV");
		
		QHLOGGER.info("Client globla search criteria :" + criteriaForClients.getCriteriaObject());
		return query;
	}
	
	/**
	 * @param filterPlatformIds
	 * @param clientPlatformIdVersionMap
	 * @return
	 */
	private Criteria getCriteriaForPlatformFilterIdsAndFilterUpgrade(
			List<Integer> filterPlatformIds,
			Map<Integer, Long> clientPlatformIdVersionMap) {
		
		// Builds the platform and pending-upgrade part of the search; exactly one of four cases
		// applies depending on which inputs are null or empty.
		Criteria criteria = new Criteria();
		
		// Case 1, platform filter only: a plain $in on clientOs.platformId.
		if(null != filterPlatformIds && !filterPlatformIds.isEmpty() && (clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()))
		{
			criteria.and("clientOs.platformId").in(filterPlatformIds);
			return criteria;

		}
		// Case 2, version map only: for each of the Windows, Mac and Linux ids present in the map,
		// the client must be on that platform with lclientVersion below the mapped value; the
		// per-platform parts are OR-ed.
		if(null != clientPlatformIdVersionMap && !clientPlatformIdVersionMap.isEmpty() && (null == filterPlatformIds || filterPlatformIds.isEmpty()))
		{
            
			Criteria criteriaUpgradeWin = null;
			Criteria criteriaUpgradeMac = null;
			Criteria criteriaUpgradeLinux =null;
			
			
			 if(null !=clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId())) 
			 {
			
				 criteriaUpgradeLinux = new Criteria();
			
				criteriaUpgradeLinux.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId());

				// Example: a map value of 500 for the Linux id matches Linux clients whose numeric
				// lclientVersion is 499 or lower, i.e. clients older than the target build.
				criteriaUpgradeLinux.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()));
			
			 }
			
			if(null !=clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId())) 
			{
				criteriaUpgradeWin = new Criteria();

				criteriaUpgradeWin.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());

				criteriaUpgradeWin.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()));
			}
			
			if(null !=clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()))
			{
				// The Mac part also requires clientOs.osVersion to match the version pattern
				// below, so Mac records failing it are never offered an upgrade.
				criteriaUpgradeMac = new Criteria();

				criteriaUpgradeMac.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId());

				criteriaUpgradeMac.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()));
				
				// Excluding macOS 10.7 and 10.8 from the upgrade
				criteriaUpgradeMac.and("clientOs.osVersion").regex("((10\\.[^7,8])|(10\\.[0-9][0-9]+)|([1-9][1-9]\\.[0-9]+))\\.[0-9]+$");
			}
			
			List<Criteria> listCriteria = new ArrayList<>();
			
			if(null!=criteriaUpgradeWin)
			{
				listCriteria.add(criteriaUpgradeWin);
			}
			if(null!=criteriaUpgradeMac)
			{
				listCriteria.add(criteriaUpgradeMac);	
			}
			if(null!=criteriaUpgradeLinux)
			{
				listCriteria.add(criteriaUpgradeLinux);	
			}
			// The parts are collected in Windows, Mac, Linux order and OR-ed, so a client matches
			// if it is behind on its own platform.
			return (new Criteria().orOperator(listCriteria));

		}
		// Case 3, both inputs given: a platform contributes a clause only if it is in the filter
		// list and also has a target version in the map.
		if(null != clientPlatformIdVersionMap && !clientPlatformIdVersionMap.isEmpty() && null!=filterPlatformIds && !filterPlatformIds.isEmpty())
		{

			Criteria criteriaUpgradeWin = null;
			Criteria criteriaUpgradeMac = null;
			Criteria criteriaUpgradeLinux = null;
			
            if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()) && null!=clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId())) {
				

				criteriaUpgradeLinux = new Criteria();

				criteriaUpgradeLinux.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId());

				criteriaUpgradeLinux.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()));
			}
			if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) && null!=clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()))
			{

				criteriaUpgradeWin = new Criteria();

				criteriaUpgradeWin.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());

				criteriaUpgradeWin.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()));
			}
			if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())!=null)
			{
				criteriaUpgradeMac = new Criteria();

				criteriaUpgradeMac.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId());

				criteriaUpgradeMac.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()));
			
				criteriaUpgradeMac.and("clientOs.osVersion").regex("((10\\.[^7,8])|(10\\.[0-9][0-9]+)|([1-9][1-9]\\.[0-9]+))\\.[0-9]+$");
			}

			
			List<Criteria> listCriteria = new ArrayList<>();
			
			if(null!=criteriaUpgradeWin)
			{
				listCriteria.add(criteriaUpgradeWin);
			}
			if(null!=criteriaUpgradeMac)
			{
				listCriteria.add(criteriaUpgradeMac);	
			}
			
			if(null!=criteriaUpgradeLinux)
			{
				listCriteria.add(criteriaUpgradeLinux);	
			}
			
			// If no platform qualifies, an $in on an empty list is returned, which matches no
			// document, so the search yields nothing instead of everything.
			if (listCriteria.isEmpty()) {
				return criteria.and("clientOs.platformId").in(new ArrayList<Integer>());
			}
			return (new Criteria().orOperator(listCriteria));

		}
		// Case 4, neither input given: an empty criterion that restricts nothing.
		return criteria;
	}
	
	
	/**
	 * This will generate the MongoDB QUERY for counting the searched clients.
	 */
	private Query getClientSearchTextCountQuery(List<ObjectId> groupIDList,
			int searchColumnId, String searchText, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints,
			int filterEndpointStatus, long timeInterval, Map<Integer,Long> clientPlatformIdVersionMap)
			throws QHEPSException {

		// Rebuilds exactly the criteria of getClientSearchTextCriteria for counting; any change to
		// one branch must be repeated here or totals will drift from the paged results.
		QHLOGGER.debug("Entry");

		
		Criteria criteria1 = new Criteria();
		GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		gcal.add(Calendar.MINUTE, -(int) timeInterval);
		if (searchText != null && 0 < searchText.trim().length()) {
			if (searchColumnId != 0) {
				switch (searchColumnId) {
				case 1:
					criteria1.and("clientAgent.endpointName").regex(searchText, "i");
					break;
				case 2:
					criteria1.and("clientAgent.ipAddressFromClient").regex(searchText, "i");
					break;
				case 3:
					criteria1.and("clientAgent.domainName").regex(searchText, "i");
					break;
				case 4:
				case 5:
					break;
				case 6:
					criteria1.and("clientAgent.macID1").regex(searchText, "i");
					break;
				case 7:
					criteria1.and("clientAgent.clientVersion").regex(searchText, "i");
					break;
				case 8:
					criteria1.and("clientOs.osName").regex(searchText, "i");
					break;
				case 9:
					criteria1.and("clientAgent.tagNames").regex(searchText, "i");
					break;
				case 10:
					criteria1.and("clientAgent.userName").regex(searchText, "i");
					break;
				case 11:
					criteria1 = getCriteriaForTimeRangeFilters(searchColumnId, searchText);
					break;
				case 12:
					criteria1 = getCriteriaForTimeRangeFilters(searchColumnId, searchText);
					break;
				case 13:
					criteria1 = getCriteriaForEndpointProtection(searchText);
					break;
				default:
					QHLOGGER.error("Invalid input");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
		}
		
		// Same group, DLP, roaming and connection-status rules as the search criteria; see the
		// comments there for how each code combination is read.
		Criteria criteriaForFilterCondition = new Criteria();
		if (!groupIDList.isEmpty()) {
			criteriaForFilterCondition.and("clientAgent.group.$id").in(groupIDList);
		}
		
		if (1 == filterDlpLicense) {
			criteriaForFilterCondition.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}
		
		if (0 == filterDlpLicense) {
			criteriaForFilterCondition.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}
		
		if (1 == filterRoamingEndpoints && 1 == filterEndpointStatus) {
			
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where(
							"clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 2 == filterEndpointStatus) {
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime")
							.lt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 0 == filterEndpointStatus) {
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime"
							).lt(gcal.getTime()), Criteria.where(
									"clientAgent.connectionTime"
									).gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints) {
			criteriaForFilterCondition.and("clientAgent.isRoamingEnabled")
					.is(true);
		}

		else if (1 == filterEndpointStatus) {
			criteriaForFilterCondition.and(
						"clientAgent.connectionTime"
					).gt(gcal.getTime());
			criteriaForFilterCondition.and("clientAgent.isRoamingEnabled").is(false);
		}

		else if (2 == filterEndpointStatus) {
			criteriaForFilterCondition.and("clientAgent.connectionTime").lt(gcal.getTime());
		}

		else if (0 == filterEndpointStatus) {
			criteriaForFilterCondition.and("clientAgent.isRoamingEnabled").is(false);
			criteriaForFilterCondition.orOperator(
					Criteria.where("clientAgent.connectionTime").lt(
							gcal.getTime()), Criteria.where("clientAgent.connectionTime").gt(
									gcal.getTime()));
		}
		
		Criteria criteria_upgrade = getCriteriaForPlatformFilterIdsAndFilterUpgrade(filterPlatformIds, clientPlatformIdVersionMap);
		// An unchanged criteria object means no filter was set, so only the platform criterion
		// enters the $and.
		if(criteriaForFilterCondition.equals(new Criteria()))
		{
			criteria1.andOperator(criteria_upgrade);
		}
		else
		{
			criteria1.andOperator(criteriaForFilterCondition,criteria_upgrade);
		}
		criteria1.and("clientGuid").exists(true);
		criteria1.and("clientOs").exists(true);
		criteria1.and("clientAgent").exists(true);
		criteria1.and("clientAgent.isRemoved").is(0);
		// Built without paging so the count covers every match; the field projection below does
		// not change the count.
		Query query = createQuery(criteria1);
		// Fields to be selected
		query.fields().include("clientAgent");
		query.fields().include("clientAV.virusDbDate");
		query.fields().include("clientOs.osName");
		query.fields().include("clientOs.platformId");
		query.fields().include("clientAV.productMajorVersion.csdVersion");
		query.fields().include("clientAV.installationDate");

		QHLOGGER.info("Client globla search criteria  :" + criteria1.getCriteriaObject());
		return query;
	}


	/**
	 * Builds the example query: only agent and OS fields that are non-null and non-empty become
	 * equality conditions, and a null client yields a query for all live clients.
	 */
	private Query getClientCriteriaQuery(ClientDTO client, PageRequest pageRequest, Sort sort) {
		QHLOGGER.debug("Entry");

		Criteria criteria = new Criteria();

		if (null != client) {

			if (null != client.getClientAgent()) {

				// StringUtils.isEmpty treats both null and "" as empty, so blank fields in the
				// example are ignored rather than matched.
				if (!StringUtils.isEmpty(client.getClientAgent().getEndpointName())) {
					criteria.and("clientAgent.endpointName")
							.is(client.getClientAgent().getEndpointName());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getDomainName())) {
					criteria.and("clientAgent.domainName")
							.is(client.getClientAgent().getDomainName());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getIpAddress())) {
					criteria.and("clientAgent.ipAddress").is(client.getClientAgent().getIpAddress());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getIpv6Address())) {
					criteria.and("clientAgent.ipv6Address")
							.is(client.getClientAgent().getIpv6Address());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getClientStatus())) {
					criteria.and("clientAgent.clientStatus")
							.is(client.getClientAgent().getClientStatus());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getClientVersion())) {
					criteria.and("clientAgent.clientVersion")
							.is(client.getClientAgent().getClientVersion());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getMacID1())) {
					criteria.and("clientAgent.macID1").is(client.getClientAgent().getMacID1());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getMacID2())) {
					criteria.and("clientAgent.macID2").is(client.getClientAgent().getMacID2());
				}

				if (!StringUtils.isEmpty(client.getClientAgent().getMacID3())) {
					criteria.and("clientAgent.macID3").is(client.getClientAgent().getMacID3());
				}

				// The group name is compared as stored on the client document, without resolving
				// the group reference.
				if (client.getClientAgent().getGroup() != null) {
					if (!StringUtils.isEmpty(client.getClientAgent().getGroup().getGroupName())) {
						criteria.and("clientAgent.group.groupName")
								.is(client.getClientAgent().getGroup().getGroupName());
					}
				}
			}

			if (null != client.getClientOs()) {

				// isEmpty takes any Object here, so a non-string platform id is only skipped when
				// null.
				if (!StringUtils.isEmpty(client.getClientOs().getPlatformId())) {
					criteria.and("clientOs.platformId").is(client.getClientOs().getPlatformId());
				}

				if (!StringUtils.isEmpty(client.getClientOs().getDefaultMailClient())) {
					criteria.and("clientOs.defaultMailClient")
							.is(client.getClientOs().getDefaultMailClient());
				}

				if (!StringUtils.isEmpty(client.getClientOs().getDefaultBrowser())) {
					criteria.and("clientOs.defaultBrowser")
							.is(client.getClientOs().getDefaultBrowser());
				}

				if (!StringUtils.isEmpty(client.getClientOs().getOsId())) {
					criteria.and("clientOs.osId").is(client.getClientOs().getOsId());
				}

			}

		}

		// Applied unconditionally, so removed clients never match an example query.
		criteria.and("clientAgent.isRemoved").is(0);

		QHLOGGER.info("Client criteria search  query :" + criteria.getCriteriaObject());
		return createQuery(criteria, pageRequest, sort);
	}

	/**
	 * Saves the client with mongoTemplate.save, which inserts or replaces by id, and returns the
	 * same instance that was passed in.
	 */
	@Override
	public ClientDTO insertClient(ClientDTO client) {
		QHLOGGER.info("Entry");
		mongoTemplate.save(client);

		QHLOGGER.info("Exit");
		return client;
	}

	/**
	 * Counts every document in "clients", removed ones included.
	 */
	@Override
	public long getTotalClientCount() {
		
		QHLOGGER.info("Entry");
		Query query = new Query();
		return mongoTemplate.count(query, "clients");
	}
	
	/**
	 * Counts "clients" documents matching the caller's criteria as given; no removal or existence
	 * guard is added.
	 */
	@Override
	public long getClientConnectedInLastHour(Criteria criteria) {
		
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		return mongoTemplate.count(query, "clients");
	}
	
	/**
	 * Per-version totals of live clients; see getClientCountsBy.
	 */
	@Override
	public List<IdValueDTO> getVersionwiseCount() {
		
		return getClientCountsBy("clientAgent.clientVersion");
	}
	
	/**
	 * Per-OS-name totals of live clients; see getClientCountsBy.
	 */
	@Override
	public List<IdValueDTO> getOswiseCount() {
		
		return getClientCountsBy("clientOs.osName");
	}
	
	/**
	 * Per-platform-id totals of live clients; see getClientCountsBy.
	 */
	@Override
	public List<IdValueDTO> getPlatformWiseCount() {
		
		return getClientCountsBy("clientOs.platformId");
	}
	
	/**
	 * Aggregates live clients by one field path: a $match on isRemoved == 0, then a $group keyed
	 * on the field with a count stored as "value"; clients lacking the field fall into one null
	 * group.
	 */
	private List<IdValueDTO> getClientCountsBy(String field) {
		QHLOGGER.info("Entry");
		
		List<IdValueDTO> fieldWiseCount;
		
		QHLOGGER.info("field: " + field);
		
		List<AggregationOperation> aggregationOperations = new ArrayList<AggregationOperation>();
		
		//Filter for removed client
		aggregationOperations.add(Aggregation.match(Criteria.where("clientAgent.isRemoved").
				is(0)));
		
		
		//Group by the given field and count occurrence of it as a separate field
		aggregationOperations.add(Aggregation.group(field).count().as("value"));
		
		//Adding operations
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);
		// Results are mapped onto IdValueDTO; the group key is emitted as the _id of each result
		// document.
		fieldWiseCount = mongoTemplate.aggregate(aggregation, "clients", IdValueDTO.class).getMappedResults();
		
		QHLOGGER.info("Exit");
		
		return fieldWiseCount;
	}

	/**
	 * Stamps the server's current time as connectionTime on every client in the set, which moves
	 * them onto the "connected after threshold" side of the status filters.
	 */
	@Override
	public void updateLastConnectedTime(Set<String> endpointGuids) {
		
		QHLOGGER.info("Entry");
		
		Update update = new Update();
		update.set("clientAgent.connectionTime",
				new Date(System.currentTimeMillis()));
		Query query = Query.query(Criteria.where("clientGuid").in(endpointGuids));

		mongoTemplate.updateMulti(query, update, "clients");

		QHLOGGER.info("Exit");
	}

	/**
	 * Total for the endpoint search; it takes the same inputs as findClientBy minus paging and
	 * sorting, and relies on getClientSearchTextCountQuery mirroring the search criteria.
	 */
	@Override
	public long getClientsBySearchCount(List<ObjectId> groupIDList, int searchColumnId,
			String searchText, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints,
			int filterEndpointStatus, long timeInterval, Map<Integer,Long> clientPlatformIdVersionMap)
			throws QHEPSException {

		QHLOGGER.info("Entry");
		
		return mongoTemplate
				.count(getClientSearchTextCountQuery(groupIDList, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap),
						ClientDTO.class);
	}

	/**
	 * Looks up an already stored record for an incoming client; clientGuid must be non-null, and
	 * removed records are found too because no isRemoved filter is applied.
	 */
	@Override
	public ClientDTO checkForExistingClient(ClientDTO client, PageRequest pageRequest, Sort sort) {

		QHLOGGER.info("Entry");
		
		List<ClientDTO> tempClient = new ArrayList<ClientDTO>();
		Criteria criteria = new Criteria();
		// Guids longer than 36 characters are matched by the agent's udiId instead of the guid
		// itself, so such clients are recognised even if their guid changes.
		if (client.getClientGuid().length() > 36) {
			QHLOGGER.info("New versioned client ");
			criteria = Criteria.where("clientAgent.udiId").is(client.getClientAgent().getUdiId());
			
		} else {
			QHLOGGER.info("Old versioned client ");
			//Old clients are matched by client Guid

			criteria = Criteria.where("clientGuid").is(client.getClientGuid());
		}
		
		Query query = createQuery(criteria, pageRequest, sort);
		tempClient = mongoTemplate.find(query, ClientDTO.class);
		QHLOGGER.info("Exit");
		// Only the first record of the requested page is returned; null means no match.
		if (tempClient.isEmpty()) {
			return null;
		} else {
			return tempClient.get(0);
		}

	}

	/**
	 * Finds the live record for a client guid, or null if none exists or it is flagged removed.
	 */
	@Override
	public ClientDTO checkForRegisteredClient(ClientDTO client) {

		QHLOGGER.info("Entry");
		
		Criteria criteriaAndOperator = new Criteria();
		
		Criteria criteria = Criteria.where("clientGuid").is(client.getClientGuid());
		criteria.and("clientAgent.isRemoved").is(0);
		
		// The guid and isRemoved conditions are wrapped in a single $and, which matches the same
		// documents as using them directly.
		criteriaAndOperator.andOperator(criteria);
		
		Query query = createQuery(criteriaAndOperator);
		// Only updateAgent (and _id) are loaded, so other fields of the returned object are unset.
		query.fields().include("updateAgent");
		
		QHLOGGER.info("Exit");
		
		return mongoTemplate.findOne(query, ClientDTO.class);
	}

	/**
	 * This method will update the connection time and roaming status 
	 */
	@Override
	public UpdateResult updateClientLastConnectedTime(String clientGUID, Date lastConnectedDate, boolean currClientStatus) {
		// Writes the connection time and the current roaming state onto the first record with this
		// guid; the DB result reports how many matched and changed.
		Update update = new Update();
		update.set("clientAgent.connectionTime", lastConnectedDate);
		update.set("clientAgent.isRoamingClient", currClientStatus);
		//Once machine is roaming, it will always have isRoamingOnce flag true
		if(currClientStatus){
			// isRoamingOnce is only ever set to true here, never reset, so it records whether the
			// client has roamed at any time.
			update.set("clientAgent.isRoamingOnce", true);
		}
		
		
		Query query = Query.query(Criteria.where("clientGuid").is(clientGUID));
		return mongoTemplate.updateFirst(query, update, ClientDTO.class);
	}

	@Override
	public UpdateResult updateClientAgentUserName(String clientGUID, String userName) {

		// Replaces the agent's user name on the first client with this guid; no removal filter is
		// applied.
		Update update = new Update();
		update.set("clientAgent.userName", userName);

		Query query = Query.query(Criteria.where("clientGuid").is(clientGUID));
		return mongoTemplate.updateFirst(query, update, ClientDTO.class);
	}

	@Override
	public UpdateResult updateClientStatus2(String clientGuid, int clientStatus2) {

		// Sets clientStatus2 on the first record with this guid.
		Update update = new Update();
		update.set("clientAgent.clientStatus2", clientStatus2);

		Query query = Query.query(Criteria.where("clientGuid").is(clientGuid));
		return mongoTemplate.updateFirst(query, update, ClientDTO.class);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ClientDTO getClientDTOByGuid(String clientGuid) {
		QHLOGGER.info("Entry");
		
		// Full client document for a guid, or null; removed clients are returned as well.
		ClientDTO clientFromDB = null;
		Query query = Query.query(Criteria.where("clientGuid").is(clientGuid));
		clientFromDB = mongoTemplate.findOne(query, ClientDTO.class);

		QHLOGGER.info("Exit");
		return clientFromDB;
	}
	
	@Override
	public ClientAgentDTO getClientInfoByGuid(String endpointGuid) {
		QHLOGGER.info("Entry");
	
		ClientDTO client = null;
	
		Query query = Query.query(Criteria.where("clientGuid")
				.is(endpointGuid));
	
		client = mongoTemplate.findOne(query, ClientDTO.class);
	
		QHLOGGER.info("Exit");
		
		// Returns just the agent sub-document, or null when no record exists for the guid.
		return client != null ? client.getClientAgent() : null;
	}

	/**
	 * Loads guid, endpoint name and client type for the given _id strings, optionally skipping
	 * removed clients.
	 */
	@Override
	public List<ClientDTO> getClientGuids(String[] clientIdList, boolean skipRemoved) {
		QHLOGGER.info("Entry");
		
		Criteria criteria = new Criteria();
		// The id strings are placed into the $in as given, without building ObjectIds as
		// deleteClients does.
		criteria.and("_id").in(Arrays.asList(clientIdList));
		
		if (skipRemoved) {
			criteria.and("clientAgent.isRemoved").is(0);
		}
		
		Query query = new Query(criteria);
		query.fields().include("clientGuid");
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.clientType");
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Counts the listed clients that are live and hold a DLP licence (isDlpLicense == 1).
	 */
	@Override
	public long getCountOfDLPEndpointsFromList(List<String> clientGuids) {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("clientGuid")
				.in(clientGuids);
		criteria.and("clientAgent.isRemoved")
				.is(0);
		criteria.andOperator(Criteria.where("clientAgent.isDlpLicense")
				.is(1));
		final Query query = createQuery(criteria);
		QHLOGGER.info("Exit");
		return mongoTemplate.count(query, ClientDTO.class);
	}
	
	@Override
	public List<ClientDTO> getClientsByGroup(List<ObjectId> groupIdList) {
		QHLOGGER.info("Entry");
		
		final Query query = createQuery(Criteria.where("clientAgent.group.$id").in(groupIdList));
		
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	@Override
	public List<ClientDTO> getAllClients() {
		
		QHLOGGER.info("Entry");
		
		// Loads every client document with all fields and no filter or limit.
		return mongoTemplate.findAll(ClientDTO.class);
	}

	/**
	 * Un-removes a client by setting isRemoved back to 0 on every record with this guid.
	 */
	@Override
	public UpdateResult resetIsRemovedFlag(String clientGUID) {
		
		QHLOGGER.info("Entry");
		
		Update update = new Update();
		update.set("clientAgent.isRemoved", 0);
		
		Query query = createQuery(Criteria.where("clientGuid").is(clientGUID));
				
		QHLOGGER.info("Exit");
		
		return mongoTemplate.updateMulti(query, update, ClientDTO.class);
	}
	
	@Override
	public List<ClientDTO> getClientsByGuidList(List<String> clientGuidList) {
		QHLOGGER.info("Entry");
		
		Query query = Query.query(Criteria.where("clientGuid").in(clientGuidList));
				
		QHLOGGER.info("Exit");
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Returns the guids of clients in any of the given groups that also reference any of the given
	 * policies; both conditions must hold.
	 */
	@Override
	public List<String> getClientGuidsByPolicyIdsAndGroupIds(List<ObjectId> policiesIds,
			List<ObjectId> groupIds) {
		
		List<String> clientGuids = new ArrayList<String>();
		 List<ClientDTO> clientList = new ArrayList<ClientDTO>();
		 
		    Criteria criteria = new Criteria();
		    Criteria criteriaForAndOperator = new Criteria();
		    criteriaForAndOperator.and("clientAgent.group.$id").in(groupIds);
		    criteriaForAndOperator.and("clientAgent.policies.$id").in(policiesIds);
		    criteria.andOperator(criteriaForAndOperator);
		    Query query = new Query(criteria);
			// Only clientGuid is projected, and the loop below copies the guids out in query
			// order.
			query.fields().include("clientGuid");
		    clientList.addAll(mongoTemplate.find(query, ClientDTO.class));
		    for(int index = 0; index < clientList.size(); index++){
		    	clientGuids.add(clientList.get(index).getClientGuid());
		    }
		    
		    return clientGuids;
	}

	/**
	 * Returns the guids of every client in the given groups, including removed ones.
	 */
	@Override
	public List<String> getClientGuidsFromGroupIds(List<ObjectId> groupIdList) {
		
		List<String> clientGuids = new ArrayList<String>();
	    List<ClientDTO> clientList = new ArrayList<ClientDTO>();
		 
	    Criteria criteria = new Criteria();
	    criteria.and("clientAgent.group.$id").in(groupIdList);
	    Query query = new Query(criteria);
		query.fields().include("clientGuid");
	    clientList.addAll(mongoTemplate.find(query, ClientDTO.class));
	    for(int index = 0; index < clientList.size(); index++){
	    	clientGuids.add(clientList.get(index).getClientGuid());
	    }
	    
	    return clientGuids;
		   
	}

	/**
	 * Applies the endpoint-search filters to a set of guids instead of groups and text; a null or
	 * empty guid list puts no guid restriction on the query.
	 */
	@Override
	public List<ClientDTO> getClientsFromGuids(List<String> clientGuids, List<Integer> filterPlatformIds, int filterDlpLicense,
			int filterRoamingEndpoints, int filterEndpointStatus,
			long timeInterval, Map<Integer,Long> clientPlatformIdVersionMap, PageRequest pageRequest, Sort sort) {
		
		// The online threshold is now minus timeInterval minutes, read against
		// clientAgent.connectionTime as in the search criteria.
		GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		//Connection time threshold in GMT timezone
		gcal.add(Calendar.MINUTE, -(int) timeInterval);
		Criteria criteria = new Criteria();
		
		if(null != clientGuids && !clientGuids.isEmpty()) {
			
			criteria.and("clientGuid").in(clientGuids);	
		}
		// Only 0 and 1 filter on the DLP licence; other values leave it open.
		if (1 == filterDlpLicense) {
			criteria.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}
		
		if (0 == filterDlpLicense) {
			criteria.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}
		
		// Same roaming and connection-status code table as getClientSearchTextCriteria.
		if (1 == filterRoamingEndpoints && 1 == filterEndpointStatus) {
			
			criteria.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where(
							"clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 2 == filterEndpointStatus) {
			criteria.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime")
							.lt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 0 == filterEndpointStatus) {
			criteria.orOperator(
					Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime"
							).lt(gcal.getTime()), Criteria.where(
									"clientAgent.connectionTime"
									).gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints) {
			criteria.and("clientAgent.isRoamingEnabled")
					.is(true);
		}

		else if (1 == filterEndpointStatus) {
			criteria.and(
						"clientAgent.connectionTime"
					).gt(gcal.getTime());
			criteria.and("clientAgent.isRoamingEnabled").is(false);
		}

		else if (2 == filterEndpointStatus) {
			criteria.and("clientAgent.connectionTime").lt(gcal.getTime());
		}

		else if (0 == filterEndpointStatus) {
			criteria.and("clientAgent.isRoamingEnabled").is(false);
			criteria.orOperator(
					Criteria.where("clientAgent.connectionTime").lt(
							gcal.getTime()), Criteria.where("clientAgent.connectionTime").gt(
									gcal.getTime()));
		}
		
		Criteria criteria_upgrade = getCriteriaForPlatformFilterIdsAndFilterUpgrade(filterPlatformIds, clientPlatformIdVersionMap);
		
		// The platform/upgrade criterion is AND-ed on its own, even when it is empty.
		criteria.andOperator(criteria_upgrade);
		
		
		criteria.and("clientOs").exists(true);

		criteria.and("clientAgent").exists(true);

		criteria.and("clientAgent.isRemoved").is(0);
		
		// Group-name sorts need the aggregation that resolves the group reference; all other sorts
		// use a plain paged find.
		if (null != sort && null != sort.getOrderFor("clientAgent.group.groupName")) {
			return getAggregatedResultsOnSortingGroupName(criteria, pageRequest, sort);	
		}
		final Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Count for the guid-based search; unlike getClientsFromGuids it only filters DLP when the
	 * code is 1, so a code of 0 filters nothing here.
	 */
	@Override
	public long getClientsCountFromGuids(List<String> clientGuids, List<Integer> filterPlatformIds, int filterDlpLicense,
			int filterRoamingEndpoints, int filterEndpointStatus,
			long timeInterval, Map<Integer,Long> clientPlatformIdVersionMap) {

		Criteria criteria = new Criteria();
		GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		// Connection time threshold in GMT timezone
		gcal.add(Calendar.MINUTE, -(int) timeInterval);

		if (null != clientGuids && !clientGuids.isEmpty()) {

			criteria.and("clientGuid").in(clientGuids);
		}
		if (1 == filterDlpLicense) {
			criteria.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}

		// Same roaming and connection-status code table as the list variant.
		if (1 == filterRoamingEndpoints && 1 == filterEndpointStatus) {

			criteria.orOperator(Criteria.where("clientAgent.isRoamingEnabled").is(true), Criteria
					.where("clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 2 == filterEndpointStatus) {
			criteria.orOperator(Criteria.where("clientAgent.isRoamingEnabled").is(true), Criteria
					.where("clientAgent.connectionTime").lt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 0 == filterEndpointStatus) {
			criteria.orOperator(Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime").lt(gcal.getTime()), Criteria
							.where("clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints) {
			criteria.and("clientAgent.isRoamingEnabled").is(true);
		}

		else if (1 == filterEndpointStatus) {
			criteria.and("clientAgent.connectionTime").gt(gcal.getTime());
			criteria.and("clientAgent.isRoamingEnabled").is(false);
		}

		else if (2 == filterEndpointStatus) {
			criteria.and("clientAgent.connectionTime").lt(gcal.getTime());
		}

		else if (0 == filterEndpointStatus) {
			criteria.and("clientAgent.isRoamingEnabled").is(false);
			criteria.orOperator(Criteria.where("clientAgent.connectionTime").lt(gcal.getTime()),
					Criteria.where("clientAgent.connectionTime").gt(gcal.getTime()));
		}

		Criteria criteriaUpgrade = getCriteriaForPlatformFilterIdsAndFilterUpgrade(filterPlatformIds,
				clientPlatformIdVersionMap);

		criteria.andOperator(criteriaUpgrade);

		criteria.and("clientOs").exists(true);

		criteria.and("clientAgent").exists(true);

		criteria.and("clientAgent.isRemoved").is(0);

		return mongoTemplate.count(new Query(criteria), ClientDTO.class);
	}
	
	
	/**
	 * Counts live clients that have both OS and agent data.
	 */
	@Override
	public long getClientCountNotRemoved() {

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = new Query(criteria);

		return mongoTemplate.count(query, ClientDTO.class);
	}
	
	/**
	 * Pages live clients, returning only name, domain, reported IP and guid.
	 */
	@Override
	public List<ClientDTO> getClientsNotRemoved(PageRequest pageRequest, Sort sort) {

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria, pageRequest, sort);
		// Fields to be selected
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientGuid");

		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Pages live clients that hold a DLP licence, returning only name, domain and reported IP.
	 */
	@Override
	public List<ClientDTO> getDlpEnabledClients(PageRequest pageRequest, Sort sort) {

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		criteria.and("clientAgent.isDlpLicense").is(1);

		Query query = createQuery(criteria, pageRequest, sort);
		// Fields to be selected
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Counts live clients with at least one of virus, browsing or phishing protection explicitly
	 * false; a missing flag does not count as disabled.
	 */
	@Override
	public long getClientCountProtectionDisabled() {

		Criteria criteria = new Criteria();

		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);

		criteria.and("clientAgent").exists(true);

		// Get all the clients having either av,bp,pp disabled or all of them
		// disabled
		criteria.orOperator(
				Criteria.where("clientAV.featureStatus.virusProtection").is(false),
				Criteria.where("clientAV.featureStatus.browsingProtection")
						.is(false),
				Criteria.where("clientAV.featureStatus.phishingProtection")
						.is(false));

		Query query = new Query(criteria);

		return mongoTemplate.count(query, ClientDTO.class);
	}

	/**
	 * Paged list with the same conditions as getClientCountProtectionDisabled, plus the three
	 * protection flags so the caller can tell which one is off.
	 */
	@Override
	public List<ClientDTO> getClientsForProtectionDisabled(PageRequest pageRequest, Sort sort) {

		Criteria criteria = new Criteria();

		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);

		criteria.and("clientAgent").exists(true);

		// Get all the clients having either av,bp,pp disabled or all of them
		// disabled
		criteria.orOperator(
				Criteria.where("clientAV.featureStatus.virusProtection").is(false),
				Criteria.where("clientAV.featureStatus.browsingProtection")
						.is(false),
				Criteria.where("clientAV.featureStatus.phishingProtection")
						.is(false));

		Query query = createQuery(criteria, pageRequest, sort);
		// Fields to be selected
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientAV.featureStatus.virusProtection");
		query.fields().include("clientAV.featureStatus.browsingProtection");
		query.fields().include("clientAV.featureStatus.phishingProtection");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Sets the DLP licence flag on every record with this guid, including removed ones.
	 */
	@Override
	public UpdateResult setIsDlpLicense(String clientGuid, int isDlpLicense) {

		Update update = new Update();
		update.set("clientAgent.isDlpLicense", isDlpLicense);

		Query query = createQuery(Criteria.where("clientGuid").is(clientGuid));

		return mongoTemplate.updateMulti(query, update, ClientDTO.class);
	}

	/**
	 * This will return all the clients matching the given client version
	 * criteria
	 * 
	 * @param clientVersionCriteria
	 * @param pageRequest, pagination request
	 * @param sort, Order by condition
	 * @return
	 */
	@Override
	public List<ClientDTO> getClientsFromVersion(Criteria clientVersionCriteria, PageRequest pageRequest, Sort sort) {

		// Form a query from the criteria and send it for execution
		Query query = createQuery(clientVersionCriteria, pageRequest, sort);

		// The caller's criteria are used unchanged, so removed clients are included unless the
		// caller excludes them.
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientAgent.clientVersion");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Pages live clients on one platform id, returning name, domain, reported IP and OS name.
	 */
	@Override
	public List<ClientDTO> getClientsFromOperatingSystem(int platformId, PageRequest pageRequest, Sort sort) {

		Criteria criteria = new Criteria();

		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		criteria.and("clientOs.platformId").is(platformId);

		Query query = createQuery(criteria, pageRequest, sort);
		// Fields to be selected
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientOs.osName");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Adds the live-client guards to the caller's criteria and also projects the named field,
	 * typically the date being ranged on.
	 */
	@Override
	public List<ClientDTO> findClientByCriteriaForDateRange(Criteria criteria, String field,
			PageRequest pageRequest, Sort sort) {

		// These calls add keys to the caller's Criteria object itself; passing the same instance
		// twice adds duplicate keys, which Spring rejects when the query is built.
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria, pageRequest, sort);

		// Fields to be selected
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientAgent.group");
		query.fields().include(field);

		QHLOGGER.info("Query: " + query);

		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Like findClientByCriteriaForDateRange, but optionally limited to given guids and narrowed by
	 * a name or IP text search; it also writes into the caller's criteria.
	 */
	@Override
	public List<ClientDTO> findInactiveClientForCSMByCriteria(List<String> clientGuids, Criteria criteria, String field, int searchColumnId, String searchText,
			PageRequest pageRequest, Sort sort) throws QHEPSException {

		if (null != clientGuids && !clientGuids.isEmpty()) {

			criteria.and("clientGuid").in(clientGuids);
		}
		
		if (searchText != null && 0 < searchText.trim().length()) {
			// Only column 1 (endpoint name) and 2 (reported IP) search; 0 and 4 are skipped and
			// any other id with a text throws invalid input.
			if (searchColumnId != 0 && searchColumnId != 4) {
				switch (searchColumnId) {
				case 1:
					criteria.and("clientAgent.endpointName").regex(searchText, "i");
					break;
				case 2:
					criteria.and("clientAgent.ipAddressFromClient").regex(searchText, "i");
					break;
				
				default:
					QHLOGGER.error("Invalid input");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
		}

		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria, pageRequest, sort);

		// Fields to be selected
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.domainName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientAgent.group");
		query.fields().include(field);

		QHLOGGER.info("Query: " + query);

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Counts live clients matching the caller's criteria, to which the guards are added in place.
	 */
	@Override
	public long getClientCountByCriteriaForDateRange(Criteria criteria) {

		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria);

		QHLOGGER.info("Query: " + query);

		return mongoTemplate.count(query, ClientDTO.class);
	}
	
	/**
	 * Guid and DLP flag for every live client, unpaged.
	 */
	@Override
	public List<ClientDTO> getAllClientsDLPStatus() {
		Criteria criteria = new Criteria();

		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria);
		// Fields to be selected
		query.fields().include("clientGuid");
		query.fields().include("clientAgent.isDlpLicense");
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Guid and lclientVersion for the listed clients, whether removed or not.
	 */
	@Override
	public List<ClientDTO> getAllClientVersionByList(List<String> guidList) {
		
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").in(guidList);
		Query query = new Query(criteria);
		query.fields().include("clientGuid");
		query.fields().include("clientAgent.lclientVersion");
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Agent, guid and AV data for the listed clients that are live and complete.
	 */
	@Override
	public List<ClientDTO> getClientAgentByGuidList(List<String> guidList) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("clientAgent").exists(true);
		criteria.and("clientGuid").in(guidList);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent.isRemoved").is(0);
		Query query = new Query(criteria);
		query.fields().include("clientAgent");
		query.fields().include("clientGuid");
		query.fields().include("clientAV");
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Endpoint name and reported IP for the listed guids that also satisfy the caller's criteria,
	 * which are AND-ed in; no removal filter is added.
	 */
	@Override
	public List<ClientDTO> getClientFromGuidList(List<String> clientGuids, Criteria criteria) {
		QHLOGGER.info("Entry");
		Criteria criteriaForQuery = new Criteria();
		criteriaForQuery.and("clientGuid").in(clientGuids);
		criteriaForQuery.andOperator(criteria);
		
		Query query = new Query(criteriaForQuery);
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.ipAddressFromClient");
		
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * All live clients that carry an updateAgent sub-document, with all fields.
	 */
	@Override
	public List<ClientDTO> getUpdateAgentClients() {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("updateAgent").exists(true);
		criteria.and("clientAgent.isRemoved").is(0);
		Query query = new Query(criteria);
		
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Counts live, complete clients whose field equals the given string; the value is compared as
	 * a string, so it only matches fields stored as strings.
	 */
	@Override
	public long getClientCountForField(String value, String field) {
		
		QHLOGGER.info("Entry");
		
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		criteria.and(field).is(value);
		
		return mongoTemplate.count(new Query(criteria), ClientDTO.class);
	}

	/**
	 * Distinct endpoint names across the whole "clients" collection, removed clients included,
	 * collected into a list.
	 */
	@Override
	public List<String> getEndpointList() {
		QHLOGGER.info("Entry");
		final DistinctIterable<String> result = mongoTemplate.getCollection("clients")
																.distinct("clientAgent.endpointName", String.class);
		final List<String> endpointList = new ArrayList<>();
		result.into(endpointList);
		return endpointList;
	}

	/**
	 * Count of live clients that carry an updateAgent sub-document.
	 */
	@Override
	public long getUpdateAgentCount() {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("updateAgent").exists(true);
		criteria.and("clientAgent.isRemoved").is(0);
		Query query = new Query(criteria);
		
		return mongoTemplate.count(query, ClientDTO.class);
		
	}

   	/**
   	 * Group-name-sorted variant of the endpoint search: it builds the shared search criteria and
   	 * then runs the join-and-sort aggregation.
   	 */
   	@Override
	public List<ClientDTO> getClientsBySortingGroupName(List<ObjectId> groupIdList, int searchColumnId, String searchText,
			List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints, int filterEndpointStatus,
			long timeInterval, Map<Integer, Long> clientPlatformIdVersionMap, PageRequest pageRequest, Sort sort)
			throws QHEPSException {
		
		Criteria criteriaForClients = getClientSearchTextCriteria(groupIdList, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap);
		
		return getAggregatedResultsOnSortingGroupName(criteriaForClients, pageRequest, sort);
	}

	/**
	 * Runs a paged aggregation that replaces each client's group reference with the group document
	 * so the sort can use the group name.
	 */
	private List<ClientDTO> getAggregatedResultsOnSortingGroupName(Criteria criteriaForClients, PageRequest pageRequest,
			Sort sort) {
		List<AggregationOperation> aggregationOperations = new ArrayList<>();
		
		aggregationOperations.add(Aggregation.match(criteriaForClients));
		
		// $objectToArray turns the stored group reference into key/value pairs, one of which is
		// keyed "$id"; only the listed client fields survive this stage.
		final Document project = new Document(
                "$project",
                new Document("group", new Document("$objectToArray", "$clientAgent.group"))
                        .append("clientGuid", 1)
                        .append("clientAgent", 1)
                        .append("clientOs", 1)
                        .append("clientAV", 1)
                        .append("updateAgent", 1)
        );
		// The raw Document stage is added through a lambda so it can sit in the typed pipeline
		// next to the builder-made stages.
		aggregationOperations.add(context -> context.getMappedObject(project));
		
		aggregationOperations.add(Aggregation.unwind("$group"));
		// Keeps only the pair whose key is "$id", whose value is the referenced group's _id.
		aggregationOperations.add(Aggregation.match(Criteria.where("group.k").is("$id")));
		// Looks that _id up in "groups" and writes the matches into clientAgent.group, overwriting
		// the reference with the group document.
		aggregationOperations
				.add(Aggregation.lookup("groups", "group.v", "_id", "clientAgent.group"));
		
		// Unwinding makes clientAgent.group a single document; clients whose group is not found
		// yield an empty array and drop out of the result.
		aggregationOperations.add(Aggregation.unwind("clientAgent.group"));
		
		// _id ascending is appended as a tie-breaker so clients with equal group names keep a
		// stable order across pages.
		aggregationOperations.add(Aggregation.sort(sort).and(Sort.Direction.ASC, "_id"));
		
		// Skip is page number times page size computed as long, e.g. page 2 with size 25 skips 50
		// documents and the limit then returns at most 25.
		aggregationOperations.add(Aggregation.skip((long) pageRequest.getPageNumber() * pageRequest.getPageSize()));
		
		aggregationOperations.add(Aggregation.limit(pageRequest.getPageSize()));
		
		// allowDiskUse lets the sort spill to disk when the matched set is too large to sort in
		// memory.
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations).withOptions(Aggregation.newAggregationOptions().allowDiskUse(true).build());
		
		return mongoTemplate.aggregate(aggregation, "clients", ClientDTO.class).getMappedResults();
	}
	
	/**
	 * Every live, complete client with all fields, unpaged.
	 */
	@Override
	public List<ClientDTO> getClientsNotRemoved() {

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria);

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Replaces the whole tag list of each listed client with a single-element list holding
	 * assetTag, so earlier tags are lost.
	 */
	@Override
	public void updateAssetTags(List<String> clientGuids, String assetTag) {
		
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").in(clientGuids);
		criteria.and("clientAgent").exists(true);
		
		List<String> assetTags = new ArrayList<String>();
		assetTags.add(assetTag);

		Update update = new Update();
		update.set("clientAgent.tagNames", assetTags);

		mongoTemplate.updateMulti(new Query(criteria), update, ClientDTO.class);
		QHLOGGER.info("Exit");
	}

	/**
	 * Pages the clients with the given guids, removed ones included.
	 */
	@Override
	public List<ClientDTO> getClientsByGuidList(List<String> clientGuidList, PageRequest pageRequest, Sort sort) {
		
		QHLOGGER.debug("Entry");

		Query query = createQuery(Criteria.where("clientGuid").in(clientGuidList), pageRequest, sort);
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Sets tagNames to null on the listed clients; the field stays present with a null value
	 * rather than being removed.
	 */
	@Override
	public void revokeAssetTags(List<String> clientGuids) {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").in(clientGuids);
		criteria.and("clientAgent").exists(true);

		Update update = new Update();
		update.set("clientAgent.tagNames", null);

		mongoTemplate.updateMulti(new Query(criteria), update, ClientDTO.class);
		QHLOGGER.info("Exit");		
	}
	
	/**
	 * Guids of every live, complete client.
	 */
	@Override
	public List<ClientDTO> getClientGuidsOfClientsNotRemoved() {
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria);
		query.fields().include("clientGuid");
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Pages live, complete clients with all fields, for export.
	 */
	@Override
	public List<ClientDTO> getClientsNotRemovedForExport(PageRequest pageRequest, Sort sort) {
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		Query query = createQuery(criteria, pageRequest, sort);
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Guid and agent data for the listed clients that are not removed.
	 */
	@Override
	public List<ClientDTO> getClientAndGroupFromClientList(List<String> clientGuids) {
		
		QHLOGGER.info("Entry");
		
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientGuid").in(clientGuids);
		Query query = createQuery(criteria);
		
		query.fields().include("clientGuid");
		query.fields().include("clientAgent");
		
		QHLOGGER.info("Exit");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Guids of the listed live clients that have a clientSpecificPoliciesApplied field, empty or
	 * not.
	 */
	@Override
	public List<ClientDTO> getClientGuidsWithClientSpecificPolicyFromClientList(List<String> clientGuids) {
		QHLOGGER.info("Entry");
		
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.clientSpecificPoliciesApplied").exists(true);
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientGuid").in(clientGuids);
		Query query = createQuery(criteria);
		
		query.fields().include("clientGuid");
		QHLOGGER.info("Exit");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Guid-only variant of the guid-based search filter: same DLP, roaming, status and platform
	 * rules as getClientsCountFromGuids, unpaged.
	 */
	@Override
	public List<ClientDTO> getClientGuidsBySearchFilter(List<String> clientGuids, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints, int filterEndpointStatus, long timeInterval,
			Map<Integer, Long> clientPlatformIdVersionMap) {
		
		GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		// Connection time threshold in GMT timezone
		gcal.add(Calendar.MINUTE, -(int) timeInterval);

		Criteria criteria = new Criteria();

		if (null != clientGuids && !clientGuids.isEmpty()) {

			criteria.and("clientGuid").in(clientGuids);
		}

		if (1 == filterDlpLicense) {
			criteria.and("clientAgent.isDlpLicense").is(filterDlpLicense);
		}

		// Same roaming and connection-status code table as getClientSearchTextCriteria.
		if (1 == filterRoamingEndpoints && 1 == filterEndpointStatus) {

			criteria.orOperator(Criteria.where("clientAgent.isRoamingEnabled").is(true), Criteria
					.where("clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 2 == filterEndpointStatus) {
			criteria.orOperator(Criteria.where("clientAgent.isRoamingEnabled").is(true), Criteria
					.where("clientAgent.connectionTime").lt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints && 0 == filterEndpointStatus) {
			criteria.orOperator(Criteria.where("clientAgent.isRoamingEnabled").is(true),
					Criteria.where("clientAgent.connectionTime").lt(gcal.getTime()), Criteria
							.where("clientAgent.connectionTime").gt(gcal.getTime()));
		}

		else if (1 == filterRoamingEndpoints) {
			criteria.and("clientAgent.isRoamingEnabled").is(true);
		}

		else if (1 == filterEndpointStatus) {
			criteria.and("clientAgent.connectionTime").gt(gcal.getTime());
			criteria.and("clientAgent.isRoamingEnabled").is(false);
		}

		else if (2 == filterEndpointStatus) {
			criteria.and("clientAgent.connectionTime").lt(gcal.getTime());
		}

		else if (0 == filterEndpointStatus) {
			criteria.and("clientAgent.isRoamingEnabled").is(false);
			criteria.orOperator(Criteria.where("clientAgent.connectionTime").lt(gcal.getTime()),
					Criteria.where("clientAgent.connectionTime").gt(gcal.getTime()));
		}
		
		Criteria criteriaUpgrade = getCriteriaForPlatformFilterIdsAndFilterUpgrade(filterPlatformIds,
				clientPlatformIdVersionMap);

		criteria.andOperator(criteriaUpgrade);
		
		criteria.and("clientOs").exists(true);

		criteria.and("clientAgent").exists(true);

		criteria.and("clientAgent.isRemoved").is(0);

		final Query query = createQuery(criteria);
		
		query.fields().include("clientGuid");
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Guids of every client matching the full endpoint search, unpaged, for export; it shares
	 * getClientSearchTextCriteria with the paged search.
	 */
	@Override
	public List<ClientDTO> getClientGuidsBySearchFilterForExport(List<ObjectId> groupIDList, int searchColumnId,
			String searchText, List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints,
			int filterEndpointStatus, long timeInterval, Map<Integer, Long> clientPlatformIdVersionMap)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		
		Criteria criteria = getClientSearchTextCriteria(groupIDList, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap);
		
		Query query = createQuery(criteria);
		
		query.fields().include("clientGuid");
		
		return mongoTemplate.find(query, ClientDTO.class);

	}

	/**
	 * Collects the distinct ids of all policies referenced by live clients in the given groups.
	 */
	@Override
	public List<String> getCustomPolicyIdsForClientsByGroup(List<String> groupIdList) {
		
		QHLOGGER.info("Entry");
		List<ObjectId> groupIds = new ArrayList<ObjectId>();
		List<String> customPolicyIds = new ArrayList<String>();
		Set<String> customPolicyIdsSet = new HashSet<String>();
		for (String groupId : groupIdList) {
			// Each group id string becomes an ObjectId; an invalid hex string throws
			// IllegalArgumentException before any query runs.
			groupIds.add(new ObjectId(groupId));
		}

		List<AggregationOperation> aggregationOperations = new ArrayList<AggregationOperation>();
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientAgent.group").in(groupIds);
		criteria.and("clientAgent.policies").exists(true);

		aggregationOperations.add(Aggregation.match(criteria));

		// Projects each match to its _id plus the policies array, which maps onto
		// ClientPoliciesDTO.
		aggregationOperations.add(
				Aggregation.project("id").andExpression(
						"clientAgent.policies").as("policies"));
			
		final Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);
		final List<ClientPoliciesDTO> policies = mongoTemplate.aggregate(aggregation,
				ClientDTO.class, ClientPoliciesDTO.class).getMappedResults();

		// Policy ids are gathered in a HashSet, so duplicates across clients collapse and the
		// returned list has no defined order.
		for (ClientPoliciesDTO clientFeaturePolicy : policies) {

			List<ShPolicyDTO> shPolicies = clientFeaturePolicy.getPolicies();

			for (ShPolicyDTO shPolicy : shPolicies) {

				customPolicyIdsSet.add(shPolicy.getId());
			}

		}
		customPolicyIds.addAll(customPolicyIdsSet);
		QHLOGGER.info("Exit");
		return customPolicyIds;

		
	}
	
	/**
	 * Guids of live clients whose clientAV.expiryDate falls on a different GMT calendar day than
	 * the licence expiry; a null date gives an empty list.
	 */
	@Override
	public List<ClientDTO> getClientsWithOutOfSyncExpiryDate(Date licenseExpiryDate) {
		QHLOGGER.info("Entry");
		
		if (null == licenseExpiryDate) {
			QHLOGGER.info("Invalid date");
			return new ArrayList<>();
		}
		
		// The licence date is truncated to GMT midnight, e.g. an expiry at 15:30 GMT gives 00:00
		// of that day, and the next step gives 00:00 of the following day.
		Calendar cal =  Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		cal.setTime(licenseExpiryDate);
		
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		Date dateWithoutTime = cal.getTime();
		
		// Adding one day gives the exclusive upper bound, so any client expiry within that 24-hour
		// GMT day counts as in sync.
		cal.add(Calendar.DATE, 1);
		
		Date nextDayDateWithoutTime = cal.getTime();
		
		Criteria criteria = new Criteria();
		Criteria criteriaExpiryDate = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		// Clients whose expiry date lies outside the GMT day of the license expiry date
		criteriaExpiryDate.orOperator(
				Criteria.where("clientAV.expiryDate").lt(dateWithoutTime),
				Criteria.where("clientAV.expiryDate").gte(nextDayDateWithoutTime));
		
		criteria.andOperator(criteriaExpiryDate);
		final Query query = createQuery(criteria);
		
		query.fields().include("clientGuid");
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Counts live Windows clients matching the caller's criteria, which are modified in place.
	 */
	@Override
	public long getClientCountForWindowsByDateRange(Criteria criteria) {

		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		criteria.and("clientOs.platformId").is(
				EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());

		Query query = createQuery(criteria);

		QHLOGGER.info("Query: " + query);

		return mongoTemplate.count(query, ClientDTO.class);
	}
	
	/**
	 * Guids of the listed clients that are not removed.
	 */
	@Override
	public List<ClientDTO> getValidClientsForRP(List<String> guidList) {

		Criteria criteria = new Criteria();
		criteria.and("clientGuid")
				.in(guidList);
		criteria.and("clientAgent.isRemoved")
				.is(0);
		Query query = Query.query(criteria);
		query.fields().include("clientGuid");
		List<ClientDTO> compatibleClientList = mongoTemplate.find(query,
				ClientDTO.class);
		return compatibleClientList;
	}
	
	/**
	 * Guids of every live, complete client.
	 */
	@Override
	public List<ClientDTO> getListOfNotRemovedClients() {	
		
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		Query query = createQuery(criteria);
		
		query.fields().include("clientGuid");

		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Adds one served-client entry to a live update agent's list and returns 1 if the agent
	 * document changed, else 0.
	 */
	@Override
	public long addServedClientGuidForUA(String clientGuid, ServedClientGuidDTO servedClientGuid) {
		
		QHLOGGER.info("Entry");
		
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);
		criteria.and("updateAgent").exists(true);
		criteria.and("clientAgent.isRemoved").is(0);
		
		// Avoid assignment to the same endpoint as peer
		criteria.and("updateAgent.servedClientGuids.clientGuid").ne(servedClientGuid.getClientGuid());
		
		final Query query = createQuery(criteria);
		final Update update = new Update();
		
		// $addToSet compares whole entries, so an entry for the same guid with a different
		// createdTs would still be added; the ne condition above is what blocks a second entry for
		// one guid.
		update.addToSet("updateAgent.servedClientGuids", servedClientGuid);
		final UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ClientDTO.class);
				
		return updateResult.getModifiedCount();
		
	}

	/**
	 * Removes the entries for one served guid from the first update agent that lists it; other
	 * agents listing the same guid are left as they are.
	 */
	@Override
	public long removeServedClientGuidFromUA(String servedClientGuid, String tenantId) {
		
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();

		criteria.and("updateAgent").exists(true);
		criteria.and("updateAgent.servedClientGuids.clientGuid").in(servedClientGuid);

		Query query = createQuery(criteria);
		Update update = new Update();

		// $pull removes every entry in the array whose clientGuid equals the served guid.
		update.pull("updateAgent.servedClientGuids",
				new BasicDBObject("clientGuid", servedClientGuid));
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ClientDTO.class);

		return updateResult.getModifiedCount();

	}
	
	/**
	 * Loads just the served-client list of one update agent, or null if the guid has no
	 * updateAgent.
	 */
	@Override
	public ClientDTO getServedClientGuidsFromUA(String clientGuid) {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);
		criteria.and("updateAgent").exists(true);

		Query query = createQuery(criteria);

		query.fields().include("clientGuid");
		query.fields().include("updateAgent.servedClientGuids");

		return mongoTemplate.findOne(query, ClientDTO.class);
	}
	
	/**
	 * A client can serve as a peer only if exactly one record with this guid is live, not
	 * currently roaming, and not itself an update agent.
	 */
	@Override
	public boolean canBePeer(String clientGuid) {

		Criteria criteria = new Criteria();

		criteria.and("clientGuid").is(clientGuid);
		criteria.and("clientAgent.isRemoved").is(0);
		// isRoamingClient must be stored as false; a missing flag does not match, so such clients
		// are refused.
		criteria.and("clientAgent.isRoamingClient").is(false);
		// As Update Agent cannot be peer of another Update Agent
		criteria.and("updateAgent").exists(false);

		Query query = createQuery(criteria);

		// A count of 0, or of more than 1 for duplicated guids, both give false.
		return 1 == mongoTemplate.count(query, ClientDTO.class);

	}
	
	/**
	 * actionType 1 sets isRoamingEnabled true on the listed clients; any other value removes the
	 * field altogether.
	 */
	@Override
	public void updateRoamingEnabledClients(List<String> guidList, int actionType) {

		QHLOGGER.info("Entry");

		Update update = new Update();

		if (actionType == 1) {
			update.set("clientAgent.isRoamingEnabled", true);
		} else {
			update.unset("clientAgent.isRoamingEnabled");
		}
		Query query = Query.query(Criteria.where("clientGuid").in(guidList));
		mongoTemplate.updateMulti(query, update, ClientDTO.class);

		QHLOGGER.info("Exit");
	}
	
	/**
	 * Guids of clients with isRoamingEnabled true, removed ones included.
	 */
	@Override
	public List<ClientDTO> getListOfRoamingServiceEnabledClients() {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRoamingEnabled").is(true);

		Query query = createQuery(criteria);
		query.fields().include("clientGuid");

		QHLOGGER.info("Exit");

		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Drops served-client entries whose createdTs is at or before the given date from one update
	 * agent and returns 1 if its list changed.
	 */
	@Override
	public long removeGuidEntry(String clientGuid, Date date) {
		QHLOGGER.info("Entry");
		
		Criteria criteria = new Criteria();

		criteria.and("clientGuid").is(clientGuid);
		criteria.and("updateAgent").exists(true);

		Query query = createQuery(criteria);
		Update update = new Update();

		update.pull("updateAgent.servedClientGuids",
				new BasicDBObject("createdTs", new BasicDBObject("$lte", date)));
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ClientDTO.class);

		return updateResult.getModifiedCount();
		
	}
	
	/**
	 * Distinct client guids matching the criteria in any named collection; _id is excluded from
	 * the projection because only the guid is read.
	 */
	@Override
	public List<String> findCompliantClient(Criteria criteria, String collectionName) {
		QHLOGGER.info("Entry");

		Query query = Query.query(criteria);
		query.fields().include("clientGuid").exclude("_id");

		return mongoTemplate.findDistinct(query, "clientGuid",
				collectionName, String.class);
	}

	/**
	 * Removes every client document, with no filter.
	 */
	@Override
	public void deleteAllClients() {
		QHLOGGER.info("Entry");

		mongoTemplate.remove(new Query(), ClientDTO.class);

	}
	
	/**
	 * Loads guid, OS and agent parts for one guid, or null if no record exists.
	 */
	@Override
	public ClientDTO getClientByGuid(String endpointGuid) {
		QHLOGGER.info("Entry");
	
		ClientDTO client = null;
	
		Query query = Query.query(Criteria.where("clientGuid").is(endpointGuid));

		query.fields().include("clientGuid");
		query.fields().include("clientOs");
		query.fields().include("clientAgent");

	
		client = mongoTemplate.findOne(query, ClientDTO.class);
		
		return client != null ? client : null;
	}
	/**
	 * Same roaming-flag update as updateClientLastConnectedTime without touching the connection
	 * time.
	 */
	@Override
	public UpdateResult updateRoamingStatusOfClient(String clientGUID, boolean currClientStatus) {
		QHLOGGER.info("Entry");

		Update update = new Update();
		update.set("clientAgent.isRoamingClient", currClientStatus);
		//Once machine is roaming, it will always have isRoamingOnce flag true
		if(currClientStatus){
			update.set("clientAgent.isRoamingOnce", true);
		}
		
		Query query = Query.query(Criteria.where("clientGuid").is(clientGUID));

		return mongoTemplate.updateFirst(query, update, ClientDTO.class);
	}

	/**
	 * This method returns client's AV & Agent info from database
	 */
	@Override	
	public List<ClientDTO> getClientDTOsByGuidList(List<String> clientGuidList) {
		 
		// Agent, guid and AV data for the listed clients that have agent, AV and OS parts; removed
		// clients are included.
		QHLOGGER.info("Entry");
		

		Criteria criteria = new Criteria();
		
		criteria.and("clientAgent").exists(true);
		criteria.and("clientAV").exists(true);
		criteria.and("clientGuid").in(clientGuidList);
		criteria.and("clientOs").exists(true);
		Query query = new Query(criteria);
		
		query.fields().include("clientAgent");
		query.fields().include("clientGuid");
		query.fields().include("clientAV");
		
		return mongoTemplate.find(query, ClientDTO.class);
	}

	/**
	 * Resets the status of one feature's policy to the pending string on every client that holds
	 * this policy id for that feature, and returns how many changed.
	 */
	@Override
	public long updateClientAgentPolicyStatus(String tenantId, String policyId, int policyFeatureId) throws QHEPSException {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("clientAgent.policyStatus." + policyFeatureId + "." + "policyId")
				.is(policyId);
		final Query query = new Query(criteria);
		final Update update = new Update();
		update.set("clientAgent.policyStatus." + policyFeatureId + "." + "policyStatus",
				"POLICY_STATUS_PENDING");
		QHLOGGER.info("Exit");
		return mongoTemplate.updateMulti(query, update, ClientDTO.class).getModifiedCount();
	}
	
	/**
	 * Counts live, complete clients whose platformId equals 0.
	 */
	@Override
	public long getWindowsOsClientCountNotRemoved() {

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);

		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		criteria.and("clientOs.platformId").is(0);

		Query query = new Query(criteria);

		return mongoTemplate.count(query, ClientDTO.class);
	}

	/**
	 * Runs the caller's aggregation on "clients" and counts the mapped results in memory, so every
	 * result row is loaded.
	 */
	@Override
	public long getClientsNotScanned(Aggregation aggregation) {
		return mongoTemplate.aggregate(aggregation, "clients",
				PatchScanTableData.class).getMappedResults().size();

	}

	/**
	 * Turns a range code into a date-range criterion: column 11 ranges over clientAV.virusDbDate,
	 * column 12 over clientAgent.connectionTime.
	 */
	public Criteria getCriteriaForTimeRangeFilters(int searchColumnId, String searchRange) {
		
		Criteria criteria = new Criteria();
		
		switch (searchColumnId) {
		case 11:
			// Codes for column 11: 0 is within the last day, 1 is 1 to 3 days ago, 3 is 3 to 7, 7
			// is 7 to 15, 15 is 15 to 30, and 30 is older than 30 days.
			if (0 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(0, 1, "clientAV.virusDbDate");
			} else if (1 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(1, 3, "clientAV.virusDbDate");
			} else if (3 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(3, 7, "clientAV.virusDbDate");
			} else if (7 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(7, 15, "clientAV.virusDbDate");
			} else if (15 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(15, 30, "clientAV.virusDbDate");
			} else if (30 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(30, 0, "clientAV.virusDbDate");
			}
			// A code not listed leaves the empty criterion, so the search then has no date
			// restriction; a non-numeric code throws NumberFormatException.
			break;
		case 12:
			// Column 12 has no 1-day bucket: 0 is within the last 3 days, then 3 to 7, 7 to 15, 15
			// to 30, and over 30.
			if (0 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(0, 3, "clientAgent.connectionTime");
			} else if (3 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(3, 7, "clientAgent.connectionTime");
			} else if (7 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(7, 15, "clientAgent.connectionTime");
			} else if (15 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(15, 30, "clientAgent.connectionTime");
			} else if (30 == Integer.parseInt(searchRange)) {
				return getCriteriaForDateRange(30, 0, "clientAgent.connectionTime");
			}
			break;
		default:
			break;
		}
		
		return criteria;
	}

	/**
	 * Builds a day-window criterion on field relative to now, with three shapes chosen by which
	 * bound is 0.
	 */
	public Criteria getCriteriaForDateRange(int startRange, int endRange, String field) {

		long endDateInMillis = 0;
		long startDateInMillis = 0;
		long currentMillis = System.currentTimeMillis();

		Criteria criteriaForLastConnected = new Criteria();

		if (0 == startRange) {
			// Start 0 means "within the last endRange days": field >= now - endRange days, e.g.
			// endRange 3 gives now - 259,200,000 ms.
			startDateInMillis = (currentMillis - (long) ((long) endRange * 24 * 60 * 60 * 1000));
			criteriaForLastConnected.and(field).gte(new Date(startDateInMillis));
		}

		else if (0 != endRange) {
			// Both bounds set gives a half-open window [now - endRange days, now - startRange
			// days); for (7, 15) that is between 15 and 7 days ago.
			startDateInMillis = (currentMillis - (long) ((long) endRange * 24 * 60 * 60 * 1000));
			endDateInMillis = (currentMillis - (long) ((long) startRange * 24 * 60 * 60 * 1000));
			criteriaForLastConnected.and(field).gte(new Date(startDateInMillis))
					.lt(new Date(endDateInMillis));
		}

		else {
			// End 0 means "at least startRange days ago": field <= now - startRange days; the long
			// casts matter because 30 days is 2,592,000,000 ms, beyond int range.
			endDateInMillis = (currentMillis - (long) ((long) startRange * 24 * 60 * 60 * 1000));
			criteriaForLastConnected.and(field).lte(new Date(endDateInMillis));
		}

		return criteriaForLastConnected;

	}
	
	/**
	 * Code 1 requires all three protection flags true, code 2 any of them false, and other codes
	 * add no condition; a non-numeric code throws NumberFormatException.
	 */
	public Criteria getCriteriaForEndpointProtection(String type) {

		Criteria criteria = new Criteria();
		switch (Integer.parseInt(type)) {
			case 1:
				criteria.and("clientAV.featureStatus.virusProtection").is(true);
				criteria.and("clientAV.featureStatus.browsingProtection").is(true);
				criteria.and("clientAV.featureStatus.phishingProtection").is(true);
				break;
			case 2:
				criteria.orOperator(
						Criteria.where("clientAV.featureStatus.virusProtection").is(false),
						Criteria.where("clientAV.featureStatus.browsingProtection").is(false),
						Criteria.where("clientAV.featureStatus.phishingProtection").is(false));
				break; 
			default:
				break;
		}
		return criteria;
	}

	/**
	 * Pages the listed clients that are live and complete.
	 */
	@Override
	public List<ClientDTO> getActiveClientsFromGuidList(List<String> endpointGuidList, PageRequest pageRequest,Sort sort) {

		Criteria criteria = Criteria.where("clientGuid").in(endpointGuidList);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);

		criteria.and("clientAgent.isRemoved").is(0);
		
		final Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Finds one live client whose MAC matches any of its three MAC slots; when several match,
	 * findOne returns whichever it reaches first.
	 */
	@Override
	public ClientDTO getClientByMACID(String macId) {
		Criteria crit = new Criteria();
		crit.orOperator(
				new Criteria("clientAgent.macID1").is(macId),
				new Criteria("clientAgent.macID2").is(macId),
				new Criteria("clientAgent.macID3").is(macId));
		crit.andOperator(Criteria.where("clientAgent.isRemoved")
				.is(0));
		final Query query = new Query(crit);
		return mongoTemplate.findOne(query, ClientDTO.class);
	}
	
	/**
	 * All live clients whose clientVersion is in the given list, with all fields.
	 */
	@Override
	public List<ClientDTO> getClientsForUpgradePackServicePack(List<String> versionForUpgradePackServicePack) {
		Criteria criteria = new Criteria("clientAgent.isRemoved").is(0);
		criteria.and("clientAgent.clientVersion").in(versionForUpgradePackServicePack);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, ClientDTO.class);
	}
	
	/**
	 * Every live, complete client on the Windows platform id, with all fields.
	 */
	@Override
	public List<ClientDTO> getAllWindowOsClientsGuids() {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);
		criteria.and("clientOs").exists(true);
		criteria.and("clientAgent").exists(true);
		criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
		final Query query = createQuery(criteria);
		final List<ClientDTO> windowOsClients = mongoTemplate.find(query, ClientDTO.class);
		QHLOGGER.info("Exit");
		return windowOsClients;

	}

	/**
	 * Runs the caller's criteria unpaged; a null or empty field list returns whole documents,
	 * otherwise only the listed fields plus _id.
	 */
	@Override
	public List<ClientDTO> getClientsByCriteriaWithRequiredFields(Criteria criteria, List<String> fieldsToBeIncluded) {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientsByCriteria = new ArrayList<>();
		Query query = new Query(criteria);
		if (null != fieldsToBeIncluded && !fieldsToBeIncluded.isEmpty()) {
			for (String field : fieldsToBeIncluded) {
				query.fields().include(field);
			}
		}
		
		clientsByCriteria = mongoTemplate.find(query, ClientDTO.class);
		// No limit is applied to this query
		return clientsByCriteria;

	}

	/**
	 * Sets clientAgent.debugAction on every record with one of the listed guids, removed ones
	 * included.
	 */
	@Override
	public void setDebugAction(List<String> clientGuidList, int debugAction) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").in(clientGuidList);

		final Query query = createQuery(criteria);

		Update update = new Update();
		update.set("clientAgent.debugAction", debugAction);

		mongoTemplate.updateMulti(query, update, ClientDTO.class);
	}
	
}
