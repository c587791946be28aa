/*
 * Write operations for client statistics. Each one stores a DTO as an upsert into the collection
 * mapped for its type. Common stats replace the tenant's record, while the other methods add to a
 * running count in a per-tenant, per-date record.
 */
package com.bratavio.epscloud.stats.client.dao;

import com.bratavio.epscloud.stats.client.model.ClientActionCommandPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientCommonStatsPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientHBPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientLastConnectedDTO;
import com.bratavio.epscloud.stats.client.model.ClientRegistrationDTO;
import com.bratavio.epscloud.stats.client.model.ClientStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface ClientStatsCustomDAO extends CustomDAO<ClientStatsDTO> {

	void insertClientCommonStatsPerTenant(ClientCommonStatsPerTenantDTO clientCommonStatsPerTenantDTO);

	void insertClientAction(ClientActionCommandPerTenantDTO clientActionCommandPerTenantDTO);

	/**
	 * The int argument is added to the stored count rather than replacing it, and the heartbeat
	 * and last-connected methods below treat theirs the same way.
	 */
	void insertClientRegistrationStats(ClientRegistrationDTO clientRegistrationDTO, int numberOfclientsRegistered);

	void insertClientHBStats(ClientHBPerTenantDTO clientHBPerTenantDTO, int numberOfclientsConnected);

	void insertClientLastConnected(ClientLastConnectedDTO clientLastConnectedDTO, int numberOfClientsConnected);

}
