/*
 * Maps one compatible major and minor version pair to a record in the pms_compatible_ver
 * collection, stored as major and minor and carried in JSON as mj and mn.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.constant.PMSCompatibleVerConstant;
import com.bratavio.platform.mongo.driver.annotation.GlobalDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null fields are left out of JSON output; the two int fields can never be null, so both always
 * appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_TABLE_NAME)
@GlobalDb
public class PMSCompatibleVerDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 7028909412826384471L;

	@JsonProperty(PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_JSON_MAJOR)
	@Field(PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_FIELD_MAJOR)
	private int major;

	@JsonProperty(PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_JSON_MINOR)
	@Field(PMSCompatibleVerConstant.PMS_COMPATIBLE_VER_DTO_FIELD_MINOR)
	private int minor;

}
