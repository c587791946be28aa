/*
 * Reads, stores and merges application control settings per tenant, with the "global" tenant
 * holding the defaults. Each method sets the tenant id in RequestInfoHolder right before a DAO
 * call that takes no tenant argument, so the order of those calls decides which record is read or
 * written. A tenant with no record gets the global one copied in, and non-global reads lay the
 * tenant's fields over the global ones.
 */
package com.bratavio.epscloud.appctrlsettings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.appctrlsettings.dao.OnDemandAppCtrlSettingsDAO;
import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.appctrlsettings.service.OnDemandAppCtrlSettingsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.validate.ClientActionValidator;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OnDemandAppCtrlSettingsServiceImpl
    extends BaseServiceImpl<OnDemandAppCtrlSettingsDTO>
    implements OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> {

  public static final QHLogger QHLOGGER = QHLoggerFactory
      .getLogger(OnDemandAppCtrlSettingsServiceImpl.class);

  @Autowired
  private OnDemandAppCtrlSettingsDAO<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsDAO;

  @Override
  public UpdateResponseDTO updateAppCtrlSettings(String tenantId,
                                                 OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings)
      throws QHEPSException {
    QHLOGGER.info("Entry");
    // Set first so that the DAO read and the save below both act on this tenant's record.
    RequestInfoHolder.setTenantId(tenantId);
    ClientActionValidator.validateAppCtrlSettings(onDemandAppCtrlSettings);

    OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettingsFromDB = onDemandAppCtrlSettingsDAO
        .getAppCtrlSettings();
    // With no stored record, the DTO is saved with whatever id and created timestamp it already
    // carries. Otherwise both fields are taken from the stored record, so the save replaces that
    // record.
    if (null != onDemandAppCtrlSettingsFromDB) {
      onDemandAppCtrlSettings.setId(onDemandAppCtrlSettingsFromDB.getId());
      onDemandAppCtrlSettings.setCreatedTs(onDemandAppCtrlSettingsFromDB.getCreatedTs());
    }

    onDemandAppCtrlSettingsDAO.saveAppCtrlSettings(onDemandAppCtrlSettings);

    UpdateResponseDTO updateResponse = new UpdateResponseDTO();
    // Read after the save, so the response carries the updated timestamp as it stands on the DTO
    // once it has been saved.
    updateResponse.setUpdatedTs(onDemandAppCtrlSettings.getUpdatedTs());

    QHLOGGER.info("Exit");
    return updateResponse;
  }

  //create default control setting values for the tenant
  @Override
  public void createDefaultAppCtrlSettings(String tenantId) throws QHEPSException {
    QHLOGGER.info("Entry");
    //get the app ctrl settings from the global DB
    RequestInfoHolder.setTenantId("global");
    OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings = getAppCtrlSettings(true, "global");
    if (null == onDemandAppCtrlSettings) {
      QHLOGGER.error("No App Ctrl Settings present in Global Db");
    }
    // Copies the global record into the given tenant; updateAppCtrlSettings switches the tenant id
    // to tenantId before it writes.
    updateAppCtrlSettings(tenantId, onDemandAppCtrlSettings);
    QHLOGGER.info("Exit");
  }

  //return application control settings
  @Override
  public OnDemandAppCtrlSettingsDTO getAppCtrlSettings(boolean isGlobal, String tenantId)
      throws QHEPSException {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId(tenantId);
    OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings = onDemandAppCtrlSettingsDAO
        .getAppCtrlSettings();
    OnDemandAppCtrlSettingsDTO globalOnDemandAppCtrlSettings;

    // A tenant with no record of its own gets the global record copied in and saved under its id,
    // and that copy is then used as its result.
    if (null == onDemandAppCtrlSettings) {
      RequestInfoHolder.setTenantId("global");
      globalOnDemandAppCtrlSettings = onDemandAppCtrlSettingsDAO.getAppCtrlSettings();
      updateAppCtrlSettings(tenantId, globalOnDemandAppCtrlSettings);
      onDemandAppCtrlSettings = globalOnDemandAppCtrlSettings;
    }
    // Only non-global reads are merged. The merge leaves RequestInfoHolder set to "global" when it
    // returns.
    if (!isGlobal) {
      onDemandAppCtrlSettings = mergeAppCtrlSettings(onDemandAppCtrlSettings);
    }
    QHLOGGER.info("Exit");
    return onDemandAppCtrlSettings;
  }

  //merge application settings - if setting is not present return from global settings
  private OnDemandAppCtrlSettingsDTO mergeAppCtrlSettings(
      OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings
  ) throws QHEPSException {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId("global");
    OnDemandAppCtrlSettingsDTO appCtrlSettingsDefault = onDemandAppCtrlSettingsDAO
        .getAppCtrlSettings();
    OnDemandAppCtrlSettingsDTO mergedGlobalAppCtrlSettings = null;
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      Map<String, String> mapAppCtrlSettings =
          objectMapper.convertValue(onDemandAppCtrlSettings, Map.class);
      Map<String, String> mapAppCtrlSettingsDefault =
          objectMapper.convertValue(appCtrlSettingsDefault, Map.class);
      // Defaults are copied first and the tenant's entries are laid over them with putAll, so a
      // key present in both keeps the tenant value. For example, defaults {a:1, b:2} with tenant
      // {b:3} give {a:1, b:3}.
      Map<String, String> mergedAppCtrlSettings = new HashMap<>(mapAppCtrlSettingsDefault);
      mergedAppCtrlSettings.putAll(mapAppCtrlSettings);
      mergedGlobalAppCtrlSettings = objectMapper.convertValue(mergedAppCtrlSettings,
          OnDemandAppCtrlSettingsDTO.class);
    } catch (Exception e) {
      QHLOGGER.error("Exception occurred while converting application control settings to map" + e);
      // Any conversion failure is logged and rethrown as QHEPSException with the generic failure
      // code.
      throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
    }
    QHLOGGER.info("Exit");
    return mergedGlobalAppCtrlSettings;
  }

}
