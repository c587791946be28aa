/*
 * Handles installed-program records for endpoint clients by delegating storage to programDAO and
 * asset reports to assetMgmntService. Most public methods first store the tenant id in
 * RequestInfoHolder so the DAO works against that tenant's database. updateIntslledPrograms does
 * the main work: it checks that the client exists, counts the programs already stored, and
 * translates each entry's numeric action into an add, remove or update. It then builds asset
 * reports for added and removed programs, stores them, and may forward them to a SIEM server
 * depending on the licence edition and the SIEM settings.
 */
package com.bratavio.epscloud.installedprogram.service.impl;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.dao.InstalledProgramDAO;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.EnumAssetId;
import com.bratavio.epscloud.reports.assetmgmnt.service.AssetMgmntService;
import com.bratavio.epscloud.reports.filters.constant.EnumReportCategoryModuleId;
import com.bratavio.epscloud.siem.integration.service.SiemReportsSyncService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * The InstalledProgramServiceImpl Class is an implementation of the installed
 * program service, top layer of the service stack, based on the
 * InstalledProgramService interface. It implements methods to create, update,
 * delete, retrieve etc installed program information from the mongoDB by using
 * the support of InstalledProgramDAO implementation. The updateIntslledPrograms()
 * method is invoked to update the application details of a CLIENT.
 * 
 */
