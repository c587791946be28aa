/*
 * JSON-only form of a language, keyed by LanguageConstant's JSON names. These are separate from
 * the Field names LanguageDTO uses for storage. toString prints all three fields.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.bratavio.epscloud.onprem.pm.language.constant.LanguageConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A patch language as the patch management server reports it, and whether it is selected for sync.
 */
public class Language {

	/**
	 * Primitive int, so an entry without this key reads as 0.
	 */
	@JsonProperty(LanguageConstant.LANGUAGE_DTO_JSON_LANGUAGE_ID)
	private int languageId;

	@JsonProperty(LanguageConstant.LANGUAGE_DTO_JSON_LANG_NAME)
	private String languageName;

	/**
	 * Primitive boolean, so a missing key reads as false.
	 */
	@JsonProperty(LanguageConstant.LANGUAGE_DTO_JSON_IS_SELECTED)
	private boolean selected;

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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "Language [languageId=" + languageId + ", languageName=" + languageName + ", selected=" + selected
				+ "]";
	}
}
