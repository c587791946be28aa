/*
 * Holds the collection name and, for each of the two flags, its JSON key and its MongoDB field
 * name, so the DTO annotations share a single source.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.model;

public class SeqriteExtensionConstant {

	/**
	 * SEQRITE_EXTENSION_SETTINGS
	 */
	// Table
	public static final String TABLE_NAME_SEQRITE_EXTENSION_SETTINGS_DTO = "seqriteExtensionSettings";
	// Json
	public static final String SEQRITE_EXTENSION_SETTINGS_DTO_JSON_INSTALL_SEQRITE_EXTENSION = "ise";
	// Field
	public static final String SEQRITE_EXTENSION_SETTINGS_DTO_FIELD_INSTALL_SEQRITE_EXTENSION = "installSeqriteExtension";
	// Json
	public static final String SEQRITE_EXTENSION_SETTINGS_DTO_JSON_PROTECT_SEQRITE_EXTENSION = "pse";
	// Field
	public static final String SEQRITE_EXTENSION_SETTINGS_DTO_FIELD_PROTECT_SEQRITE_EXTENSION = "protectSeqriteExtension";
}
