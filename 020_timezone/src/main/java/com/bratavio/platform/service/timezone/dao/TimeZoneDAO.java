/*
 * Spring Data repository for the timezone collection. It adds single-document lookups by field
 * alongside the base DAO methods and the custom criteria queries of TimeZoneCustomDAO.
 */
package com.bratavio.platform.service.timezone.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.repository.Query;

/**
 * TimeZoneDAO.
 * @param <T> : Generic type of TimeZoneDTO
 */
@Document(collection = "timezone")
public interface TimeZoneDAO<T extends TimeZoneDTO> extends BaseDAO<TimeZoneDTO>, TimeZoneCustomDAO {

    @Query("{ 'timeZoneId' : ?0 }")
    TimeZoneDTO findByTimeZoneId(Integer timeZoneId);

    /**
     * ?0 binds the first method argument, so the offset string is matched exactly against the
     * stored offSet field.
     */
    @Query("{'offSet':?0}")
    TimeZoneDTO findByOffSet(String offSet);

}
