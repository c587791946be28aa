package com.bratavio.platform.service.user.dao.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.core.util.CoreUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.dao.UserCustomDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.request.UserCustomSearchRequest;
import com.bratavio.platform.service.user.response.UserSearchCount;
import com.bratavio.platform.service.user.role.constant.MSSPUserModuleSpecificPrivilege;
import com.bratavio.platform.service.user.role.constant.UserRoleType;
import com.bratavio.platform.service.user.role.data.builder.MsspUserRoleRuleService;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * The Class UserDAOImpl.
 */
@Repository
public class UserDAOImpl extends CustomDAOImpl<UserDTO> implements UserCustomDAO {

	/** The Constant LOGGER. */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserDAOImpl.class);
	
	/** The user role rule service. */
	@Autowired
	private MsspUserRoleRuleService userRoleRuleService;

	@Autowired
	private UserEncryptionService userEncryptionService;
	
	/**
	 * Find user by.
	 *
	 * @param searchText the search text
	 * @param searchOnColumns the search on columns
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	
	@Override
	public List<UserDTO> findUserBy(String searchText, List<String> searchOnColumns,
			PageRequest pageRequest, Sort sort) throws QHPlatformException {

		return mongoTemplate.find(getUserSearchTextQuery(searchText, searchOnColumns, pageRequest, sort),
				UserDTO.class);
	}

	/**
	 * Find user by.
	 *
	 * @param userDTO the user DTO
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	@Override
	public List<UserDTO> findUserBy(UserDTO userDTO, PageRequest pageRequest, Sort sort) throws QHPlatformException {

		return mongoTemplate.find(getUserCriteriaQuery(userDTO, null, pageRequest, sort, null), UserDTO.class);
	}

	/**
	 * Find logged in user by.
	 *
	 * @return the user DTO
	 */
	@Override
	public UserDTO findLoggedInUserBy() {
		UserDTO loggedInUser = null;
		// With no request context or no login id this returns null, and the callers then add no
		// role scoping.
		if(RequestInfoHolder.getRequestInfo() != null && 
				!StringUtils.isEmpty(RequestInfoHolder.getRequestInfo().getLoginUserId())) {
			loggedInUser = mongoTemplate.findById(RequestInfoHolder.getRequestInfo().getLoginUserId(), UserDTO.class);
		}
		return loggedInUser;
	}

	/**
	 * Find user by id.
	 *
	 * @param primaryKey the primary key
	 * @return the user DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@Override
	public UserDTO findUserById(String primaryKey) throws QHPlatformException {
		// The key is validated before any lookup is made.
		CoreUtil.validatePrimaryKey(primaryKey);
		return mongoTemplate.findById(primaryKey, UserDTO.class);
	}

	/**
	 * Find all user by.
	 *
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	@Override
	public List<UserDTO> findAllUserBy(PageRequest pageRequest, Sort sort) throws QHPlatformException {
		// With no DTO and no request, only the logged-in user's role scoping, paging and sort
		// apply.
		return mongoTemplate.find(getUserCriteriaQuery(null, null, pageRequest, sort, null), UserDTO.class);
	}

	/**
	 * Find user by im ID.
	 *
	 * @param imUserId the im user id
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	@Override
	public List<UserDTO> findUserByImID(String imUserId) throws QHPlatformException {
		Criteria criteria = new Criteria();
		criteria.and("imUserDTO._id").is(imUserId);
		Query query=new Query();
		query.addCriteria(criteria);
		return mongoTemplate.find(query, UserDTO.class);
	}
	
	/**
	 * Gets the user search text query.
	 *
	 * @param searchText the search text
	 * @param searchOnColumns the search on columns
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the user search text query
	 * @throws QHPlatformException the QH platform exception
	 */
	private Query getUserSearchTextQuery(String searchText, List<String> searchOnColumns ,PageRequest pageRequest,
			Sort sort) throws QHPlatformException {

		Criteria criteria = getUserSearchCriteria(searchText, searchOnColumns);
		
		// Role scoping applies only when the logged-in user has an MSSP role. The user then sees
		// only users whose MSSP role is among the types that role may manage under privilege A.
		UserDTO loggedInUser = findLoggedInUserBy();	
		if (null != loggedInUser
				&& null != loggedInUser.getMsspUser()
				&& null != loggedInUser.getMsspUser().getMsspUserRole()) {
			criteria.and("msspUser.msspUserRole.$id").in(
					getUserRoleObjectId(userRoleRuleService.getMSSPUserRoleTypesForModuleSpecificPrivilege(MSSPUserModuleSpecificPrivilege.A,
							loggedInUser.getMsspUser().getMsspUserRole()
							.getUserRoleType())));
		}
		
		LOGGER.info("User search criteria :" + criteria.getCriteriaObject());
		return createQuery(criteria, pageRequest, sort);
	}
	
	/**
	 * Gets the user criteria query.
	 *
	 * @param userDTO the user DTO
	 * @param userCustomSearchRequest the user custom search request
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @param csm the csm
	 * @return the user criteria query
	 * @throws QHPlatformException the QH platform exception
	 */
	private Query getUserCriteriaQuery(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest,
			PageRequest pageRequest, Sort sort, List<String> csm) throws QHPlatformException {

		Criteria criteria = getUserCriteria(userDTO, userCustomSearchRequest, pageRequest, sort, csm);
		
		LOGGER.info("User criteria search  query :" + criteria.getCriteriaObject());
		return createQuery(criteria, pageRequest, sort);
	}
	
	/**
	 * Gets the user search criteria.
	 *
	 * @param searchText the search text
	 * @param searchOnColumns the search on columns
	 * @return the user search criteria
	 * @throws QHPlatformException the QH platform exception
	 */
	private Criteria getUserSearchCriteria(String searchText, List<String> searchOnColumns) throws QHPlatformException{
		Criteria criteria = new Criteria();
		if (null != searchText && !ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			String searchTextFinal = searchText;
			List<Criteria> criteriaAnd = new ArrayList<>();
			for (String field : searchOnColumns) {
				// Restore the plain text on each pass, because the email and phoneNumber branch
				// overwrites searchText with its encrypted form. Without this, later columns would
				// be matched against ciphertext or encrypted twice.
				searchText = searchTextFinal;
				// Email and phoneNumber are matched in encrypted form, so the search text is
				// encrypted before it is put into the regex.
				if(field.equals("email") || field.equals("phoneNumber")) {
					searchText = userEncryptionService.encrypt(searchText);
				}
				if(field.equals("mobileNumber")) {
					// Mobile numbers use exact matches on countryCode and mobileNumber instead of
					// the case-insensitive regex used for the other columns.
					setMobileNumberSearchCriterie(searchText, criteriaAnd);
				} else {
					criteriaAnd.add(Criteria.where(field).regex(CoreUtil.prepareSearchStringForMongoDb(searchText), "i"));
				}
			}
			
			// The per-column criteria are combined with $or, so a user matches when any one column
			// matches. If searchText is null or no columns are given, the criteria stay empty.
			if (!criteriaAnd.isEmpty()) {
				criteria = new Criteria()
						.orOperator(criteriaAnd.toArray(new Criteria[criteriaAnd.size()]));
			}
		}
		return criteria;
	}
	
	/**
	 * Splits the search text at the first '-' when it starts with '+'. For example, "+91-12345"
	 * gives countryCode "+91" and mobileNumber "12345"; "+91" gives country code only; "12345"
	 * gives mobile number only. Each case adds exactly one criterion to the list.
	 */
	private void setMobileNumberSearchCriterie(String searchText, List<Criteria> criteriaAnd) throws QHPlatformException{

		String countryCode = null;
		String mobileNumber = null;
		if(searchText.startsWith("+")) {
			int deliminatorIndex = searchText.indexOf("-");
			// Index 0 holds the '+', so any '-' found is past it. A text like "+91-" leaves an
			// empty mobile number, which falls through to the country-code-only branch.
			if(deliminatorIndex > 0) {
				countryCode = searchText.substring(0, deliminatorIndex);
				mobileNumber = searchText.substring(deliminatorIndex + 1);
			} else {
				countryCode = searchText;
			}
		} else {
			mobileNumber = searchText;
		}
		
		if(!StringUtils.isEmpty(mobileNumber)) {
			// Only the mobile part is encrypted; the country code is matched as typed.
			mobileNumber = userEncryptionService.encrypt(mobileNumber);
		}
		
		if (!StringUtils.isEmpty(countryCode) && !StringUtils.isEmpty(mobileNumber)) {
			Criteria andCriteria = new Criteria();
			Criteria andSubCriteria1 = new Criteria();
			andSubCriteria1.and("countryCode").is(countryCode);
			andSubCriteria1.and("mobileNumber").is(mobileNumber);
			andCriteria.andOperator(andSubCriteria1);

			criteriaAnd.add(andCriteria);
		} else if (!StringUtils.isEmpty(countryCode) && StringUtils.isEmpty(mobileNumber)) {
			criteriaAnd.add(Criteria.where("countryCode").is(countryCode));
		} else {
			// Also reached when the search text is empty, in which case an empty mobileNumber is
			// matched without encryption.
			criteriaAnd.add(Criteria.where("mobileNumber").is(mobileNumber));
		}
	}
	
	/**
	 * Maps a role type to the roleName stored on QH user roles. A null type gives null, and any
	 * type not listed gives "User".
	 */
	private String getUserRoleName(UserRoleType userRoleType){
		
		String userRoleName = null;
				
		if(null != userRoleType){
			switch (userRoleType) {
			case ADMIN:
				userRoleName = "Admin";
				break;
				
			case REPORT_ONLY:
				userRoleName = "Report Viewer";
			break;
			
			case SUPER_ADMIN:
				userRoleName = "Super Admin";
			break;
			
			default:
				userRoleName = "User";
			break;
			}
		}
		
		return userRoleName;
	}
	
	/**
	 * Gets the user role object id.
	 *
	 * @param userRoleTypes the user role types
	 * @return the user role object id
	 */
	private List<ObjectId> getUserRoleObjectId(List<String> userRoleTypes) {
		Criteria criteria = new Criteria();
		criteria.and("userRoleType").in(userRoleTypes);
		Query query = createQuery(criteria);
		// Only the id is read, so the other role fields are not loaded.
		query.fields().include("_id");
		List<MSSPUserRoleDTO> msspUserRoles = mongoTemplate.find(query, MSSPUserRoleDTO.class);
		List<ObjectId> returnObjectIds = null;
		if (!ObjectUtil.isNullOrEmpty(msspUserRoles)) {
			returnObjectIds = new ArrayList<>();
			for (MSSPUserRoleDTO msspUserRole : msspUserRoles) {
				// The role references are compared as ObjectId, so a String id here would not
				// match the stored $id.
				returnObjectIds.add(new ObjectId(msspUserRole.getId()));				
			}
		}
		return returnObjectIds;
	}
	
	/**
	 * Gets the user role object id.
	 *
	 * @param userRoleName the user role name
	 * @return the user role object id
	 */
	private List<ObjectId> getUserRoleObjectId(String userRoleName) {
		Criteria criteria = new Criteria();
		criteria.and("roleName").in(userRoleName);
		Query query = createQuery(criteria);
		query.fields().include("_id");
		List<QHUserRoleDTO> qhUserRoleDTOs = mongoTemplate.find(query, QHUserRoleDTO.class);
		List<ObjectId> returnObjectIds = null;
		if (!ObjectUtil.isNullOrEmpty(qhUserRoleDTOs)) {
			returnObjectIds = new ArrayList<>();
			for (QHUserRoleDTO qhUserRoleDTO : qhUserRoleDTOs) {
				returnObjectIds.add(new ObjectId(qhUserRoleDTO.getId()));				
			}
		}
		return returnObjectIds;
	}

	/**
	 * Find user by.
	 *
	 * @param userDTO the user DTO
	 * @param userCustomSearchRequest the user custom search request
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @param csm the csm
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	@Override
	public List<UserDTO> findUserBy(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest,
			PageRequest pageRequest, Sort sort, List<String> csm) throws QHPlatformException {
		return mongoTemplate.find(getUserCriteriaQuery(userDTO, userCustomSearchRequest, pageRequest, sort, csm),
				UserDTO.class);
	}
	
	/**
	 * Find user count by.
	 *
	 * @param userDTO the user DTO
	 * @param userCustomSearchRequest the user custom search request
	 * @return the int
	 * @throws QHPlatformException the QH platform exception
	 */
	@Override
	public int findUserCountBy(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest)
			throws QHPlatformException {
		int count = 0;
		// The count uses the same filters as the search, but without paging, so it covers every
		// match and not just one page.
		Criteria criteria = getUserCriteria(userDTO, userCustomSearchRequest, null, null, null);
		// group() without a key puts all matched users into a single group.
		Aggregation customerAggr = Aggregation.newAggregation(Aggregation.match(criteria),
				Aggregation.group().count().as("userCount"));
		AggregationResults<UserSearchCount> groupResults = mongoTemplate.aggregate(customerAggr, UserDTO.class,
				UserSearchCount.class);
		List<UserSearchCount> result = groupResults.getMappedResults();
		// When nothing matches, the aggregation returns no group document, so the count stays 0.
		if (null != result && !result.isEmpty()) {
			UserSearchCount userSearchCount = result.get(0);
			count = userSearchCount.getUserCount();
		}
		LOGGER.info("User count : " + count);
		return count;
	}

	/**
	 * Gets the user criteria.
	 *
	 * @param userDTO the user DTO
	 * @param userCustomSearchRequest the user custom search request
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @param csmRoles the csm roles
	 * @return the user criteria
	 * @throws QHPlatformException the QH platform exception
	 */
	private Criteria getUserCriteria(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest,
			PageRequest pageRequest, Sort sort, List<String> csmRoles) throws QHPlatformException {
		Criteria criteria = new Criteria();
		// Spring Data's Criteria rejects a second and() on the same key. This flag keeps the
		// logged-in user's role scoping from being added on top of an explicit role id.
		boolean criteriaContainsMsspUserRoleId = false;
		if (null != userCustomSearchRequest && !ObjectUtil.isNullOrEmpty(userCustomSearchRequest.getSearchOnColumns())
				&& null != userCustomSearchRequest.getSearchText()) {
			// The search-text $or becomes the base, and every later filter is ANDed onto it.
			criteria = getUserSearchCriteria(userCustomSearchRequest.getSearchText(),
					userCustomSearchRequest.getSearchOnColumns());
		}
		
		if (userDTO != null) {
			if (!StringUtils.isEmpty(userDTO.getId())) {
				criteria.and("id").is(userDTO.getId());
			}
			if (!StringUtils.isEmpty(userDTO.getFirstName())) {
				criteria.and("firstName").is(userDTO.getFirstName());
			}
			if (!StringUtils.isEmpty(userDTO.getLastName())) {
				criteria.and("lastName").is(userDTO.getLastName());
			}
			if (!StringUtils.isEmpty(userDTO.getCountryCode())) {
				criteria.and("countryCode").is(userDTO.getCountryCode());
			}
			if (!StringUtils.isEmpty(userDTO.getMobileNumber())) {
				criteria.and("mobileNumber").is(userDTO.getMobileNumber());
			}
			if (!StringUtils.isEmpty(userDTO.getEmail())) {
				criteria.and("email").is(userDTO.getEmail());
			}
			if (userDTO.getMsspUser() != null && !StringUtils.isEmpty(userDTO.getMsspUser().getPartnerID())) {
				criteria.and("msspUser.partnerID").is(userDTO.getMsspUser().getPartnerID());
			}
			if (userDTO.getMsspUser() != null && userDTO.getMsspUser().getMsspUserRole() != null
					&& !StringUtils.isEmpty(userDTO.getMsspUser().getMsspUserRole().getId())) {
				criteria.and("msspUser.msspUserRole.$id").is(new ObjectId(userDTO.getMsspUser().getMsspUserRole().getId()));
				criteriaContainsMsspUserRoleId = true;
			}
			if (userDTO.getUserType() != null) {
				criteria.and("userType").is(userDTO.getUserType().name());
			}
			if (userDTO.getAddress() != null) {
				if (!StringUtils.isEmpty(userDTO.getAddress().getLine1())) {
					criteria.and("address.line1").is(userDTO.getAddress().getLine1());
				}
				if (!StringUtils.isEmpty(userDTO.getAddress().getCity())) {
					criteria.and("address.city").is(userDTO.getAddress().getCity());
				}
				if (!StringUtils.isEmpty(userDTO.getAddress().getState())) {
					criteria.and("address.state").is(userDTO.getAddress().getState());
				}
				if (!StringUtils.isEmpty(userDTO.getAddress().getCountry())) {
					criteria.and("address.country").is(userDTO.getAddress().getCountry());
				}
			}
			if(userDTO.getImUserDTO()!=null && userDTO.getImUserDTO().getStatus()!=null ) {
				criteria.and("imUserDTO.status").is(userDTO.getImUserDTO().getStatus().name());
			}
		} 
		// An explicit list of MSSP role types in the request replaces the scoping derived from the
		// logged-in user.
		if(userCustomSearchRequest != null && !ObjectUtil.isNullOrEmpty(userCustomSearchRequest.getMsspUserRoles())){
			criteria.and("msspUser.msspUserRole.$id").in(getUserRoleObjectId(userCustomSearchRequest.getMsspUserRoles()));
		} else {
			UserDTO loggedInUser = findLoggedInUserBy();	
			if (null != loggedInUser
					&& null != loggedInUser.getMsspUser()
					&& null != loggedInUser.getMsspUser().getMsspUserRole()
					&& !criteriaContainsMsspUserRoleId) {
				criteria.and("msspUser.msspUserRole.$id").in(
						getUserRoleObjectId(userRoleRuleService.getMSSPUserRoleTypesForModuleSpecificPrivilege(MSSPUserModuleSpecificPrivilege.A,
															loggedInUser.getMsspUser().getMsspUserRole()
															.getUserRoleType())));
			}
		}
		if (null != userCustomSearchRequest) {
			if (null != userCustomSearchRequest.getExcludeUserIds()) {
				criteria.and("id").nin(userCustomSearchRequest.getExcludeUserIds());
			}

			if (null != userCustomSearchRequest.getUserStatusSearchRequest() && 
					!ObjectUtil.isNullOrEmpty(userCustomSearchRequest.getUserStatusSearchRequest().getUserStatusList())) {
				
				List<UserStatus> statusList=null;
				// With excludeStatus set, the filter becomes the complement of the listed
				// statuses. For statuses {A, B, C} and a list [B], the query matches status in [A,
				// C]. If every status is excluded, no status filter is added at all.
				if(userCustomSearchRequest.getUserStatusSearchRequest().isExcludeStatus()) {
					// The values are copied into an ArrayList because Arrays.asList is fixed-size
					// and removeAll on it would throw UnsupportedOperationException.
					statusList = new ArrayList<>(Arrays.asList(UserStatus.values()));
				
					statusList.removeAll(userCustomSearchRequest.getUserStatusSearchRequest().getUserStatusList());
				}else {
					statusList = userCustomSearchRequest.getUserStatusSearchRequest().getUserStatusList();
				}
				// An empty resulting list adds no status condition.
				if(!ObjectUtil.isNullOrEmpty(statusList)) {
					List<String> userStatusStrList= new ArrayList<>();
					for(UserStatus status: statusList) {				
						userStatusStrList.add(status.name());
					}
					criteria.and("status").in(userStatusStrList);
				}
			}			
		}
		// When CSM role names are given, they take precedence over the exclude-role request. If
		// none of the names resolves to a role, the in-list is empty and no user matches.
		if (!ObjectUtil.isNullOrEmpty(csmRoles)) {
		  List<ObjectId> userRolesIds = new ArrayList<>();
		  for(String roleName : csmRoles) {
			  // role names without a stored role yield no ids
			  List<ObjectId> roleIds = getUserRoleObjectId(roleName);
			  if (roleIds != null) {
				  userRolesIds.addAll(roleIds);
			  }
		  }
		  criteria.and("userRole.$id").in(userRolesIds);
		} else if (null != userCustomSearchRequest && null != userCustomSearchRequest.getUserRoleSearchRequest()
				&& userCustomSearchRequest.getUserRoleSearchRequest().isExcludeUserRole()) {
			// Excludes users whose role has the name mapped from the requested role type.
			criteria.and("userRole.$id")
					.nin(getUserRoleObjectId(
							getUserRoleName(userCustomSearchRequest.getUserRoleSearchRequest().getUserRoleType())));
		}
		return criteria;
	}
}
