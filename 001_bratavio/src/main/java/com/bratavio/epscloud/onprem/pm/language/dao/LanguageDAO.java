package com.bratavio.epscloud.onprem.pm.language.dao;

import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Interface for data operations on 'LanguageDTO'.
 */
public interface LanguageDAO<T extends LanguageDTO> extends BaseDAO<LanguageDTO>, LanguageCustomDAO {
}
