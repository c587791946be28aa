/*
 * Reads, writes and seeds per-tenant ETH scan settings through a DAO whose calls take no tenant
 * argument, so each method first sets the tenant on RequestInfoHolder, and that value stays set
 * after the method returns. A read falls back to the "global" record and copies it into a tenant
 * that has none. A non-global read also lays the tenant's fields over the global ones. An update
 * reuses the stored id and creation time and advances a query counter, while a plain save passes
 * the object through unchanged.
 */
package com.bratavio.epscloud.ethssettings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.ethssettings.dao.OnDemandEthScanSettingsDAO;
import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.ethssettings.service.OnDemandEthScanSettingsService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OnDemandEthScanSettingsServiceImpl extends BaseServiceImpl<OnDemandEthScanSettingsDTO>
        implements OnDemandEthScanSettingsService<OnDemandEthScanSettingsDTO> {
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandEthScanSettingsServiceImpl.class);

    @Autowired
    private OnDemandEthScanSettingsDAO<OnDemandEthScanSettingsDTO> onDemandEthScanSettingsDAO;

    /**
     * @param tenantId
     * @param onDemandEthScanSettings
     * @return onDemandEthScanSettings
     */
    @Override
    public OnDemandEthScanSettingsDTO updateEthScanSettings(String tenantId, OnDemandEthScanSettingsDTO onDemandEthScanSettings)
            throws QHEPSException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // Reads the tenant's existing record so that the incoming object takes over its id and
        // creation time.
        OnDemandEthScanSettingsDTO ethScanSettingsFromDB = onDemandEthScanSettingsDAO.getEthScanSettings();

        if (null != ethScanSettingsFromDB) {
            onDemandEthScanSettings.setId(ethScanSettingsFromDB.getId());
            // Worked example: a stored queryId of 4 makes the saved one 5; with no stored record
            // the counter starts at 1.
            onDemandEthScanSettings.setQueryId(ethScanSettingsFromDB.getQueryId() + 1);
            onDemandEthScanSettings.setCreatedTs(ethScanSettingsFromDB.getCreatedTs());
        } else {
            onDemandEthScanSettings.setQueryId(1L);
        }
        // The incoming object is changed in place before saving, so a caller holding the same DTO
        // sees the new id, queryId and creation time.
        onDemandEthScanSettings = onDemandEthScanSettingsDAO.saveEthScanSettings(onDemandEthScanSettings);

        QHLOGGER.info("Exit");

        return onDemandEthScanSettings;
    }

    /**
     * @param tenantId
     */
    @Override
    public void createDefaultEthScanSettings(String tenantId) throws QHEPSException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        // isGlobal is true so the raw global record is returned unmerged, and tenant "global"
        // makes the lookup and its fallback read the same record.
        OnDemandEthScanSettingsDTO onDemandEthScanSettings = this.getEthScanSettings(true, "global");
        if (null == onDemandEthScanSettings) {
            QHLOGGER.error("No ETH Scan Settings present in Global Db");
        }
        // Writes the global values under the target tenant through the update path, so the copy
        // takes that tenant's existing id, or queryId 1 if it has none.
        this.updateEthScanSettings(tenantId, onDemandEthScanSettings);

        QHLOGGER.info("Exit");
    }

    /**
     * @param isGlobal
     * @param tenantId
     * @return onDemandEthScanSettings
     */
    @Override
    public OnDemandEthScanSettingsDTO getEthScanSettings(boolean isGlobal, String tenantId) throws QHEPSException {
        QHLOGGER.info("Entry");
        OnDemandEthScanSettingsDTO onDemandEthScanSettings;
        OnDemandEthScanSettingsDTO globalOnDemandEthScanSettings = null;
        RequestInfoHolder.setTenantId(tenantId);
        onDemandEthScanSettings = onDemandEthScanSettingsDAO.getEthScanSettings();

        // The tenant has no record, so the global one is copied into the tenant and returned in
        // its place; with no global record either, the call fails.
        if (null == onDemandEthScanSettings) {
            RequestInfoHolder.setTenantId("global");
            globalOnDemandEthScanSettings = onDemandEthScanSettingsDAO.getEthScanSettings();
            if (null == globalOnDemandEthScanSettings) {
                QHLOGGER.error("No ETH Scan Settings present in Global Db");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
            }
            // This call sets RequestInfoHolder back to tenantId and changes the global DTO in
            // place (queryId 1, since the tenant has no record) before it is returned.
            this.updateEthScanSettings(tenantId, globalOnDemandEthScanSettings);
            onDemandEthScanSettings = globalOnDemandEthScanSettings;
        }
        // Only tenant reads are merged, and after merging RequestInfoHolder is left at "global".
        if (!isGlobal) {
            onDemandEthScanSettings = mergeEthScanSettings(onDemandEthScanSettings);
        }

        QHLOGGER.info("Exit");
        return onDemandEthScanSettings;
    }

    /**
     * @param onDemandEthScanSettings
     * @return mergedGlobalEthScanSettings
     */
    private OnDemandEthScanSettingsDTO mergeEthScanSettings(OnDemandEthScanSettingsDTO onDemandEthScanSettings) throws QHEPSException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        OnDemandEthScanSettingsDTO ethScanSettingsDefault = onDemandEthScanSettingsDAO.getEthScanSettings();
        // If the global record is missing, the given settings are saved as the new global record
        // and merged with themselves, so the result equals the input.
        if (null == ethScanSettingsDefault) {
            updateEthScanSettings("global", onDemandEthScanSettings);
            ethScanSettingsDefault = onDemandEthScanSettings;
        }
        OnDemandEthScanSettingsDTO mergedGlobalEthScanSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Jackson turns both DTOs into maps; putAll on a copy of the global map lets tenant
            // entries win on shared keys. Worked example: global {a=1, b=2} and tenant {b=3} give
            // {a=1, b=3}.
            Map<String, String> mapEthScanSettings = objectMapper.convertValue(onDemandEthScanSettings, Map.class);
            Map<String, String> mapEthScanSettingsDefault = objectMapper.convertValue(ethScanSettingsDefault, Map.class);
            Map<String, String> mergedEthScanSettings = new HashMap<String, String>(mapEthScanSettingsDefault);
            mergedEthScanSettings.putAll(mapEthScanSettings);
            mergedGlobalEthScanSettings = objectMapper.convertValue(mergedEthScanSettings, OnDemandEthScanSettingsDTO.class);
        } catch (Exception e) {
            QHLOGGER.error("Exception occurred while converting Eth scan settings to map" + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");
        return mergedGlobalEthScanSettings;
    }

    /**
     * @param tenantId
     * @param onDemandEthScanSettings
     * @return saveResponseDTO
     */
    @Override
    public SaveResponseDTO saveEthScanSettings(String tenantId, OnDemandEthScanSettingsDTO onDemandEthScanSettings)
            throws QHEPSException {
        QHLOGGER.info("Entry");
        SaveResponseDTO saveResponseDTO = new SaveResponseDTO();
        RequestInfoHolder.setTenantId(tenantId);
        // Saves the object as given: unlike updateEthScanSettings, it copies in no stored id,
        // queryId or creation time, and it returns only the id and creation time.
        OnDemandEthScanSettingsDTO ethScanSettings = onDemandEthScanSettingsDAO.saveEthScanSettings(onDemandEthScanSettings);
        saveResponseDTO.setId(ethScanSettings.getId());
        saveResponseDTO.setCreatedTs(ethScanSettings.getCreatedTs());
        QHLOGGER.info("Exit");
        return saveResponseDTO;
    }

}
