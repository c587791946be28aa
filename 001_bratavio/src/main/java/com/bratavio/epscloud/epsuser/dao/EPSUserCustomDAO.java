/*
 * Declares the user-specific MongoDB queries that sit on top of the generic CustomDAO contract for
 * EPSUserDTO. It covers four areas: finding users by role reference and user type, per-user
 * summary status flags, the group admin record that maps one user to a list of group ids, and bulk
 * locale rewrites. EPSUserDAOImpl supplies the queries.
 */
package com.bratavio.epscloud.epsuser.dao;

import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.model.UserStatusDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;

import org.bson.types.ObjectId;

public interface EPSUserCustomDAO extends CustomDAO<EPSUserDTO> {

	/**
	 * True as soon as any listed role is referenced by a user whose status is not deleted; an
	 * empty list gives false.
	 */
	boolean isUserRoleAppliedToUsers(List<String> userRoleIdList) throws QHEPSException;
	List<EPSUserDTO> getUsersByUserRoleId(String userRoleId);

	void createUserForMsspSiteAccess(UserDTO user);

	/**
	 * In the implementation, every document of className whose localeKey field equals the first
	 * argument gets that field set to the second.
	 */
	void updateLocale(String localeId, String actualLanName, String localeKey,Class<? extends Object> className);

	void saveSummaryStatus(UserStatusDTO userStatusDetails);

	boolean getSummaryStatusById(String userId);

	void updateGroupAdminInfo(String userId, List<String> groupId);

	void deleteGroupAdminInfo(String userId);

	GroupAdminDTO getGroupAdminDTO(String userId);

	void insertGroupAdmin(GroupAdminDTO groupAdminDTO);

	/**
	 * Returns another user's group admin record that already holds the first listed group, or null
	 * when no other user holds it.
	 */
	GroupAdminDTO checkForIsGroupFree(List<String> groupId, String userId);

	List<EPSUserDTO> getUserListAsPerUserIds(List<ObjectId> groupUsersList);

	List<EPSUserDTO> getSystemUsersByUserRoleId(String userRoleId);

	List<EPSUserDTO> getAllApplicationUsersByRoleIds(List<ObjectId> roleIds);

	List<EPSUserDTO> getUsersByUserRoleIDs(List<ObjectId> roleIdList);

	List<QHUserRoleDTO> getAllCustomUserRoles();

	List<EPSUserDTO> getAllUsers();


}
