package com.bratavio.epscloud.configuration.applicationcontrol.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.CustomApplicationService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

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
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * To retrieve,update,save Custom Application Details.
 * 
 */
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/customapp")
public class CustomApplicationControllerV1 extends
		CrudController<CustomApplicationDTO> {

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;
	
	@Autowired
	CustomApplicationService<CustomApplicationDTO> customApplicationService;

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(CustomApplicationControllerV1.class);

	/**
	 * This method will check for custom application record is already present or not.
	 * 
	 * @param customApplicationId
	 * @param fieldValueDTOs
	 * @return true if present and false if not.
	 * @throws QHPlatformException  if occurs 
	 * @throws IOException  if occurs
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/valduprec", method = RequestMethod.POST)
	public Boolean validateDuplicateRecord(
			@RequestParam(value = "custAppId") Serializable customApplicationId,
			@RequestBody List<FieldValueDTO> fieldValueDTOs)throws QHPlatformException, IOException 
	{
		// The custom application id and field values go to the service unchanged. The tenant
		// always comes from the authenticated user, never from the request, so the duplicate check
		// stays inside the caller's tenant.
		QHLOGGER.info("Entry");	
		return customApplicationService.validateDuplicateRecord(fieldValueDTOs, customApplicationId, epsUserService.getAuthenticationDetails().getTenantId());
	}
	
	/**
	 * This method will save custom application details to the database.
	 * 
	 * @param customApplication
	 * @return Save Record Response
	 * @throws QHPlatformException
	 *             if occurs
	 */
	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/savecustapp", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody CustomApplicationDTO customApplication) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		// Tenant id and locale are both taken from the authenticated session, not from the posted
		// DTO.
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		SaveResponseDTO saveResponseDTO = customApplicationService.saveCustomApplication(customApplication,epsAuthDetails.getTenantId(), epsAuthDetails.getLocale());
		// The activity entry is written only after the save call returns, so nothing is logged if
		// saving throws. It records the application name from the request body, so a null name is
		// logged as a null argument.
		epsActivityLogService.epsLog("lbl-configuration","application-name-added", Arrays.asList(customApplication.getApplicationName()));
		return saveResponseDTO;
	}

	/**
	 * This method will update custom application details.
	 * 
	 * @param customApplication
	 * @return Update Record Response
	 * @throws QHPlatformException
	 *             if occurs
	 */
	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/updatecustapp", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody CustomApplicationDTO customApplication) 
			throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		// Unlike save, this path writes no activity log entry.
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		return customApplicationService.updateCustomApplication(customApplication, epsAuthDetails.getTenantId(),epsAuthDetails.getLocale());
	}

	/**
	 * This method will retrieve all custom application details.
	 * 
	 * @param pagableSortable
	 * @param isCountRequired
	 * @return Custom Application Record Component
	 * @throws QHEPSException if occurs
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/getcustapplist/{isCountRequired}", method = RequestMethod.GET)
	public RecordsDTO<CustomApplicationDTO> getCustomApplicationList(
			PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHEPSException
	{
		// PagableSortable has no annotation, so Spring binds its fields from the query parameters.
		// The isCountRequired path flag is passed to the service along with the caller's tenant
		// id.
		QHLOGGER.info("Entry");
		return customApplicationService.getReportsRecords(pagableSortable,epsUserService.getAuthenticationDetails().getTenantId(),isCountRequired);	
	}

	/**
	 * This method will get custom application details based on custom application id.
	 * 
	 * @param customApplicationId
	 * @return Custom Applications.
	 * @throws QHPlatformException
	 *             if occurs
	 */
	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "getcustapp/{id}", method = RequestMethod.GET)
	public CustomApplicationDTO get(@PathVariable("id") Serializable customApplicationId) 
			throws QHPlatformException 
	{
		// The lookup is scoped by the caller's tenant as well as by the id.
		QHLOGGER.info("Entry");
		return customApplicationService.getCustomApplication(customApplicationId,epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * This method will delete the list of custom application details.
	 * 
	 * @param customApplicationIds
	 * @return Number of Deleted Records
	 * @throws QHEPSException
	 *             if occurs
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'DELETE')")
	@RequestMapping(value = "/deletecustapps", method = RequestMethod.DELETE)
	public int deleteCustomApplications(
			@RequestParam(value = "idList") String... customApplicationIds)throws QHEPSException
	{
		// Spring splits a single comma-separated idList value into the array, so both idList=a,b
		// and repeated idList parameters arrive as separate ids.
		QHLOGGER.info("Entry");
		// Arrays.asList returns a fixed-size view of the array, so adding or removing elements
		// downstream throws UnsupportedOperationException.
		List<String> customApplicationIdList = Arrays.asList(customApplicationIds);
		return customApplicationService.deleteCustomApplications(customApplicationIdList, epsUserService.getAuthenticationDetails().getTenantId());	
	}
	
	/**
	 * Hidden from the API documentation.
	 * 
	 * @return result of the inherited get method
	 */
	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException
    {
		// The inherited list endpoint is hidden from the Swagger documentation, and its behaviour
		// is left exactly as in CrudController.
		return super.get();
	}

	/**
	 * Hidden from the API documentation.
	 * 
	 * @param criteria
	 */
	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException 
	{
		// This is hidden from the API documentation and delegates to the inherited criteria-based
		// delete unchanged.
		super.delete(criteria);

	}

	/**
	 * Hidden from the API documentation.
	 * 
	 * @param primaryKey
	 */
	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException
	{
		// This is hidden from the API documentation and delegates to the inherited delete by
		// primary key unchanged.
		super.delete(primaryKey);
	}
}
