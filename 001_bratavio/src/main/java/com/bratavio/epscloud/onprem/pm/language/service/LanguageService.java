/*
 * Declares the tenant-scoped language operations: saving a batch of response models and returning
 * the selected ones, listing all languages, and listing those that match given ids.
 */
package com.bratavio.epscloud.onprem.pm.language.service;

import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.Language;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

/**
 * Business layer interface.
 */
public interface LanguageService<T extends LanguageDTO> extends BaseService<LanguageDTO> {

    List<LanguageDTO> saveLanguages(List<Language> languages, String tenantId);

    List<LanguageDTO> getList(String tenantId);

    List<LanguageDTO> getLanguageListByLanguageIDs(String tenantId, List<Integer> syncLanguages);
}
