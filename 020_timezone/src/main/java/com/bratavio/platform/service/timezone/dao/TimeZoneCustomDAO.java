package com.bratavio.platform.service.timezone.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * TimeZoneCustomDAO.
 */
public interface TimeZoneCustomDAO {

    /**
     * Get TimeZone DTOs by time zone id and offSet.
     * @param timeZoneId : time zone id
     * @param offSet : offSet
     * @param pageRequest : PageRequest
     * @param sort : Sort
     * @return list of TimeZoneDTO
     * @throws QHPlatformException Invalid or Null TimeZone Information.
     */
    List<TimeZoneDTO> getTimeZone(Integer timeZoneId, String offSet,
            PageRequest pageRequest, Sort sort) throws QHPlatformException;

    /**
     * Get all TimeZoneDTO.
     * @return list of TimeZoneDTO.
     * @throws QHPlatformException Invalid or Null TimeZone Information.
     */
    List<TimeZoneDTO> getAllTimeZones() throws QHPlatformException;
}
