/*
 * Models one user's preferences as a document in the UserPreferences collection: which client-list
 * columns to show and how many rows per page. The @Field names match the constants the DAO queries
 * on, and the validation annotations are what the controller's save path hands to the validation
 * provider. A new instance starts with userId "default", a fresh ClientColumns and ten rows per
 * page.
 */
package com.bratavio.epscloud.epsuserpreferences.model;

import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_DTO_FIELD_CLIENT_LIST_COLUMNS;
import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_DTO_FIELD_ROWS_PER_PAGE;
import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_DTO_FIELD_USERID;
import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_DTO_TABLE_NAME;
import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_MAXIMUM_ROWS_PER_PAGE;
import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_MINIMUM_ROWS_PER_PAGE;
import static com.bratavio.epscloud.epsuserpreferences.constant.EpsUserPreferencesConstant.USER_PREFERENCES_USERID_MINIMUM_LENGTH;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMax;
import com.bratavio.platform.validator.annotation.QHMin;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHRequired;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = USER_PREFERENCES_DTO_TABLE_NAME)
@TenantDb
public class EpsUserPreferencesDTO extends EpsBaseDTO{
	
	private static final long serialVersionUID = 9139159732925607759L;
	/**
	 * Stored under the same key the DAO filters on, so renaming the constant changes both the
	 * mapping and the lookup together.
	 */
	@Field(USER_PREFERENCES_DTO_FIELD_USERID)
	@QHMinLength(USER_PREFERENCES_USERID_MINIMUM_LENGTH)
	@QHRequired
	private String userId;
	
	@Field(USER_PREFERENCES_DTO_FIELD_CLIENT_LIST_COLUMNS)
	@QHRequired
	@QHMinLength(1)
	private ClientColumns clientListColumns = new ClientColumns();

	/**
	 * Limited by the constants to the range 1 to 1000. Being an int, the field is never null, so
	 * 10 remains whenever nothing sets it.
	 */
	@QHRequired
	@QHMinLength(1)
	@QHMax(USER_PREFERENCES_MAXIMUM_ROWS_PER_PAGE)
	@QHMin(USER_PREFERENCES_MINIMUM_ROWS_PER_PAGE)
	@Field(USER_PREFERENCES_DTO_FIELD_ROWS_PER_PAGE)
	private int rowsPerPage=10;

	/**
	 * Fills userId so an object built without an id carries "default" rather than null.
	 */
	public EpsUserPreferencesDTO()
	{
		userId="default";
	}
	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public ClientColumns getClientListColumns() {
		return clientListColumns;
	}
	
	public void setClientListColumns(ClientColumns clientListColumns) {
		this.clientListColumns = clientListColumns;
	}
	@Override
	public String toString() {
		return "UserPreferencesDTO [clientListColumns=" + clientListColumns + ", rowsPerPage=" + rowsPerPage + "]";
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
		
}
