/*
 * Manages platform user records: it validates plaintext contact fields, encrypts them, stores
 * users through the base service and the DAO, and decrypts results before returning them. The
 * configured deployment type picks the branch everywhere. On CLOUD every login-enabled user is
 * mirrored to a remote identity-management (IM) service over REST, with activation-token requests
 * and a scheduled status job. On ONPREM, Active Directory names and passwords are checked locally
 * instead. MSSP role rules, bulk CSV import and bulk status changes build on the same save path.
 * Batch operations set the thread's tenant context through RequestInfoHolder before each lookup.
 */
package com.bratavio.platform.service.user.service.impl;

import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.Status;
import com.bratavio.platform.common.error.BatchError;
import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformBatchException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.IMRequestDTO;
import com.bratavio.platform.service.user.dto.IMUserDTO;
import com.bratavio.platform.service.user.dto.MSSPUser;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;
import com.bratavio.platform.service.user.dto.UserUpdateResponseDTO;
import com.bratavio.platform.service.user.error.UserError;
import com.bratavio.platform.service.user.im.constant.IMUserStatus;
import com.bratavio.platform.service.user.im.constant.RequestType;
import com.bratavio.platform.service.user.im.request.IMUserRequest;
import com.bratavio.platform.service.user.im.request.Tenant;
import com.bratavio.platform.service.user.im.request.UpdateUserStatus;
import com.bratavio.platform.service.user.im.request.UserCustomSearchRequest;
import com.bratavio.platform.service.user.im.request.UserRoleSearchRequest;
import com.bratavio.platform.service.user.im.request.UserStatusSearchRequest;
import com.bratavio.platform.service.user.im.response.RequestDetails;
import com.bratavio.platform.service.user.im.response.UserRequestSaveResponse;
import com.bratavio.platform.service.user.im.rest.IMRestClient;
import com.bratavio.platform.service.user.quartz.service.UserQuartzService;
import com.bratavio.platform.service.user.request.UserDetails;
import com.bratavio.platform.service.user.request.UserRequest;
import com.bratavio.platform.service.user.response.UserImportResponse;
import com.bratavio.platform.service.user.role.constant.MSSPModule;
import com.bratavio.platform.service.user.role.constant.MSSPUserModuleSpecificPrivilege;
import com.bratavio.platform.service.user.role.constant.UserRoleType;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;
import com.bratavio.platform.service.user.role.data.builder.MsspUserRoleRuleService;
import com.bratavio.platform.service.user.role.data.builder.Privilege;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.role.error.UserRoleError;
import com.bratavio.platform.service.user.role.service.MSSPUserRoleService;
import com.bratavio.platform.service.user.role.service.QHUserRoleService;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.validator.error.ValidationError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * The class <code>UserServiceImpl</code> is default implementation for {@link UserService}
 * 
 */

@EnableMongoAuditing
@Service
public class UserServiceImpl extends BaseServiceImpl<UserDTO> implements UserService<UserDTO> {

	/**
	 * REST gateway to the IM service; every IM call in this class goes through its callAPI with a
	 * path, HTTP method, body and response type.
	 */
	@Autowired
	private IMRestClient imRestClient;

	/**
	 * Data access for user documents; queries that match on encrypted fields must be given an
	 * already-encrypted probe object.
	 */
	@Autowired
	private UserDAO<UserDTO> userDAO;

	@Autowired
	private QHUserRoleService qhUserRoleService;

	@Autowired
	private MSSPUserRoleService msspUserRoleService;

	/**
	 * Builds and checks MSSP role-to-role permission rules, such as CR for create and ED for edit,
	 * for the logged-in MSSP user.
	 */
	@Autowired
	private MsspUserRoleRuleService msspUserRoleRuleService;

	/**
	 * Schedules the background job that refreshes IM user status after an IM account is created in
	 * pending activation.
	 */
	@Autowired
	private UserQuartzService userQuartzService;

	@Autowired
	private MongoDBProperties mongoDBProperties;

	@Autowired
	private UserProperties userProperties;

	/**
	 * Encrypts and decrypts the sensitive fields of users and plain strings; every read path here
	 * ends with decrypt and every write path starts with encrypt.
	 */
	@Autowired
	private UserEncryptionService userEncryptionService;


	/**
	 * The QHLogger variable logs user related messages.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserServiceImpl.class);

	/**
	 * Looks up by id and returns the decrypted copy; the key must be a String because it is cast
	 * before the DAO call.
	 */
	@Override
	public UserDTO get(Serializable primaryKey) throws QHPlatformException {
		UserDTO userDTO = userDAO.findUserById((String) primaryKey);
		return userEncryptionService.decrypt(userDTO);
	}

	/**
	 * The result of decrypt is ignored here, so this relies on decrypt converting the listed DTOs
	 * in place.
	 */
	@Override
	public List<UserDTO> getAll(PagableSortable pagableSortable) throws QHPlatformException {

		List<UserDTO> userDTOs = userDAO.findAllUserBy(getPageRequest(pagableSortable), getSort(pagableSortable));
		userEncryptionService.decrypt(userDTOs);
		return userDTOs;
	}

	/**
	 * Runs a free-text search over the given columns with paging and sorting taken from the
	 * criteria, then decrypts the hits in place.
	 */
	@Override
	public List<UserDTO> get(String searchText, List<String> searchOnColumns, PagableSortable criteria) throws QHPlatformException {
		LOGGER.info("Search user for text :" + searchText);
		List<UserDTO> userList = userDAO.findUserBy(searchText, searchOnColumns, getPageRequest(criteria), getSort(criteria));
		LOGGER.info("Search user result  :" + (ObjectUtil.isNullOrEmpty(userList) ? "[]" : userList.toString()));
		userEncryptionService.decrypt(userList);
		return userList;
	}

	/**
	 * Delegates to the four-argument search with no custom filter and no CSM role list.
	 */
	@Override
	public List<UserDTO> get(UserDTO userDTO, PagableSortable criteria) throws QHPlatformException {
		List<UserDTO> userDTOs = get(userDTO, null, criteria, null);
		return userDTOs;
	}

	/**
	 * Creates a user, or revives an existing record with the same email, and returns the new id
	 * and timestamps plus any IM activation request. Order matters: all checks and defaults run on
	 * plaintext, then the DTO is encrypted, stored, and decrypted again before the response is
	 * built.
	 */
	@Override
	public UserSaveResponseDTO save(UserDTO userDTO) throws QHPlatformException {
		LOGGER.info("Entry save()");

		// Drops any IM link sent by the client, so only the IM account created below can be
		// attached.
		userDTO.setImUserDTO(null);

		IMRequestDTO imRequestDTO = null;

		// The duplicate-email check applies only to callers that leave userType unset; the import
		// path passes a typed DTO so an existing SYSTEM record can be converted further down.
		if( getByEmail(userDTO.getEmail() ) != null &&  userDTO.getUserType() == null )
		{
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_DUPLICATE_RECORD);
		}

