package com.bratavio.epscloud.clientactionlog.dao;

import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * DAO for ClientActionLog.
 *
 */

public interface ClientActionLogCustomDAO extends CustomDAO<ClientActionLogDTO> {

    /**
     * saveActionLogs
     * Save list of action logs
     *
     * @param listOfClientActionLogs
     * @return recordSaved
     */
    public int saveActionLogs(List<ClientActionLogDTO> listOfClientActionLogs)
            throws QHEPSException;

    /**
     * getLogByComGuid
     * Get ActionLogDTO based on CommandGuid
     *
     * @param commandGuid
     * @return clientActionLogDTO
     */
    public ClientActionLogDTO getLogByComGuid(String commandGuid)
            throws QHEPSException;

    /**
     * Get Action logs
     * 
     * @param clientGuid
     * @param range
     * @param pageRequest
     * @param sort
     * @throws QHPlatformException
     */
    public List<ClientActionLogDTO> getActionLogs(String clientGuid,
            int range, PageRequest pageRequest, Sort sort)
                    throws QHPlatformException;

    /**
     * Get Action logs Count
     * 
     * @param clientGuid
     * @param range
     * @throws QHPlatformException
     */
    long getActionLogsCount(String clientGuid, int range)
            throws QHPlatformException;

    /**
     * Delete Client Action logs
     * 
     * @param criteria
     */
    public void deleteLogs(Criteria criteria);

    /**
     * Moves every log whose cmdGuid is in the list from QUEUED status to QUEUED_ROAMING status.
     * Logs in any other status are left alone, so running it again does not change them further.
     * An empty list matches no documents.
     */
    public void updateActionLogByCmdGuid(List<String> listOfCmdGuid);

}
