/*
 * Serves the REST API for per-tenant client packagers: list, count, build-and-download, create,
 * fetch one, delete, plus the global setup details and a per-user summary flag. Every
 * tenant-scoped call first reads the caller's EpsAuthDetails and passes its tenant id to
 * ClientPackagerService or, for the inherited CRUD service, sets it in RequestInfoHolder. Creation
 * runs a fixed chain of checks, then fills in server-side fields, then enforces the tenant's
 * record limit, and only then saves with encrypted passwords. When SetupDetailsDTO says installers
 * are not built on download, save starts an async build-and-upload and delete removes the uploaded
 * files. Each create and removal is written to the activity log.
 */
package com.bratavio.epscloud.deployment.controller;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.deployment.constants.DiskType;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * This controller includes
 * <p>
 * 1) Get Client Packager Information {@link #getClientPackagerList(PagableSortable)}.
 * <p>
 * 2) Save Client Packager details {@link #save(ClientPackagerDTO)}.
 * <p>
 * 3) Delete Client Packager Info {@link #deleteClientPackagers(String...)}.
 *
 */
@CrossOrigin
@RestController
@RequestMapping("/v1/clientpackager")
@EnableAsync
public class ClientPackagerControllerV1 extends CrudController<ClientPackagerDTO> {

	@Autowired
	ValidationProvider validationProvider;

	@Autowired
	ClientPackagerService clientPackagerService;

	@Autowired
	ServletContext context;

	@Autowired
	private EpsUserService epsUserAuthService;

	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private PackagerService packagerService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientPackagerControllerV1.class);

	/**
	 * Returns one page of the caller's tenant packagers; paging and sorting come from the query
	 * parameters bound into PagableSortable.
	 */
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'READ')")
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public RecordsDTO<ClientPackagerDTO> getClientPackagerList(PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserAuthService.getAuthenticationDetails();
		QHLOGGER.info("Controller : get client packager information from db");
		return clientPackagerService.get(pagableSortable, epsUserSession.getTenantId());
	}

	/**
	 * Counts only the caller's tenant records. save uses the same service count to enforce the
	 * per-tenant maximum.
	 */
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'READ')")
	@RequestMapping(value = "/count", method = RequestMethod.GET)
	public long getCount() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserAuthService.getAuthenticationDetails();
		QHLOGGER.info("Controller : get client packager information from db");

		return clientPackagerService.getCount(epsUserSession.getTenantId());
	}

	/**
	 * Looks up the stored packager for the caller's tenant and hands it to PackagerService with
	 * path "/clientpackagers" and type 0. Only READ permission is required here, not MANAGE.
	 */
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'READ')")
	@RequestMapping(value = "/createanddownload/{packagerId}", method = RequestMethod.GET)
	public Map<String, String> createAndDownloadPackager(@PathVariable("packagerId") String packagerId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserAuthService.getAuthenticationDetails();

		ClientPackagerDTO clientPackager = clientPackagerService.getClientPackagerById(epsAuthDetails.getTenantId(), packagerId);

		// A missing packager is only logged. Execution continues, and the null DTO is passed on to
		// createAndDownloadPackager.
		if (null == clientPackager) {
			QHLOGGER.error("Client packager not found");
		}

		return packagerService.createAndDownloadPackager(epsAuthDetails.getTenantId(), epsAuthDetails.getLocale(), packagerId, "/clientpackagers", 0,
				clientPackager);
	}

	/**
	 * Check order matters, because the first failure decides the error code returned. The order
	 * is: null body, name normalisation, bean validation, name pattern, setup type, Windows path,
	 * validity period, password, proxy, duplicate name, then tenant limit. Nothing is persisted
	 * until every check passes.
	 */
	@Override
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'MANAGE')")
	@RequestMapping(method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody ClientPackagerDTO clientPackager) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserAuthService.getAuthenticationDetails();
		// Sets the tenant id in RequestInfoHolder before baseServiceImpl.save runs further down.
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());

		if (null == clientPackager) {
			QHLOGGER.error("ClientPackagerDTO is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		} else {
			// Trims the name and collapses runs of spaces, so "  My   Pack " becomes "My Pack".
			// The pattern and duplicate checks below see this normalised form.
			clientPackager.setPackageName(clientPackager.getPackageName().trim().replaceAll(" +", " "));
		}

		// save method with validations
		validationProvider.validate(clientPackager);

		// The first character may not be a digit, '-', '_', '@', '&', '*' or any listed symbol.
		// Each later character may be a digit, '-', '_', '@' or '&', but none of the other listed
		// symbols. The "+" requires at least two characters. For example, "Pack-1" passes, while
		// "1Pack" and "A" fail.
		Validator.validatePattern(clientPackager.getPackageName(),
				"^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&*\\-_0-9]"
						+ "[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`*]+$",
				0, true);

		validateSetupType(clientPackager);

		// Only Windows (platform 1) has its installation path checked. A Mac path is overwritten
		// further down.
		if (clientPackager.getOsPlatform() == 1) {
			validateWindowsInstallPath(clientPackager);
		}

		if (!validateValidityPeriod(clientPackager)) {
			QHLOGGER.error("validateValidityPeriod: Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		if (clientPackager.isPassWordProtectedSetup()) {
			// The length is measured after trimming and must be 6 to 18, so " abc12 " (5 after
			// trim) is rejected. The confirm comparison below uses the untrimmed values.
			if (6 > clientPackager.getPackagerPassword().trim().length() || 18 < clientPackager.getPackagerPassword().trim().length()) {
				QHLOGGER.error("Packager password is not proper");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PACKAGER_PASSWORD);
			} else if (!clientPackager.getPackagerPassword().equals(clientPackager.getPackagerConfirmPassword())) {
				QHLOGGER.error("Password and confirm password not matching");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PASSWORD_AND_CONFIRM_PASSWORD_NOT_MATCHING);
			}
		}

		// Proxy server and user name must be 1 to 50 characters after trimming. The proxy password
		// is measured untrimmed and must be 1 to 19 characters. Credentials are only checked when
		// proxy authentication is on.
		if (clientPackager.isIsProxySet()) {
			Validator.validatePort(clientPackager.getProxyPort());
			if (1 > clientPackager.getProxyServer().trim().length() || 50 < clientPackager.getProxyServer().trim().length()) {
				QHLOGGER.error("Invalid proxy server");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PROXY_SERVER);
			} else if (clientPackager.isIsProxyAuthenticate()) {
				if (1 > clientPackager.getProxyUserName().trim().length() || 50 < clientPackager.getProxyUserName().trim().length()) {
					QHLOGGER.error("Invalid proxy user name");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PROXY_USER_NAME);
				} else if (1 > clientPackager.getProxyPassword().length() || 19 < clientPackager.getProxyPassword().length()) {
					QHLOGGER.error("Invalid proxy password");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PROXY_PASSWORD);
				}
			}
		}

		// Throws DUPLICATE_RECORD if the service reports the normalised name already exists for
		// the caller's tenant.
		isPackagerNamePresent(clientPackager.getPackageName());

		/** Save another info like date of creation. */
		clientPackager.setDateOfCreation(new Date().getTime());
		// These server-set values overwrite anything the client sent: a new packager is never
		// default, is stored on LOCAL disk, starts as not yet created, and takes the configured
		// packager version.
		clientPackager.setIsDefaultPackager(false);
		clientPackager.setDiskType(DiskType.LOCAL);
		clientPackager.setPackagerCreated(false);
		clientPackager.setVersion(epsProperties.getClientPackagerVersion());

		// On Mac (platform 3), any submitted installation path is replaced by the configured
		// default.
		if (3 == clientPackager.getOsPlatform()) {
			clientPackager.setClientInstallationPath(epsProperties.getDefaultMacInstallationPath());
		}

		// The limit check uses >= on the existing count, so with a maximum of 10 and 10 records
		// already stored the 11th save is rejected. A tenant never goes past the maximum through
		// this endpoint.
		if (epsProperties.getMaxLimitClientPackager() <= clientPackagerService.getCount(epsAuthDetails.getTenantId())) {
			QHLOGGER.error("Client installer creation limit exceeded.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
		}

		// Only ONPREM deployments keep the antivirus setup option; every other deployment type has
		// it forced off.
		if (!EnumDeploymentType.ONPREM.name().equalsIgnoreCase(epsProperties.getDeploymentType())) {
			clientPackager.setIncludeAntivirusSetup(false);
		}

		// Passwords are encrypted by the service before the inherited save. The returned id is
		// what the async build below uses.
		SaveResponseDTO saveResponse = baseServiceImpl.save(clientPackagerService.encryptPasswords(clientPackager, epsAuthDetails.getTenantId()));

		SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();

		// With no setup details, or with create-on-download on, no installer is built now; it is
		// produced later through createanddownload. Otherwise a background build and upload starts
		// for the new id.
		if (setupDetails != null && !setupDetails.isCreateOnDownload()) {
			clientPackagerService.createAndUploadClientPackagerAsync(saveResponse.getId(), epsAuthDetails.getTenantId(), "/clientpackagers", 0,
					setupDetails, epsAuthDetails.getLocale());
		}

		epsActivityLogService.epsLog("lbl-deployment", "lbl-deployement-client-packager-creation",
				Arrays.asList(new String[] { clientPackager.getPackageName() }));

		List<ClientPackagerDTO> clientPlackagerList = new ArrayList<>();
		clientPlackagerList.add(clientPackager);

		return saveResponse;
	}

	/**
	 * Writes the setup details that control build-on-save and upload deletion, without resolving a
	 * tenant. The returned UpdateResult is the raw database update outcome.
	 */
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'MANAGE')")
	@RequestMapping(value = "/setupdetails", method = RequestMethod.POST)
	public UpdateResult updateSetupDetails(@RequestBody SetupDetailsDTO setupDetails) {
		QHLOGGER.info("Entry");
		return clientPackagerService.saveOrUpdateSetupDetails(setupDetails);
	}

	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'READ')")
	@RequestMapping(value = "/updatedpackager/{packagerId}", method = RequestMethod.GET)
	public ClientPackagerDTO getUpdatedPackager(@PathVariable("packagerId") String packagerId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserAuthService.getAuthenticationDetails();
		// The tenant id is set before the inherited baseServiceImpl.get runs.
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());

		ClientPackagerDTO clientPackager = baseServiceImpl.get(packagerId);
		// Unlike createanddownload, a missing record here throws NO_RECORD_FOUND.
		if (null == clientPackager) {
			QHLOGGER.info("Clientpackager record not found.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		return clientPackager;
	}

	/**
	 * Validate validity period.
	 */
	private Boolean validateValidityPeriod(ClientPackagerDTO clientPackager) {
		QHLOGGER.debug("Entry");

		int validityPeriod = clientPackager.getValidityPeriod();

		if (30 == validityPeriod || 60 == validityPeriod || 90 == validityPeriod) {
			return true;
		}

		return false;
	}

	/**
	 * Deletes the given ids for the caller's tenant. The packagers are read before deletion so
	 * their names can be logged afterwards.
	 */
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'DELETE')")
	@RequestMapping(value = "/removebyids", method = RequestMethod.DELETE)
	public void deleteClientPackagers(@RequestParam("clientPackagerIds") String... clientPackagerIds) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Rejects a missing or empty id list with EMPTY_FIELD before any lookup.
		if (null == clientPackagerIds || 0 == clientPackagerIds.length) {
			QHLOGGER.error("clientPackagerIds are null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		EpsAuthDetails epsAuthDetails = epsUserAuthService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		List<String> clientPackagerNameList = new ArrayList<>();

		List<ClientPackagerDTO> clientPackagers = new ArrayList<>();
		for (String clientPackagerId : clientPackagerIds) {
			ClientPackagerDTO clientPackager = this.get(clientPackagerId);
			// Ids with no stored record are skipped for logging but still passed to delete and to
			// file removal.
			if (null != clientPackager) {
				clientPackagerNameList.add(clientPackager.getPackageName());
				clientPackagers.add(clientPackager);
			}

		}

		// All submitted ids are deleted in one service call, scoped to the caller's tenant id.
		clientPackagerService.delete(clientPackagerIds, epsAuthDetails.getTenantId());

		SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();

		// Uploaded installer files exist only when packagers are built on save, so they are
		// removed only under the same condition that save uses.
		if (setupDetails != null && !setupDetails.isCreateOnDownload()) {
			for (String clientPackagerId : clientPackagerIds) {
				clientPackagerService.deleteUploadedFile(epsAuthDetails.getTenantId(), clientPackagerId, "/clientpackagers", setupDetails);
			}
		}

		// Writes one activity log entry for each packager actually found, so with ids {a, b} where
		// only a exists, one entry is written.
		for (String clientPackagerName : clientPackagerNameList) {
			epsActivityLogService.epsLog("lbl-deployment", "lbl-deployement-client-packager-removal",
					Arrays.asList(clientPackagerName));
		}

		QHLOGGER.info("Exit");
	}

	/**
	 * Validate setup type.
	 *
	 * @param clientPackager
	 *            the client packager
	 */
	private void validateSetupType(ClientPackagerDTO clientPackager) throws QHEPSException {
		QHLOGGER.debug("Entry");
		int setupType = clientPackager.getSetupType();

		/** Checking setupType for windows */
		if (clientPackager.getOsPlatform() == 1) {
			if (setupType > 4 || setupType < 1) {
				QHLOGGER.error("SetupType is not proper for Windows");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			/** Checking setupType for linux */
		} else if (clientPackager.getOsPlatform() == 2) {
			if (setupType < 5) {
				QHLOGGER.error("SetupType is not proper for Linux");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			/** Checking setupType for Mac */
		} else if (clientPackager.getOsPlatform() == 3) {
			if (setupType != 0) {
				QHLOGGER.error("SetupType is not proper for Mac");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
	}

	/**
	 * Checks if is packager name present.
	 */
	private void isPackagerNamePresent(String name) throws QHEPSException {
		QHLOGGER.debug("Entry");

		EpsAuthDetails epsUserSession = epsUserAuthService.getAuthenticationDetails();
		boolean isPackagerNamePresent = clientPackagerService.isPackagerNamePresent(name, epsUserSession.getTenantId());

		if (isPackagerNamePresent) {
			QHLOGGER.error("PackagerName: " + name + " is already present");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}
	}

	@RequestMapping(value = "/saveepsstats", method = RequestMethod.POST)
	public void saveEpsStatsOnDownload(@RequestParam("packagerId") String packagerId) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		epsUserAuthService.getAuthenticationDetails();
	}

	/**
	 * Records the summary status for the current user within the current tenant; getsummarystatus
	 * reads the same user and tenant pair back.
	 */
	@RequestMapping(value = "/savesummarystatus", method = RequestMethod.POST)
	public void saveSummaryStatus() throws QHPlatformException {
		QHLOGGER.debug("Entry");

		EpsAuthDetails epsUserSession = epsUserAuthService.getAuthenticationDetails();
		epsUserService.saveSummaryStatus(epsUserSession.getUserId(), epsUserSession.getTenantId());
	}

	@RequestMapping(value = "/getsummarystatus", method = RequestMethod.GET)
	public boolean getSummaryStatus() throws QHPlatformException {
		QHLOGGER.debug("Entry");
		EpsAuthDetails epsUserSession = epsUserAuthService.getAuthenticationDetails();

		return epsUserService.getSummaryStatusById(epsUserSession.getUserId(), epsUserSession.getTenantId());
	}

	/**
	 * Writes the trimmed path back into the DTO, so the stored value has no surrounding spaces. A
	 * path that is blank after trimming is rejected with INVALID_INPUT.
	 */
	private void validateWindowsInstallPath(ClientPackagerDTO clientPackager) throws QHEPSException {
		QHLOGGER.debug("Entry");
		clientPackager.setClientInstallationPath(clientPackager.getClientInstallationPath().trim());
		if (clientPackager.getOsPlatform() == 1 && clientPackager.getClientInstallationPath().isEmpty()) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

}
