/*
 * Stores and queries a tenant's web-security incident records. On ingest, insertWebSecurityReports
 * fills each agent-sent record with endpoint details, saves the batch, and rolls the records into
 * two per-batch summary maps that are bulk-written keyed by an MD5 match key. On read, a
 * caller-supplied filter or a stored query id becomes a Mongo Criteria through
 * reportFilterService, and webSecurityDAO runs it with paging and sort. Paged rows, a total count,
 * a record-plus-count bundle and localized string rows are all built on that one query path. Most
 * public methods first put the tenant id into RequestInfoHolder before any lookup or DAO call.
 */
package com.bratavio.epscloud.reports.websecurity.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.cache.service.EpsCacheService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.constant.MSSPPartnerTypeEnum;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.EnumYouTubeFilterType;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.websecurity.dao.WebSecurityDAO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDashboardSummaryDTO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityReportSummaryDTO;
import com.bratavio.epscloud.reports.websecurity.service.WebSecurityService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfo;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Spring service bean for web-security reports; it relies on BaseServiceImpl for saveDTOList,
 * validateDTODetails, getPageRequest and getSort.
 */
@Service
@EnableMongoAuditing
public class WebSecurityServiceImpl extends BaseServiceImpl<WebSecurityDTO>
		implements WebSecurityService<WebSecurityDTO> {

	@Autowired
	private WebSecurityDAO<WebSecurityDTO> webSecurityDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingService;

	/**
	 * Used here only for the bulk writes of the two summary maps built during ingest.
	 */
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	@Autowired
    private ReportsService reportService;

	@Autowired
    private EPSLocalizationService epsLocalizationService;

	/**
	 * Source of the global policy whose category list getWebSecCategories returns.
	 */
	@Autowired
	private EpsCacheService epsCacheService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(WebSecurityServiceImpl.class);

	@Override
	public int insertWebSecurityReports(String endpointGuid, ClientAgentDTO clientAgent,
			List<WebSecurityDTO> webSecurityList, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Set first so that the RequestInfo read next carries this tenant, and the tenant lookup
		// and the later saves run under it.
		RequestInfoHolder.setTenantId(tenantId);

		int recordSaved = 0;
		TenantDTO tenant = null;
		RequestInfo requestInfo = RequestInfoHolder.getRequestInfo();
		tenant = tenantOnBoardingService.getTenant(requestInfo.getTenantId());
		// Read once per batch and then checked for every record inside the loop.
		int partnerType = tenant.getPartnerType();

		// Holds the enriched records; it is saved in one call after the loop.
		List<WebSecurityDTO> updatedWebSecurityList = new LinkedList<WebSecurityDTO>();
		// Both maps are keyed by MD5 hex match keys; each put replaces the earlier value, so the
		// stored DTO for a key carries the running incident count.
		Map<String, Object> webSecurityDashboardSummaryDTOMap = new HashMap<String, Object>();
		Map<String, Object> webSecurityReportSummaryDTOMap = new HashMap<String, Object>();

		// An explicit Iterator is needed because the loop may call itr.remove(); removing from the
		// list inside a for-each loop would throw ConcurrentModificationException.
		for (Iterator<WebSecurityDTO> itr = webSecurityList.iterator(); itr.hasNext();) {

			WebSecurityDTO webSecurity = itr.next();

			// URL of the YouTube channel filter type arrives encoded
			if ("WS501".equals(webSecurity.getCategoryId())
					&& EnumYouTubeFilterType.YOUTUBE_FILTER_CHANNEL.getFilterType() == webSecurity.getType()) {
				try {
					// URLDecoder turns %xx escapes and '+' into characters, so "a%20b+c" becomes
					// "a b c"; if decoding throws, the encoded URL is kept and only an error is
					// logged.
					String decodeStr = URLDecoder.decode(webSecurity.getUrl(), "UTF-8");
					webSecurity.setUrl(decodeStr);
				} catch (UnsupportedEncodingException e) {
					QHLOGGER.error("Decoding failed for URL field = Exception = " + e);
				}
			}

			// The stored domain name is never null; an agent with no domain gives an empty string.
			if (null == clientAgent.getDomainName()) {
				webSecurity.setDomainName("");
			} else {
				webSecurity.setDomainName(clientAgent.getDomainName());
			}
			webSecurity.setEndpointName(clientAgent.getEndpointName());
			// With no group on the agent, the group fields keep whatever values the incoming
			// record already had.
			if (null != clientAgent.getGroup()) {
				webSecurity.setGroupId(clientAgent.getGroup().getId());
				webSecurity.setGroupName(clientAgent.getGroup().getGroupName());
			}
			// Tags are copied only when the list is non-empty and its first element is non-null;
			// an empty list or one that starts with null is stored as null.
			if (!ObjectUtil.isNullOrEmpty(clientAgent.getTags())
					&& null != (clientAgent.getTags().get(0))) {
				webSecurity.setTags(clientAgent.getTags());
			} else {
				webSecurity.setTags(null);
			}
			webSecurity.setEndpointGuid(endpointGuid);
			webSecurity.setIpAddress(clientAgent.getIpAddressFromClient());
			// Runs on the enriched record, after the endpoint fields above have been filled in.
			validateDTODetails(webSecurity);
			updatedWebSecurityList.add(webSecurity);

			// adding Dashboard Summary
			WebSecurityDashboardSummaryDTO webSecDashBoardSummary = new WebSecurityDashboardSummaryDTO();
			WebSecurityDashboardSummaryDTO duplicateWebSecDashBoardSummary = null;
			webSecDashBoardSummary
					.setIncidentOn(CommonUtils.getDateTimeInQuarter(webSecurity.getIncidentOn()));
			webSecDashBoardSummary.setCategoryId(webSecurity.getCategoryId());
			// The key uses the quarter-rounded time set above, so records merge here when both the
			// quarter and categoryId match.
			String md5Input = webSecDashBoardSummary.getIncidentOn().toString() + webSecurity.getCategoryId();

			webSecDashBoardSummary.setMatchMd5(CommonUtils.getMd5Hex(md5Input));
			// Worked example: three records in the same bucket and category give counts 1, 2 and
			// 3, and the map ends with one DTO whose count is 3.
			webSecDashBoardSummary.setIncidentCount(1);

			if (webSecurityDashboardSummaryDTOMap
					.get(webSecDashBoardSummary.getMatchMd5()) != null) {
				duplicateWebSecDashBoardSummary =
						(WebSecurityDashboardSummaryDTO) webSecurityDashboardSummaryDTOMap
								.get(webSecDashBoardSummary.getMatchMd5());
				webSecDashBoardSummary.setIncidentCount(
						duplicateWebSecDashBoardSummary.getIncidentCount() + 1);
			}

			webSecurityDashboardSummaryDTOMap.put(webSecDashBoardSummary.getMatchMd5(),
					webSecDashBoardSummary);

			// adding report summary
			WebSecurityReportSummaryDTO webSecReportSummary = new WebSecurityReportSummaryDTO();

			WebSecurityReportSummaryDTO duplicateWebSecurityReportSummaryDTO = null;

			webSecReportSummary
					.setIncidentOn(CommonUtils.getDateTimeInQuarter(webSecurity.getIncidentOn()));
			webSecReportSummary.setCategoryId(webSecurity.getCategoryId());
			webSecReportSummary.setEndpointName(webSecurity.getEndpointName());
			webSecReportSummary.setUserName(webSecurity.getUserName());
			webSecReportSummary.setGroupName(webSecurity.getGroupName());
			webSecReportSummary.setTags(webSecurity.getTags());
			webSecReportSummary.setGroupId(webSecurity.getGroupId());
			// The key extends the dashboard key; string concatenation writes any null field as the
			// text "null", so records with null user names share a key when the other parts match.
			md5Input = md5Input + webSecReportSummary.getEndpointName()
					+ webSecReportSummary.getGroupName() + webSecReportSummary.getUserName()
					+ webSecReportSummary.getGroupId();

			webSecReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5Input));

			webSecReportSummary.setIncidentCount(1);

			if (webSecurityReportSummaryDTOMap
					.get(webSecReportSummary.getMatchMd5()) != null) {
				duplicateWebSecurityReportSummaryDTO =
						(WebSecurityReportSummaryDTO) webSecurityReportSummaryDTOMap
								.get(webSecReportSummary.getMatchMd5());
				webSecReportSummary.setIncidentCount(
						duplicateWebSecurityReportSummaryDTO.getIncidentCount() + 1);
			}

			webSecurityReportSummaryDTOMap.put(webSecReportSummary.getMatchMd5(),
					webSecReportSummary);

			if (partnerType == MSSPPartnerTypeEnum.MSSP_PARTNER_TYPE_MSP_ID.getPartnerType()) {
				if ((webSecurity.getCategoryId().equals("WC3") != true)
						&& (webSecurity.getCategoryId().equals("WC2") != true)) {
					itr.remove();
				}
			}

			// Incremented once for every input record, so the returned count is the size of the
			// list passed in.
			recordSaved++;

		}

		// Runs only after the loop, so every record in the batch is enriched before any save.
		saveDTOList(updatedWebSecurityList);

		// Each map goes to its own collection, and matchMd5 is passed as the field that identifies
		// each summary row.
		reportsDAO.insertBulkSummaryData(webSecurityDashboardSummaryDTOMap,
				"rptWebSecDashboardSummary", "matchMd5");
		reportsDAO.insertBulkSummaryData(webSecurityReportSummaryDTOMap,
				"rptWebSecReportSummary", "matchMd5");

		QHLOGGER.info("Total Records:" + recordSaved);

		return recordSaved;
	}

	/**
	 * Maps category codes WC5 through WC63 to English display names; any other code, such as WC2,
	 * WC3 or WS501, gives an empty string, and a null code throws NullPointerException at the
	 * switch.
	 */
	private String getWebSecurityCategoryName(String categoryId) {
		QHLOGGER.debug("Entry");
		String categoryName = "";
		
		switch(categoryId) {
		case "WC5" : 
			categoryName = "Advertisements and Pop-Ups" ;
			break;
		case "WC6" :
			categoryName = "Alcohol and Tobacco" ;
			break;
		case "WC7" : 
			categoryName = "Anonymizers" ;
			break;
		case "WC8" : 
			categoryName = "Arts" ;
			break;
		case "WC9" : 
			categoryName = "Business" ;
			break;
		case "WC10" :
			categoryName = "Computers and Technology" ;
			break;
		case "WC11" :
			categoryName = "Chat" ;
			break;
		case "WC12" :
			categoryName = "Child Abuse Images" ;
			break;
		case "WC13" :
			categoryName = "Criminal Activity" ;
			break;
		case "WC14" :
			categoryName = "Dating and Personals" ;
			break;
		case "WC15" :
			categoryName = "Download Sites" ;
			break;
		case "WC16" :
			categoryName = "Education" ;
			break;
		case "WC17" :
			categoryName = "Entertainment" ;
			break;
		case "WC18" :
			categoryName = "Fashion and Beauty" ;
			break;
		case "WC19" :
			categoryName = "Finance" ;
			break;
		case "WC20" :
			categoryName = "Forums and Newsgroups" ;
			break;
		case "WC21" :
			categoryName = "Gambling" ;
			break;
		case "WC22" :
			categoryName = "Games" ;
			break;
		case "WC23" :
			categoryName = "General" ;
			break;
		case "WC24" :
			categoryName = "Government" ;
			break;
		case "WC25" :
			categoryName = "Greeting cards" ;
			break;
		case "WC26" :
			categoryName = "Hacking" ;
			break;
		case "WC27" :
			categoryName = "Hate and Intolerance" ;
			break;
		case "WC28" :
			categoryName = "Health and Medicine" ;
			break;
		case "WC29" :
			categoryName = "Illegal Drug" ;
			break;
		case "WC30" :
			categoryName = "Illegal Software" ;
			break;
		case "WC31" :
			categoryName = "Image Sharing" ;
			break;
		case "WC32" :
			categoryName = "Information Security" ;
			break;
		case "WC33" :
			categoryName = "Instant Messaging" ;
			break;
		case "WC34" :
			categoryName = "Job Search" ;
			break;
		case "WC35" :
			categoryName = "Leisure and Recreation" ;
			break;
		case "WC36" :
			categoryName = "Network Errors" ;
			break;
		case "WC37" :
			categoryName = "News" ;
			break;
		case "WC38" :
			categoryName = "Non-profits and NGOs" ;
			break;
		case "WC39" :
			categoryName = "Nudity" ;
			break;
		case "WC40" :
			categoryName = "Offensive" ;
			break;
		case "WC41" :
			categoryName = "Parked Domains" ;
			break;
		case "WC42" :
			categoryName = "Peer-to-Peer" ;
			break;
		case "WC43" :
			categoryName = "Personal Sites" ;
			break;
		case "WC44" :
			categoryName = "Politics" ;
			break;
		case "WC45" :
			categoryName = "Pornography/Sexually Explicit" ;
			break;
		case "WC46" :
			categoryName = "Profanity" ;
			break;
		case "WC47" :
			categoryName = "Real Estate" ;
			break;
		case "WC48" :
			categoryName = "Religion" ;
			break;
		case "WC49" :
			categoryName = "Restaurants and Dining" ;
			break;
		case "WC50" :
			categoryName = "School Cheating" ;
			break;
		case "WC51" :
			categoryName = "Search Engines and Portals" ;
			break;
		case "WC52" :
			categoryName = "Sex Education" ;
			break;
		case "WC53" :
			categoryName = "Shopping" ;
			break;
		case "WC54" :
			categoryName = "Social Networking" ;
			break;
		case "WC55" :
			categoryName = "Spam Sites" ;
			break;
		case "WC56" :
			categoryName = "Sports" ;
			break;
		case "WC57" :
			categoryName = "Streaming Media and Downloads" ;
			break;
		case "WC58" :
			categoryName = "Translators" ;
			break;
		case "WC59" :
			categoryName = "Transportation" ;
			break;
		case "WC60" :
			categoryName = "Travel" ;
			break;
		case "WC61" :
			categoryName = "Violence" ;
			break;
		case "WC62" :
			categoryName = "Weapons" ;
			break;
		case "WC63" :
			categoryName = "Web-based Email" ;
			break;
		default : 
			categoryName = "" ;
			break;
		}
		
		return categoryName;
	}

	@Override
	public List<WebSecurityDTO> getWebSecurityReportsById(String queryId, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Criteria criteria = null;

		// Checked before any lookup, so a null id fails fast with the same invalid-input error as
		// a bad filter.
		if (null == queryId) {
			QHLOGGER.error("QueryId is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		// The stored filter must exist, have report type 2 and belong to the web-security module;
		// otherwise the query is rejected rather than run against this collection.
		if (null == reportFilter || 2 != reportFilter.getReportType()
				|| EnumReportModuleId.REPORT_MODULE_ID_WEB_SECURITY.getModuleId() != reportFilter.getModuleId()) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// Uses the stored filter conditions, with the caller's time zone offset passed to
		// getCriteria.
		criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		// Page request and sort both come from the base-class helpers, which read pagableSortable.
		return webSecurityDAO.getWebSecurityReports(criteria, getPageRequest(pagableSortable),
				getSort(pagableSortable));
	}

	@Override
	public List<WebSecurityDTO> getWebSecurityReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		
		return webSecurityDAO.getWebSecurityReports(criteria, getPageRequest(pagableSortable),
				getSort(pagableSortable));
	}

	@Override
    public List<List<String>> getLocalizedWebSecurityReportsByDTO(GenericReportFilterDTO reportFilter,
            PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        List<List<String>> data = new ArrayList<>();
        // Delegation sets the tenant id and validates the filter, so this method does neither
        // itself.
        List<WebSecurityDTO> reports = getWebSecurityReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
        if (null != reports && !reports.isEmpty()) {
            // Created per call; convertValue turns each DTO into a map keyed by its JSON property
            // names.
            ObjectMapper oMapper = new ObjectMapper();
            // 0- > if the report is not summary
            ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_WEB_SECURITY, 0);
            List<String> keysForLocalization = new ArrayList<>();
            // Copies the constant into a new list so that adding "lbl-na" leaves the shared
            // constant unchanged.
            keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_WEB_SECURITY);
            keysForLocalization.add("lbl-na");

            // getDisplayLanguage returns a language name in the JVM default locale, not a code;
            // for example Locale.FRANCE gives "French" under an English default. Resources are
            // fetched once and reused for every row.
            Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
                    locale.getDisplayLanguage());
            for (WebSecurityDTO report : reports) {
                Map<String, Object> webSecurityReportMap = oMapper.convertValue(report, Map.class);
                // Each row is built from the report map, the shared lookup table and the CSV
                // metadata's field keys and localized fields.
                List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, webSecurityReportMap,
                        exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);

                data.add(record);
            }
            
            QHLOGGER.info("Exit");
            return data;
        }
        // A null or empty result gives an empty list, never null.
        return data;
    }
	

	@Override
	public long getWebSecurityReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return webSecurityDAO.getWebSecurityReportsCount(criteria);
	}

	@Override
	public RecordsDTO<WebSecurityDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<WebSecurityDTO> recordsDTO = new RecordsDTO<WebSecurityDTO>();
		recordsDTO.setRecords(getWebSecurityReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getWebSecurityReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

	@Override
	public List<String> getWebSecCategories() throws QHEPSException {
		QHLOGGER.info("Entry");
		List<String> webCategoriesFromPolicy = epsCacheService
				.getGlobalPolicy().getWebSecuritySettings().getSettings()
				.getWebSecCategoryStatus()
				.stream()
				.map(e -> e.getEpsCatID())
				.collect(Collectors.toList());
		webCategoriesFromPolicy.add("WS501");
		return webCategoriesFromPolicy;
	}

}
