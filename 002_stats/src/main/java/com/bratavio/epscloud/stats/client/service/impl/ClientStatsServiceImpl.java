/*
 * Turns each incoming ClientStatistics into the matching DTO and hands it to ClientStatsDAO for
 * insertion. Every writer first sets the request tenant in RequestInfoHolder to the configured
 * statistics DB value. It then copies the client tenant into the DTO and, for time-bucketed kinds,
 * rounds the date down in GMT: to the hour for actions, registrations and last-connected, and to
 * fifteen minutes for heartbeats. Insert failures are logged and swallowed, so callers never see
 * them. Exceptions raised before the try block, such as from a null date, still propagate.
 */
package com.bratavio.epscloud.stats.client.service.impl;

import com.bratavio.epscloud.stats.client.constant.EnumClientStatsActionType;
import com.bratavio.epscloud.stats.client.dao.ClientStatsDAO;
import com.bratavio.epscloud.stats.client.model.ClientActionCommandPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientCommonStatsPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientHBPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientLastConnectedDTO;
import com.bratavio.epscloud.stats.client.model.ClientRegistrationDTO;
import com.bratavio.epscloud.stats.client.model.ClientStatistics;
import com.bratavio.epscloud.stats.client.model.ClientStatsDTO;
import com.bratavio.epscloud.stats.client.service.ClientStatsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientStatsServiceImpl extends BaseServiceImpl<ClientStatsDTO>
    implements ClientStatsService<ClientStatsDTO> {

  public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ClientStatsServiceImpl.class);

  @Autowired
  ClientStatsDAO<ClientStatsDTO> clientStatsDAO;

  @Autowired
  EpsStatisticsProperties epsStatisticsProperties;

  /**
   * Writes tenant wise count of active ePSClients.
   * 
   * The date of the input ClientStatistics is not used.
   */
  @Override
  public void writeStatsForClientCommonStatsPerTenant(ClientStatistics clientStatistics) {
    LOGGER.info("Entry writeStatsForClientsPerHourPerTenant().");

    // The holder's tenant is the statistics DB value, not the client's tenant. The client tenant
    // travels inside the DTO instead. This runs before the null check, so it takes effect even
    // when the method returns early.
    RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

    // A record without a tenant is logged at info level and dropped. Nothing is inserted.
    if (null == clientStatistics.getTenantId()) {
      LOGGER.info("Invalid Tenant ID for client statistics in client count per tenant.");
      return;
    }

    ClientCommonStatsPerTenantDTO clientCommonStatsPerTenant = new ClientCommonStatsPerTenantDTO();
    clientCommonStatsPerTenant.setTenantId(clientStatistics.getTenantId());
    clientCommonStatsPerTenant.setCount((clientStatistics.getCount()));
    clientCommonStatsPerTenant.setVersionwiseCounts(clientStatistics.getVersionwiseCounts());
    clientCommonStatsPerTenant.setOswiseCounts(clientStatistics.getOswiseCounts());
    clientCommonStatsPerTenant.setPlatformWiseCounts(clientStatistics.getPlatformWiseCounts());
    clientCommonStatsPerTenant.setUpdateAgentsCount(clientStatistics.getUpdateAgentsCount());
    // Any exception from the DAO is only logged. The method still returns normally and logs its
    // exit line.
    try {
      clientStatsDAO.insertClientCommonStatsPerTenant(clientCommonStatsPerTenant);
    } catch (Exception e) {
      LOGGER.error("Error while inserting clients count stats:" + e);
    }

    LOGGER.info("Exit writeStatsForClientsPerHourPerTenant().");
  }

  /**
   * Writes given action with its timestamp truncated to the hour. if time stamp is
   * 11-07-2018 4:35 then truncates data to 11-07-2018 4:0
   */
  @Override
  public void writeStatsForClientActionCommandPerTenant(ClientStatistics clientStatistics) {
    LOGGER.info("Entry writeStatsForClientActionCommandPerTenant().");

    RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

    if (null == clientStatistics.getTenantId()) {
      LOGGER.info("Invalid Tenant ID for client statistics.");
      return;
    }

    ClientActionCommandPerTenantDTO clientActionCommandPerTenant =
        new ClientActionCommandPerTenantDTO();
    clientActionCommandPerTenant.setTenantId(clientStatistics.getTenantId());
    clientActionCommandPerTenant.setActionId(clientStatistics.getActionId());
    // getDate() must be non-null. The truncation runs outside the try block, so a failure there
    // reaches the caller.
    clientActionCommandPerTenant.setDate(getDateWithHoursOnly(clientStatistics.getDate()));
    try {
      clientStatsDAO.insertClientAction(clientActionCommandPerTenant);
    } catch (Exception e) {
      LOGGER.error("Error while inserting action command Stats for:" + e);
    }

    LOGGER.info("Exit writeStatsForClientActionCommandPerTenant().");
  }

  /**
   * Truncates the given date to the start of its hour in GMT.
   */
  private Date getDateWithHoursOnly(Date date) {
    // The fields are zeroed in GMT. In a zone with a non-whole-hour offset, the bucket start is
    // therefore a GMT hour, not a local one.
    Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calender.setTime(date);
    calender.set(Calendar.MINUTE, 0);
    calender.set(Calendar.SECOND, 0);
    calender.set(Calendar.MILLISECOND, 0);

    return calender.getTime();
  }

  @Override
  public void writeStatsForClientRegistration(ClientStatistics clientStatistics) {
    LOGGER.info("Entry writeStatsForClientRegistration().");
    RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

    if (null == clientStatistics.getTenantId()) {
      LOGGER.info("Invalid Tenant ID for client statistics.");
      return;
    }

    ClientRegistrationDTO clientRegistration = new ClientRegistrationDTO();
    clientRegistration.setTenantId(clientStatistics.getTenantId());
    clientRegistration.setDate(getDateWithHoursOnly(clientStatistics.getDate()));

    // The count sign follows the action id. The increment action type keeps the count as given,
    // and any other action id negates it. For example, a count of 3 with a non-increment action id
    // passes -3, so one DAO call covers both adding and removing registrations.
    int count = 0;
    if (EnumClientStatsActionType.CLIENT_STATS_ACTION_TYPE_INCREMENT_COUNT
        .getActionType() == clientStatistics.getActionId()) {
      count = clientStatistics.getCount();
    } else {
      count = -clientStatistics.getCount();
    }
    try {
      clientStatsDAO.insertClientRegistrationStats(clientRegistration, count);
    } catch (Exception e) {
      LOGGER.error("Error while inserting client registration Stats:" + e);
    }

    LOGGER.info("Exit writeStatsForClientRegistration().");
  }

  @Override
  public void writeStasForClientHBPerTenant(ClientStatistics clientStatistics) {
    LOGGER.info("Entry writeStasForClientHBPerTenant().");
    RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

    if (null == clientStatistics.getTenantId()) {
      LOGGER.info("Invalid Tenant ID for client version statistics.");
      return;
    }

    ClientHBPerTenantDTO clientHBPerTenant = new ClientHBPerTenantDTO();
    clientHBPerTenant.setTenantId(clientStatistics.getTenantId());
    // The date is rounded to its fifteen-minute bucket. Applying the rounding a second time yields
    // the same date, because a rounded minute of 0, 15, 30 or 45 maps to itself.
    clientHBPerTenant.setDate(getDateWithTimeIntervals(getDateWithTimeIntervals(clientStatistics.getDate())));

    try {
      // Each call records exactly one heartbeat. The count is fixed at 1 and the input's count
      // field is not read.
      clientStatsDAO.insertClientHBStats(clientHBPerTenant, 1);
    } catch (Exception e) {
      LOGGER.error("Error while inserting client HB Stats:" + e);
    }

    LOGGER.info("Exit writeStasForClientHBPerTenant().");
  }


  /**
   * Rounds the given date down to the start of its fifteen-minute interval in GMT.
   */
  private Date getDateWithTimeIntervals(Date date) {
    Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calender.setTime(date);
    calender.set(Calendar.SECOND, 0);
    calender.set(Calendar.MILLISECOND, 0);

    // The minute is mapped down to the start of its quarter hour. For example, 04:37:52 GMT has
    // minute 37, which falls in 30 to 44, so the result is 04:30:00.000. Minute 59 lands in the
    // final branch and gives 45.
    int min = calender.get(Calendar.MINUTE);

    if (min >= 0 && min < 15) {
      min = 0;
    } else if (min >= 15 && min < 30) {
      min = 15;
    } else if (min >= 30 && min < 45) {
      min = 30;
    } else {
      min = 45;
    }

    calender.set(Calendar.MINUTE, min);
    return calender.getTime();
  }

  @Override
  public void writeStatsForClientLastConnected(ClientStatistics clientStatistics) {
    LOGGER.info("Entry writeStatsForClientLastConnected().");
    // Unlike the other writers, this method has no null-tenant check. A null tenant id is copied
    // into the DTO and passed to the DAO.
    RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

    ClientLastConnectedDTO clientLastConnected = new ClientLastConnectedDTO();
    clientLastConnected.setTenantId(clientStatistics.getTenantId());
    clientLastConnected.setDate(clientStatistics.getDate());

    // This overwrites the raw date set just above with the hour-truncated one, so only the
    // truncated value reaches the DAO.
    clientLastConnected.setDate(getDateWithHoursOnly(clientStatistics.getDate()));

    try {
      // The input's count is passed through unchanged, with no sign adjustment.
      clientStatsDAO.insertClientLastConnected(clientLastConnected, clientStatistics.getCount());
    } catch (Exception e) {
      LOGGER.error("Error while inserting client Last connected Stats:" + e);
    }

    LOGGER.info("Exit writeStatsForClientLastConnected().");
  }

}
