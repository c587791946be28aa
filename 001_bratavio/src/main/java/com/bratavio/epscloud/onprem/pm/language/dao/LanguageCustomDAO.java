/*
 * Declares the language lookups beyond the generic CustomDAO operations: fetch one by numeric
 * language id, save changes, list by any criteria, and list by a set of ids.
 */
package com.bratavio.epscloud.onprem.pm.language.dao;

import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

public interface LanguageCustomDAO extends CustomDAO<LanguageDTO> {
    LanguageDTO getLanguageByLanguageId(int languageId);

    LanguageDTO update(LanguageDTO languageDTO);

    List<LanguageDTO> getList(Criteria criteria);

    List<LanguageDTO> getLanguageListByLanguageIDs(List<Integer> syncLanguages);
}
