/*
 * Binds the fields inherited from the platform UserDTO to the Mongo collection "user", marked with
 * TenantDb, adding no fields of its own.
 */
package com.bratavio.epscloud.epsuser.model;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.service.user.dto.UserDTO;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "user")
@TenantDb
public class EPSUserDTO extends UserDTO {
	private static final long serialVersionUID = -7304094441704388913L;

}
