/*
 * Combines the platform BaseDAO repository for DlpDictionaryDTO with the custom dictionary
 * operations, giving services one injectable type.
 */
package com.bratavio.epscloud.configuration.udd.dao;

import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DlpDictionaryDAO<T extends DlpDictionaryDTO> extends BaseDAO<DlpDictionaryDTO>, DlpDictionaryCustomDAO {

}
