/*
 * Links the one supported language constant, en, to the integer id 1, and maps an id back to the
 * constant.
 */
package com.bratavio.rp.core.common.constants;

public enum LanguageIdentifierEnum {

	en(1);

	private int languageId;

	LanguageIdentifierEnum(int languageId) {
		this.languageId = languageId;
	}

	public int getLanguageId() {
		return languageId;
	}

	/**
	 * Only 1 matches; any other id, such as 0, falls through the loop and returns null.
	 */
	public static LanguageIdentifierEnum getValue(int languageId) {
		for (LanguageIdentifierEnum identifierEnum : LanguageIdentifierEnum.values()) {
			if (identifierEnum.languageId == languageId)
				return identifierEnum;
		}
		return null;

	}

}
