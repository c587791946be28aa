package com.bratavio.platform.service.timezone.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * TimeZone Service.
 * @param <T> : Generic type of TimeZoneDTO
 */
public interface TimeZoneService<T extends TimeZoneDTO> extends BaseService<TimeZoneDTO> {

    /**
     * Get all time zone list.
     * @return : All time zone DTOs.
     * @throws QHPlatformException : Invalid or null time zone information.
     */
    List<TimeZoneDTO> getTimeZoneList() throws QHPlatformException;

    /**
     * Get TimeZone DTOs by time zone id and offSet.
     * @param timeZoneId : time zone id
     * @param offSet : offSet
     * @param pageRequest : PageRequest
     * @param sort : Sort
     * @return list of time zone DTOs.
     * @throws QHPlatformException : Invalid or null time zone information.
     */
    List<TimeZoneDTO> getTimeZone(Integer timeZoneId, String offSet, PageRequest pageRequest, Sort sort)
            throws QHPlatformException;

    /**
     * Get time zone DTO by offSet.
     * @param offSet : offSet
     * @return time zone DTO.
     * @throws QHPlatformException : Invalid or null time zone information.
     */
    TimeZoneDTO getTimeZoneByOffset(String offSet) throws QHPlatformException;

}
