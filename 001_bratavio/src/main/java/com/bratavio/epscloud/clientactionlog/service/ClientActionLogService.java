package com.bratavio.epscloud.clientactionlog.service;

import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Map;

/**
 * The Interface ClientActionLogService.
 *
 * @param <T> the generic type
 */
public interface ClientActionLogService<T extends ClientActionLogDTO> extends BaseService<ClientActionLogDTO>
{
        /**
         * Save client action log.
         *
         * @param actionLogsList
         *            the action logs list
         * @param tenantId
         *            the tenant id
         * @return the int
         * @throws QHPlatformException
         *             the QH platform exception
         */
        public int saveClientActionLog(List<ClientActionLogDTO> actionLogsList, String tenantId)
                        throws QHPlatformException;

        /**
         * Update client action log.
         *
         * @param log
         *            the log
         * @param tenantId
         *            the tenant id
         * @return the client action log DTO
         * @throws QHPlatformException
         *             the QH platform exception
         */
        public ClientActionLogDTO updateClientActionLog(ClientActionLogDTO log, String tenantId)
                        throws QHPlatformException;

        /**
         * Gets the action logs.
         *
         * @param clientGuid
         *            the client guid
         * @param range
         *            the range
         * @param tenantId
         *            the tenant id
         * @param pagableSortable
         *            the pagable sortable
         * @return the action logs
         * @throws QHPlatformException
         *             the QH platform exception
         */
        public List<ClientActionLogDTO> getActionLogs(String clientGuid, int range, String tenantId,
                        PagableSortable pagableSortable) throws QHPlatformException;

        /**
         * Gets the action logs count.
         *
         * @param clientGuid
         *            the client guid
         * @param range
         *            the range
         * @param tenantId
         *            the tenant id
         * @return the action logs count
         * @throws QHPlatformException
         *             the QH platform exception
         */
        public long getActionLogsCount(String clientGuid, int range, String tenantId)
                        throws QHPlatformException;

        /**
         * Mark action log as fail.
         *
         * @param tenantId
         *            the tenant id
         * @param userName
         *            the user name
         * @param listOfClientGuids
         *            the list of client guids
         * @param actionId
         *            the action id
         * @param message
         *            the message
         */
        public void markActionLogAsFail(String tenantId, String userName,
                        List<String> listOfClientGuids, int actionId, int message);

        /**
         * Mark action log as fail.
         *
         * @param tenantId
         *            the tenant id
         * @param userName
         *            the user name
         * @param clientGuid
         *            the client guid
         * @param actionId
         *            the action id
         * @param message
         *            the message
         */
        public void markActionLogAsFail(String tenantId, String userName,
                        String clientGuid, int actionId, int message);

        /**
         * Delete action logs.
         *
         * @param tenantId
         *            the tenant id
         * @param numberOfDaysBefore
         *            the number of days before
         */
        public void deleteActionLogs(String tenantId, int numberOfDaysBefore);
        
        /**
         * Delete action log by client guids.
         *
         * @param tenantId
         *            the tenant id
         * @param clientGuidList
         *            the client guid list
         */
        public void deleteActionLogByClientGuids(String tenantId, List<String> clientGuidList);
        
        /**
         * Gets the records.
         *
         * @param clientGuid
         *            the client guid
         * @param range
         *            the range
         * @param tenantId
         *            the tenant id
         * @param pagableSortable
         *            the pagable sortable
         * @return the records
         * @throws QHPlatformException
         *             the QH platform exception
         */
        public RecordsDTO<ClientActionLogDTO> getRecords(String clientGuid, int range, String tenantId,
                        PagableSortable pagableSortable) throws QHPlatformException;

        /**
         * Save or update client action log.
         *
         * @param actionLogDto
         *            the log
         * @param tenantId
         *            the tenant id
         * @return the client action log DTO
         * @throws QHPlatformException
         *             the QH platform exception
         */
        public ClientActionLogDTO saveOrUpdateClientActionLog(ClientActionLogDTO actionLogDto, String tenantId)
                        throws QHPlatformException;
        
        /**
         * Update client action log.
         *
         * @param clientGuidMap
         *            the client guid map
         */
        public void updateClientActionLog(Map<String, Map<String, String>> clientGuidMap);

}
