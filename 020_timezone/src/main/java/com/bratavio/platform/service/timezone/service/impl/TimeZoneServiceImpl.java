package com.bratavio.platform.service.timezone.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dao.TimeZoneDAO;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * TimeZoneServiceImpl.
 */
@EnableMongoAuditing
@Service
public class TimeZoneServiceImpl extends BaseServiceImpl<TimeZoneDTO> implements TimeZoneService<TimeZoneDTO> {

    @Autowired
    private TimeZoneDAO<TimeZoneDTO> timeZoneDAO;

    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(TimeZoneServiceImpl.class);

    /**
     * Get all time zone list.
     * @return : All time zone DTOs.
     * @throws QHPlatformException : Invalid or null time zone information.
     */
    @Override
    public List<TimeZoneDTO> getTimeZoneList() throws QHPlatformException {
        // Returns the DAO list as is; no paging or sorting is applied.
        return timeZoneDAO.getAllTimeZones();
    }

    /**
     * Get TimeZone DTOs by time zone id and offSet.
     * @param timeZoneId : time zone id
     * @param offSet : offSet
     * @param pageRequest : PageRequest
     * @param sort : Sort
     * @return list of time zone DTOs.
     * @throws QHPlatformException : Invalid or null time zone information.
     */
    @Override
    public List<TimeZoneDTO> getTimeZone(Integer timeZoneId, String offSet, PageRequest pageRequest, Sort sort)
            throws QHPlatformException {
        // The required-field check lives in the DAO, which throws when both timeZoneId and offSet
        // are null.
        return timeZoneDAO.getTimeZone(timeZoneId, offSet, pageRequest, sort);
    }

    /**
     * Get time zone DTO by offSet.
     * @param offSet : offSet
     * @return time zone DTO.
     * @throws QHPlatformException : Invalid or null time zone information.
     */
    @Override
    public TimeZoneDTO getTimeZoneByOffset(String offSet) throws QHPlatformException {
        // Single-result lookup that returns null when no time zone has this offSet. A null offSet
        // queries for documents whose offSet is null or absent.
        return timeZoneDAO.findByOffSet(offSet);
    }

}
