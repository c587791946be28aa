/*
 * Stores and queries client action log documents in MongoDB through the mongoTemplate inherited
 * from CustomDAOImpl. Saves run one document at a time, and lookups match on the stored cmdGuid
 * field. The list and count queries build the same client and day-window criteria, so a count
 * agrees with the unpaged list. A status update moves queued logs for the given command ids to the
 * roaming-queued status, and deletes remove whatever the caller's criteria match.
 */
package com.bratavio.epscloud.clientactionlog.dao.impl;

import com.bratavio.epscloud.clientactionlog.constant.EnumActionLogStatus;
import com.bratavio.epscloud.clientactionlog.dao.ClientActionLogCustomDAO;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ClientActionLogDAOImpl<T extends ClientActionLogDTO> extends CustomDAOImpl<ClientActionLogDTO>
        implements ClientActionLogCustomDAO {

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientActionLogDAOImpl.class);

    @Override
    public int saveActionLogs(List<ClientActionLogDTO> listOfClientActionLogs) throws QHEPSException {
        QHLOGGER.info("Entry");
        int recordSaved = 0;
        // A null list saves nothing and returns 0, as does an empty list.
        if (null != listOfClientActionLogs) {
            for (ClientActionLogDTO actionLog : listOfClientActionLogs) {
                try {
                    // save inserts or replaces each document by id, so the loop stops at the first
                    // duplicate key and throws; no count is returned in that case, and other
                    // exceptions from save propagate untouched.
                    this.mongoTemplate.save(actionLog);
                    recordSaved++;
                } catch (DuplicateKeyException e) {
                    QHLOGGER.error("Error" + e);
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
                }
            }
        }
        QHLOGGER.info("Exit");
        return recordSaved;
    }

    @Override
    public ClientActionLogDTO getLogByComGuid(String commandGuid) throws QHEPSException {
        QHLOGGER.info("Entry");
        Query query = new Query();
        query.addCriteria(Criteria.where("cmdGuid").is(commandGuid));
        // findOne returns the first match, or null when no log has that cmdGuid, so callers must
        // handle null.
        return this.mongoTemplate.findOne(query, ClientActionLogDTO.class);
    }

    @Override
    public List<ClientActionLogDTO> getActionLogs(String clientGuid, int range, PageRequest pageRequest, Sort sort)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();

        // A null clientGuid drops the client filter, so logs for every client are searched.
        if (null != clientGuid) {
            criteria.and("clientGuid").is(clientGuid);
        }
        // A range of 0 drops the date filter entirely.
        if (0 != range) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // 86400000 ms is one day, so endDate is the next GMT midnight and logs from today are
            // included. Example: range 7 at 15:00 GMT on the 10th gives a start of 00:00 on the
            // 3rd and an end of 00:00 on the 11th, which covers eight calendar days.
            long endDate = cal.getTimeInMillis() + 86400000L;

            // Steps back range days from today's midnight; a negative range moves the start past
            // endDate, so no document matches.
            cal.add(Calendar.DAY_OF_MONTH, -range);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long startDate = cal.getTimeInMillis();
            criteria.and("createdTs").gte(new Date(startDate)).lt(new Date(endDate));
        }

        Query query;
        // Paging and sort are applied when at least one of them is given; if only one is null, it
        // is still handed to the three-argument createQuery.
        if (null == pageRequest && null == sort)
            query = createQuery(criteria);
        else
            query = createQuery(criteria, pageRequest, sort);

        return this.mongoTemplate.find(query, ClientActionLogDTO.class);
    }

    @Override
    public long getActionLogsCount(String clientGuid, int range) throws QHPlatformException {
        QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        if (null != clientGuid) {
            criteria.and("clientGuid").is(clientGuid);
        }
        // Builds the same window as getActionLogs but applies no paging, so this counts every
        // matching log, the total behind the paged list.
        if (0 != range) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long endDate = cal.getTimeInMillis() + 86400000L;

            cal.add(Calendar.DAY_OF_MONTH, -range);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long startDate = cal.getTimeInMillis();

            criteria.and("createdTs").gte(new Date(startDate)).lt(new Date(endDate));

        }
        Query query = createQuery(criteria);
        return this.mongoTemplate.count(query, ClientActionLogDTO.class);

    }

    @Override
    public void deleteLogs(Criteria criteria) {
        QHLOGGER.info("Entry");
        // Removes every document matching the given criteria in one call.
        this.mongoTemplate.remove(new Query(criteria), ClientActionLogDTO.class);
        QHLOGGER.info("Exit");
    }

    @Override
    public void updateActionLogByCmdGuid(List<String> listOfCmdGuid) {
        QHLOGGER.info("Entry");
        Update update = new Update();
        update.set("status", EnumActionLogStatus.ACTION_LOG_STATUS_QUEUED_ROAMING.getLogStatus());
        Query query = new Query();
        // Only logs whose current status is QUEUED change, and updateMulti updates all of them in
        // one operation while leaving logs in any other status untouched.
        query.addCriteria(Criteria.where("cmdGuid").in(listOfCmdGuid));
        query.addCriteria(Criteria.where("status").is(EnumActionLogStatus.ACTION_LOG_STATUS_QUEUED
                .getLogStatus()));
        this.mongoTemplate.updateMulti(query, update, ClientActionLogDTO.class);

    }

}
