/*
 * Exposes CSM user maintenance under /v1/csm/user: create, update and a bulk status change to
 * DELETED. Each handler reads the tenant and its other settings from request headers and converts
 * them to the types CSMUserService expects. It then delegates the work to that service. All three
 * return void, so the ApiResponseDTO the service produces is not sent back to the caller.
 */
package com.bratavio.epscloud.csmintegration.csmuser.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.bratavio.epscloud.csmintegration.csmuser.service.CSMUserService;
import com.bratavio.epscloud.epsuser.controller.EPSUserControllerV1;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.lang3.LocaleUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/csm/user")
public class CSMUserControllerV1 {
	
	@Autowired
	EPSUserService<EPSUserDTO> epsuserService ;
	
	@Autowired
	private CSMUserService<EPSUserDTO> csmUserService;
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EPSUserControllerV1.class);
	
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public void save(@RequestHeader("Tenant-Id") String tenantId, @RequestBody EPSUserDTO csmUser , @RequestHeader("User-Locale") String localeStr ,
			@RequestHeader("Time-zoneId") String timeZoneOffset, @RequestHeader("Session-TimeOut") String sessionTimeOut)
			throws QHPlatformException, JsonParseException, JsonMappingException, IOException {
		LOGGER.info("Entry");
		// LocaleUtils.toLocale turns a header such as en_US into a Locale. Integer.valueOf parses
		// the offset and timeout headers, so a non-numeric value like 5.5 throws
		// NumberFormatException before the service is reached.
		csmUserService.save(tenantId, csmUser, LocaleUtils.toLocale(localeStr), Integer.valueOf(timeZoneOffset),
				Integer.valueOf(sessionTimeOut));
		LOGGER.info("Exit");
	}
	
	/**
	 * The role name comes from the UserRole-Name header, not from the request body.
	 */
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public void update(@RequestHeader("Tenant-Id") String tenantId, @RequestBody EPSUserDTO csmUser, @RequestHeader("UserRole-Name") String userRoleName)
			throws QHPlatformException, JsonParseException, JsonMappingException, IOException {
		LOGGER.info("Entry");
		csmUserService.update(tenantId, csmUser, userRoleName);
		LOGGER.info("Exit");
	}
	
	@RequestMapping(value = "/delete", method = RequestMethod.POST)
	public void changeStatusToDelete(@RequestHeader("Tenant-Id") String tenantId,
			@RequestHeader("idList") String emailIds) throws QHPlatformException, JsonParseException, JsonMappingException, IOException 
	{
		LOGGER.info("Entry");
		// The idList header holds a bracketed list. For "[a@x, b@y]" the brackets are stripped,
		// all whitespace is removed and the rest is split on commas, which gives a@x and b@y.
		String[] emailIdsToDelete = emailIds.replace("[", "").replace("]", "").replaceAll("\\s", "").split(",");
		// Every id parsed from one request gets the same status and tenant.
		csmUserService.updateUserStatus("DELETED", Arrays.asList(emailIdsToDelete), tenantId);
		LOGGER.info("Exit");
	}

}
