package com.bratavio.epscloud.epsuser.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.EditUserProfileDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.mssp.integration.model.MsspSiteAccessData;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.request.UserDetails;
import com.bratavio.platform.service.user.response.UserImportResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.bson.types.ObjectId;
import org.springframework.web.multipart.MultipartFile;

/**
 * Service contract for EPS users; most calls are given a group id, and those that can fail in the
 * platform layer declare QHPlatformException.
 */
public interface EPSUserService<T extends EPSUserDTO> extends BaseService<EPSUserDTO> {
	
	public int getCount(String groupId) throws QHPlatformException;

	/**
	 * Changes status for many users in one call; status is a String here, while getByStausAndRole
	 * takes it as an int.
	 */
	public List<UserDetails> updateUserStatus(String productName, List<String> userIds, String status, String groupID) throws QHPlatformException;

	public UserPreferencesDTO getUserPreferences(String userEmail,String groupID) throws QHPlatformException;

	public EditUserProfileDTO getEditUserProfileInfo(String userEmail,String groupID) throws QHPlatformException;

	public UpdateResponseDTO updateUserProfileInfo(String userEmail,String productName, EditUserProfileDTO editUserProfileDTO) throws QHPlatformException;

	/**
	 * Overload of the base lookup that also takes a group id, given before the entity id.
	 */
	public EPSUserDTO get(String groupID, Serializable id) throws QHPlatformException;
	
	public SaveResponseDTO save(String userId, EPSUserDTO epsUserDTO, String productName) throws QHPlatformException;

	/**
	 * Unlike save, this also receives the user's existing license products.
	 */
	public UpdateResponseDTO update(String userId, EPSUserDTO epsUserDTO, String productName, List<String> existingLicenseProducts) throws QHPlatformException;

	public boolean isUserRoleAppliedToUsers(String userEmailId, List<String> memberList) throws QHPlatformException;

	/**
	 * userIds arrives as one String rather than a list, unlike updateUserStatus, so callers must
	 * pass it in the form the implementation expects.
	 */
	public UpdateResponseDTO updateUserRole(String userIds, String userRoleId, String productName) throws QHPlatformException;
	
	public UpdateResponseDTO updateUserPreferences(String userEmailId, String groupID) throws QHPlatformException;

	public List<TimeZoneDTO> getTimeZoneList(String groupId) throws QHPlatformException;

	public void saveTimeZoneList(String groupId, List<TimeZoneDTO> newTimeZoneList) throws QHPlatformException;

	/**
	 * status is an int here, while updateUserStatus takes a String; paging and sorting come from
	 * pagableSortable.
	 */
	public RecordsDTO<UserDTO> getByStausAndRole (PagableSortable pagableSortable, String productName, String searchString, int status, String groupId) throws QHPlatformException;

	/**
	 * Returns email addresses rather than user records; getUsersByUserRoleId returns full users
	 * and takes no group id.
	 */
	public List<String> getUserMailIdsByUserRoleId(String groupId,String userRoleId) throws QHPlatformException;

	public void sendEmailActivationLink(UserImportResponse userImportResponse, String userID) throws QHPlatformException;

	/**
	 * @param groupID
	 * @param msspSiteAccessData
	 * @param locale
	 * @return
	 */
	public UserDTO createUserForMsspSiteAccess(String groupID, MsspSiteAccessData msspSiteAccessData, Locale locale) throws QHPlatformException; 

	/**
	 * This method invalidates the user session for the given user id.
	 * @param userId
	 */
	public void invalidateUserSession(String userId);
	
	/**
	 * This method invalidated the user session for the given list of email ids.
	 * @param uniqueUserList
	 */
	public void invalidateUserSessionWithEmail(List<String> uniqueUserList);

	public void createUserPreferencesForImporteUsers(String groupId, UserImportResponse userImportResponse, UserPreferencesDTO userPreferencesDTO) throws QHPlatformException;

	public UserPreferencesDTO getSuperAdminUserPreference(String root) throws QHPlatformException;
	
	public void updateLocale(String groupId, String locale) throws QHPlatformException;
	
	public int resendActivationLink(List<String> userEmailAddresses, String userId) throws QHPlatformException;

	/**
	 * API for inserting and update summary status for EPSUser of EDR.
	 * @param groupId
	 * @param epsUserId
	 */
	public void saveSummaryStatus(String groupId, String epsUserId);
	
	/**
	 * API for fetching summary status of an EPSUser.
	 * @param groupId
	 * @param epsUserId
	 * @return
	 */
	public boolean getSummaryStatusById(String groupId, String epsUserId);

	/**
	 * existingLicenseProduct is the same kind of list that update receives as
	 * existingLicenseProducts.
	 */
	public SaveResponseDTO assignGroupAdmin(String groupId, EPSUserDTO user, String userId, List<String> existingLicenseProduct) throws QHPlatformException;
	
