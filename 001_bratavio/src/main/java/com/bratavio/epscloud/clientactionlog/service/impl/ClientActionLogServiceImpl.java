/*
 * Records, changes, reads and purges client action log entries per tenant, passing all persistence
 * to the injected ClientActionLogDAO. Methods that take a tenant id store it in RequestInfoHolder
 * before they reach the DAO, so each DAO call runs against that tenant. Failure marking builds
 * failed-status DTOs and routes them through saveClientActionLog, which stamps the action date,
 * while getRecords combines getActionLogs with getActionLogsCount. Both single-log status updates
 * share one rule: a log already in a success or failed state is not overwritten by a skipped
 * status.
 */
package com.bratavio.epscloud.clientactionlog.service.impl;

import com.bratavio.epscloud.clientactionlog.constant.EnumActionLogStatus;
import com.bratavio.epscloud.clientactionlog.dao.ClientActionLogDAO;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class ClientActionLogServiceImpl extends BaseServiceImpl<ClientActionLogDTO> implements
                ClientActionLogService<ClientActionLogDTO> {

        /**
         * Shared logger for the service; the catch block in the list form of markActionLogAsFail
         * writes to LOGGER instead, a field not declared in this class.
         */
        public static final QHLogger QHLOGGER = QHLoggerFactory
                        .getLogger(ClientActionLogServiceImpl.class);
        
        /** The Constant NULL_PARAMETERS. */
        private static final String NULL_PARAMETERS = "Null parameters";

        /**
         * Spring-injected DAO; every read, save, update and delete in this service goes through
         * it.
         */
        @Autowired
        ClientActionLogDAO<ClientActionLogDTO> clientActionLogDAO;

        /**
         * Throws invalid input for a null list; an empty list skips the loop and is still handed
         * to the DAO. The returned int is whatever saveActionLogs reports.
         */
        @Override
        public int saveClientActionLog(List<ClientActionLogDTO> actionLogsList,
                        String tenantId) throws QHPlatformException {
                QHLOGGER.info("Entry");
                RequestInfoHolder.setTenantId(tenantId);
                if (null == actionLogsList) {
                        QHLOGGER.error("Log list is null");
                        throw new QHEPSException(
                                        EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
                }
                for (ClientActionLogDTO actionLog : actionLogsList) {
                        // Overwrites any action date the caller supplied with the current GMT
                        // date, so stored dates come from the server clock.
                        actionLog.setActionDate(CommonUtils.getGMTDate());
                }
                QHLOGGER.info("Exit");
                return clientActionLogDAO.saveActionLogs(actionLogsList);
        }

        /**
         * Finds the stored log by the incoming command guid and throws no-record-found if there is
         * none. Only the status is copied from the argument; its other fields are ignored.
         */
        @Override
        public ClientActionLogDTO updateClientActionLog(
                        ClientActionLogDTO logToUpdate, String tenantId)
                        throws QHPlatformException {
                QHLOGGER.info("Entry");
                RequestInfoHolder.setTenantId(tenantId);
                if (null == logToUpdate) {
                        QHLOGGER.error("UpdateLogDTO is null");
                        throw new QHEPSException(
                                        EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
                }
                ClientActionLogDTO actionLogFromDb = clientActionLogDAO
                                .getLogByComGuid(logToUpdate.getCommandGuid());
                if (null == actionLogFromDb) {
                        QHLOGGER.error("No Action log found for command Guid: "
                                        + logToUpdate.getCommandGuid());
                        throw new QHEPSException(
                                        EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                // Saves unless the stored log is already success or failed and the incoming status
                // is skipped. Example: stored FAILED and incoming SKIPPED returns the stored log
                // unchanged without a save; stored FAILED and incoming SUCCESS overwrites and
                // saves.
                if (!(actionLogFromDb.getStatus() == EnumActionLogStatus.ACTION_LOG_STATUS_SUCCESS
                                .getLogStatus() || actionLogFromDb.getStatus() == EnumActionLogStatus.ACTION_LOG_STATUS_FAILED
                                .getLogStatus())
                                || logToUpdate.getStatus() != EnumActionLogStatus.ACTION_LOG_STATUS_SKIPPED
                                                .getLogStatus()) {
                	actionLogFromDb.setStatus(logToUpdate.getStatus());
                	QHLOGGER.info("Exit");
                	return (ClientActionLogDTO) clientActionLogDAO.save(actionLogFromDb);
                } else {
                        return actionLogFromDb;
                }
        }
        
        /**
         * Works like updateClientActionLog, except a missing command guid does not throw: the
         * incoming DTO is saved as a new entry as it stands, with no action date stamped.
         */
        @Override
        public ClientActionLogDTO saveOrUpdateClientActionLog(
        		ClientActionLogDTO logToUpdate, String tenantId) 
        				throws QHPlatformException{
        	QHLOGGER.info("Entry");
            RequestInfoHolder.setTenantId(tenantId);
            if (null == logToUpdate) {
                    QHLOGGER.error("UpdateLogDTO is null");
                    throw new QHEPSException(
                                    EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            ClientActionLogDTO actionLogFromDb = clientActionLogDAO
                            .getLogByComGuid(logToUpdate.getCommandGuid());
            if (null == actionLogFromDb) {
            	actionLogFromDb = logToUpdate;
            }else {
            	// The same rule as the update method, written as a negated conjunction: the status
            	// is copied unless the stored one is success or failed and the incoming one is
            	// skipped, in which case the stored log is returned without a save.
            	if (!((actionLogFromDb.getStatus() == EnumActionLogStatus.ACTION_LOG_STATUS_SUCCESS
                            .getLogStatus() || actionLogFromDb.getStatus() == EnumActionLogStatus.ACTION_LOG_STATUS_FAILED
                            .getLogStatus())
                            && logToUpdate.getStatus() == EnumActionLogStatus.ACTION_LOG_STATUS_SKIPPED
                                            .getLogStatus())) {
            		 actionLogFromDb.setStatus(logToUpdate.getStatus());
                }else
                	return actionLogFromDb;
            }
        	return (ClientActionLogDTO) clientActionLogDAO.save(actionLogFromDb);
        }

        /**
         * Turns the caller's paging and sorting into the DAO's page request and sort through the
         * inherited getPageRequest and getSort helpers; the filtering by client guid and range
         * happens in the DAO.
         */
        @Override
        public List<ClientActionLogDTO> getActionLogs(String clientGuid,
                        int range, String tenantId,
                        PagableSortable pagableSortable)
                        throws QHPlatformException {
                QHLOGGER.info("Entry");
                RequestInfoHolder.setTenantId(tenantId);
                return clientActionLogDAO.getActionLogs(clientGuid, range,
                                getPageRequest(pagableSortable),
                                getSort(pagableSortable));
        }

        @Override
        public long getActionLogsCount(String clientGuid, int range,
                        String tenantId) throws QHPlatformException {
                QHLOGGER.info("Entry");
                RequestInfoHolder.setTenantId(tenantId);
                return clientActionLogDAO.getActionLogsCount(clientGuid, range);
        }

        /**
         * Needs a non-empty guid list and a non-empty tenant id; otherwise it only logs an error
         * and returns. Each guid gets one failed entry with the given action id and message, and
         * the batch is saved through saveClientActionLog.
         */
        @Override
        public void markActionLogAsFail(String tenantId, String userName,
                        List<String> listOfClientGuids, int actionId, int message) {
                String methodName = "ClientActionLogServiceImpl:markActionLogAsFail ";
                QHLOGGER.info(methodName + "start");
                List<ClientActionLogDTO> listOfClientLogs = null;
                ClientActionLogDTO clientActionLogDTO = null;
                if (null != listOfClientGuids && !listOfClientGuids.isEmpty() && null != tenantId
                                && !tenantId.isEmpty()) {
                        listOfClientLogs = new ArrayList<ClientActionLogDTO>();
                        for (String clientGuid : listOfClientGuids) {
                                clientActionLogDTO = new ClientActionLogDTO();
                                clientActionLogDTO.setActInitiatedBy(userName);
                                clientActionLogDTO.setClientGuid(clientGuid);
                                clientActionLogDTO.setCmdId(actionId);
                                // The command guid is set to an empty string rather than left
                                // unset, so these entries carry no real command guid for
                                // getLogByComGuid to match.
                                clientActionLogDTO.setCommandGuid("");
                                clientActionLogDTO.setStatus(EnumActionLogStatus.ACTION_LOG_STATUS_FAILED.getLogStatus());
                                clientActionLogDTO.setMessage(message);
                                QHLOGGER.info(methodName + "Adding action log as fail for action Id: " + actionId
                                                        + " for client: " + clientGuid);
                                listOfClientLogs.add(clientActionLogDTO);
                        }
                        // Save failures are logged and swallowed, so callers get no sign that the
                        // failed entries were not stored.
                        try {
                                if (!listOfClientLogs.isEmpty()) {
                                        saveClientActionLog(listOfClientLogs, tenantId);
                                }
                        } catch (QHPlatformException e) {
                                LOGGER.error("Exception" + e + " while inserting action logs for actionId:" + actionId);
                        }
                } else {
                        QHLOGGER.error(methodName + NULL_PARAMETERS);
                }
        }

        /**
         * Checks the single guid and the tenant id, wraps the guid in a one-element list and
         * delegates to the list form, which repeats the tenant check.
         */
        @Override
        public void markActionLogAsFail(String tenantId, String userName, String clientGuid, int actionId,
                        int message) {
                String methodName = "ClientActionLogServiceImpl:markActionLogAsFail ";
                QHLOGGER.info(methodName + "start");
                List<String> listOfLogs = null;
                if (null != clientGuid && !clientGuid.isEmpty() && null != tenantId && !tenantId.isEmpty()) {
                        listOfLogs = new ArrayList<String>();
                        listOfLogs.add(clientGuid);
                        markActionLogAsFail(tenantId, userName, listOfLogs, actionId, message);
                } else {
                        QHLOGGER.error(methodName + NULL_PARAMETERS);
                }
        }


        /**
         * Deletes logs created before midnight GMT a given number of days back. Example: with 7 on
         * day D the cutoff is 00:00:00.000 GMT on D-7, so entries from D-7 onward remain; with 0
         * everything before today goes.
         */
        @Override
        public void deleteActionLogs(String tenantId, int numberOfDaysBefore) {
        	QHLOGGER.info("Entry");
        	RequestInfoHolder.setTenantId(tenantId);
        	// The calendar uses GMT so the truncation to midnight follows GMT day boundaries, not
        	// the server's local zone.
        	Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendar.add(Calendar.DATE, -1 * numberOfDaysBefore);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Uses lt, a strict less-than, so an entry whose createdTs is exactly the cutoff
            // instant is kept.
            Criteria criteria = Criteria.where("createdTs")
                            .lt(calendar.getTime());
            clientActionLogDAO.deleteLogs(criteria);
            QHLOGGER.info("Exit");
        }
        
        /**
         * Deletes the action logs of the given clients.
         *
         * @param tenantId
         * @param clientGuidList
         */
        @Override
        public void deleteActionLogByClientGuids(String tenantId,
                        List<String> clientGuidList) {
                QHLOGGER.info("Entry");
                // The tenant is stored before the validation, so even a null tenant id is written
                // to RequestInfoHolder.
                RequestInfoHolder.setTenantId(tenantId);
                if (null == tenantId || null == clientGuidList
                                || clientGuidList.isEmpty()) {
                        QHLOGGER.error(NULL_PARAMETERS);
                } else {
                        // The in criterion matches an entry whose clientGuid equals any listed
                        // guid, so one delete call covers all the given clients.
                        Criteria criteria = Criteria.where("clientGuid").in(
                                        clientGuidList);
                        clientActionLogDAO.deleteLogs(criteria);
                        QHLOGGER.info("Exit");
                }
        }

        @Override
        public RecordsDTO<ClientActionLogDTO> getRecords(String clientGuid,
                        int range, String tenantId,
                        PagableSortable pagableSortable)
                        throws QHPlatformException {
                QHLOGGER.info("EntrygetRecords()");
                RequestInfoHolder.setTenantId(tenantId);
                // A fresh holder is built on every call; the records list is never left null, but
                // the total count is only set when the page has rows.
                RecordsDTO<ClientActionLogDTO> records = new RecordsDTO<ClientActionLogDTO>();
                List<ClientActionLogDTO> actionLogs = getActionLogs(clientGuid,
                                range, tenantId, pagableSortable);
                // The count query runs only when the page is non-empty; an empty or null page
                // gives an empty list and leaves the total count at RecordsDTO's default.
                if (null != actionLogs && !actionLogs.isEmpty()) {
                        records.setRecords(actionLogs);
                        records.setTotalRecordsCount(getActionLogsCount(clientGuid, range,
                                        tenantId));
                        QHLOGGER.info("ExitgetRecords()");
                        return records;
                } else {
                        records.setRecords(new ArrayList<ClientActionLogDTO>());
                        return records;
                }
        }
                
    	/**
    	 * Sets no tenant, so it relies on whatever tenant is already in RequestInfoHolder.
    	 */
    	@Override
        public void updateClientActionLog(Map<String, Map<String, String>> clientGuidMap) {
        	List<String> listOfCmdGuid = new ArrayList<String>();

        	// Reads the "cmdGuid" entry of each client's inner map and skips null or empty values;
        	// a null inner map throws NullPointerException here. An empty outer map still sends an
        	// empty list to the DAO.
        	for (String clientGuid : clientGuidMap.keySet()) {
        		Map<String, String> map = clientGuidMap.get(clientGuid);
        		String cmdGuid = map.get("cmdGuid");
        		if(cmdGuid != null && !cmdGuid.isEmpty())
        			listOfCmdGuid.add(cmdGuid);
			}
        	
        	clientActionLogDAO.updateActionLogByCmdGuid(listOfCmdGuid);
        	
        }
}
