package com.bratavio.platform.service.timezone.dao.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.constant.TimeZoneConstant;
import com.bratavio.platform.service.timezone.dao.TimeZoneCustomDAO;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.error.TimeZoneError;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * TimeZoneDAOImpl.
 * @param <T> Generic type of TimeZoneDTO
 */
@Service
public class TimeZoneDAOImpl<T extends TimeZoneDTO> extends CustomDAOImpl<TimeZoneDTO> implements TimeZoneCustomDAO {

    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(TimeZoneDAOImpl.class);

    /**
     * Get All TimeZoneDTO.
     * @return list of TimeZone DTO
     * @throws QHPlatformException Invalid or Null TimeZone Information.
     */
    @Override
    public List<TimeZoneDTO> getAllTimeZones() throws QHPlatformException {
        // Reads the whole timezone collection with no filter or paging.
        return mongoTemplate.findAll(TimeZoneDTO.class);
    }

    /**
     * Get TimeZone DTOs by time zone id and offSet.
     * @param timeZoneId : time zone id
     * @param offSet : offSet
     * @param pageRequest : PageRequest
     * @param sort : Sort
     * @return list of TimeZoneDTO
     * @throws QHPlatformException Invalid or Null TimeZone Information.
     */
    @Override
    public List<TimeZoneDTO> getTimeZone(Integer timeZoneId, String offSet, PageRequest pageRequest, Sort sort)
            throws QHPlatformException {
        // Validation happens while the query is built, so the exception is thrown before any
        // database call.
        Query query = getTimeZoneCriteriaQuery(timeZoneId, offSet, pageRequest, sort);
        return mongoTemplate.find(query, TimeZoneDTO.class);
    }

    /**
     * Creates the query for criteria.
     *
     * @param timeZoneId the timezone id
     * @param offSet : offSet
     * @param pageRequest : PageRequest
     * @param sort : Sort
     * @return the query
     * @throws QHPlatformException : Invalid time zone exception
     */
    private Query getTimeZoneCriteriaQuery(Integer timeZoneId, String offSet, PageRequest pageRequest, Sort sort)
            throws QHPlatformException {

        LOGGER.debug("Get TimeZone by timezoneId : " + timeZoneId + " offSet : " + offSet + " -- start");

        Criteria criteria = new Criteria();
        // At least one of id and offSet is required; both null throws
        // QH_ERROR_TIMEZONE_REQUIRED_FIELDS_NOT_FOUND.
        if (timeZoneId == null && offSet == null) {
            LOGGER.error("TimeZoneId & Offset should not be empty, they are required fields.");
            throw new QHPlatformException(TimeZoneError.QH_ERROR_TIMEZONE_REQUIRED_FIELDS_NOT_FOUND);
        }

        // When both are given the conditions are ANDed, so a document must match the id and the
        // offSet.
        if (timeZoneId != null) {
            criteria.and(TimeZoneConstant.TIMEZONE_DTO_FIELD_TIMEZONE_ID).is(timeZoneId);
        }

        // An empty offSet is treated like null here, yet it passes the guard above; with a null id
        // the criteria then hold no condition and match every document.
        if (!StringUtils.isEmpty(offSet)) {
            criteria.and(TimeZoneConstant.TIMEZONE_DTO_FIELD_OFFSET).is(offSet);
        }

        Query query = createQuery(criteria, pageRequest, sort);
        LOGGER.debug("Get TimeZone by timezoneId : " + timeZoneId + " offSet : " + offSet + " -- end");

        return query;
    }

}
