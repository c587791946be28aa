/*
 * Exposes REST endpoints under /v1/baseline for managing the allowlist baseline files of the
 * calling user's tenant. They add a file from an encoded string, duplicate, list with paging,
 * fetch one, delete, update, and read the size and count limits. Each handler takes the tenant id
 * from epsUserService's authentication details, passes it to BaselineService with the request
 * data, and returns the service's numeric status as a string. A success status adds an activity
 * log entry under lbl-configuration with the baseline title; other statuses are returned without a
 * log entry. Access is checked per handler by @PreAuthorize on CONFIGURATIONS with READ, MANAGE or
 * DELETE.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.BaselineService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * This controller is the response to handle Application control
 * request.
 */
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/baseline")
public class BaselineControllerV1 {
    
    /**
     * Source of the tenant id. Every handler asks it again on each request, so each call uses the
     * tenant of the user making it.
     */
    @Autowired
    private EpsUserService         epsUserService;    

    @Autowired
	BaselineService<BaselineDTO> baselineService;
    
    /**
     * Writes user-visible activity entries, and only after a service call reports success.
     */
    @Autowired
    private EpsActivityLogService  epsActivityLogService;
    
    /**
     * Supplies the file size and count limits returned by the two limit endpoints.
     */
    @Autowired
    private EpsProperties epsProperties;

    public static final QHLogger   QHLOGGER = QHLoggerFactory.getLogger(BaselineControllerV1.class);
    

