/*
 * Serves the REST endpoints under /v1/ethsearch for creating, updating, reading, listing,
 * counting, importing, unblocking and deleting eth-search definitions. Each handler that touches
 * eth-searches first reads the caller's authentication details from EpsUserService and passes that
 * tenant id to EthSearchService, so the service works within the caller's tenant. Successful
 * changes are written to EpsActivityLogService as a label key plus the search name. Unblocking
 * also pushes every submitted search to EDRSettingsServiceImpl. Most handlers are guarded by a
 * PreAuthorize check on the CONFIGURATIONS permission, and three inherited CrudController
 * operations are overridden only to hide them from the generated API documentation.
 */
package com.bratavio.epscloud.configuration.ethsearch.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.configuration.ethsearch.service.EthSearchService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.ethssettings.model.BulkEthSettingsDTO;
import com.bratavio.epscloud.ethssettings.model.QueryDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.settings.service.impl.EDRSettingsServiceImpl;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * CrossOrigin lets browsers call these endpoints from other origins, and every mapping below is
 * relative to /v1/ethsearch.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/ethsearch")
public class EthSearchControllerV1<T extends EthSearchDTO> extends CrudController<EthSearchDTO> {

    @Autowired
    private EthSearchService<EthSearchDTO> ethSearchService;

    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    private EpsActivityLogService epsActivityLogService;

    @Autowired
    private EpsProperties epsProperties;
    
    @Autowired 
    private EDRSettingsServiceImpl edrSettingsService;