		// On CLOUD, AD fields are always cleared; login is handled by the IM service instead.
		if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
			userDTO.setDomainName(null);
			userDTO.setActiveDirAuthEnabled(0);
			userDTO.setActiveDirUserName(null);
			// Status is forced to ACTIVE before createIMUser because that method copies the local
			// status name into the IM request.
			if (userDTO.isAllowLogin() && !userDTO.isCsmToEpsUser()) {
				userDTO.setStatus(UserStatus.ACTIVE);
				IMUserDTO imUser = createIMUser(userDTO);
				userDTO.setImUserDTO(imUser);

				// When IM answers ACTIVATION_PENDING, a SET_PASSWORD request is raised and its
				// details go back to the caller in the response.
				if (null != imUser && null != imUser.getStatus()) {
					if (imUser.getStatus().equals(IMUserStatus.ACTIVATION_PENDING)) {
						imRequestDTO = setUserActivationToken(userDTO);
					} else if (imUser.getStatus().equals(IMUserStatus.ACTIVE)) {
						userDTO.setStatus(UserStatus.ACTIVE);
					}
				}
			}
		} else if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())
				&& userDTO.getDomainName() != null && userDTO.getActiveDirAuthEnabled() == 1) {

			// ONPREM with AD authentication enabled: the AD user name is required, must pass the
			// character check, and must not already belong to a live user in the same domain.
			List<UserDTO> userList = null;
			UserDTO adUser = null;

			if (null == userDTO.getActiveDirUserName() || userDTO.getActiveDirUserName().isEmpty()) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_AD_USER_NAME_INVALID);
			}
			isValidADUserName(userDTO.getActiveDirUserName());
			userList = userDAO.findUserDetailsByAdDetails(userDTO.getActiveDirUserName());
			if (userList != null && userList.size() > 0) {
				// Matches are kept only when the domain is equal ignoring case; the last match in
				// DAO order is the one tested.
				userList = userList.stream().filter(list -> list.getDomainName().equalsIgnoreCase(userDTO.getDomainName())).collect(Collectors.toList());
				adUser = userList.isEmpty() ? null : userList.get(userList.size() - 1);
			}
			// A match counts as taken only while it is not DELETED, so a deleted user's AD name
			// can be reused.
			if (adUser != null && (!UserStatus.DELETED.equals(adUser.getStatus()))) {
				LOGGER.error("Active Directory Username already exist: " + adUser.getActiveDirUserName());
				throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_DUPLICATE_AD_USERNAME);
			}
		}

		// A role reference sent by the client must resolve to a stored role, otherwise creation
		// stops here.
		if (userDTO.getUserRole() != null) {
			QHUserRoleDTO userRole = qhUserRoleService.get(userDTO.getUserRole().getId());
			if (userRole == null) {
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_NOT_FOUND);
			}
		}

		// MSSP user creation: the target role must exist, the logged-in user must be allowed to
		// create that role type, and only one SSA may exist.
		if (userDTO.getMsspUser() != null
				&& userDTO.getMsspUser().getMsspUserRole() != null) {
			MSSPUserRoleDTO msspUserRole = msspUserRoleService.get(userDTO.getMsspUser().getMsspUserRole().getId());
			if (msspUserRole == null) {
				throw new QHPlatformException(UserRoleError.QH_ERROR_MSSP_USER_ROLE_NOT_FOUND);
			}

			// Reads the creator's own MSSP role; this line assumes the logged-in user has MSSP
			// data and a role.
			MSSPUserRoleDTO assignedMSSPUserRole = userDAO.findLoggedInUserBy().getMsspUser().getMsspUserRole();

			// SSE creators skip the rule check; any other creator needs a CR rule built from (own
			// role type, target role type) to pass validateRule on MANAGE_USERS with MANAGE.
			if (!assignedMSSPUserRole.getUserRoleName().toString().equalsIgnoreCase(MSSPUserRoleType.SSE.toString())) {
				String ruleToCheck = msspUserRoleRuleService.createRule(MSSPUserModuleSpecificPrivilege.CR,
						assignedMSSPUserRole.getUserRoleType(), msspUserRole.getUserRoleType());
				msspUserRoleRuleService.validateRule(MSSPModule.MANAGE_USERS, Privilege.MANAGE, ruleToCheck,
						assignedMSSPUserRole);
			}

			// The probe user carries only the target role, so the search below finds every user
			// already holding it.
			UserDTO userCriteria = new UserDTO();
			MSSPUser msspUserCriteria = new MSSPUser();
			msspUserCriteria.setMsspUserRole(msspUserRole);
			userCriteria.setMsspUser(msspUserCriteria);
			// For example, creating a second SSA when one SSA user already exists fails with the
			// SSA-already-present error.
			if (msspUserRole.getUserRoleType() == MSSPUserRoleType.SSA
					&& !ObjectUtil.isNullOrEmpty(userDAO.findUserBy(userEncryptionService.encrypt(userCriteria), null, null))) {
				throw new QHPlatformException(UserError.QH_ERROR_MSSP_USER_SSA_IS_ALREADY_PRESENT);
			}

			// Replaces the client's role reference with the full stored role object before saving.
			userDTO.getMsspUser().setMsspUserRole(msspUserRole);
		}

		// Any status other than ACTIVATION_PENDING, including null, becomes ACTIVE.
		if (userDTO.getStatus() == null || !userDTO.getStatus().equals(UserStatus.ACTIVATION_PENDING)) {
			userDTO.setStatus(UserStatus.ACTIVE);
		}

		if (userDTO.getUserType() == null) {
			userDTO.setUserType(UserType.APPLICATION);
		}
		
		// ONPREM always stores new users as ACTIVE with login allowed, overriding the steps above.
		if(EnumDeploymentType.ONPREM.name().equals(userProperties.getDeploymentType())) {
			userDTO.setStatus(UserStatus.ACTIVE);
			userDTO.setAllowLogin(true);
		}
		
		// If a record with this email exists and is DELETED or of a different user type, its id is
		// reused and the record is overwritten instead of inserted. For example, an existing
		// SYSTEM record saved again as APPLICATION turns into an update of that same document.
		boolean updateExistingRecord = false;
		UserDTO userDTOInDB = getByEmail(userDTO.getEmail());
		if (userDTOInDB != null && (userDTOInDB.getStatus().equals(UserStatus.DELETED) || ! userDTOInDB.getUserType().equals(userDTO.getUserType()))) {
			userDTO.setId(userDTOInDB.getId());
			updateExistingRecord = true;
		}
		
		SaveResponseDTO saveResponseDTO = null;

		// Validation must come before encryption because the patterns below test the plaintext
		// email, phone and password.
		validateEncrytionField(userDTO);

		// The return value is not used, so this assumes encryption happens on the passed DTO
		// itself.
		userEncryptionService.encrypt(userDTO);

		// Collapses runs of spaces and trims, for example "  Ann   Marie " becomes "Ann Marie".
		if(userDTO.getFirstName()!=null) {
			userDTO.setFirstName(userDTO.getFirstName().trim().replaceAll(" +", " "));
		}
		if(userDTO.getLastName()!=null) {
			userDTO.setLastName(userDTO.getLastName().trim().replaceAll(" +", " "));
		}
		// On the revive path the response is built from the DTO's own createdTs and the reused id,
		// because the base update call is not expected to return them.
		if (updateExistingRecord) {
			super.update(userDTO);
			saveResponseDTO = new SaveResponseDTO();
			saveResponseDTO.setCreatedTs(userDTO.getCreatedTs());
			saveResponseDTO.setId(userDTO.getId());
		} else {
			saveResponseDTO = super.save(userDTO);
		}
		LOGGER.info("Exit save()");
		// Restores the plaintext values on the caller's DTO after persistence.
		userEncryptionService.decrypt(userDTO);

		// Wraps the save result; the IM activation request is attached only on CLOUD.
		return getSavedUserResponseDTO(saveResponseDTO, imRequestDTO);
	}

	/**
	 * Runs every field check; each check skips an empty value, and the password check runs only on
	 * ONPREM.
	 */
	private void validateEncrytionField(UserDTO userDTO) throws QHPlatformException {
		isValidEmail(userDTO);
		isValidMobileNumber(userDTO);
		isValidPhoneNumber(userDTO);
		if(EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
		isValidPassword(userDTO);}
	}

	/**
	 * Empty or null email passes. Otherwise the length must be 6 to 320 characters and the address
	 * must match the pattern, or the email-pattern error is thrown.
	 */
	private void isValidEmail(UserDTO userDTO) throws QHPlatformException {
		String email = userDTO.getEmail();
        if (!StringUtils.isEmpty(email)) {
        	boolean isValidEmail = true;
        	if (email.length() >= 6 && email.length() <= 320) {
        		Pattern patternMatcher = Pattern.compile("^[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*\\@[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"); 
        		Matcher matcher = patternMatcher.matcher(email);
        		if (!matcher.find()) {
        			isValidEmail = false;
        		}
			} else {
				isValidEmail = false;
			}
        	if (!isValidEmail) {
        		throw new QHPlatformException(UserError.QH_ERROR_USER_EMAIL_PATTERN_INVALID);
        	}
		}
	}

	/**
	 * Rejects a non-empty AD user name that contains any of ? = < > [ ] / \ " : ; | , + * @; an
	 * empty name passes this check.
	 */
	private void isValidADUserName(String userName) throws QHPlatformException {
		boolean isValidUserName = true;
		if (!StringUtils.isEmpty(userName)) {
			Pattern patternMatcher = Pattern.compile("[?=<>\\]\\[\\/\\\\\":;|,+*@]");
			Matcher matcher = patternMatcher.matcher(userName);
			if (matcher.find()) {
				isValidUserName = false;
			}
		}
		if (!isValidUserName) {
			throw new QHPlatformException(UserError.QH_ERROR_USER_AD_USER_NAME_INVALID);
		}
	}

	/**
	 * A non-empty password must be 6 to 19 characters long and must match the complexity pattern;
	 * an empty password is not checked.
	 */
	private void isValidPassword(UserDTO userDTO) throws QHPlatformException {
		String password = userDTO.getPassword();
		if (!StringUtils.isEmpty(password)) {
			boolean isValidPassword = true;
			// Both patterns need at least one character that is not a letter, digit or whitespace,
			// plus a digit, an uppercase and a lowercase letter. For example "Abc1!x" passes and
			// "abc123" fails.
			if (password.length() >= 6 && password.length() <= 19) {
				Pattern patternMatcher = Pattern.compile("(?=.{8,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*");
				if(EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())){
					// On ONPREM the minimum length in the pattern drops from 8 to 6, which matches
					// the outer length range.
					patternMatcher = Pattern.compile("(?=.{6,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*");
				}
				Matcher matcher = patternMatcher.matcher(password);
				if (!matcher.find()) {
					isValidPassword = false;
				}
			} else {
				isValidPassword = false;
			}
			if (!isValidPassword) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_PASSWORD_INVALID);
			}
		}
	}

	/**
	 * A non-empty mobile number must be 6 to 13 digits and nothing else. For example "9876543210"
	 * passes and "+919876543210" fails.
	 */
	private void isValidMobileNumber(UserDTO userDTO) throws QHPlatformException {
		boolean isValidMobileNumber = true;
        String mobileNumber = userDTO.getMobileNumber();
        if (!StringUtils.isEmpty(mobileNumber)) {
        	Pattern patternMatcher = Pattern.compile("^\\d{6,13}$"); 
        	Matcher matcher = patternMatcher.matcher(mobileNumber);
        	if (!matcher.find()) {
        		isValidMobileNumber = false;
			}
        }
        if (!isValidMobileNumber) {
    		throw new QHPlatformException(UserError.QH_ERROR_USER_MOBILE_NUMBER_INVALID);
    	}
	}

	/**
	 * A non-empty phone number must be at most 20 characters, in the form plus sign, 1 to 5
	 * digits, hyphen, 6 to 13 digits. For example "+91-9876543210" passes.
	 */
	private void isValidPhoneNumber(UserDTO userDTO) throws QHPlatformException {
	   	boolean isValidPhoneNumber = true;
        String phoneNumber = userDTO.getPhoneNumber();
        if (!StringUtils.isEmpty(phoneNumber)) {
        	if (phoneNumber.length() > 20) {
        		isValidPhoneNumber = false;
			} else {
				Pattern patternMatcher = Pattern.compile("^[\\+][0-9]{1,5}[\\-][0-9]{6,13}$"); 
				Matcher matcher = patternMatcher.matcher(phoneNumber);
				if (!matcher.find()) {
					isValidPhoneNumber = false;
				}
			}
        	if (!isValidPhoneNumber) {
        		throw new QHPlatformException(UserError.QH_ERROR_USER_PHONE_NUMBER_INVALID);
        	}
		}
	}

	/**
	 * Returns null when the save result is null; otherwise copies id and createdTs, and the IM
	 * request only on CLOUD.
	 */
	private UserSaveResponseDTO getSavedUserResponseDTO(SaveResponseDTO saveDTO, IMRequestDTO imRequestDTO) {
		UserSaveResponseDTO userSaveReposne = null;
		if (null != saveDTO) {
			userSaveReposne = new UserSaveResponseDTO();
			userSaveReposne.setId(saveDTO.getId());
			userSaveReposne.setCreatedTs(saveDTO.getCreatedTs());
			if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
				userSaveReposne.setRequestDTO(imRequestDTO);
			}
		}
		return userSaveReposne;
	}

	/**
	 * Updates an existing user. Email and status cannot change here; IM access, UEM and MSSP roles
	 * and the AD name are reconciled before the encrypted DTO is written through the base update.
	 */
	@Override
	public UserUpdateResponseDTO update(UserDTO userDTO) throws QHPlatformException {
		IMRequestDTO imRequestDTO = null;

		// The id is required, and the stored record, decrypted, is the reference for every
		// comparison below.
		if (StringUtils.isEmpty(userDTO.getId())) {
			throw new QHPlatformException(ValidationError.QH_ERROR_ID_FIELD_EMPTY);
		}

		UserDTO userDTOInDB = get(userDTO.getId());

		if (userDTOInDB == null) {
			throw new QHPlatformException(UserError.QH_ERROR_USER_NOT_FOUND);
		}

		// Email is compared ignoring case, so only a change of letter case is accepted.
		if (!userDTOInDB.getEmail().equalsIgnoreCase(userDTO.getEmail())) {
			throw new QHPlatformException(UserError.QH_ERROR_USER_EMAIL_UPDATE_NOT_ALLOWED);
		}
		// Status always comes from the stored record; status changes go through updateUserStatus.
		userDTO.setStatus(userDTOInDB.getStatus());

		// On CLOUD a login-enabled, non-CSM user is synced to IM. This branch assumes userRole is
		// present on the request.
		if (userDTO.isAllowLogin() && EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())
				&& !userDTO.isCsmToEpsUser()) {
			// For the "User" role, access is revoked in IM for every tenant in the request, with
			// grant false, and local login is then turned off.
			if (null != userDTO.getUserRole().getRoleName() && userDTO.getUserRole().getRoleName().equals("User")) {
				for (String tenandCode : userDTO.getTenantIds()) {
					updateIMUserV2(userDTO, tenandCode, false);
				}
				userDTO.setAllowLogin(false);
			} else {
				imRequestDTO = updateIMUser(userDTO, userDTOInDB);
			}
		}

		// UEM role hook; it has no checks, so UEM roles pass through unchanged.
		updateUEMUserRole(userDTO, userDTOInDB);

		// Checks MSSP permissions and SSA transitions, and may replace or clear the MSSP role on
		// userDTO.
		updateMSSPUserRole(userDTO, userDTOInDB);

		userDTO.setCreatedTs(userDTOInDB.getCreatedTs());

		validateEncrytionField(userDTO);

		// Unlike save, the result of encrypt is assigned back, so the encrypted object is the one
		// persisted.
		userDTO = userEncryptionService.encrypt(userDTO);

		if(userDTO.getFirstName()!=null) {
			userDTO.setFirstName(userDTO.getFirstName().trim().replaceAll(" +", " "));
		}
		if(userDTO.getLastName()!=null) {
			userDTO.setLastName(userDTO.getLastName().trim().replaceAll(" +", " "));
		}
		// ONPREM with both an AD user name and a domain: the name is validated and must not belong
		// to another live user in that domain; a match on this same user's id is allowed.
		if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())
				&& null != userDTO.getActiveDirUserName() && !userDTO.getActiveDirUserName().isEmpty()
				&& null != userDTO.getDomainName() && !userDTO.getDomainName().isEmpty()) {

			List<UserDTO> userList = null;
			UserDTO adUser = null;
			String domainName = userDTO.getDomainName();
			isValidADUserName(userDTO.getActiveDirUserName());
			userList = userDAO.findUserDetailsByAdDetails(userDTO.getActiveDirUserName());
			if (userList != null && userList.size() > 0) {
				userList = userList.stream().filter(list -> list.getDomainName().equalsIgnoreCase(domainName)).collect(Collectors.toList());
				adUser = userList.isEmpty() ? null : userList.get(userList.size() - 1);
			}
			if (adUser != null && (!UserStatus.DELETED.equals(adUser.getStatus())) && !adUser.getId().equalsIgnoreCase(userDTO.getId())) {
				LOGGER.error("Active Directory Username already exist: " + adUser.getActiveDirUserName());
				throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_DUPLICATE_AD_USERNAME);
			}
		}
		// Persists, then decrypts the DTO so the caller's object is readable again.
		UpdateResponseDTO updateResponseDTO = super.update(userDTO);
		userEncryptionService.decrypt(userDTO);
		return getUpdatedUserResponseDTO(updateResponseDTO, imRequestDTO);
	}

	/**
	 * Returns null when the update result is null; otherwise carries updatedTs, plus the IM
	 * activation request on CLOUD only.
	 */
	private UserUpdateResponseDTO getUpdatedUserResponseDTO(UpdateResponseDTO updateDTO, IMRequestDTO imRequestDTO) {
		UserUpdateResponseDTO userUpdateReposne = null;
		if (null != updateDTO) {
			userUpdateReposne = new UserUpdateResponseDTO();
			userUpdateReposne.setUpdatedTs(updateDTO.getUpdatedTs());
			if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
				userUpdateReposne.setRequestDTO(imRequestDTO);
			}
		}
		return userUpdateReposne;
	}

	/**
	 * Hard delete by id is always refused with a batch exception; removal happens by setting
	 * DELETED status instead.
	 */
	public void delete(Serializable primaryKey) throws QHPlatformException {
		throw new QHPlatformBatchException(UserError.QH_ERROR_USER_HARD_DELETE_NOT_ALLOWED);
	}

	@Override
	public UserDTO getByEmail(String email) throws QHPlatformException {
		UserDTO userDTO = null;
		if (!StringUtils.isEmpty(email)) {
			userDTO = userDAO.getByEmail(userEncryptionService.encrypt(email.toLowerCase()));
		}
		return userEncryptionService.decrypt(userDTO);
	}

	/**
	 * Creates the IM account with PUT /v1/user, sending the email, the status mapped by name from
	 * the local status, and a granted entry for each tenant under the application id. A local
	 * status with no IMUserStatus constant of the same name makes valueOf throw.
	 */
	private IMUserDTO createIMUser(UserDTO dto) throws QHPlatformException {
		IMUserDTO imUser = new IMUserDTO();
		imUser.setEmail(dto.getEmail());
		imUser.setStatus(IMUserStatus.valueOf(dto.getStatus().name()));
		imUser.setTenants(getTenantsV2(dto.getTenantIds(), dto.getApplicationId(), true));
		imUser = (IMUserDTO) imRestClient.callAPI("/v1/user", HttpMethod.PUT, imUser, IMUserDTO.class);

		// A pending IM account schedules the status refresh job so the local record can follow
		// activation later.
		if (imUser != null && imUser.getStatus().equals(IMUserStatus.ACTIVATION_PENDING)) {
			startUpdateIMuserInfoJob(dto);
		}
		return imUser;
	}

	/**
	 * Builds one Tenant per tenant id, all sharing the same grant flag and application id; a null
	 * or empty set gives an empty list.
	 */
	private List<Tenant> getTenantsV2(Set<String> tenantIds, String applicationId, boolean grant) {
		List<Tenant> tenants = new ArrayList<>();
		if (!ObjectUtil.isNullOrEmpty(tenantIds)) {
			for (String name : tenantIds) {
				Tenant tenant = new Tenant(name, grant, applicationId);
				tenants.add(tenant);
			}
		}
		return tenants;
	}

	/**
	 * Schedules the UpdateIMUserStatus job; the UpdateGlobalUserIMInfo flag is true exactly when
	 * the user has MSSP data.
	 */
	private void startUpdateIMuserInfoJob(UserDTO dto) throws QHPlatformException {
		JobDataMap jobDataMap = new JobDataMap();
		boolean updateGlobalUserIMInfo = false;
		if (dto.getMsspUser() != null) {
			updateGlobalUserIMInfo = true;
		}
		jobDataMap.put("UpdateGlobalUserIMInfo", updateGlobalUserIMInfo);
		userQuartzService.scheduleJob("UpdateIMUserStatus", jobDataMap);
	}

	/**
	 * Like getTenantsV2 but without an application id, and partner codes are added as Tenant
	 * entries after tenant codes, all with the same grant flag.
	 */
	private List<Tenant> getTeanents(Set<String> tenantIds, Set<String> partnerIds, Boolean grant) {
		List<Tenant> tenants = new ArrayList<>();
		if (!ObjectUtil.isNullOrEmpty(tenantIds)) {
			for (String name : tenantIds) {
				Tenant tenant = new Tenant();
				tenant.setGrant(grant);
				tenant.setName(name);
				tenants.add(tenant);
			}
		}

		if (!ObjectUtil.isNullOrEmpty(partnerIds)) {
			for (String name : partnerIds) {
				Tenant tenant = new Tenant();
				tenant.setGrant(grant);
				tenant.setName(name);
				tenants.add(tenant);
			}
		}
		return tenants;
	}

	/**
	 * Syncs an update to IM. If allowLogin is unchanged and no tenant ids were sent, the stored IM
	 * link is simply carried over. Otherwise a missing IM account is created, or an existing one
	 * is patched with new tenant grants and status.
	 */
	private IMRequestDTO updateIMUser(UserDTO dto, UserDTO userDtoInDB) throws QHPlatformException {
		LOGGER.info("ENTRY");
		IMRequestDTO imRequestDTO = null;
		IMUserDTO imUser = userDtoInDB.getImUserDTO();
		LOGGER.info("IMuser :" + imUser);
		// Example: stored allowLogin true, request allowLogin true and an empty tenant set means
		// no IM call is made.
		if ((userDtoInDB.isAllowLogin() == dto.isAllowLogin()) && ObjectUtil.isNullOrEmpty(dto.getTenantIds())) {
			dto.setImUserDTO(userDtoInDB.getImUserDTO());
		} else {

			// Creating the IM account here can also raise a SET_PASSWORD request, whose details
			// are returned so update can put them in its response.
			if (imUser == null) {
				LOGGER.info("Create new IM User");
				imUser = createIMUser(dto);
				if (null != imUser && null != imUser.getStatus() && imUser.getStatus().equals(IMUserStatus.ACTIVATION_PENDING)) {
					dto.setImUserDTO(imUser);
					imRequestDTO = setUserActivationToken(dto);
				}
			} else {
				LOGGER.info("update IM User");
				// Tenant grants follow the requested allowLogin, so turning login off sends every
				// listed tenant with grant false.
				imUser.setTenants(getTenantsV2(dto.getTenantIds(), dto.getApplicationId(), dto.isAllowLogin()));
				imUser.setStatus(IMUserStatus.valueOf(dto.getStatus().name()));
				imUser.setId(imUser.getId());
				imRestClient.callAPI("/v1/user", HttpMethod.PATCH, imUser, UpdateResponseDTO.class);
			}
			dto.setImUserDTO(imUser);
		}
		LOGGER.info("EXIT");
		return imRequestDTO;
	}

	/**
	 * Raises a SET_PASSWORD request for this user's email under the configured app code. Only the
	 * first returned detail is read; a detail without an API response is logged as a warning and
	 * null is returned.
	 */
	private IMRequestDTO setUserActivationToken(UserDTO dto) throws QHPlatformException {
		IMRequestDTO imRequestDTO = null;
		if (dto.getImUserDTO() != null && dto.getImUserDTO().getStatus() != null) {
			IMUserRequest request = new IMUserRequest();
			request.setRequestType(RequestType.SET_PASSWORD);
			Set<String> emails = new HashSet<>();
			emails.add(dto.getEmail());
			request.setEmails(emails);
			request.setAppCode(userProperties.getAppCode());
			UserRequestSaveResponse userRequestResponse = createIMRequest(request);
			// Null is returned whenever the user has no IM status, the response is null or has no
			// details, or the first detail is null.
			if (userRequestResponse != null && !ObjectUtil.isNullOrEmpty(userRequestResponse.getRequestDetails())) {
				RequestDetails details = userRequestResponse.getRequestDetails().get(0);
				if (details != null) {
					if (details.getApiResponse() != null) {
						imRequestDTO = userRequestResponse.getRequestDetails().get(0).getRequestDTO();
					} else {
						LOGGER.warn("Error occured while getting activation token for User : " + dto.getEmail());
					}
				}
			}
		}
		return imRequestDTO;
	}

	/**
	 * Sends an IM user request with PUT /v1/request/user and casts the reply.
	 */
	private UserRequestSaveResponse createIMRequest(IMUserRequest userRequest) throws QHPlatformException {
		return (UserRequestSaveResponse) imRestClient.callAPI("/v1/request/user", HttpMethod.PUT, userRequest,
				UserRequestSaveResponse.class);
	}

	/**
	 * Validates each requested email against local records and sends one IM request for all the
	 * valid ones. The per-email failures are returned next to IM's own results.
	 */
	@Override
	public UserRequestSaveResponse createUserRequest(UserRequest userRequest) throws QHPlatformException {

		if (userRequest == null) {
			throw new QHPlatformException(UserError.QH_ERROR_USER_REQUEST_INVALID);
		}
		validationProvider.validate(userRequest);

		if (ObjectUtil.isNullOrEmpty(userRequest.getUsers())) {
			throw new QHPlatformException(UserError.QH_ERROR_USER_EMAIL_LIST_CAN_NOT_BE_EMPTY);
		}

		UserRequest updatedUserRequest = new UserRequest();
		updatedUserRequest.setRequestType(userRequest.getRequestType());

		List<RequestDetails> errorList = new ArrayList<>();
		Set<String> validEmailList = new HashSet<>();

		// Entries with a null email are skipped without any result; duplicate emails collapse into
		// one entry in the valid set.
		for (UserDetails userInfo : userRequest.getUsers()) {
			String email = userInfo.getEmail();
			if (email != null) {
				UserError error = null;
				if (userInfo.getTenantCode() != null) {
					// Sets the thread's tenant context to the entry's tenant so the search below
					// runs against that tenant; each entry overwrites the previous value.
					RequestInfoHolder.setTenantId(userInfo.getTenantCode());
					UserDTO userDTO = new UserDTO();
					userDTO.setEmail(email);
					List<UserDTO> list = get(userDTO, null);

					if (ObjectUtil.isNullOrEmpty(list)) {
						error = UserError.QH_ERROR_USER_NOT_FOUND;
					} else {
						UserDTO user = list.get(0);
						if (user == null) {
							error = UserError.QH_ERROR_USER_NOT_FOUND;
						} else if (!user.isAllowLogin() || user.getImUserDTO() == null) {
							error = UserError.QH_ERROR_USER_LOGIN_DENIED;
						}
					}
				} else {
					error = UserError.QH_ERROR_USER_TENANT_ID_REQUIRED;
				}
				// A failed entry becomes a RequestDetails holding the email and a failed
				// APIResponse, and nothing is sent to IM for it.
				if (error != null) {
					RequestDetails requestDetails = new RequestDetails();
					requestDetails.setEmail(email);
					requestDetails.setApiResponse(APIResponse.fail(new QHPlatformException(error)));
					errorList.add(requestDetails);
					continue;
				} else {
					validEmailList.add(email);
				}
			}
		}

		UserRequestSaveResponse response = null;

		// IM is called only when at least one email passed; the app code is added only for
		// SET_PASSWORD requests.
		if (!ObjectUtil.isNullOrEmpty(validEmailList)) {
			IMUserRequest imUserRequest = new IMUserRequest();
			imUserRequest.setRequestType(userRequest.getRequestType());
			if (RequestType.SET_PASSWORD.equals(userRequest.getRequestType())) {
				imUserRequest.setAppCode(userProperties.getAppCode());
			}
			imUserRequest.setEmails(validEmailList);
			response = createIMRequest(imUserRequest);
		}
		// When IM returns details, local errors are appended to them. Otherwise the reply is
		// replaced by one holding only the local errors, which may be an empty list.
		if (response != null && !ObjectUtil.isNullOrEmpty(response.getRequestDetails())) {
			response.getRequestDetails().addAll(errorList);
		} else {
			response = new UserRequestSaveResponse();
			response.setRequestDetails(errorList);
		}

		return response;
	}

	/**
	 * Receives the request and stored user but applies no checks.
	 */
	private void updateUEMUserRole(UserDTO userRequestDTO, UserDTO userDTOInDB) throws QHPlatformException {
		// No UEM user role validation is applied.
	}

	/**
	 * Runs only when the logged-in user has MSSP data and the request carries MSSP data; otherwise
	 * MSSP fields pass through untouched.
	 */
	private void updateMSSPUserRole(UserDTO userDTO, UserDTO userDTOInDB) throws QHPlatformException {
		UserDTO loggedInUser = userDAO.findLoggedInUserBy();
		if (loggedInUser!= null && loggedInUser.getMsspUser() != null) {
			MSSPUserRoleDTO assignedMSSPUserRole = loggedInUser.getMsspUser().getMsspUserRole();
			if (userDTO.getMsspUser() != null) {
				// Validate the edit rule only when another MSSP user is updated by a non-SSE user
				if ( userDTOInDB.getMsspUser() != null && userDTOInDB.getMsspUser().getMsspUserRole() != null
						&& !userDTOInDB.getId().equals(loggedInUser.getId())
						&& !assignedMSSPUserRole.getUserRoleName().toString().equalsIgnoreCase(MSSPUserRoleType.SSE.toString()))
				{
					// ED rule built from (editor role type, current role type of the target),
					// checked on MANAGE_USERS with MANAGE.
					String ruleToCheck = msspUserRoleRuleService.createRule(MSSPUserModuleSpecificPrivilege.ED,
							assignedMSSPUserRole.getUserRoleType(),
							userDTOInDB.getMsspUser().getMsspUserRole().getUserRoleType());
					msspUserRoleRuleService.validateRule(MSSPModule.MANAGE_USERS, Privilege.MANAGE, ruleToCheck,
							assignedMSSPUserRole);
				}

				// The requested role must exist. SSA is locked both ways: an SSA cannot move to
				// another role, and no one can be moved to SSA, including a user with no prior
				// role. SSA to SSA is allowed.
				if (userDTO.getMsspUser().getMsspUserRole() != null) {
					MSSPUserRoleDTO msspUserRoleToBeAssigned = msspUserRoleService
							.get(userDTO.getMsspUser().getMsspUserRole().getId());
					if (msspUserRoleToBeAssigned == null) {
						throw new QHPlatformException(UserRoleError.QH_ERROR_MSSP_USER_ROLE_NOT_FOUND);
					}

					if (userDTOInDB.getMsspUser() != null && userDTOInDB.getMsspUser().getMsspUserRole() != null) {
						if (userDTOInDB.getMsspUser().getMsspUserRole().getUserRoleType() == MSSPUserRoleType.SSA
								&& msspUserRoleToBeAssigned.getUserRoleType() != MSSPUserRoleType.SSA) {
							throw new QHPlatformException(UserError.QH_ERROR_MSSP_USER_IS_ALREADY_SSA);

						} else if (userDTOInDB.getMsspUser().getMsspUserRole()
								.getUserRoleType() != MSSPUserRoleType.SSA
								&& msspUserRoleToBeAssigned.getUserRoleType() == MSSPUserRoleType.SSA) {
							throw new QHPlatformException(
									UserError.QH_ERROR_MSSP_USER_ROLE_SSA_CAN_NOT_BE_ASSIGNED);
						}
					} else if (msspUserRoleToBeAssigned.getUserRoleType() == MSSPUserRoleType.SSA) {
						throw new QHPlatformException(
								UserError.QH_ERROR_MSSP_USER_ROLE_SSA_CAN_NOT_BE_ASSIGNED);
					}
					// Stores the full role object in place of the client's reference.
					userDTO.getMsspUser().setMsspUserRole(msspUserRoleToBeAssigned);
				} else {

					// Sending MSSP data without a role clears the role, except for an SSA, which
					// is refused.
					if (userDTOInDB.getMsspUser() != null && userDTOInDB.getMsspUser().getMsspUserRole() != null
							&& userDTOInDB.getMsspUser().getMsspUserRole().getUserRoleType() == MSSPUserRoleType.SSA) {
						throw new QHPlatformException(UserError.QH_ERROR_MSSP_USER_IS_ALREADY_SSA);
					}
					userDTO.getMsspUser().setMsspUserRole(null);
				}
			}
		}
	}

	/**
	 * Encrypts the probe user so its fields compare with stored encrypted values, runs the
	 * filtered, paged search, and decrypts the hits in place.
	 */
	@Override
	public List<UserDTO> get(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest, PagableSortable criteria, List<String> csmRoles)
			throws QHPlatformException {
		List<UserDTO> userList = null;
		LOGGER.info("Get user request for criteria :" + (userDTO == null ? "" : userDTO.toString()));
		userList = userDAO.findUserBy(userEncryptionService.encrypt(userDTO), userCustomSearchRequest,
				getPageRequest(criteria), getSort(criteria), csmRoles);
		LOGGER.info("found users count  :" + (ObjectUtil.isNullOrEmpty(userList) ? 0 : userList.size()));
		userEncryptionService.decrypt(userList);
		return userList;
	}

	/**
	 * Imports users from a CSV upload. The file is copied to a temp file, scanned once to count
	 * rows against the import limit, then reread to check headers and save each data row through
	 * save. A row that fails counts as a failure without stopping the rest, while a header or
	 * parsing failure marks the whole import FAILED.
	 */
	@Override
	public UserImportResponse imprt(MultipartFile file, String applicationId) throws QHPlatformException {

		LOGGER.info("Inside user import");
		// The in-database count covers APPLICATION users that are not DELETED and not SUPER_ADMIN;
		// it is compared with the import limit for each row.
		UserCustomSearchRequest customSearchRequest = new UserCustomSearchRequest();
		UserStatusSearchRequest statusSearchRequest = new UserStatusSearchRequest();
		statusSearchRequest.setExcludeStatus(true);
		List<UserStatus> userStatusList = new ArrayList<>();
		userStatusList.add(UserStatus.DELETED);
		statusSearchRequest.setUserStatusList(userStatusList);
		UserRoleSearchRequest roleSearchRequest = new UserRoleSearchRequest();
		roleSearchRequest.setExcludeUserRole(true);
		roleSearchRequest.setUserRoleType(UserRoleType.SUPER_ADMIN);
		customSearchRequest.setUserRoleSearchRequest(roleSearchRequest);
		customSearchRequest.setUserStatusSearchRequest(statusSearchRequest);
		UserDTO user = new UserDTO();
		user.setUserType(UserType.APPLICATION);

		int userInDbCount = userDAO.findUserBy(userEncryptionService.encrypt(user), customSearchRequest, null, null,
				null).size();
		BufferedReader br = null;
		List<UserSaveResponseDTO> userSaveResponseList = new ArrayList<>();
		UserImportResponse importResponse = new UserImportResponse();
		importResponse.setStatus(Status.SUCCESS);
		Set<QHError> errors = new HashSet<>();
		File csvFile = null;
		FileReader csvFileReader = null;
		BufferedReader fileReader = null;
		try {
			// The upload is copied to disk so it can be read twice; the finally block deletes the
			// copy.
			csvFile = convert(file);
			csvFileReader = new FileReader(csvFile);
			fileReader = new BufferedReader(csvFileReader);
			int fileLimit = 0;
			String fileLine = null;
			// First pass counts lines for the limit check. Lines made only of commas split to zero
			// fields and are not counted.
			while ((fileLine = fileReader.readLine()) != null) {
				String[] userDetails = fileLine.split(",");
				if (userDetails.length > 0) {
					fileLimit++;
				}
			}
			// Up to limit plus two counted lines are accepted, for example 102 lines when the
			// limit is 100; above that the import fails at once with the limit error.
			if (fileLimit > userProperties.getUserImportLimit() + 2) {
				LOGGER.error("User import limit exceeded");
				importResponse.setStatus(Status.FAILED);
				errors.add(UserError.QH_ERROR_USER_IMPORT_FILE_LIMIT_EXCEEDED);
				importResponse.setErrors(APIResponse.toError(errors));
				return importResponse;
			}

			// Reopens the file because the first reader is at its end.
			fileReader.close();
			csvFileReader.close();
			csvFileReader = new FileReader(csvFile);
			br = new BufferedReader(csvFileReader);
			String line = "";
			line = br.readLine();
			// The -1 limit keeps trailing empty fields, so the column count is exact. An empty
			// file makes line null here, and the resulting exception ends up in the outer catch as
			// a parsing error.
			String[] fileHeaders = line.split(",", -1);
			// ONPREM needs exactly 10 columns and CLOUD exactly 6; header names are compared
			// ignoring case.
			if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())
					&& ((10 != fileHeaders.length))) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_INVALID);
			}

			if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())
					&& ((6 != fileHeaders.length))) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_INVALID);
			}

			// Both layouts start with First Name, Last Name, Email.
			if ((!"First Name".toLowerCase().equals(fileHeaders[0].toLowerCase()))
					|| (!"Last Name".toLowerCase().equals(fileHeaders[1].toLowerCase()))
					|| (!"Email".toLowerCase().equals(fileHeaders[2].toLowerCase()))) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_INVALID);
			}

			// ONPREM order: Password, Confirm Password, Country Code, Mobile Number, User
			// RoleName, Domain Name, ActiveDir User Name.
			if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())
					&& ((!"Password".toLowerCase().equals(fileHeaders[3].toLowerCase()))
							|| (!"Confirm Password".toLowerCase().equals(fileHeaders[4].toLowerCase())
									|| (!"Country Code".toLowerCase().equals(fileHeaders[5].toLowerCase())
											|| (!"Mobile Number".toLowerCase().equals(fileHeaders[6].toLowerCase())
													|| (!"User RoleName".toLowerCase()
															.equals(fileHeaders[7].toLowerCase())
															||(!"Domain Name".toLowerCase().equals(fileHeaders[8].toLowerCase()))
															|| (!"ActiveDir User Name".toLowerCase().equals(fileHeaders[9].toLowerCase())
															))))))) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_INVALID);
			}

			if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())
					&& ((!"Country Code".toLowerCase().equals(fileHeaders[3].toLowerCase()))
									|| (!"Mobile Number".toLowerCase().equals(fileHeaders[4].toLowerCase())
											|| (!"User RoleName".toLowerCase().equals(fileHeaders[5].toLowerCase()))))) {
				throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_INVALID);
			}
			

			// Counters and the role name live outside the loop; roleName is reassigned for every
			// row that reaches the role column.
			int successCount = 0;
			int failCount = 0;
			String roleName = "";
			while ((line = br.readLine()) != null) {

				String[] userDetails = line.split(",", -1);

				// Rows with a single field, such as blank lines, are not imported; below they mark
				// the import FAILED.
				if (userDetails.length > 1) {
					try {
						// Once imported plus existing users reach the limit, every further row
						// fails.
						if (userInDbCount == userProperties.getUserImportLimit()) {
							LOGGER.error("User import limit exceeded");
							throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_LIMIT_EXCEEDED);
						}
						UserDTO userDTO = new UserDTO();

						// First name is required; last name is optional; email only has to be
						// present here, and its format is checked later in save.
						if (null == userDetails[0] || StringUtils.isEmpty(userDetails[0])) {
							throw new QHPlatformException(UserError.QH_ERROR_USER_USER_NAME_INVALID);
						}

						userDTO.setApplicationId(applicationId);
						userDTO.setFirstName(userDetails[0].trim().replaceAll(" +", " "));

						if (!StringUtils.isEmpty(userDetails[1])) {
							userDTO.setLastName(userDetails[1].trim().replaceAll(" +", " "));
						}

						if (null == userDetails[2]) {
							throw new QHPlatformException(UserError.QH_ERROR_USER_EMAIL_PATTERN_INVALID);
						}
						userDTO.setEmail(userDetails[2]);
						
						if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
							// Password and confirm password are required unless a Domain Name is
							// given. With a domain, the row becomes an AD user with AD auth
							// enabled and no password.
							if ((null == userDetails[3] || StringUtils.isEmpty(userDetails[3])) && (null == userDetails[8] || StringUtils.isEmpty(userDetails[8]))) {
								
								throw new QHPlatformException(UserError.QH_ERROR_USER_PASSWORD_INVALID);
							}
							if ((null == userDetails[4] || StringUtils.isEmpty(userDetails[4])) && (null == userDetails[8] || StringUtils.isEmpty(userDetails[8]))) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_CONFIRM_PASSWORD_INVALID);
							}

							// Without a domain, the two password columns must match exactly.
							if(StringUtils.isEmpty(userDetails[8])) {
							if (!userDetails[3].equals(userDetails[4])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_PASSWORD_AND_CONFIRM_PASSWORD_INVALID);
							}
							userDTO.setPassword(userDetails[3]);
							}

							if (null == userDetails[5] || StringUtils.isEmpty(userDetails[5])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_COUNTRY_CODE_INVALID);
							}
							userDTO.setCountryCode(userDetails[5]);  
							
							if (null == userDetails[6] || StringUtils.isEmpty(userDetails[6])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_MOBILE_NUMBER_INVALID);
							}
							userDTO.setMobileNumber(userDetails[6]);

							if (null == userDetails[7] || StringUtils.isEmpty(userDetails[7])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_ROLE_INVALID);
							}
							roleName = userDetails[7];
							   if(!StringUtils.isEmpty(userDetails[8])) {
								   userDTO.setDomainName(userDetails[8]);
								   userDTO.setActiveDirAuthEnabled(1);
								   userDTO.setPassword(null);
								   userDTO.setConfirmPassword(null);
							   }
							if(!StringUtils.isEmpty(userDetails[9])) {
							userDTO.setActiveDirUserName(userDetails[9]);}
						}
						
						// CLOUD reads country code, mobile number and role name from columns 3 to
						// 5.
						if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
							if (null == userDetails[3] || StringUtils.isEmpty(userDetails[3])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_COUNTRY_CODE_INVALID);
							}
							userDTO.setCountryCode(userDetails[3]);
							
							if (null == userDetails[4] || StringUtils.isEmpty(userDetails[4])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_MOBILE_NUMBER_INVALID);
							}
							userDTO.setMobileNumber(userDetails[4]);

							if (null == userDetails[5] || StringUtils.isEmpty(userDetails[5])) {
								throw new QHPlatformException(UserError.QH_ERROR_USER_ROLE_INVALID);
							}
							roleName = userDetails[5];					
					}

					// The role name is uppercased and resolved through the enum, so an unknown
					// name makes valueOf throw and the row fails. Only ADMIN and REPORT_ONLY are
					// accepted, and both enable login.
					if (!roleName.isEmpty()) {
						UserRoleType userRoleType = getUserRoleType(roleName.toUpperCase());
						if (!UserRoleType.ADMIN.equals(userRoleType) && !UserRoleType.REPORT_ONLY.equals(userRoleType)) {
							throw new QHPlatformException(UserError.QH_ERROR_USER_ROLE_INVALID);
						}

						if (UserRoleType.SUPER_ADMIN.equals(userRoleType)) {
							throw new QHPlatformException(UserError.QH_ERROR_USER_ROLE_SUPER_ADMIN_CAN_NOT_BE_ASSIGNED);
						}
						if(UserRoleType.ADMIN.equals(userRoleType) || UserRoleType.REPORT_ONLY.equals(userRoleType)) {
							userDTO.setAllowLogin(true);
						}

						// Looks up the stored role by its display name; if none is found the user
						// is saved without a role.
						QHUserRoleDTO userRole = qhUserRoleService.getByRoleName(getUserRoleName(roleName));
						if (null != userRole) {
							userDTO.setUserRole(userRole);
						}
					}

					// The importer's email is recorded as creator, and the current request tenant
					// becomes the user's only tenant.
					UserDTO loggedInUser = userDAO.findLoggedInUserBy();
					if (null != loggedInUser) {
						userDTO.setCreatedBy(loggedInUser.getEmail());
					}
					if (null != RequestInfoHolder.getRequestInfo()
							&& !StringUtils.isEmpty(RequestInfoHolder.getRequestInfo().getTenantId())) {
						userDTO.setTenantIds(ObjectUtil
								.getStringSet(new String[] { RequestInfoHolder.getRequestInfo().getTenantId() }));
					}

					UserSaveResponseDTO saveResponseDTO = null;

					// An existing SYSTEM user with the same email is converted to APPLICATION,
					// given the row's details and status ACTIVE, and saved. Because its type
					// changes, save turns this into an update of the same record.
					UserDTO dto = getByEmail(userDetails[2]);
					if (null != dto && UserType.SYSTEM.equals(dto.getUserType())) {
						if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
							dto.setUserType(UserType.APPLICATION);
							dto.setFirstName(userDetails[0]);
							dto.setLastName(userDetails[1]);
							dto.setPassword(userDetails[3]);
							dto.setCountryCode(userDetails[5]);
							dto.setMobileNumber(userDetails[6]);
							dto.setAllowLogin(userDTO.isAllowLogin());
							dto.setStatus(UserStatus.ACTIVE);
							saveResponseDTO = save(dto);
						} else {
							dto.setUserType(UserType.APPLICATION);
							dto.setFirstName(userDetails[0]);
							dto.setLastName(userDetails[1]);
							dto.setCountryCode(userDetails[3]);
							dto.setMobileNumber(userDetails[4]);
							dto.setAllowLogin(userDTO.isAllowLogin());
							dto.setStatus(UserStatus.ACTIVE);
							saveResponseDTO = save(dto);
						}
					} else {
						// Other rows go through the normal create path, where an existing email of
						// an untyped request is rejected as a duplicate.
						saveResponseDTO = save(userDTO);
					}

					// Success counts only responses with an id, while the database count grows for
					// every row that did not throw.
					if (null != saveResponseDTO.getId()) {
						successCount++;
					}
					userSaveResponseList.add(saveResponseDTO);
					userInDbCount++;
				} catch (Exception exception) {
					// Any exception in a row, validation or unexpected, is counted as a failure
					// and the next row is read.
					failCount++;
				}
			}
			if (userDetails.length == 1) {
				importResponse.setStatus(Status.FAILED);
			}
		}
		// Any failed row marks the overall import FAILED, though the successful rows stay saved.
		if (failCount > 0) {
			importResponse.setStatus(Status.FAILED);
		}
		importResponse.setFailCount(failCount);
		importResponse.setSuccessCount(successCount);
		importResponse.setUserSaveResponseList(userSaveResponseList);
	} catch (Exception e) {
		// Header problems, the empty-file case and I/O errors all end here as a single parsing
		// error.
		importResponse.setStatus(Status.FAILED);
		errors.add(UserError.QH_ERROR_USER_IMPORT_FILE_PARSING_ERROR);
		LOGGER.error("Error while parsing user csv file : ", e);
	} finally {
		// Closes every reader that was opened and deletes the temp file; close errors are only
		// logged.
		try {
			if (null != csvFileReader) {
				csvFileReader.close();
			}
			if (null != fileReader) {
				fileReader.close();
			}
			if (null != br) {
				br.close();
			}
			if (null != csvFile) {
				boolean isDeleted = csvFile.delete();
				LOGGER.info("Temp import file deleted successfully. " + isDeleted);
			}
		} catch (IOException ie) {
			LOGGER.error("Error occured while closing the BufferedReader " + ie);
		}
	}

	// Errors gathered so far are attached even to a successful import, where the set is empty.
	importResponse.setErrors(APIResponse.toError(errors));
	return importResponse;
}