    /**
     * This method is used to add a baseline file of JSON format
     * 
     * @param baselineDTO
     * @return String - status code
     * @throws IOException
     * @throws DataFormatException 
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")

    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public String addBaseline(@ModelAttribute BaselineDTO baselineDTO) throws IOException, DataFormatException, QHPlatformException
    {
        QHLOGGER.info("Entry");
        // The encoded string must be non-null and non-empty; otherwise the service is never called
        // and INVALID_FILE is thrown.
        if (baselineDTO.getEncodedString() != null && baselineDTO.getEncodedString().length() > 0) {
            // The encoded content is passed separately from the DTO that carries it, together with
            // the caller's tenant id.
            Integer statusCode = baselineService.addBaseline(baselineDTO.getEncodedString(), baselineDTO, epsUserService.getAuthenticationDetails().getTenantId());  
            // Only the success code gets an activity entry. Any other code is still returned to
            // the client as a decimal string rather than thrown.
            if(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode() == statusCode) {
                epsActivityLogService.epsLog("lbl-configuration","allowlist-file-added",Arrays.asList(baselineDTO.getTitle()) );
            }
            return statusCode.toString();
        }
        
        
        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
    }
    
    /**
     * This method is used to duplicate existing baseline
     * 
     * @param baselineDTO
     * @return String - status code
     * @throws IOException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/duplicate", method = RequestMethod.POST)
    public String addDuplicateBaseline(@RequestBody BaselineDTO baselineDTO) throws IOException, QHPlatformException {
        QHLOGGER.info("Entry");

        // A null DTO is rejected with FAILED before the service is called.
        if (baselineDTO == null) {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        Integer statusCode = baselineService.duplicateBaseline(baselineDTO, epsUserService.getAuthenticationDetails().getTenantId());
        if (EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode() == statusCode) {
            // A duplicate is logged under the same allowlist-file-added key as an upload, using
            // the title sent in the request.
            epsActivityLogService.epsLog("lbl-configuration", "allowlist-file-added", Arrays.asList(baselineDTO.getTitle()));
        }
        return statusCode.toString();
    }
    
    /**
     * This method is used to fetch and display the list of baseline
     * upon request.
     * 
     * @return RecordsDTO<BaselineDTO>
     * @throws QHEPSException 
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/getList/{isCountRequired}", method = RequestMethod.GET)
    public RecordsDTO<BaselineDTO> getBaselineInfoList(PagableSortable pagableSortable,@PathVariable("isCountRequired") boolean isCountRequired) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // Paging and sorting come from request parameters bound into PagableSortable. The
        // isCountRequired value from the path is passed through to the service unchanged.
        return baselineService.getBaselineInfoList(pagableSortable,epsUserService.getAuthenticationDetails().getTenantId(),isCountRequired);
    }
    
    
    /**
     * This method is used to download a baseline file based on the id.
     * 
     * @param id
     * @param bguid
     * @return BaselineDTO
     * @throws QHEPSException 
     * @throws IOException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/getById/{id}/{bguid}", method = RequestMethod.GET)
    public BaselineDTO getBaselineJsonById(@PathVariable("id") String id, @PathVariable String bguid) throws QHEPSException, IOException {
        QHLOGGER.info("Entry");
        // Both path values are passed to the service along with the tenant id.
        return baselineService.getBaselineJsonById(id, bguid, epsUserService.getAuthenticationDetails().getTenantId());
    }
    
    /**
     * This method is used to delete baseline files based on the ids.
     * 
     * @param ids
     * @return String - status code
     * @throws IOException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'DELETE')")
    @RequestMapping(value = "/delete", method = RequestMethod.DELETE)
    public String deleteBaselines(@RequestParam("idList") String... ids) throws IOException, QHPlatformException {
        QHLOGGER.info("Entry");

        // idList may arrive as repeated or comma-separated parameters. Spring converts it to the
        // varargs array, which is wrapped here as a fixed-size list.
        List<String> idsAsList = Arrays.asList(ids);
        // The baselines are read before deletion so their titles are still available for the
        // activity log afterwards. Swapping this call with the delete would lose the titles.
        List<BaselineDTO> baselineListToBeDeleted = baselineService.getBaselineByIds(idsAsList, epsUserService.getAuthenticationDetails().getTenantId());

        // The service receives both the requested ids and the records found for them.
        Integer statusCode = baselineService.deleteBaseline(idsAsList, baselineListToBeDeleted, epsUserService.getAuthenticationDetails().getTenantId());

        if (EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode() == statusCode) {
            // One log entry is written per fetched baseline, so an id for which getBaselineByIds
            // returned no record gets no entry.
            for (BaselineDTO baseline : baselineListToBeDeleted) {
                epsActivityLogService.epsLog("lbl-configuration", "allowlist-file-deleted", Arrays.asList(baseline.getTitle()));
            }
        }
        return statusCode.toString();
    }
    
    
    /**
     * Get BaseLine list
     * 
     * @return List BaselineDTO
     * @throws QHEPSException 
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/getAll", method = RequestMethod.GET)
    public List<BaselineDTO> getAllBaseline() throws QHEPSException {
        QHLOGGER.info("Entry");
        // Returns every baseline of the tenant without the paging used by getList.
        return baselineService.getAllBaseline(epsUserService.getAuthenticationDetails().getTenantId());
    }
    
    
    /**
     * This method is used to update the existing baseline file.
     * 
     * @param baselineFileContent
     * @param title
     * @param desc
     * @param id
     * @return String - status code
     * @throws IOException 
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/update/{id}", method = RequestMethod.POST)
    public String updateBaseline(@RequestParam("fileContent") String baselineFileContent, @RequestParam String title, @RequestParam String desc, @PathVariable String id) throws IOException, QHPlatformException
    {
        QHLOGGER.info("Entry");
        
        
        // Same rule as add: null or empty content is rejected with INVALID_FILE before the service
        // sees it.
        if (baselineFileContent != null && baselineFileContent.length() > 0) {

            // Title and description come from separate request parameters, and the id of the
            // baseline to update comes from the path.
            Integer statusCode = baselineService.updateBaseline(baselineFileContent, title , desc, id,epsUserService.getAuthenticationDetails().getTenantId());
            
            if(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode() == statusCode) {
              // The log entry uses the title sent with this update.
              epsActivityLogService.epsLog("lbl-configuration","allowlist-file-updated",Arrays.asList(title) );
            }
            return statusCode.toString();
        }
        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
    }
    
    /**
     * This method is used to fetch the maximum baseline file size.
     * 
     * @return String Max BaseLine File Size
     * @throws QHPlatformException 
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/getMaxFileSize", method = RequestMethod.GET)
    public String getMaxFileSize() throws QHPlatformException {
        QHLOGGER.info("Entry");
        // The configured limit is returned as the string held in EpsProperties, without parsing.
        return epsProperties.getMaxBaselineFileSizeLimit();
    }
    
    /**
     * This method is used to get maximum Baseline Limit
     * 
     * @return Map
     * @throws QHEPSException 
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/getMaxLimit", method = RequestMethod.GET)
    public Map<String, Integer> getMaxBaselineLimit() throws QHEPSException {
        QHLOGGER.info("Entry");
        // Three configured values are returned under the short keys the client reads. This
        // endpoint requires MANAGE, whereas getMaxFileSize needs only READ.
        Map<String, Integer> maxLimit = new HashMap<>();
        maxLimit.put("blLt", epsProperties.getMaxDefaultBaselineLimit());
        maxLimit.put("lcCntBlLimit", epsProperties.getMaxLicenseCountForDefaultBaselineLimit());
        maxLimit.put("dvdVlu", epsProperties.getDivideByValueForBaseline());
        return maxLimit;
    }

}