	public GroupAdminDTO getGroupAdminDTO(String groupEmail);

	/**
	 * API to validate duplicate email in particular group
	 * 
	 * @param emailId
	 * @param groupId
	 * @return
	 */
	boolean isEmailValid(String emailId, String groupId) throws QHPlatformException;

	/**
	 * This method is to get the each EPS user details using groupID.
	 * 
	 * @param groupID
	 * @param product
	 * @return
	 */
	List<EPSUserDTO> getEPSUserListByGroupId(String groupID, String product) throws QHPlatformException;

	
	/**
	 * Takes no group id and declares no checked exception, unlike getEPSUsersByRoleId.
	 */
	List<EPSUserDTO> getUsersByUserRoleId(String userRoleId);
	
	/**
	 * API to check For Default Root Group or VALID Group Ids 
	 * 
	 * @param groupIds
	 * @return
	 * @throws QHPlatformException
	 */
	boolean checkforDefaultOrRootGroupOrValidGroup(List<String> groupIds) throws QHPlatformException;
	
	/**
	 * API to get the EPS users by Role Id
	 * 
	 * @param roleId
	 * @param groupId
	 * @return
	 * @throws QHPlatformException
	 */
	RecordsDTO<EPSUserDTO> getEPSUsersByRoleId(String roleId, String groupId) throws QHPlatformException;
	
	/**
	 * This method will fetch the DART application users.
	 * @param groupID
	 * @return
	 * @throws QHPlatformException
	 */
	RecordsDTO<EPSUserDTO> getAllDARTApplicationUsers(String groupID) throws QHPlatformException;
	
	/**
	 * This method verifies whether the productRole having each access or not.
	 * @param productRole
	 * @param emailId
	 * @return boolean
	 */
	boolean isEDRAuthroized(String productRole, String emailId)throws QHPlatformException;
	
	/**
	 * This method updates the timezone label in user profile
	 * @param emailId,groupId,timeZoneDTO
	 * @return UserPreferencesDTO
	 */
	UserPreferencesDTO updateTimeZoneFromOffset(String emailId, String groupId,TimeZoneDTO timeZoneDTO) throws QHPlatformException;

	/**
	 * This API for updating the role from Customer Success Manager (CSM).
	 * 
	 * @param authKey
	 * @param groupId
	 * @param userId
	 * @param roleName
	 */
	void updateRoleFromCSM(String authKey, String groupId, String userId, String roleName) throws QHEPSException, QHPlatformException;
	
	/**
	 * API for CSM Tenant validation(CRUD).
	 * @param authKey
	 */
	void csmTenantCrudValidate(String authKey) throws QHPlatformException;

	/**
	 * Checks whether the given user role has DART privileges.
	 * @param userRoleDTO
	 * @return
	 * @throws QHPlatformException
	 */
	boolean isUserRoleWithDARTPrivileges(EPSUserRoleDTO userRoleDTO) throws QHPlatformException;
	
	/**
	 * API for fetching users details from database by user role Ids.
	 * @param userRoleIds
	 * @param productName
	 * @return
	 */
	List<EPSUserDTO> getUsersByRoleIds(List<ObjectId> userRoleIds, String productName);

	/**
	 * API for validate EPS/RRS user Import functionality.
	 * 
	 * @param multipartFile
	 * @param productName
	 * @return
	 * @throws QHPlatformException
	 */
	UserImportResponse importEPSUsers(MultipartFile multipartFile, String productName) throws QHPlatformException;

	/**
	 * This method sets the product tour visibility for the first time.
	 */
	UserPreferencesDTO updateProductTourVisited(String emailId, String groupID) throws QHPlatformException;

	/**
	 * This method fetches the product tour visibility value
	 * @param emailId
	 * @param groupId
	 * @return boolean
	 */
	boolean isProductTourVisited(String emailId, String groupId) throws QHPlatformException;
	
	/**
	 * This method get the current Group and subGroups
	 * @param groupIdList
	 * @param groups
	 * @return
	 */
	List<String> getSubGroups(List<String> groupIdList, List<GroupDTO> groups);
	
	/**
	 * This method is to check the existing EPSuser details with modified EPSUserDTO details.
	 * 
	 * @param fetchedEpsUserDTO
	 * @param epsUserDTO
	 * @param groupId
	 * @return
	 * @throws QHPlatformException
	 */
	boolean isDetailsChanged(EPSUserDTO fetchedEpsUserDTO, EPSUserDTO epsUserDTO, String groupId) throws QHPlatformException;
	
	/**
	 * Declares no checked exception, unlike getEPSUserListByGroupId, which also takes a product.
	 */
	public List<EPSUserDTO> getAllUsers(String groupId);
}
