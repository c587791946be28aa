/*
 * Exposes the REST endpoints for creating, listing and deleting FAM exclusion entries, plus a read
 * of the configured exclusion limits. Each data endpoint first reads the caller's tenant id from
 * the authentication details. It passes that id, with the request data, to the FAM configuration
 * service, which does the storage work. Create and delete then write an activity log entry: its
 * labels name the action and the entry's value names what was affected.
 */
package com.bratavio.epscloud.configuration.fam.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.configuration.fam.service.FamConfigService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RequestMapping(value = "/v1/famconfiguration")
@RestController
public class FamConfigurationControllerV1<T extends FamConfigurationDTO> extends CrudController<FamConfigurationDTO> {
	@Autowired
	private FamConfigService<FamConfigurationDTO> famConfigService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private EpsProperties epsProperties;

	public final static QHLogger QHLOGGER = QHLoggerFactory.getLogger(FamConfigurationControllerV1.class);

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@Override
	@RequestMapping(value = "/", method = RequestMethod.POST)
	public SaveResponseDTO save(@RequestBody FamConfigurationDTO famExclusion) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		SaveResponseDTO saveResponse = famConfigService.saveFamExclusion(famExclusion, epsUserSession.getTenantId());
		epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-fam-creation",
				Arrays.asList(famExclusion.getValue()));
		QHLOGGER.info("Exit");
		return saveResponse;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/getall", method = RequestMethod.GET)
	public RecordsDTO<FamConfigurationDTO> getAll(PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return famConfigService.getRecords(pagableSortable, epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'DELETE')")
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	@Override
	public void delete(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Puts the tenant on the request holder before the lookup, because get receives only the
		// key while the delete call below receives the tenant explicitly.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		// The entry is read before deletion so its value is still available for the activity log
		// afterwards.
		FamConfigurationDTO famConfig = famConfigService.get(primaryKey);
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		famConfigService.deleteFamExclusion(primaryKey, epsUserSession.getTenantId());
		// When no entry matched the key, the delete still runs but nothing is logged.
		if (null != famConfig) {
			epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-fam-deleted",
					Arrays.asList(famConfig.getValue()));
		}
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/getmaxexclusionlimit", method = RequestMethod.GET)
	public Map<String, Integer> getMaxExclusionLimit() throws QHEPSException {
		QHLOGGER.info("Entry");
		Map<String, Integer> exclusionLimit = new HashMap<>();
		exclusionLimit.put("EXT", epsProperties.getFamExtExclusionMaxLimit());
		exclusionLimit.put("FOLDER", epsProperties.getFamFolderExclusionMaxLimit());
		return exclusionLimit;
	}
}
