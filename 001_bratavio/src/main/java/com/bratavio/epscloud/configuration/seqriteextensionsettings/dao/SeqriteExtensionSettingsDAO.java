/*
 * Combines the base CRUD operations with the custom single-record lookup into the DAO the service
 * injects.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.dao;

import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface SeqriteExtensionSettingsDAO<T extends SeqriteExtensionSettingsDTO>
        extends BaseDAO<SeqriteExtensionSettingsDTO>, SeqriteExtensionSettingsCustomDAO {

}
