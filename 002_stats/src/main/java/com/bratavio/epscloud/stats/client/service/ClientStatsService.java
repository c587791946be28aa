/*
 * Declares the service that records one ClientStatistics event per call as a stored client
 * statistic. There is one writer each for common per-tenant counts, action commands,
 * registrations, heartbeats and last-connected counts.
 */
package com.bratavio.epscloud.stats.client.service;

import com.bratavio.epscloud.stats.client.model.ClientStatistics;
import com.bratavio.epscloud.stats.client.model.ClientStatsDTO;
import com.bratavio.platform.core.service.BaseService;

public interface ClientStatsService<T extends ClientStatsDTO> extends BaseService<ClientStatsDTO> {

  public abstract void writeStatsForClientCommonStatsPerTenant(ClientStatistics clientStatistics);

  public abstract void writeStatsForClientActionCommandPerTenant(ClientStatistics clientStatistics);

  public abstract void writeStatsForClientRegistration(ClientStatistics clientStatistics);

  public void writeStasForClientHBPerTenant(ClientStatistics clientStatistics);

  public void writeStatsForClientLastConnected(ClientStatistics clientStatistics);

}
