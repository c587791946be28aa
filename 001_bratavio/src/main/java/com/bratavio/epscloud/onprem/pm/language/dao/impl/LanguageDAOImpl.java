/*
 * Runs the language queries against MongoDB through the mongoTemplate inherited from
 * CustomDAOImpl, matching on the languageId field named in LanguageConstant. Single and id-set
 * lookups build their Query directly, while getList leaves query construction to the base class's
 * createQuery. The tenant is not handled here; the service sets it in RequestInfoHolder before
 * each call.
 */
package com.bratavio.epscloud.onprem.pm.language.dao.impl;

import com.bratavio.epscloud.onprem.pm.language.constant.LanguageConstant;
import com.bratavio.epscloud.onprem.pm.language.dao.LanguageCustomDAO;
import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Implementation class for 'LanguageDAO'.
 *
 */
public class LanguageDAOImpl extends CustomDAOImpl<LanguageDTO> implements LanguageCustomDAO {
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LanguageDAOImpl.class);

    @Override
    public List<LanguageDTO> getLanguageListByLanguageIDs(List<Integer> syncLanguages) {
        QHLOGGER.info("Entry");

        // A $in match: ids with no stored document are simply absent from the result, and an empty
        // id list yields an empty list.
        Criteria criteria = Criteria.where(LanguageConstant.LANGUAGE_DTO_FIELD_LANGUAGE_ID).in(syncLanguages);
        Query query = new Query(criteria);

        return mongoTemplate.find(query, LanguageDTO.class);
    }

    @Override
    public LanguageDTO getLanguageByLanguageId(int languageId) {
        QHLOGGER.info("Entry");
        Query query = new Query(Criteria.where(LanguageConstant.LANGUAGE_DTO_FIELD_LANGUAGE_ID).is(languageId));
        // findOne gives null when no document has this id, and the service uses that null to
        // choose between insert and update.
        LanguageDTO languageDTO = mongoTemplate.findOne(query, LanguageDTO.class);
        QHLOGGER.info("Exit");
        return languageDTO;
    }

    @Override
    public LanguageDTO update(LanguageDTO languageDTO) {
        QHLOGGER.info("Entry");
        // save replaces the stored document with the same id, or inserts when none exists, so
        // every field of the passed object is written.
        languageDTO = mongoTemplate.save(languageDTO);
        QHLOGGER.info("Exit");
        return languageDTO;
    }

    @Override
    public List<LanguageDTO> getList(Criteria criteria) {
        QHLOGGER.info("Entry");
        Query query = createQuery(criteria);
        return super.mongoTemplate.find(query, LanguageDTO.class);
    }
}