    /**
     * A single static logger is shared by all handlers; each handler logs "Entry" on arrival.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthSearchControllerV1.class);

    @Override
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public SaveResponseDTO save(@RequestBody EthSearchDTO ethSearch) throws QHPlatformException {
        QHLOGGER.info("Entry");
        // The tenant id comes from the authenticated session, never from the request body, so a
        // caller cannot name another tenant's data.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        SaveResponseDTO saveResponse = ethSearchService.saveEthSearch(ethSearch, epsUserSession.getTenantId());
        // The activity log entry is written only after saveEthSearch returns; if the save throws,
        // nothing is logged.
        epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-eth-search-creation", Arrays.asList(ethSearch.getSearchName()));
        return saveResponse;
    }

    /**
     * This API is to save eth-search from bulk-eth-settings.
     * 
     * @param bulkEthSettings
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/savebulk", method = RequestMethod.POST)
    public SaveResponseDTO save(@RequestBody BulkEthSettingsDTO bulkEthSettings) throws QHPlatformException {
        // Overloads the inherited save with a bulk-settings body on a separate path, /savebulk, so
        // both request shapes can be accepted.
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        //Form EthSearch Query DTO
        List<QueryDTO> query = ethSearchService.formQueryDTO(epsUserSession.getTenantId(),bulkEthSettings);
        // Copies the bulk request's descriptive fields onto a fresh EthSearchDTO, with the query
        // list built by formQueryDTO, so the same saveEthSearch path as the plain save handles it.
        EthSearchDTO ethSearch = new EthSearchDTO();
        ethSearch.setSearchName(bulkEthSettings.getSearchName());
        ethSearch.setDescription(bulkEthSettings.getDescription());
        ethSearch.setQuery(query);
        ethSearch.setActionType(bulkEthSettings.getActionType());
        ethSearch.setSearchMode(bulkEthSettings.getSearchMode());
        ethSearch.setSearchType(bulkEthSettings.getSearchType());
        
        SaveResponseDTO saveResponse = ethSearchService.saveEthSearch(ethSearch, epsUserSession.getTenantId());
        epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-eth-search-creation", Arrays.asList(bulkEthSettings.getSearchName()));
        return saveResponse;
    }

    /**
     * Carries no Override annotation, so it is a separate two-argument update beside the inherited
     * one-argument update hidden further down.
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/{id}", method = RequestMethod.POST)
    public UpdateResponseDTO update(@RequestBody EthSearchDTO ethSearch, @PathVariable("id") String id) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // The stored record is loaded before the update so that the activity log records the name
        // the search had beforehand; for a rename from "A" to "B", the log shows "A".
        EthSearchDTO EthSearchDTO1 = this.get(id);
        UpdateResponseDTO updateResponse = ethSearchService.updateEthSearch(ethSearch, id, epsUserSession.getTenantId());
        epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-eth-search-updation", Arrays.asList(EthSearchDTO1.getSearchName()));
        return updateResponse;
    }

    @Override
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public EthSearchDTO get(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
        // Requires only READ permission, while save, update, unblock and import require MANAGE and
        // delete requires DELETE.
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return ethSearchService.getEthSearch(primaryKey, epsUserSession.getTenantId());
    }

    /**
     * This function returns the list of eth-searches.
     * @param pagableSortable
     * @param columnId
     * @param searchText
     * @param filters
     * @return RecordsDTO
     * @throws QHPlatformException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/getall", method = RequestMethod.GET)
    public RecordsDTO<EthSearchDTO> getAll(PagableSortable pagableSortable, 
                                            @RequestParam(value = "column", required = false, defaultValue = "0") int columnId, 
                                            @RequestParam(value = "searchtext", required = false) String searchText,
                                            @RequestParam(value = "filters", required = false) JSONObject filters) 
                                                    throws QHPlatformException {
        QHLOGGER.info("Entry");
        QHLOGGER.info("searchText: " + searchText);
        QHLOGGER.info("searchColumnId: " + columnId);
        // The 100-character limit is checked before the URLDecoder pass, so escapes count at full
        // length: "a%2Bb" counts as 5 characters, not 3.
        if (null!= searchText && searchText.length()>100) {
            QHLOGGER.error("Search string is longer than limit : 100");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
        }
        
        Map<String, List<Integer>> filterMap = null;
        try {
            if (null != filters) {
                // Jackson turns the filters JSON into a plain Map, with keys as column names and
                // values expected to be lists of integer ids.
                filterMap = (new ObjectMapper()).readValue(filters.toString(), Map.class);
            } else {
                // When no filters are sent, an empty map is passed on instead, so getRecords
                // receives a map with no entries.
                filterMap = new HashMap<>();
            }
            if (null != searchText) {
                // This is a further decode on top of the request parameter handling; URLDecoder
                // also turns '+' into a space, so "a+b" reaches the service as "a b".
                searchText = URLDecoder.decode(searchText, "UTF-8");
            }
        } catch(UnsupportedEncodingException e) {
            QHLOGGER.error("URL decoding is failed:" + e.getMessage());
            throw new QHEPSException((EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT));
        } catch (JsonMappingException e) {
            QHLOGGER.error("JsonMappingException :" + e.getMessage());
        } catch (JsonProcessingException e) {
            QHLOGGER.error("JsonProcessingException :" + e.getMessage());
        }
        // The session is read only after input validation, so an over-long search text is rejected
        // without touching the user service.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return ethSearchService.getRecords(pagableSortable,epsUserSession.getTenantId(),columnId, searchText, filterMap);
    }

    @PreAuthorize("hasPermission('CONFIGURATIONS', 'DELETE')")
    @RequestMapping(value = "/delete", method = RequestMethod.DELETE)
    public int deleteEthSearch(@RequestParam(value = "ethSearches", required = false) JSONObject ethSearchObj) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Stores the tenant in RequestInfoHolder before the service call; this is the only handler
        // here that does so.
        RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
        Map<String, String> ethSearches = null;
        try {
            ethSearches = (new ObjectMapper()).readValue(ethSearchObj.toString(), Map.class);
        } catch (JsonProcessingException e) {
            QHLOGGER.error("Exception occured: " + e);
        }

        // The service returns a two-element list: index 0 holds the deleted search names and index
        // 1 holds the integer result code.
        List<Object> resultList = ethSearchService.deleteEthSearch(ethSearches, epsUserSession.getTenantId()); 
        List<String> ethSearchNameList = (List<String>) resultList.get(0);
        int successCode = (int) resultList.get(1);
        // Null names are skipped, so for a result of [["a", null], 1] one log entry is written for
        // "a" and the handler returns 1.
        for (String searchName: ethSearchNameList) {
            if (null != searchName) {
                epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-eth-search-deleted", Arrays.asList(searchName));
            }
        }
        return successCode;
    }
    
    /**
     * Updates EthSearch list status to available/unblock.
     * 
     * @param ethSearchList
     * @return long
     * @throws QHPlatformException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/unblock", method = RequestMethod.POST)
    public long unblockEthSearch(@RequestBody List<EthSearchDTO> ethSearchList) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Starts at zero so that the failure path below reports zero modified searches.
        long modifiedCount = 0;
        List<String> idList = new ArrayList<>();
        List<String> ethSearchNameList = new ArrayList<>();
        
        // Ids and names are gathered in request order; the names are used only in the failure
        // message.
        for (EthSearchDTO ethSearch: ethSearchList) {
            idList.add(ethSearch.getId());
            ethSearchNameList.add(ethSearch.getSearchName());
        }
        try {
            modifiedCount = ethSearchService.unblockEthSearches(idList, epsUserSession.getTenantId());
        } catch(QHPlatformException e) {
            QHLOGGER.info("Exception while unblocking searches:" + ethSearchNameList.toString());
            // A QHPlatformException from the service is logged with the search names and turned
            // into a normal response of 0, so the caller gets no error status.
            return modifiedCount;
        }
        
        // Settings are pushed and activity logged only when at least one record changed; when that
        // holds, every submitted DTO is sent, not only those the service modified.
        if (modifiedCount > 0) {
            // Each search is sent to the settings service with the eth-scan perform action id,
            // narrowed to int, and then logged as an update.
            for (EthSearchDTO ethSearch: ethSearchList) {
                //send command for unblock searches.
                edrSettingsService.sendSettingsToCS(ethSearch, (int) CSPerformActionId.CS_PERFORM_ACTION_ID_ETH_SCAN.getCsActionId(), epsUserSession.getTenantId());
                epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-eth-search-updation", Arrays.asList(ethSearch.getSearchName()));
            }
        }
        
        return modifiedCount;
    }

    /**
     * Provides number of EthSearch for tenant.
     * 
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
    @RequestMapping(value = "/count", method = RequestMethod.GET)
    public long getCount() throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Returns the number of eth-searches the service counts for the caller's tenant.
        return ethSearchService.getSearchCount(epsUserSession.getTenantId());
    }

    
    /**
     * Imports EthSearch.
     * 
     * @param ethSearch
     * @return
     * @throws QHPlatformException
     */

    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/import", method = RequestMethod.PUT)
    public boolean importSearch(@RequestBody EthSearchDTO ethSearch) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // The boolean result decides both the response and whether an import entry is written to
        // the activity log.
        boolean bRet = ethSearchService.importEthSearch(ethSearch, epsUserSession.getTenantId());
        if (bRet) {
            epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-eth-search-import", Arrays.asList(ethSearch.getSearchName()));
        }
        return bRet;
    }

    @RequestMapping(value = "/getmaxfilesize", method = RequestMethod.GET)
    public long getMaxFileSize() throws QHEPSException {
        // Returns the configured maximum size for CSV files used with eth-searches, read from
        // EpsProperties; the session is not consulted.
        QHLOGGER.info("Entry");
        return this.epsProperties.getMaxCsvFileSizeEthSearch();
    }

    /**
     * ApiIgnore hides this inherited criteria-based delete from the generated API documentation;
     * the body only delegates to CrudController.
     */
    @Override
    @ApiIgnore
    public void delete(CustomCriteria criteria) throws QHPlatformException {
        super.delete(criteria);
    }

    /**
     * Hidden from the generated API documentation; returns the inherited unfiltered listing
     * unchanged.
     */
    @Override
    @ApiIgnore
    public ListDTO get() throws QHPlatformException {
        return super.get();
    }

    /**
     * The one-argument inherited update is hidden in the same way; clients use the path-based
     * update above.
     */
    @Override
    @ApiIgnore
    public UpdateResponseDTO update(EthSearchDTO dto) throws QHPlatformException {
        return super.update(dto);
    }
    
    
}
