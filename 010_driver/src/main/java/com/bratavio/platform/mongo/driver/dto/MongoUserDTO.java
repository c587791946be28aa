/*
 * Maps one dbUsers entry in the admin database: the login name, encrypted password and tenant of a
 * database user.
 */
package com.bratavio.platform.mongo.driver.dto;

import com.bratavio.platform.mongo.driver.db.constants.UserDBConstants;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A pooled tenant database user, kept in the dbUsers collection of the admin database.
 */
@Document(collection = UserDBConstants.USER_DB)
public class MongoUserDTO extends MongoDTO {

	private static final long serialVersionUID = -6403326157818409552L;

	private String userName;

	/**
	 * AES encrypted; the factory decrypts it under the crk key before logging in as this user.
	 */
	private String password;

	/**
	 * The factory finds a tenant's entry by this value and takes the first match.
	 */
	private String tenantId;

	private Boolean onBoarded;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Boolean getOnBoarded() {
		return onBoarded;
	}

	public void setOnBoarded(Boolean onBoarded) {
		this.onBoarded = onBoarded;
	}

}
