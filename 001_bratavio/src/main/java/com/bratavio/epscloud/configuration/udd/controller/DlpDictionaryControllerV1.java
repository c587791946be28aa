/*
 * Exposes REST endpoints under /v1/dlpdictionary that create, update, read, list, count, import
 * and delete DLP dictionaries, each guarded by a CONFIGURATIONS permission check. Every handler
 * first asks EpsUserService for the caller's authentication details and passes their tenant id to
 * DlpDictionaryService, so each service call receives the tenant. Handlers that change data then
 * write an activity log entry made of a label pair and the dictionary name. That entry is written
 * only after the service call returns, so a thrown QHPlatformException leaves no log. Three
 * inherited CRUD operations are overridden only to hide them from the API documentation.
 */
package com.bratavio.epscloud.configuration.udd.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.configuration.udd.service.DlpDictionaryService;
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
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/dlpdictionary")
public class DlpDictionaryControllerV1<T extends DlpDictionaryDTO> extends CrudController<DlpDictionaryDTO> {
	@Autowired
	DlpDictionaryService<DlpDictionaryDTO> dlpDictionaryService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DlpDictionaryControllerV1.class);

	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping (value = "/", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody DlpDictionaryDTO dlpDictionary) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		final SaveResponseDTO saveResponse = dlpDictionaryService.saveDlpDictionary(dlpDictionary, epsUserSession.getTenantId());

		epsActivityLogService.epsLog("lbl-configuration" , "lbl-configuration-udd-creation",Arrays.asList(new String[]{dlpDictionary.getDictionaryName()}));
		return saveResponse;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping (value = "/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody DlpDictionaryDTO dlpDictionary, @PathVariable("id") final String id)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The stored record is read before the update, so the activity log names the dictionary as
		// it was rather than by the name sent in the body.
		DlpDictionaryDTO dlpDictionaryDTO=get(id);
		UpdateResponseDTO updateResponse = dlpDictionaryService.updateDlpDictionary(dlpDictionary, id, epsUserSession.getTenantId());
		epsActivityLogService.epsLog("lbl-configuration" , "lbl-configuration-udd-updation",Arrays.asList(new String[]{dlpDictionaryDTO.getDictionaryName()}));
		return updateResponse;
	}

	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping (value = "/{id}", method = RequestMethod.GET)
	public DlpDictionaryDTO get(@PathVariable("id") final Serializable primaryKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return dlpDictionaryService.getDlpDictionary(primaryKey, epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping (value = "/getall", method = RequestMethod.GET)
	public RecordsDTO<DlpDictionaryDTO> getAll(final PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return dlpDictionaryService.getRecords(pagableSortable, epsUserSession.getTenantId());
	}

	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'DELETE')")
	@RequestMapping (value = "/{id}", method = RequestMethod.DELETE)
	public void delete(@PathVariable("id") final Serializable primaryKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is put on RequestInfoHolder because the get call below takes no tenant
		// argument, so this must run before it.
		RequestInfoHolder.setTenantId((epsUserService.getAuthenticationDetails().getTenantId()));
		// The record is fetched before deletion because its name is still needed for the log once
		// it is gone.
		DlpDictionaryDTO dlpDictionary=(DlpDictionaryDTO)dlpDictionaryService.get(primaryKey);
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		dlpDictionaryService.deleteDlpDictionary(primaryKey, epsUserSession.getTenantId());
		// When the lookup returned null, the delete still runs but no log entry is written.
		if(null!=dlpDictionary){
			epsActivityLogService.epsLog("lbl-configuration" , "lbl-configuration-udd-deleted",Arrays.asList(new String[]{dlpDictionary.getDictionaryName()}));
		}
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping (value = "/count", method = RequestMethod.GET)
	public long getCount() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return dlpDictionaryService.getDictionaryCount(epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping (value = "/import", method = RequestMethod.PUT)
	public boolean importDictionary(@RequestBody final DlpDictionaryDTO dlpDictionary) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		final boolean bRet = dlpDictionaryService.importDictionary(dlpDictionary, epsUserSession.getTenantId());
		if (bRet == true) {
			epsActivityLogService.epsLog("lbl-configuration","lbl-configuration-dlp-import",Arrays.asList(new String[] {dlpDictionary.getDictionaryName()}));
		}
		return bRet;
	}

	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(DlpDictionaryDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