/**
 * Maps an exact enum constant name to its stored role display name, such as REPORT_ONLY to "Report
 * Viewer". Other constants keep their name, and text that is not a constant name makes valueOf
 * throw.
 */
private String getUserRoleName(String roleName) {
	String userRoleName = null;
	if (null != roleName) {
		switch (UserRoleType.valueOf(roleName)) {
		case ADMIN:
			userRoleName = "Admin";
			break;
		case REPORT_ONLY:
			userRoleName = "Report Viewer";
			break;
		case USER:
			userRoleName = "User";
			break;
		default:
			userRoleName = roleName;
		}
	}
	return userRoleName;
}

/**
 * Converts an exact, case-sensitive constant name to its UserRoleType. Null gives null, constants
 * outside the listed cases also give null, and unknown text makes valueOf throw.
 */
@Override
public UserRoleType getUserRoleType(String roleType) {
	UserRoleType userRoleType = null;
	if (null != roleType) {
		switch (UserRoleType.valueOf(roleType)) {
		case ADMIN:
			userRoleType = UserRoleType.ADMIN;
			break;
		case REPORT_ONLY:
			userRoleType = UserRoleType.REPORT_ONLY;
			break;
		case USER:
			userRoleType = UserRoleType.USER;
			break;
		case SUPER_ADMIN:
			userRoleType = UserRoleType.SUPER_ADMIN;
			break;
		case HELPDESK:
			userRoleType = UserRoleType.HELPDESK;
			break;	
		default:
			break;
		}
	}
	return userRoleType;
}

