/*
 * Exposes the upgrade REST API under /v1/upgradation and passes every call to UpgradationService,
 * adding only an entry log line. Endpoints that act on a tenant's download or upgrade state read
 * the tenant id from EpsUserService's authentication details for the current request, so a client
 * never sends it. The download endpoints (start, pause, resume, retry, cancel, progress) and the
 * final upgrade call each make a single service call. This class keeps no state between those
 * calls and enforces no order among them. The CRUD methods inherited from CrudController are
 * overridden only so they delegate back and are hidden from the Swagger docs.
 */
package com.bratavio.epscloud.upgradation.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.upgradation.model.FileDownloadResponseDTO;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.ServerUpgradeDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.simple.parser.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 
 * @Class: UpgradationControllerV1
 * @Description: UpgradationControllerV1 class
 *
 */

@SuppressWarnings("rawtypes")
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/upgradation")
public class UpgradationControllerV1 extends CrudController<UpgradationDTO> {
  /**
   * Shared static logger; each endpoint except the progress read writes an "Entry" line to it
   * before delegating.
   */
  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UpgradationControllerV1.class);

  /**
   * Does all of the real work; the controller holds no logic of its own beyond choosing which
   * service method to call.
   */
  @Autowired
  private UpgradationService<UpgradationDTO> upgradationService;

  /**
   * Source of the caller's tenant id, which is read again on every tenant-scoped request rather
   * than cached.
   */
  @Autowired
  private EpsUserService epsUserService;


  /**
   * 
   * @param versionType
   * @return {@link List}
   * @throws QHPlatformException
   */
  @GetMapping(value = "/upgrade/{versionType}")
  public List<UpgradationDTO> getUpgradationDTOList(@PathVariable(value = "versionType") byte versionType) throws QHPlatformException {
    QHLOGGER.info("Entry");
    // The path segment must parse as a byte (-128 to 127), otherwise Spring rejects the request
    // before this method runs.
    return upgradationService.getUpgradationDTOList(versionType);

  }

  /**
   * 
   * @param upgradation
   * @return long
   * @throws QHPlatformException
   */
  @PutMapping(value = "upgrade")
  public long saveUpgradationDTO(@RequestBody UpgradationDTO upgradation) throws QHPlatformException {
    QHLOGGER.info("Entry");
    // The mapping has no leading slash, but Spring still joins it under the class path as
    // /v1/upgradation/upgrade; the long that is returned becomes the response body.
    return upgradationService.saveUpgradeInformation(upgradation);

  }

  /**
   * 
   * @param upgradationIdList
   * @throws QHPlatformException
   */
  @DeleteMapping(value = "upgrade")
  public void deleteUpgradationDTO(@RequestParam(value = "upgradationIdList") String... upgradationIdList) throws QHPlatformException {
    QHLOGGER.info("Entry");
    // Spring binds a comma-separated upgradationIdList value, or repeated parameters, to this
    // array; the parameter is required by default, so a request without it fails.
    upgradationService.deleteUpgradationDTOList(upgradationIdList);

  }

  @GetMapping(value = "/getupgradeinfo")
  public ServerUpgradeDTO getUpgradeInfo() throws QHEPSException, QHPlatformException, IOException {
    QHLOGGER.info("Entry");
    // Returns the server-upgrade record for the caller's tenant, whose id comes from the
    // authentication details and not from the request.
    return upgradationService.getServerUpgradeInfo(epsUserService.getAuthenticationDetails().getTenantId());
  }

  @PostMapping(value = "saveUpgradeInformation")
  public boolean saveServerInformation(@RequestBody ServerInformationDTO serverInformationDTO) throws QHPlatformException {
    QHLOGGER.info("Entry");
    return upgradationService.saveServerInformation(serverInformationDTO);

  }

  @GetMapping(value = "getServerInformation/{EPSVersion}")
  public ServerInformationDTO getServerInformation(@PathVariable("EPSVersion") String EPSVersion) throws QHPlatformException {
    QHLOGGER.info("Entry");
    // The EPSVersion path value is only logged, and the service call receives no argument.
    QHLOGGER.info(EPSVersion);
    return upgradationService.getServerInformation();
  }

  @GetMapping(value = "/downloadUpgradePack")
  public int downloadUpgradePack(@RequestParam(value = "url") String url) throws QHPlatformException, IOException, JSONException, ParseException,
          InterruptedException {
    QHLOGGER.info("Entry");
    // url is a required query parameter; it is passed together with the caller's tenant id.
    return upgradationService.downloadUpgradePack(url, epsUserService.getAuthenticationDetails().getTenantId());
  }

  @GetMapping(value = "/upgradeNewVersion")
  public int upgradeNewVersion() throws QHPlatformException, JSONException, IOException, ParseException {
    QHLOGGER.info("Entry");
    // Takes no request data; only the caller's tenant id is passed on.
    return upgradationService.upgradeNewVersion(epsUserService.getAuthenticationDetails().getTenantId());
  }

  @GetMapping(value = "/pauseDownload")
  public boolean pauseDownload(@RequestParam(value = "epsVersion") String epsVersion) throws QHPlatformException, IOException {
    QHLOGGER.info("Entry");
    QHLOGGER.debug("epsVersion : " + epsVersion);
    return upgradationService.pauseDownload(epsVersion, epsUserService.getAuthenticationDetails().getTenantId());
  }

  @GetMapping(value = "/resumeDownload")
  public boolean resumeDownload() throws QHPlatformException, IOException {
    QHLOGGER.info("Entry");
    return upgradationService.resumeDownload(epsUserService.getAuthenticationDetails().getTenantId());
  }

  @GetMapping(value = "/readFileDownloadPercentage")
  public FileDownloadResponseDTO readFileDownloadPercentage() throws QHPlatformException {
    return upgradationService.getFileReadPercentage(epsUserService.getAuthenticationDetails().getTenantId());
  }

  @GetMapping(value = "/tryAgainDownload")
  public boolean tryAgainDownload() throws QHPlatformException, IOException {
    QHLOGGER.info("Entry");
    return upgradationService.tryAgainDownload(epsUserService.getAuthenticationDetails().getTenantId());
  }

  @DeleteMapping(value = "/deleteServerUpgradeInfo")
  public long getUpgradationStatusAndProgressInformation() throws QHPlatformException, IOException {
    QHLOGGER.info("Entry");
    // A DELETE that removes the stored server upgrade info through deletServerUpgradeInfo; unlike
    // the download endpoints, it passes no tenant id.
    return upgradationService.deletServerUpgradeInfo();
  }

  @GetMapping(value = "/cancelDownload")
  public boolean cancelDownload() throws QHPlatformException, IOException, InterruptedException {
    QHLOGGER.info("Entry");
    return upgradationService.cancelDownload(epsUserService.getAuthenticationDetails().getTenantId());
  }

  /**
   * 
   * @param customCriteria
   * @throws QHPlatformException
   */
  @Override
  @ApiIgnore
  public void delete(CustomCriteria customCriteria) throws QHPlatformException {

    // Each inherited CRUD operation is overridden only to carry @ApiIgnore, which hides it from
    // the Swagger docs; its behaviour stays exactly that of CrudController.
    super.delete(customCriteria);
  }

  /**
   * @param id
   * @throws QHPlatformException
   */
  @Override
  @ApiIgnore
  public void delete(Serializable id) throws QHPlatformException {

    super.delete(id);
  }

  /**
   * 
   * @return
   * @throws QHPlatformException
   */
  @Override
  @ApiIgnore
  public ListDTO get() throws QHPlatformException {

    return super.get();
  }

  /**
   * 
   * @param primaryKey
   * @return
   * @throws QHPlatformException
   */
  @Override
  @ApiIgnore
  public UpgradationDTO get(Serializable primaryKey) throws QHPlatformException {
    
    return super.get(primaryKey);
  }

  /**
   * 
   * @param upgradationDTO
   * @return
   * @throws QHPlatformException
   */
  @Override
  @ApiIgnore
  public SaveResponseDTO save(UpgradationDTO upgradationDTO) throws QHPlatformException {

    return super.save(upgradationDTO);
  }

  /**
   * @param upgradationDTO
   * @return
   * @throws QHPlatformException
   */
  @Override
  @ApiIgnore
  public UpdateResponseDTO update(UpgradationDTO upgradationDTO) throws QHPlatformException {

    return super.update(upgradationDTO);
  }
}
