/*
 * Keeps each tenant's language records in step with incoming Language models and reads them back.
 * Every path sets the tenant id in RequestInfoHolder before calling the DAO. saveLanguages calls
 * saveLanguage once per entry. saveLanguage looks the id up first to choose between insert and
 * update.
 */
package com.bratavio.epscloud.onprem.pm.language.service.impl;

import com.bratavio.epscloud.onprem.pm.language.dao.LanguageDAO;
import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.epscloud.onprem.pm.language.service.LanguageService;
import com.bratavio.epscloud.onprem.pm.resp.model.Language;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Business layer implementation.
 *
 */
@Service
public class LanguageServiceImpl extends BaseServiceImpl<LanguageDTO> implements LanguageService<LanguageDTO> {

    private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LanguageServiceImpl.class);
    @Autowired
    private LanguageDAO<LanguageDTO> languageDAO;

    @Override
    public List<LanguageDTO> getLanguageListByLanguageIDs(String tenantId, List<Integer> syncLanguages) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        return languageDAO.getLanguageListByLanguageIDs(syncLanguages);
    }

    @Override
    public List<LanguageDTO> saveLanguages(List<Language> languages, String tenantId) {
        QHLOGGER.info("Entry");
        // All entries are saved, but only those flagged selected are collected, in input order.
        // For ids 1, 2 and 3 with only 2 selected, all three are written and the result holds just
        // the record for 2.
        List<LanguageDTO> syncLanguages = new LinkedList<>();

        // A null list throws NullPointerException here. An empty list returns an empty result
        // without reaching the DAO.
        for (Language language : languages) {
            LanguageDTO languageDTO = saveLanguage(language, tenantId);
            if (language.isSelected()) {
                syncLanguages.add(languageDTO);
            }
        }
        QHLOGGER.info("Exit");
        return syncLanguages;
    }

    /**
     * Public on the class but not part of LanguageService, so callers through the interface reach
     * it only via saveLanguages.
     */
    public LanguageDTO saveLanguage(Language language, String tenantId) {
        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        LanguageDTO languageDTO = languageDAO.getLanguageByLanguageId(language.getLanguageId());
        // No stored record, so a new one is built with both id and name. An existing record keeps
        // all its other fields and only its name is overwritten.
        if (languageDTO == null) {
            languageDTO = new LanguageDTO();
            languageDTO.setLanguageId(language.getLanguageId());
            languageDTO.setLanguageName(language.getLanguageName());
            languageDTO = languageDAO.save(languageDTO);
        } else {
            languageDTO.setLanguageName(language.getLanguageName());
            languageDTO = languageDAO.update(languageDTO);
        }

        QHLOGGER.info("Exit");
        return languageDTO;
    }

    @Override
    public List<LanguageDTO> getList(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // An empty Criteria with no conditions; this method adds no filter of its own beyond the
        // tenant set above.
        Criteria criteria = new Criteria();
        return languageDAO.getList(criteria);
    }

}
