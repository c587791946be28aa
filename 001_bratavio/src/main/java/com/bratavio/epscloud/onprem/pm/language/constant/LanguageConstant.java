/*
 * Names for the language collection and its fields. Each pair gives the key a JSON payload uses
 * and the document field name that the DAO queries match against.
 */
package com.bratavio.epscloud.onprem.pm.language.constant;

public class LanguageConstant {
    public static final String LANGUAGE_DTO_TABLE_NAME = "pm_languages";

    public static final String LANGUAGE_DTO_JSON_LANGUAGE_ID = "LangID";
    public static final String LANGUAGE_DTO_FIELD_LANGUAGE_ID = "languageId";

    public static final String LANGUAGE_DTO_JSON_LANG_NAME = "LangName";
    public static final String LANGUAGE_DTO_FIELD_LANG_NAME = "languageName";

    public static final String LANGUAGE_DTO_JSON_IS_SELECTED = "IsSelected";

    public static final String LANGUAGE_DTO_JSON_LANGUAGES = "Languages";

}