/**
 * Writes the upload's bytes to a new temp file named User_Import…csv; deleting the file is left to
 * the caller.
 */
private File convert(MultipartFile file) throws IOException {
	LOGGER.info("Inside convert()");
	File tempImportFile = File.createTempFile("User_Import", ".csv");
	LOGGER.info("Temp import file created successfully. " + tempImportFile.getName());
	try (FileOutputStream fos = new FileOutputStream(tempImportFile)) {
		fos.write(file.getBytes());
		fos.close();
	}
	LOGGER.info("Exit from convert()");
	return tempImportFile;
}

/**
 * Sets one target status for many users, one by one. Each failing email is recorded with its first
 * error, and after the loop a partial-failure batch exception is thrown if any entry failed.
 * Entries without an email are skipped silently.
 */
@Override
public void updateUserStatus(UpdateUserStatus updateUserStatus) throws QHPlatformException {
	LOGGER.info("Inside user update status :" + updateUserStatus.getUsers());
	validationProvider.validate(updateUserStatus);

	List<BatchError> batchErrors = new ArrayList<>();
	if (!ObjectUtil.isNullOrEmpty(updateUserStatus.getUsers())) {
		for (UserDetails userDetails : updateUserStatus.getUsers()) {

			String email = userDetails.getEmail();
			String tenantCode = userDetails.getTenantCode();
			// Global users are looked up in the global database, all others in their own tenant,
			// by switching the thread's tenant context before getByEmail.
			boolean isGlobalUser = userDetails.globalUser();

			if (!StringUtils.isEmpty(email)) {
				QHError error = null;
				try {

					if (StringUtils.isEmpty(tenantCode)) {
						throw new QHPlatformException(UserError.QH_ERROR_USER_TENANT_ID_REQUIRED);
					}

					if (isGlobalUser) {
						RequestInfoHolder.setTenantId(mongoDBProperties.getGlobalDb());
					} else {
						RequestInfoHolder.setTenantId(tenantCode);
					}
					UserDTO user = getByEmail(email);
					if (user == null) {
						throw new QHPlatformException(UserError.QH_ERROR_USER_NOT_FOUND);
					}

					// Setting the status a user already has counts as an error for that entry.
					if (updateUserStatus.getStatus().equals(user.getStatus())) {
						throw new QHPlatformException(UserError.QH_ERROR_USER_STATUS_ALREADY_UPDATED);
					}

					user.setStatus(updateUserStatus.getStatus());

					boolean allowLoinAccess = false;

					// ACTIVE and ACTIVATION_PENDING grant login access; every other status revokes
					// it.
					if (user.getStatus().equals(UserStatus.ACTIVE)
							|| user.getStatus().equals(UserStatus.ACTIVATION_PENDING)) {
						allowLoinAccess = true;
					}

					// On CLOUD the IM account is patched for the given tenant with the new status
					// and grant; users without an IM link make no call.
					if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())) {
						user.setApplicationId(userDetails.getApplicationId());
						updateIMUserV2(user, tenantCode, allowLoinAccess);
					}

					if (user.getStatus().equals(UserStatus.DELETED)) {
						user.setEmail("_DEL_" + new Date().getTime() + "_DEL_" + user.getEmail());
					}

					// ONPREM keeps allowLogin in step with the status; on CLOUD the local flag is
					// left as it was.
					if (userProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
						user.setAllowLogin(allowLoinAccess);
					}

					// Saved straight through the DAO after encryption, so the field checks in save
					// and update do not run here.
					userEncryptionService.encrypt(user);
					userDAO.save(user);
				} catch (QHPlatformException e) {
					LOGGER.error("Error occured while updating user status, id :" + email);
					// Only the first error of a platform exception is kept; any other exception is
					// recorded as a common unknown error.
					error = e.getErrors().iterator().next();
				} catch (Exception e) {
					LOGGER.error("Error occured while updating user status, id :" + email);
					error = QHCommonError.QH_ERROR_COMMON_UNKNOWN;
				}
				if (error != null) {
					LOGGER.error("Error occured while updating user status : " + email + " error :" + error);
					batchErrors.add(new BatchError(email, error));
				}
			}
		}
	}

	// Entries that succeeded stay saved even when this exception is thrown.
	if (!ObjectUtil.isNullOrEmpty(batchErrors)) {
		throw new QHPlatformBatchException(QHCommonError.QH_ERROR_COMMON_BATCH_ACTION_FAILED_PARTALLY, batchErrors);
	}
}

