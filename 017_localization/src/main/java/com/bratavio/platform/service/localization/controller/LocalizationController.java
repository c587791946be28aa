package com.bratavio.platform.service.localization.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.service.LocalizationService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller class is used to handle the rest request for localization.
 *
 */
@Controller
@RequestMapping("/v1/localization")
public class LocalizationController {
	
	 @Autowired
	    @Lazy
	    private LocalizationService localizationService;
	 
	 
	 public static final QHLogger LOGGER = QHLoggerFactory.getLogger(LocalizationController.class);

	/**
	 * Default Get method for test purpose.
	 * 
	 * @return
	 */
	@GetMapping("/test")
	public String getData() {

		// With @Controller and no @ResponseBody, "sample" is resolved as a view name, not written
		// as the body.
		return "sample";
	}

	/**
	 * This method is used to get the locale json data
	 * with the given application id and lang.
	 * @param appId
	 * @param lang
	 * @param resp
	 * @throws QHPlatformException
	 */
	@CrossOrigin
	 @GetMapping("/locale/{appId}/{lang}.json")
	    public void getEnLocale(@PathVariable String appId, @PathVariable String lang,HttpServletResponse resp) throws QHPlatformException, IOException {
	        LOGGER.debug("Inside getEnLocale()");
	        // The tenant is forced to "global" before the lookup, whatever tenant the caller has.
	        RequestInfoHolder.setTenantId("global");
	        // The service takes lang first, although the path gives appId first. A null result
	        // throws NullPointerException at the write.
	        JSONObject jo=localizationService.getLocaleMessage(lang, appId);
	       resp.setContentType("application/json");
	       resp.setCharacterEncoding("UTF-8");
	       // Content type and UTF-8 must be set before getWriter(). Once the writer is obtained,
	       // the encoding no longer changes.
	       resp.getWriter().write(jo.toJSONString());
	        LOGGER.debug("Exit from getEnLocale()");
	    }
	
	/**
	 * This method is used to save the localization message.
	 * @param localizationRecords
	 * @throws QHPlatformException 
	 */
	@PostMapping("save")
	@ResponseBody
	public void save(@RequestBody List<LocalizationDTO> localizationRecords) throws QHPlatformException
	{
		 LOGGER.debug("Entry");
	     // The list is passed on unchecked. An empty list reaches the service as is.
	     localizationService.insertLocMessages(localizationRecords);
	     LOGGER.debug("Exit");
	}

}
