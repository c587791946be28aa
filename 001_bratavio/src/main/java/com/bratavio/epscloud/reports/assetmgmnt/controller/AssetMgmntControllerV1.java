/*
 * Serves asset-management reports under /v1/assetmgmntreports. Each endpoint gets the tenant, time
 * zone offset and, where needed, role, user id and locale from the authentication details returned
 * by EpsUserService. Each endpoint also replaces any sort the client sent with incidentOn
 * descending before it delegates to AssetMgmntService. The CRUD operations inherited from
 * CrudController are overridden only to add @ApiIgnore, and each one passes straight through to
 * the superclass.
 */
package com.bratavio.epscloud.reports.assetmgmnt.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.service.AssetMgmntService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@CrossOrigin
@RequestMapping(value = "/v1/assetmgmntreports")
public class AssetMgmntControllerV1  extends CrudController<AssetMgmntDTO>
{
	
	@Autowired
	AssetMgmntService<AssetMgmntDTO> assetMgmntService;
	
	/**
	 * Source of the caller's tenant, role, user id, time zone and locale for every endpoint.
	 */
	@Autowired
	private EpsUserService epsUserService;
	
	/**
	 * Builds the GenericReportFilterDTO from the caller's session values, the posted conditions
	 * and the module id.
	 */
	@Autowired
	private ReportsService reportsService;


	public static final  QHLogger QHLOGGER = QHLoggerFactory.getLogger(AssetMgmntControllerV1.class);

	
	/**
	 * Get the Details Report on the basis of queryId
	 * @param queryId
	 * @param pagableSortable
	 * @return List<AssetMgmntDTO>
	 * @throws Exception
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{id}", method = RequestMethod.GET)
	public List<AssetMgmntDTO> getAssetsMgmntById(@PathVariable("id") String queryId, 
			PagableSortable pagableSortable) throws Exception {
		
		// The query id comes from the path, e.g. /getbyid/abc passes "abc"; the session's time
		// zone offset is passed on for date handling.
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Overwrites whatever sortables the client sent, so results always come newest incidentOn
		// first.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn",Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		
		return assetMgmntService.getAssetMgmntReportsById(queryId, pagableSortable, epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet()); 
	}

	
	
	/**
	 * isCountRequired is read from the path, e.g. POST /getbydto/true also asks the service for a
	 * total count.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<AssetMgmntDTO> getAssetsMgmntByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, 
			PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException{
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession  = epsUserService.getAuthenticationDetails();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn",Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// The filter comes from the reports service with the asset-management module id; the sort
		// was forced above.
		return assetMgmntService.getReportsRecords(reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionList, EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId()), pagableSortable, epsUserSession.getTenantId(), isCountRequired, epsUserSession.getTimeZone().getOffSet()); 
	}
	
	
	/**
	 * Get List of Details Report in localized language based on filter conditions
	 * @param reportFilterConditionDTO
	 * @param pagableSortable
	 * @return List<List<String>>
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getlocalizedstringlist", method = RequestMethod.POST)
	public List<List<String>> getLocalizedAssetMgmntReportsByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO, EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId());
		// The module id is set again on the filter the reports service returned.
		reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId());
		// Built by the reports service from the caller's role, tenant and user id, with report
		// type 2 and the session locale passed on for localization.
		reportFilterDTO.setReportType((byte) 2);
		// The whole filter is logged on each call through its toString.
		QHLOGGER.info("ReportFilterDTO: "+reportFilterDTO.toString());
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn",Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Unlike the other endpoints, this one also passes the session locale to the service.
		return assetMgmntService.getLocalizedAssetMgmntReportsByDTO(reportFilterDTO, pagableSortable, epsUserSession.getTenantId(), 
				epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale());
	}
	
	
	
	
	/**
	 * Get Count of Details Report on the basis of filter conditions
	 * @param reportFilterConditionList
	 * @return long
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getcountbydto", method = RequestMethod.POST)
	public long getAssetsMgmntReportCountByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList) throws QHPlatformException {
		// Builds the filter itself from only the module id, report type 2 and the posted
		// conditions, without passing role or user id through the reports service as the other
		// filter endpoints do.
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		
		GenericReportFilterDTO genericReportFilter = new GenericReportFilterDTO();
		genericReportFilter.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId());
		genericReportFilter.setReportType((byte) 2);
		genericReportFilter.setFilterConditions(reportFilterConditionList);
		QHLOGGER.info("Filter DTO: "+genericReportFilter.toString());
		// Only the tenant and time zone offset are taken from the session for the count.
		long count = assetMgmntService.getAssetMgmntReportsCountByDTO(genericReportFilter, epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet());
		
		QHLOGGER.info("Total Asset Management reports count: "+count);
		return count;
		
	}

	/**
	 * Maps the inherited save to PUT on the base path and hides it from the API docs; the save
	 * itself is the superclass's.
	 */
	@ApiIgnore
	@Override
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public SaveResponseDTO save(AssetMgmntDTO assetMgmntDTO) throws QHPlatformException {
		return super.save(assetMgmntDTO);
	}

	/**
	 * Hidden from the API docs and delegated to CrudController unchanged, as are the overrides
	 * that follow.
	 */
	@ApiIgnore
	@Override
	public AssetMgmntDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(AssetMgmntDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	/**
	 * The no-argument list lookup is likewise hidden and handled entirely by the superclass.
	 */
	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	/**
	 * Criteria-based delete is hidden from the docs and delegated unchanged.
	 */
	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}
	
}