/**
 * Patches the linked IM account with PATCH /v1/user, with one tenant entry (or none if the code is
 * empty) and the status mapped by name. Users without an IM link are left alone.
 */
private void updateIMUserV2(UserDTO user, String tenantCode, boolean allowLoinAccess) throws QHPlatformException {
	LOGGER.debug("Inside update IM user teanant code");
	if (user.getImUserDTO() != null) {
		Set<String> tenantIds = null;
		if (!StringUtils.isEmpty(tenantCode)) {
			tenantIds = new HashSet<>();
			tenantIds.add(tenantCode);
		}
		IMUserDTO imUser = new IMUserDTO();
		imUser.setTenants(getTenantsV2(tenantIds, user.getApplicationId(), allowLoinAccess));
		imUser.setId(user.getImUserDTO().getId());
		imUser.setStatus(IMUserStatus.valueOf(user.getStatus().name()));
		imRestClient.callAPI("/v1/user", HttpMethod.PATCH, imUser, UpdateResponseDTO.class);
	}
	LOGGER.debug("Exit update IM user teanant code");
}

/**
 * Like updateIMUserV2 but can add a partner entry, and sends tenant grants without a status field.
 */
private void updateIMUser(UserDTO user, String tenantCode, String partnerCode, boolean allowLoinAccess)
		throws QHPlatformException {
	LOGGER.debug("Inside update IM user teanant code");
	if (user.getImUserDTO() != null) {
		Set<String> tenantIds = null;
		if (!StringUtils.isEmpty(tenantCode)) {
			tenantIds = new HashSet<>();
			tenantIds.add(tenantCode);
		}
		Set<String> partnerIds = null;
		if (!StringUtils.isEmpty(partnerCode)) {
			partnerIds = new HashSet<>();
			partnerIds.add(partnerCode);
		}
		IMUserDTO imUser = new IMUserDTO();
		imUser.setTenants(getTeanents(tenantIds, partnerIds, allowLoinAccess));
		imUser.setId(user.getImUserDTO().getId());
		imRestClient.callAPI("/v1/user", HttpMethod.PATCH, imUser, UpdateResponseDTO.class);
	}
	LOGGER.debug("Exit update IM user teanant code");
}

/**
 * Bulk hard delete is always refused, the same as the single-id delete.
 */
public void delete(Iterable<Serializable> entityIds) throws QHPlatformException {
	throw new QHPlatformBatchException(UserError.QH_ERROR_USER_HARD_DELETE_NOT_ALLOWED);
}

/**
 * Counts matches for an encrypted probe plus the custom filters, without paging.
 */
@Override
public int getUserCount(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest)
		throws QHPlatformException {
	int count = 0;
	LOGGER.info("Get user request for criteria :" + (userDTO == null ? "" : userDTO.toString()));
	count = userDAO.findUserCountBy(userEncryptionService.encrypt(userDTO), userCustomSearchRequest);
	return count;
}

/**
 * Finds the local users linked to an IM account id and decrypts them in place.
 */
@Override
public List<UserDTO> getUserByIMUserId(String imUserId) throws QHPlatformException {
	List<UserDTO> userDTOs = userDAO.findUserByImID(imUserId);
	userEncryptionService.decrypt(userDTOs);
	return userDTOs;
}

}
