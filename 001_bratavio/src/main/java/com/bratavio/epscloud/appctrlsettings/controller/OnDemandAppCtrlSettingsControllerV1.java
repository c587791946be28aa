/*
 * Serves REST endpoints under /v1/ondemandappctrlsettings that read and update on-demand
 * application control settings. Settings are kept either per tenant or under the fixed key
 * "global". Tenant-scoped calls first take the tenant id from EpsUserService and then pass it to
 * OnDemandAppCtrlSettingsService. Global calls skip the user lookup. Reads require READ and writes
 * require MANAGE on COMPUTER_STATUS. The generic CRUD endpoints inherited from CrudController are
 * overridden only to mark them @ApiIgnore, and each still delegates to its super implementation.
 */
package com.bratavio.epscloud.appctrlsettings.controller;

import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.appctrlsettings.service.OnDemandAppCtrlSettingsService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * On Demand App Ctrl Settings controller
 *
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/ondemandappctrlsettings")
public class OnDemandAppCtrlSettingsControllerV1 extends CrudController<OnDemandAppCtrlSettingsDTO> {

  @Autowired
  private OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsService;
  
  /**
   * Used only by the tenant-scoped endpoints, to resolve which tenant's settings are read or
   * written.
   */
  @Autowired
  private EpsUserService epsUserService;

  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandAppCtrlSettingsControllerV1.class);

  @PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
  @RequestMapping(value = "/get", method = RequestMethod.GET)
  public OnDemandAppCtrlSettingsDTO getAppCtrlSettings() throws QHEPSException {

    QHLOGGER.info("Entry");
    EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
    // The false flag selects the tenant-scoped lookup keyed by the caller's tenant id. The /global
    // endpoint passes true with "global" instead.
    return onDemandAppCtrlSettingsService.getAppCtrlSettings(false, epsAuthDetails.getTenantId());
  }

  @PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
  @RequestMapping(value = "/update", method = RequestMethod.POST)
  public UpdateResponseDTO saveAppCtrlSettings(@RequestBody OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings)
      throws QHEPSException {

    QHLOGGER.info("Entry");
    EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
    // The tenant id comes from the authenticated user, never from the request body. A caller
    // therefore cannot write another tenant's settings through this endpoint.
    return onDemandAppCtrlSettingsService.updateAppCtrlSettings(epsAuthDetails.getTenantId(), onDemandAppCtrlSettings);
  }

  /**
   * This method returns the global Application control settings
   * 
   * @return global Application control settings
   * @throws QHEPSException If it fails to fetch the settings
   * 
   */
  @PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
  @RequestMapping(value = "/global", method = RequestMethod.GET)
  public OnDemandAppCtrlSettingsDTO getGlobalAppCtrlSettings() throws QHEPSException {

    QHLOGGER.info("Entry");
    // The flag is true and the literal "global" takes the place of a tenant id, so this path reads
    // the same settings for every caller.
    return onDemandAppCtrlSettingsService.getAppCtrlSettings(true, "global");
  }
  
  /**
   * This method saves the global Application control settings
   * 
   * @param onDemandAppCtrlSettings Application control settings to be saved
   * @return {@link UpdateResponseDTO} containing the response of update operation
   * @throws QHEPSException If it fails to save the settings
   * 
   */
  @PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
  @RequestMapping(value = "/global", method = RequestMethod.POST)
  public UpdateResponseDTO saveGlobalAppCtrlSettings(@RequestBody OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings) throws QHEPSException {
	  QHLOGGER.info("Entry");
	  // Same service call as the tenant update, but "global" is the key. GET and POST share the
	  // /global path and differ only by HTTP method.
	  return onDemandAppCtrlSettingsService.updateAppCtrlSettings("global", onDemandAppCtrlSettings);
  }

  @ApiIgnore
  @Override
  public void delete(CustomCriteria criteria) throws QHPlatformException {
	  super.delete(criteria);

  }

  @ApiIgnore
  @Override
  public void delete(Serializable primaryKey) throws QHPlatformException {
	  super.delete(primaryKey);

  }

  @ApiIgnore
  @Override
  public ListDTO get() throws QHPlatformException {
	  return super.get();
  }

  @ApiIgnore
  @Override
  public OnDemandAppCtrlSettingsDTO get(Serializable primaryKey) throws QHPlatformException {
	  return super.get(primaryKey);
  }

  @ApiIgnore
  @Override
  public SaveResponseDTO save(OnDemandAppCtrlSettingsDTO dto) throws QHPlatformException {
	  return super.save(dto);
  }

  @ApiIgnore
  @Override
  public UpdateResponseDTO update(OnDemandAppCtrlSettingsDTO dto) throws QHPlatformException {
	  return super.update(dto);

  }
}
