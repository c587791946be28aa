/*
 * Declares the one custom lookup for the settings record, alongside the generic custom DAO
 * operations.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.dao;

import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface SeqriteExtensionSettingsCustomDAO extends CustomDAO<SeqriteExtensionSettingsDTO> {
	/**
	 * Implemented by a query with no criteria, so it returns any single stored record, or null if
	 * there is none.
	 */
	public SeqriteExtensionSettingsDTO getSeqriteExtensionSetting();
}
