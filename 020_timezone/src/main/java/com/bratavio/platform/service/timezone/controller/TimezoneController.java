/*
 * Exposes a GET endpoint that returns every stored timezone. The request goes to
 * TimeZoneService.getTimeZoneList, which reads the whole timezone collection through the DAO, and
 * the resulting list becomes the response body.
 */
package com.bratavio.platform.service.timezone.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.constant.APIConstant;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Timezone controller.
 */
@RestController
@RequestMapping("/v1timezone")
public class TimezoneController {

    @Autowired
    private TimeZoneService<TimeZoneDTO> timeZoneService;

    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(TimezoneController.class);

    /**
     * This mapping sits under the class prefix, so the full path is /v1timezone/getAll.
     */
    @RequestMapping(value = APIConstant.GET_ALL, method = RequestMethod.GET)
    public List<TimeZoneDTO> get() {
        List<TimeZoneDTO> timeZoneList = null;
        try {
            timeZoneList = timeZoneService.getTimeZoneList();
        } catch (QHPlatformException e) {
            LOGGER.error("Error occured while fetching timezone list from db : " + e);
        }
        return timeZoneList;
    }
}