@Service
public class InstalledProgramServiceImpl extends BaseServiceImpl<InstalledProgramDTO>
		implements InstalledProgramService<InstalledProgramDTO> {

	@Autowired
	private InstalledProgramDAO<InstalledProgramDTO> programDAO;

	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private AssetMgmntService<AssetMgmntDTO> assetMgmntService;

	@Autowired
	private SiemReportsSyncService siemReportsSyncService;

	@Autowired
	private SiemSettingService<SiemSettingsDTO> siemSettingsService;

	@Lazy
	@Autowired
	private LicenceInfoService licenceInfoService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(InstalledProgramServiceImpl.class);

	/**
	 * see {@link InstalledProgramService#get(String, PagableSortable, String)}
	 * 
	 */
	@Override
	public List<InstalledProgramDTO> get(String endPointGuid, PagableSortable criteria, String tenantId)
			throws QHEPSException {
		QHLOGGER.info("Entry");

		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);

		// getPageRequest and getSort come from BaseServiceImpl and turn the single criteria object
		// into the page window and ordering for the DAO query.
		List<InstalledProgramDTO> programList = programDAO.find(endPointGuid, getPageRequest(criteria),
				getSort(criteria));

		// Null and empty results both log as "[]", but the list is returned unchanged, so callers
		// may get null.
		if (ObjectUtil.isNullOrEmpty(programList)) {
			QHLOGGER.info("Search result: []");
		} else {
			QHLOGGER.info("Search result: " + programList.toString());
		}

		return programList;
	}

	/**
	 * see
	 * {@link InstalledProgramService#getInstalledProgramsCount(String, String)}
	 * 
	 */
	@Override
	public long getInstalledProgramsCount(String endPointGuid, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");

		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);

		return programDAO.getInstalledProgramsCount(endPointGuid);

	}

	/**
	 * see
	 * {@link InstalledProgramService#getClientGuidsFromInstalledApplication(String)}
	 * 
	 */
	@Override
	public List<String> getClientGuidsFromInstalledApplication(String applicationName) {
		QHLOGGER.info("Entry");

		// Unlike its neighbours, this method does not set a tenant, so the DAO runs under whatever
		// tenant RequestInfoHolder already holds for the request.
		return programDAO.getClientGuidsFromInstalledApplication(applicationName);

	}

	/**
	 * Builds the criteria matching an installed program by endpoint guid, name
	 * and all four version parts.
	 */
	private Criteria getCriteria(InstalledProgramDTO installedProgram) {
		QHLOGGER.debug("Entry");
		Criteria installedProgramCriteria = new Criteria();

		installedProgramCriteria.and("endpointGuid")
				.is(installedProgram.getEndpointGuid());
		installedProgramCriteria.and("name").is(installedProgram.getName());
		installedProgramCriteria.and("version1").is(installedProgram.getVersion1());
		installedProgramCriteria.and("version2").is(installedProgram.getVersion2());
		installedProgramCriteria.and("version3").is(installedProgram.getVersion3());
		installedProgramCriteria.and("version4").is(installedProgram.getVersion4());

		return installedProgramCriteria;
	}

	/**
	 * Creates the asset management report for an added or removed installed
	 * program.
	 */

	private AssetMgmntDTO getInstalledProgramReport(InstalledProgramDTO installedProgram)
			throws QHEPSException {
		QHLOGGER.debug("Entry");

		AssetMgmntDTO assetMgmntReport = null;
		// Update entries (AST8) are rejected here, so reports describe only added (AST6) or
		// removed (AST7) programs; the caller filters AST8 out before calling.
		if (null == installedProgram || installedProgram.getAssetAction().equalsIgnoreCase("AST8")) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		assetMgmntReport = new AssetMgmntDTO();
		assetMgmntReport.setAssetName(installedProgram.getName());
		assetMgmntReport.setIncidentOn(installedProgram.getScanDate());
		assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_INSTALLED_PROGRAM.getAssetId());
		// Every report from this method uses category "AST2", the installed-program asset id and
		// empty details; its incident time is the entry's scan date.
		assetMgmntReport.setCategoryId("AST2");
		assetMgmntReport.setAssetActionId(installedProgram.getAssetAction());
		assetMgmntReport.setDetails("");
		assetMgmntReport.setUserName(installedProgram.getUserName());

		return assetMgmntReport;
	}

	@Override
	public int updateIntslledPrograms(String endpointGuid, List<InstalledProgramDTO> installedProgramList,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);

		// This counts asset reports stored, not program records written; it only receives the
		// result of insertAssetMgmntReports.
		int totalRecordsSaved = 0;
		List<AssetMgmntDTO> assetReportList = new ArrayList<AssetMgmntDTO>();

		// check whether the client guid is registered client or not
		ClientAgentDTO clientAgent = clientService.getClientInfoByGuid(endpointGuid, tenantId);

		// An unregistered endpoint guid aborts the call before any program or report is written.
		if (null == clientAgent) {
			QHLOGGER.error("Invalid endpointGuid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ENDPOINT_GUID);
		}

		// check whether the client has installed program or not
		long installedProgramCount = getInstalledProgramsCount(endpointGuid, tenantId);

		// installedProgramCount is read once before the loop, so it reflects the state before this
		// batch. Each entry is then stamped with the request's endpointGuid, replacing any value
		// it carried.
		for (int index = 0; index < installedProgramList.size(); index++) {
			installedProgramList.get(index).setEndpointGuid(endpointGuid);
			// Codes "1", "2" and "3" become AST6 (add), AST7 (remove) and AST8 (update). Other
			// values pass through unchanged, so an entry already marked "AST7" still deletes, and
			// an unknown value matches no branch below. A null action makes the string switch
			// throw NullPointerException.
			switch (installedProgramList.get(index).getAssetAction()) {
				case "1":
					installedProgramList.get(index).setAssetAction("AST6");
					break;
				case "2":
					installedProgramList.get(index).setAssetAction("AST7");
					break;
				case "3":
					installedProgramList.get(index).setAssetAction("AST8");
					break;
				default:
					break;
			}
			// New Installed Program Detected
			if ("AST6".equalsIgnoreCase(installedProgramList.get(index).getAssetAction())) {
				// save is inherited from BaseServiceImpl and stores the entry as a new document.
				save(installedProgramList.get(index));

				// Uninstalled the Program
			} else if ("AST7".equalsIgnoreCase(installedProgramList.get(index).getAssetAction())) {
				// This deletes the stored records matching the entry's guid, name and all four
				// version parts.
				programDAO.deleteInstalledProgram(getCriteria(installedProgramList.get(index)));

				// Installed Program Updated
			} else if ("AST8".equalsIgnoreCase(installedProgramList.get(index).getAssetAction())) {
				// The existing record is found with the same six-field criteria. Its id is copied
				// onto the incoming entry, and the entry is inserted under that id. If nothing
				// matches, nothing is stored for this entry.
				InstalledProgramDTO installedProgram = programDAO
						.getInstalledProgram(getCriteria(installedProgramList.get(index)));

				if (null != installedProgram) {

					// Update the Installed Program Key based on
					// Id
					installedProgramList.get(index).setId(installedProgram.getId());

					// insert again with updated primary key
					programDAO.insertInstalledProgram(installedProgramList.get(index));
				}
			}

			// no asset report generation for updated installed programs
			if (1 == installedProgramList.get(index).getGenerateReport() && 0 != installedProgramCount) {
				// A report is built only when the entry's transient "rpt" flag is 1 and the client
				// already had programs. For example, a first upload with count 0 produces no
				// reports even if every entry has rpt = 1.
				if (!("AST8").equalsIgnoreCase(installedProgramList.get(index).getAssetAction())) {
					assetReportList.add(getInstalledProgramReport(installedProgramList.get(index)));
				}
			}

		}
		// When the client had no programs before the batch, the report list is empty and no insert
		// is attempted, so the method returns 0.
		if (0 != installedProgramCount) {
			totalRecordsSaved += assetMgmntService.insertAssetMgmntReports(endpointGuid, clientAgent,
					assetReportList, tenantId);
		}
		QHLOGGER.info("tenantId: " + tenantId);
		// SIEM forwarding runs only for a non-empty report list, which can occur only when
		// installedProgramCount was non-zero.
		if (null != assetReportList && !assetReportList.isEmpty()) {
			try {
				SiemSettingsDTO siemSettingsDTO = siemSettingsService.getSiemIntegrationSettings(tenantId);
				LicenceInfoDTO dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);

				// Forwarding requires stored licence info whose product edition is 1, 2 or 4.
				if (null != dbLicenceInfo && (1 == dbLicenceInfo.getGeneralLicenceInfo().getProductEdition()
						|| 2 == dbLicenceInfo.getGeneralLicenceInfo().getProductEdition()
						|| 4 == dbLicenceInfo.getGeneralLicenceInfo().getProductEdition())) {
					// The SIEM enabled flag must be 1, and the selected events must include the
					// asset-management report module id.
					if (1 == siemSettingsDTO.IsSiemEnabled().intValue() && siemSettingsDTO
							.getSiemSelectedEvents()
							.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_ASSET_MANAGEMENT
							.getModuleId())) {
						siemReportsSyncService.SendAssetReportsToSiemServer(assetReportList, clientAgent,
								siemSettingsDTO, tenantId);
					}
				}
			} catch (Exception e) {
				// Any failure in the SIEM step is logged and swallowed, so the stored reports
				// remain and the return value is unaffected.
				QHLOGGER.error("SendAssetReportsToSiemServer() failed" + e.getMessage());
			}
		}
		QHLOGGER.info("Exit");

		return totalRecordsSaved;
	}

	/**
	 * see
	 * {@link InstalledProgramService#getInstalledProgramsCount(List, String)}
	 * 
	 */
	@Override
	public long getInstalledProgramsCount(List<String> endPointGuids, String tenantId) {

		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);

		// This is the multi-guid count; the tenant is set first so the DAO counts in that tenant's
		// database.
		return programDAO.getInstalledProgramsCount(endPointGuids);
	}

	@Override
	public List<String> getClientGuids(String tenantId) {
		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);
		return programDAO.getClientGuids();
	}

	/**
	 * see {@link InstalledProgramService#deleteInstalledPrograms}
	 * 
	 */
	@Override
	public long deleteInstalledPrograms(String endpointGuid, String tenantId) {
		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);

		// Returns the DAO's count of deleted records for the endpoint in the tenant's database.
		return programDAO.deleteInstalledPrograms(endpointGuid);
	}

	/**
	 * see {@link InstalledProgramService#getSoftwares}
	 * 
	 */
	@Override
	public RecordsDTO<InstalledProgramDTO> getSoftwares(String clientGuid,
			PagableSortable pageRequestWithSort, String tenantId) {
		QHLOGGER.info("Entry");

		// setting tenantId to request
		RequestInfoHolder.setTenantId(tenantId);
		List<InstalledProgramDTO> searchResult = null;
		RecordsDTO<InstalledProgramDTO> records = new RecordsDTO<>();
		searchResult = programDAO.find(clientGuid, getPageRequest(pageRequestWithSort),
				getSort(pageRequestWithSort));
		// An empty search returns records holding an empty list, and the total count is left
		// unset.
		if (ObjectUtil.isNullOrEmpty(searchResult)) {
			QHLOGGER.info("Search result: []");
			records.setRecords(new ArrayList<>());
			return records;
		}
		QHLOGGER.info("Search result: " + searchResult.toString());
		records.setRecords(searchResult);
		// The total comes from a separate, unpaged count for the guid. For example, 45 stored
		// programs with a page size of 10 return 10 records and a total of 45.
		records.setTotalRecordsCount(programDAO.getInstalledProgramsCount(clientGuid));
		QHLOGGER.info("Exit");
		return records;
	}

}
