/*
 * Builds tune-up reports for endpoints. Each public method sets the request's tenant, directly or
 * through another method, turns the filter's conditions into a Mongo criteria and runs it through
 * the tune-up DAO, which returns client records. getCriteriaForTuneup resolves group-id and
 * group-name conditions into group ObjectIds, hands the other conditions to the report filter
 * service, and adds fixed conditions for present, tune-up-enabled endpoints.
 * getTuneupReportsFromClients copies each client into a TuneupDTO and computes whole days since
 * its last tune-up. The localized export turns those days into labels such as today or N days ago.
 */
package com.bratavio.epscloud.reports.tuneup.service.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeDateRangeDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeStringDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.tuneup.dao.TuneupDAO;
import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.epscloud.reports.tuneup.service.TuneupService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class TuneupServiceImpl extends BaseServiceImpl<TuneupDTO> implements TuneupService<TuneupDTO>
{
    @Autowired
    private TuneupDAO<TuneupDTO> tuneupDAO;
    
    /**
     * Loads stored filters, validates filter objects and converts plain conditions into a Mongo
     * criteria.
     */
    @Autowired
    private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
    
    @Autowired
    private GroupService<GroupDTO> groupService;
    
    @Autowired
    private EPSLocalizationService epsLocalizationService;
    
    @Autowired
    private ReportsService reportService;
    
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TuneupServiceImpl.class);
    
    /**
     * Runs the stored filter for queryId only when its reportType is 2 and its module is the
     * tune-up module. A null id, a missing filter, or any other type or module raises an
     * invalid-input error. Paging and sort come from pagableSortable.
     */
    @Override
    public List<TuneupDTO> getTuneupReportsById(String queryId, PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws Exception
    {
        QHLOGGER.info("Entry");
        
        // Set first, so the filter lookup and the query below run with this tenant in the request
        // context.
        RequestInfoHolder.setTenantId(tenantId); 
        if(null == queryId)
        {
            QHLOGGER.error("QueryId is null");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
        if(null != reportFilter 
                && 2 == reportFilter.getReportType() //report filter check
                && EnumReportModuleId.REPORT_MODULE_ID_TUNEUP.getModuleId() == reportFilter.getModuleId())
        {
            Criteria criteria = getCriteriaForTuneup(reportFilter.getFilterConditions(),timeZoneOffset);
            return getTuneupReportsFromClients(tuneupDAO.getTuneupReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable)));
        }
        else
        {
            QHLOGGER.error("Invalid input");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }

    } 
    
    /**
     * Truncates the last tune-up time to midnight in the JVM default time zone, then counts whole
     * days up to calendarCurrentDate. The caller passes calendarCurrentDate as today's midnight in
     * GMT, in milliseconds.
     */
    private int getLastPerformedDays(Date lastTuneupDate,long calendarCurrentDate)
    {
        // Calendar starts from 1 January 1970 so returning negative number if not performed yet
        if(lastTuneupDate.equals(new Date(0)))
        {
            return -1;
        }
        
        Calendar calendarLastTuneupDate = Calendar.getInstance();
        calendarLastTuneupDate.setTimeInMillis(lastTuneupDate.getTime());
        calendarLastTuneupDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarLastTuneupDate.set(Calendar.MINUTE, 0);
        calendarLastTuneupDate.set(Calendar.SECOND, 0);
        calendarLastTuneupDate.set(Calendar.MILLISECOND, 0);
        
        // 86,400,000 is the number of milliseconds in a day, and integer division drops any
        // remainder. Example: a tune-up three days before today gives 259,200,000 / 86,400,000 =
        // 3, and a tune-up today gives 0.
        return (int)((calendarCurrentDate-calendarLastTuneupDate.getTimeInMillis())/86400000L);
    }

    /**
     * Validates the filter before its conditions are used and returns one page of rows. When
     * isCountRequired is true, the total comes from a second query that rebuilds the criteria from
     * the same filter.
     */
    @Override
    public RecordsDTO<TuneupDTO> getTuneupReportsByDTO(GenericReportFilterDTO reportFilter ,boolean isCountRequired
            ,PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        
        RequestInfoHolder.setTenantId(tenantId);
        
        reportFilterService.validateReportFilterDTO(reportFilter);

        //getting criteria for filter
        Criteria criteria = getCriteriaForTuneup(reportFilter.getFilterConditions(),timeZoneOffset);

        RecordsDTO<TuneupDTO> recordsDTO = new RecordsDTO<>();
        // If a group name matched no groups, the criteria is null, and this yields an empty list
        // rather than an error.
        List<ClientDTO> clientList =  tuneupDAO.getTuneupReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable)); 

        recordsDTO.setRecords(getTuneupReportsFromClients(clientList));

        if(isCountRequired)
        {
            recordsDTO.setTotalRecordsCount(getCountForTabularTuneupByDTO(reportFilter,tenantId,timeZoneOffset));

        }
        return recordsDTO;

    }
    
    /**
     * Fetches the same page as getTuneupReportsByDTO, without a total, and turns each row into a
     * list of strings ordered by the CSV metadata's field keys. Only the days value is replaced
     * here; the localization service formats the rest of the row using the time-zone offset and
     * locale.
     */
    @Override
    public List<List<String>> getLocalizedTuneupReportsByDTO(GenericReportFilterDTO reportFilter ,PagableSortable pagableSortable
            ,String tenantId,String timeZoneOffset,Locale locale) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        List<List<String>> data = new ArrayList<>();
        
        RecordsDTO<TuneupDTO> tuneupReports = getTuneupReportsByDTO(reportFilter,false,pagableSortable,tenantId,timeZoneOffset);

        if(null == tuneupReports)
        {
            return data;
        }

        ObjectMapper oMapper = new ObjectMapper();

        // The metadata supplies the tune-up column keys and marks which of those columns are
        // localized.
        ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_TUNEUP, 0);
        List<String> keysForLocalization = new ArrayList<>();
        keysForLocalization.add("lbl-today");//today
        keysForLocalization.add("lbl-yesterday");//yesterday
        keysForLocalization.add("lbl-never");//not performed
        keysForLocalization.add("lbl-days-ago");//x days ago
        keysForLocalization.add("lbl-na");//N/A

        // The labels are fetched once for all rows, keyed by the locale's display language name
        // rather than its code.
        Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,locale.getDisplayLanguage()); 

        
        for (TuneupDTO report : tuneupReports.getRecords()) {

            // Converting through Jackson uses the @JsonProperty names, so the days value sits
            // under "lpd". Being an int, it is always present despite NON_NULL, and it comes back
            // boxed as an Integer.
            Map<String,Object> tuneupReportMap = (Map<String,Object>)oMapper.convertValue(report, Map.class);

            int days = (int)tuneupReportMap.get("lpd");

            // Example: 0 becomes the "lbl-today" text, and 5 becomes "5 " followed by the
            // "lbl-days-ago" text.
            tuneupReportMap.put("lpd", getLastPerformedResourceString(days, localizedResources));

            List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,tuneupReportMap,exportCSV.getFieldKeys(),exportCSV.getLocalizedFields(),timeZoneOffset,locale);

            data.add(record);
        }
        QHLOGGER.info("Exit");
        return data;
    }

    /**
     * Returns the localized text for the number of days since the last tuneup.
     *
     * @param days days since last tuneup, -1 if never performed
     * @param localizedResources localized strings by resource key
     * @return localized text
     */
    private  String getLastPerformedResourceString(int days,Map<String,String> localizedResources)
    {

        QHLOGGER.debug("Entry");
        String resourceString = null;
        switch(days)
        {
        case -1:resourceString=localizedResources.get("lbl-never");break;
        case 0:resourceString=localizedResources.get("lbl-today");break;
        case 1:resourceString=localizedResources.get("lbl-yesterday");break;
        // Any other count, including negatives other than -1, is shown as the number followed by
        // the days-ago label; for example, 12 becomes "12 " plus that label.
        default:resourceString=""+days+" "+localizedResources.get("lbl-days-ago");break;
        }

        QHLOGGER.debug("Exit");
        return resourceString;
    }

    
    /**
     * Appends one condition on the last tune-up date to reportFilters in place and returns the
     * same list, so the list must be modifiable and the caller's filter is changed. 7DAYS and
     * 15DAYS add a date-range condition with range 7 or 15, and NOT-TUNED adds a less-than
     * condition. Any other category leaves the list unchanged.
     */
    private List<ReportFilterConditionDTO> updateFilterByCategory(List<ReportFilterConditionDTO>  reportFilters,String category)
    {
        ReportFilterConditionDTO  filterCondition = new ReportFilterConditionDTO();
        ReportFilterDataTypeDateRangeDTO dateRange = new ReportFilterDataTypeDateRangeDTO();
        filterCondition.setKey(EnumReportCollectionField.TUNEUP_LAST_PERFOREMED_DATE.name());
        switch(category)
        {
        case "7DAYS":
            dateRange.setRange(7);
            filterCondition.setObject(dateRange);
            filterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE.getOperationId());
            break;
        case "15DAYS":dateRange.setRange(15);
        filterCondition.setObject(dateRange);
        filterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE.getOperationId());break;
        case "NOT-TUNED":
            // Uses today's midnight in GMT, so the cutoff does not depend on the server's time
            // zone.
            Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT")); 
            calender.set(Calendar.HOUR_OF_DAY, 0);
            calender.set(Calendar.MINUTE, 0);
            calender.set(Calendar.SECOND, 0);
            calender.set(Calendar.MILLISECOND, 0);
            filterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_LT.getOperationId());
            // 15 × 86,400,000 = 1,296,000,000 ms fits in an int, so the product does not overflow
            // before it is subtracted from the long. The condition matches clients whose last
            // tune-up is earlier than midnight GMT fifteen days ago, including the epoch date that
            // getLastPerformedDays treats as never.
            filterCondition.setObject(new Date(calender.getTimeInMillis()-(15*1000*60*60*24)));//15 days ago date
            break;
        default:return reportFilters; // do nothing
        }
        reportFilters.add(filterCondition);
        return reportFilters;
    }
    
    /**
     * Follows the same flow as getTuneupReportsByDTO, but adds the category condition to the
     * filter first. The total reuses the same criteria object, so the count includes the category
     * condition.
     */
    @Override
    public RecordsDTO<TuneupDTO> getTuneupReportPopupByDTO(GenericReportFilterDTO reportFilter ,boolean isCountRequired,String tuneupCategory
            ,PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        
        RequestInfoHolder.setTenantId(tenantId);
        
        reportFilterService.validateReportFilterDTO(reportFilter);

        // The return value is ignored because the condition is added to the filter's own list,
        // which getCriteriaForTuneup then reads.
        updateFilterByCategory(reportFilter.getFilterConditions(),tuneupCategory);
        
        //getting criteria for filter
        Criteria criteria = getCriteriaForTuneup(reportFilter.getFilterConditions(),timeZoneOffset);

        RecordsDTO<TuneupDTO> recordsDTO = new RecordsDTO<>();
        List<ClientDTO> clientList =  tuneupDAO.getTuneupReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable)); 

        recordsDTO.setRecords(getTuneupReportsFromClients(clientList));

        if(isCountRequired)
        {
            recordsDTO.setTotalRecordsCount(tuneupDAO.getTuneupReportsCount(criteria));

        }
        return recordsDTO;

    }
    
    /**
     * Works on a copy of the conditions, so removing the group conditions leaves the caller's list
     * intact. Only the first GROUP_ID condition and the first GROUP_NAME condition are handled,
     * and a GROUP_ID condition causes a group-name condition to be dropped without a lookup.
     * Returns null when a group-name condition matches no groups.
     */
    private Criteria getCriteriaForTuneup(List<ReportFilterConditionDTO> filterConditionList,String timeZoneOffset) throws QHEPSException
    {
        QHLOGGER.debug("Entry");

        List<ReportFilterConditionDTO> reportFilterConditionDTOs = new ArrayList<>(filterConditionList);//cloning input
        List<ObjectId> groupIdList = new ArrayList<>();
        boolean isGroupAdmin = false;
        try
        {
            //1. find groupId filter in list and collect its group ids

            for (int i = 0; i <reportFilterConditionDTOs.size() ; i++) 
            {
                if(reportFilterConditionDTOs.get(i).getKey().equals(EnumReportCollectionField.GROUP_ID.name()))
                {
                    isGroupAdmin=true;
                    @SuppressWarnings("unchecked")
                    ArrayList<String> arrList = (ArrayList<String>) filterConditionList.get(i).getObject();
                    for (String groupId : arrList) 
                    {
                        groupIdList.add(new ObjectId(groupId)); 
                    }

                    reportFilterConditionDTOs.remove(i);
                    break;

                }
            }

            //2. convert groupName filter to groupIdList
            for (int i = 0; i < reportFilterConditionDTOs.size(); i++) 
            {
                // valueOf throws for a key that is not an EnumReportCollectionField name, and that
                // error also becomes invalid input.
                EnumReportCollectionField enumReportCollectionField = EnumReportCollectionField.valueOf(reportFilterConditionDTOs.get(i).getKey());
                if(EnumReportCollectionField.GROUP_NAME.getIndex()==enumReportCollectionField.getIndex())
                {
                    if(isGroupAdmin==false)
                    {

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                        // The JSON round trip converts the condition's untyped object into the
                        // typed string filter; field visibility lets the mapper serialize fields
                        // that have no getters.
                        String jsonData= objectMapper.writeValueAsString(reportFilterConditionDTOs.get(i).getObject());
                        ReportFilterDataTypeStringDTO filterDataTypeString = objectMapper.readValue(jsonData, ReportFilterDataTypeStringDTO.class);
                        List<GroupDTO> groupList = groupService.getGroupsByGroupName(CommonUtils.prepareSearchStringForMongoDb(filterDataTypeString.getValue()), filterDataTypeString.isCaseSenstive(), filterDataTypeString.isPartialSearch());

                        if(null==groupList || groupList.isEmpty())
                        {
                            // Returning here, inside the try, skips the fixed conditions below;
                            // callers treat null as no matching clients.
                            return null;
                        }

                        for (GroupDTO group : groupList) 
                        {
                            groupIdList.add(new ObjectId(group.getId()));
                        }
                    }

                    reportFilterConditionDTOs.remove(i);// removing groupName
                    break;     
                }
            }
        } 
        catch (Exception e) {
            QHLOGGER.error("Exception caught: "+e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }

        Criteria criteria = reportFilterService.getCriteria(reportFilterConditionDTOs,timeZoneOffset);
        // These conditions are added to every tune-up query: the endpoint is not removed, it has
        // antivirus data, and its PC tuner feature is enabled.
        criteria.and("clientAgent.isRemoved").is(0); //add check for not removed endpoints


        //for cheking tuneup feature enabled
        criteria.and("clientAV").exists(true);
        criteria.and("clientAV.featureStatus.pcTuner").is(true);
        //if group id not empty add group criteria
        if(!groupIdList.isEmpty())
        {
            // Group ids from either step limit the clients to those groups.
            criteria.and(EnumReportCollectionField.TUNEUP_GROUP_ID.getFieldValue()).in(groupIdList);
            QHLOGGER.debug("Updated criteria:: "+criteria.getCriteriaObject());
        }

        return criteria;
    }

    /**
     * Rebuilds the criteria from the filter and counts every match without paging; if a group name
     * matches nothing, the count is 0.
     */
    @Override
    public long getCountForTabularTuneupByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,String timeZoneOffset) throws QHPlatformException {
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("report filter:" + reportFilterDTO.getFilterConditions());

        return tuneupDAO.getTuneupReportsCount(getCriteriaForTuneup(reportFilterDTO.getFilterConditions(),timeZoneOffset));
    }


    /**
     * Maps each projected client to a report row. Today's midnight in GMT is computed once, so
     * every row in the batch is measured against the same day.
     */
    private List<TuneupDTO> getTuneupReportsFromClients(List<ClientDTO> clientList)
    {
        List<TuneupDTO> tuneupList = new ArrayList<>();

        TuneupDTO tuneup=null;

        if(clientList.isEmpty())
        {
            return tuneupList;
        }

        Calendar calendarCurrentDate= Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendarCurrentDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarCurrentDate.set(Calendar.MINUTE, 0);
        calendarCurrentDate.set(Calendar.SECOND, 0);
        calendarCurrentDate.set(Calendar.MILLISECOND, 0);

        for (ClientDTO tempClient : clientList) 
        {
            tuneup = new TuneupDTO();
            tuneup.setDomainName(tempClient.getClientAgent().getDomainName());
            tuneup.setEndpointName(tempClient.getClientAgent().getEndpointName());
            tuneup.setEndpointGuid(tempClient.getClientGuid());
            tuneup.setIpAddress(tempClient.getClientAgent().getIpAddressFromClient());
            // The criteria require clientAV to exist, so the antivirus part is expected on every
            // returned client; the date is stored as epoch milliseconds.
            tuneup.setLastTuneUpDate(tempClient.getClientAV().getLastTuneUpDate().getTime());
            tuneup.setUserName(tempClient.getClientAV().getUserName());
            tuneup.setTags(tempClient.getClientAgent().getTags());
            tuneup.setLastPerformedDays(getLastPerformedDays(tempClient.getClientAV().getLastTuneUpDate(),calendarCurrentDate.getTimeInMillis()));
            tuneupList.add(tuneup);

        }
        return tuneupList;
    }
    
    /**
     * Computes the count exactly as getCountForTabularTuneupByDTO does, building the criteria from
     * the filter and counting without paging.
     */
    @Override
    public long getCountForChartTuneupByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,String timeZoneOffset) throws QHPlatformException {
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("report filter:" + reportFilterDTO.getFilterConditions());

        Criteria criteria = getCriteriaForTuneup(reportFilterDTO.getFilterConditions(),timeZoneOffset);
        return tuneupDAO.getTuneupReportsCount(criteria);
    }

}
