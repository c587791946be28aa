/*
 * Declares the statistics workflow: recording a client OS version for one client or for a list of
 * clients, updating a tenant's OS version statistics, saving a chosen statistic kind for a tenant,
 * and sending transaction records out, with success reported as a boolean.
 */
package com.bratavio.epscloud.epsstatistics.service;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.epsstatistics.constant.EnumEPSStatisticsFor;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsTransaction;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;

public interface EpsStatisticsService {
	void clientTransactionListUpdate(ClientDTO client, String clientOsVersion);

	void clientTransactionListUpdate(List<ClientDTO> clients, String clientOsVersion);

	void updateEpsStatisticsforOsVersion(TenantDTO tenant);

	void saveStatistics(EnumEPSStatisticsFor osVersionStatistics, TenantDTO tenantDTO);

	boolean sendStatisticsToOKG(TenantDTO tenant, List<EpsStatisticsTransaction> list);
}
