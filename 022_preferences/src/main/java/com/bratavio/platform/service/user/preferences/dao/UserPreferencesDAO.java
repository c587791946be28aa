/*
 * Reads preference documents from MongoDB by the referenced user, and the remaining CRUD
 * operations come from BaseDAO.
 */
package com.bratavio.platform.service.user.preferences.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Component;

/**
 * Data Access Object representation for {@link UserPreferencesDTO}.
 */
@Component
public interface UserPreferencesDAO<T extends  UserPreferencesDTO> extends BaseDAO<T> {

	/**
	 * Matches the document whose user field is a reference with this ObjectId as its id, and
	 * returns that single match.
	 */
	@Query("{ 'user.$id' : ?0 }")
	public UserPreferencesDTO findUserPreferencesByUser(ObjectId objId);
}
