/*
 * Mongo document for one language. The Document annotation takes the collection name from
 * LanguageConstant, TenantDb marks the type for the tenant's database, and the Field names set the
 * stored keys. The id and other base fields come from EpsBaseDTO, and NON_NULL drops null fields
 * from JSON output.
 */
package com.bratavio.epscloud.onprem.pm.language.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.onprem.pm.language.constant.LanguageConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A patch language known from the patch management servers, stored in pm_languages of the tenant
 * database; patch servers refer to their sync languages by DBRef.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = LanguageConstant.LANGUAGE_DTO_TABLE_NAME)
@TenantDb
public class LanguageDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a stored document without this key loads as 0, not null.
	 */
	@Field(LanguageConstant.LANGUAGE_DTO_FIELD_LANGUAGE_ID)
	private int languageId;

	@Field(LanguageConstant.LANGUAGE_DTO_FIELD_LANG_NAME)
	private String languageName;

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
}
