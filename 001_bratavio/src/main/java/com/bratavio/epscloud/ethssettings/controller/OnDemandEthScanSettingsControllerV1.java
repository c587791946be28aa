/*
 * Serves REST endpoints for on-demand Eth scan settings at two scopes, passing reads and writes to
 * OnDemandEthScanSettingsService. The tenant endpoints always use the on-prem tenant id from
 * EpsProperties. The global ones use the fixed key "global" and are permission-checked. The update
 * path loads a saved EthSearch and builds fresh settings from it, then saves them. For
 * quarantine-and-block searches it writes the resulting query id and dates back onto that saved
 * search, so both records carry the same values.
 */
package com.bratavio.epscloud.ethssettings.controller;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.configuration.ethsearch.service.EthSearchService;
import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.ethssettings.service.OnDemandEthScanSettingsService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthActionType;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/ondemandethscansettings")
public class OnDemandEthScanSettingsControllerV1 extends CrudController<OnDemandEthScanSettingsDTO> {

    @Autowired
    private OnDemandEthScanSettingsService<OnDemandEthScanSettingsDTO> onDemandEthScanSettingsService;

    @Autowired
    private EthSearchService<EthSearchDTO> ethSearchService;

    @Autowired
    private EpsProperties epsProperties;

    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(OnDemandEthScanSettingsControllerV1.class);

    @RequestMapping(value = "/get", method = RequestMethod.GET)
    public OnDemandEthScanSettingsDTO getEthScanSettings() throws QHEPSException {
        QHLOGGER.info("Entry");
        return onDemandEthScanSettingsService.getEthScanSettings(false,epsProperties.getOnPremTenantId());
    }

    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public UpdateResponseDTO saveEthScanSettings(@RequestBody SaveResponseDTO savedResponse) throws QHPlatformException, QHEPSException {
        QHLOGGER.info("Entry");

        // The body's id is used as the saved search id. That search's name, query and action type
        // seed a new settings object; no existing settings object is read first.
        EthSearchDTO savedSearch = ethSearchService.getEthSearch(savedResponse.getId(), epsProperties.getOnPremTenantId());
        OnDemandEthScanSettingsDTO onDemandEthScanSettings = new OnDemandEthScanSettingsDTO();
        onDemandEthScanSettings.setSearchName(savedSearch.getSearchName());
        onDemandEthScanSettings.setQuery(savedSearch.getQuery());
        onDemandEthScanSettings.setActionType(savedSearch.getActionType());
        // The scan date is stamped now, and the expiry below is computed from it.
        onDemandEthScanSettings.setScanDate(CommonUtils.getUTCDate());

        // Only quarantine-and-block searches get an expiry: scan date plus
        // getEthBlockedSearchExpiry() days, with Calendar carrying over month ends. For example,
        // day 28 of a 31-day month plus 7 gives day 4 of the next month. Other action types leave
        // the expiry null.
        if (EnumEthActionType.QUARANTINE_AND_BLOCK.getActionType() == onDemandEthScanSettings.getActionType()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(onDemandEthScanSettings.getScanDate());
            calendar.add(Calendar.DAY_OF_MONTH, epsProperties.getEthBlockedSearchExpiry());
            onDemandEthScanSettings.setExpiryDate(calendar.getTime());
        }

        // The object the service returns replaces the local one, so the query id and timestamps
        // read next come from that result.
        onDemandEthScanSettings = onDemandEthScanSettingsService.updateEthScanSettings(epsProperties.getOnPremTenantId(), onDemandEthScanSettings);

        // Checked again on the returned result. The saved search is then given the query id, scan
        // date and expiry and is updated under its own id.
        if(EnumEthActionType.QUARANTINE_AND_BLOCK.getActionType()==onDemandEthScanSettings.getActionType()){
            savedSearch.setQueryId(onDemandEthScanSettings.getQueryId());
            savedSearch.setScanDate(onDemandEthScanSettings.getScanDate());
            savedSearch.setExpiryDate(onDemandEthScanSettings.getExpiryDate());
            ethSearchService.updateEthSearch(savedSearch, savedSearch.getId(),epsProperties.getOnPremTenantId());
        }
        UpdateResponseDTO updateResponse = new UpdateResponseDTO();
        // The response carries only the updated timestamp of the returned settings.
        updateResponse.setUpdatedTs(onDemandEthScanSettings.getUpdatedTs());
        return updateResponse;
    }

    @PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
    @RequestMapping(value = "/global", method = RequestMethod.GET)
    public OnDemandEthScanSettingsDTO getGlobalEthScanSettings() throws QHEPSException {
        QHLOGGER.info("Entry");
        return onDemandEthScanSettingsService.getEthScanSettings(true, "global");
    }

    @PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
    @RequestMapping(value = "/global", method = RequestMethod.POST)
    public UpdateResponseDTO saveGlobalEthScanSettings(@RequestBody OnDemandEthScanSettingsDTO onDemandEthScanSettings) throws QHEPSException {
        QHLOGGER.info("Entry");
        onDemandEthScanSettingsService.updateEthScanSettings("global", onDemandEthScanSettings);
        // The timestamp returned is read from the request body object, not from a value returned
        // by the service.
        UpdateResponseDTO updateResponse = new UpdateResponseDTO();
        updateResponse.setUpdatedTs(onDemandEthScanSettings.getUpdatedTs());
        return updateResponse;
    }

    @Override
    @ApiIgnore
    public void delete(CustomCriteria criteria) throws QHPlatformException {
        super.delete(criteria);
    }

    @Override
    @ApiIgnore
    public void delete(Serializable primaryKey) throws QHPlatformException {
        super.delete(primaryKey);
    }

    @Override
    @ApiIgnore
    public ListDTO get() throws QHPlatformException {
        return super.get();
    }

    @Override
    @ApiIgnore
    public OnDemandEthScanSettingsDTO get(Serializable primaryKey) throws QHPlatformException {
        return super.get(primaryKey);
    }

    @Override
    @ApiIgnore
    public SaveResponseDTO save(OnDemandEthScanSettingsDTO dto) throws QHPlatformException {
        return super.save(dto);
    }

    @Override
    @ApiIgnore
    public UpdateResponseDTO update(OnDemandEthScanSettingsDTO dto) throws QHPlatformException {
        return super.update(dto);
    }

}
