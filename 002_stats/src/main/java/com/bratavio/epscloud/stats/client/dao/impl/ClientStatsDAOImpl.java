/*
 * Writes client statistics to MongoDB in three steps: convert each DTO to a BSON document, turn
 * its fields into an update, and upsert against a query on the record's key fields. Common stats
 * match on tenant id alone and overwrite every field. Action, registration, heartbeat and
 * last-connected stats match on tenant id and date, plus action id for actions, and increment
 * their count. mongoTemplate comes from CustomDAOImpl, and each upsert targets the collection
 * mapped for the DTO class passed.
 */
package com.bratavio.epscloud.stats.client.dao.impl;

import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_ACTION_ID;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_DATE;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_TENANT_ID;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.MONGO_ID;

import com.bratavio.epscloud.stats.client.dao.ClientStatsCustomDAO;
import com.bratavio.epscloud.stats.client.model.ClientActionCommandPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientCommonStatsPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientHBPerTenantDTO;
import com.bratavio.epscloud.stats.client.model.ClientLastConnectedDTO;
import com.bratavio.epscloud.stats.client.model.ClientRegistrationDTO;
import com.bratavio.epscloud.stats.client.model.ClientStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class ClientStatsDAOImpl extends CustomDAOImpl<ClientStatsDTO> implements ClientStatsCustomDAO {

	/**
	 * This function will store the data for common client stats on the basis of
	 * tenant
	 **/

	@Override
	public void insertClientCommonStatsPerTenant(ClientCommonStatsPerTenantDTO clientCommonStatsPerTenantDTO) {
		Document dbDoc = new Document();
		// The mapping converter writes the DTO under its stored field names, such as tid and cnt,
		// so the keys of dbDoc match the names used in the query criteria.
		mongoTemplate.getConverter().write(clientCommonStatsPerTenantDTO, dbDoc);
		// Every converted field, cnt included, becomes a $set, so the stored total is replaced
		// rather than added to.
		Update update = manageFieldsForClientCommonStats(dbDoc);
		Criteria criteria = new Criteria();
		criteria.and(CLIENT_STATISTICS_DTO_TENANT_ID).is(clientCommonStatsPerTenantDTO.getTenantId());
		Query query = new Query(criteria);
		// If no record for the tenant exists, one is inserted with tid from the query plus every
		// set field. Otherwise the existing record is overwritten field by field, and fields
		// absent from dbDoc stay as they were.
		mongoTemplate.upsert(query, update, ClientCommonStatsPerTenantDTO.class);
	}

	/**
	 * This function will manipulate bson document to fetch the required fields
	 * for updating the database
	 **/

	private Update manageFieldsForClientCommonStats(Document dbDoc) {
		Update update = new Update();
		List<String> excludeList = new ArrayList<String>();
		// _id is skipped because MongoDB does not allow an update to change an existing document's
		// _id.
		excludeList.add(MONGO_ID);
		for (String key : dbDoc.keySet()) {

			Object value = dbDoc.get(key);
			if (excludeList.contains(key))
				continue;

			update.set(key, value);
		}

		return update;
	}

	/**
	 * This function will manipulate bson document to fetch the required fields
	 * for updating the database
	 **/

	private Update fromDBObjectManageFieldsForClients(Document dbDoc, int increaseCountFactor) {
		// Builds a $set for every field except _id and cnt, plus a $inc of cnt by
		// increaseCountFactor. cnt is kept out of the set because MongoDB rejects an update that
		// both sets and increments the same field.
		Update update = new Update();
		List<String> excludeList = new ArrayList<String>();
		excludeList.add(MONGO_ID);
		excludeList.add(CLIENT_STATISTICS_DTO_COUNT);
		for (String key : dbDoc.keySet()) {

			Object value = dbDoc.get(key);
			if (excludeList.contains(key))
				continue;

			update.set(key, value);
		}
		// Example: a stored cnt of 5 and a factor of 3 give 8. With no matching record, the upsert
		// creates one with cnt 3, since $inc on a missing field starts from zero. A negative
		// factor lowers the count.
		update.inc(CLIENT_STATISTICS_DTO_COUNT, increaseCountFactor);

		return update;
	}

	/**
	 * This function will count the number of action done per tenant per hour
	 **/

	@Override
	public void insertClientAction(ClientActionCommandPerTenantDTO clientActionCommandPerTenantDTO) {
		Document dbDoc = new Document();
		mongoTemplate.getConverter().write(clientActionCommandPerTenantDTO, dbDoc);
		// Each action call counts once, so the factor is fixed at 1.
		Update update = fromDBObjectManageFieldsForClients(dbDoc, 1);
		Criteria criteria = new Criteria();
		criteria.and(CLIENT_STATISTICS_DTO_TENANT_ID).is(clientActionCommandPerTenantDTO.getTenantId());
		criteria.and(CLIENT_STATISTICS_DTO_DATE).is(clientActionCommandPerTenantDTO.getDate());
		// The action id joins tenant and date in the match, so each action keeps its own count per
		// date bucket.
		criteria.and(CLIENT_STATISTICS_ACTION_ID).is(clientActionCommandPerTenantDTO.getActionId());
		Query query = new Query(criteria);
		mongoTemplate.upsert(query, update, ClientActionCommandPerTenantDTO.class);
	}

	/** This function will store registration counts of client **/
	@Override
	public void insertClientRegistrationStats(ClientRegistrationDTO clientRegistrationDTO,
			int numberOfclientsRegistered) {
		Document dbDoc = new Document();
		mongoTemplate.getConverter().write(clientRegistrationDTO, dbDoc);
		// The number of registered clients passed in is added to the count stored for this tenant
		// and date.
		Update update = fromDBObjectManageFieldsForClients(dbDoc, numberOfclientsRegistered);
		Criteria criteria = new Criteria();
		criteria.and(CLIENT_STATISTICS_DTO_TENANT_ID).is(clientRegistrationDTO.getTenantId());
		criteria.and(CLIENT_STATISTICS_DTO_DATE).is(clientRegistrationDTO.getDate());
		Query query = new Query(criteria);
		mongoTemplate.upsert(query, update, ClientRegistrationDTO.class);
	}

	/**
	 * This function will store counts for heartbeats per tenant
	 **/
	@Override
	public void insertClientHBStats(ClientHBPerTenantDTO clientHBPerTenantDTO, int numberOfclientsConnected) {
		Document dbDoc = new Document();
		mongoTemplate.getConverter().write(clientHBPerTenantDTO, dbDoc);
		// The heartbeat record uses the same tenant and date match and adds
		// numberOfclientsConnected to its count.
		Update update = fromDBObjectManageFieldsForClients(dbDoc, numberOfclientsConnected);
		Criteria criteria = new Criteria();
		criteria.and(CLIENT_STATISTICS_DTO_TENANT_ID).is(clientHBPerTenantDTO.getTenantId());
		criteria.and(CLIENT_STATISTICS_DTO_DATE).is(clientHBPerTenantDTO.getDate());
		Query query = new Query(criteria);
		mongoTemplate.upsert(query, update, ClientHBPerTenantDTO.class);
	}

	/** This function will store the last connected details of client **/
	@Override
	public void insertClientLastConnected(ClientLastConnectedDTO clientLastConnectedDTO, int numberOfClientsConnected) {
		Document dbDoc = new Document();
		mongoTemplate.getConverter().write(clientLastConnectedDTO, dbDoc);
		// Same increment scheme as the heartbeat stats, but stored through
		// ClientLastConnectedDTO's mapping.
		Update update = fromDBObjectManageFieldsForClients(dbDoc, numberOfClientsConnected);
		Criteria criteria = new Criteria();
		criteria.and(CLIENT_STATISTICS_DTO_TENANT_ID).is(clientLastConnectedDTO.getTenantId());
		criteria.and(CLIENT_STATISTICS_DTO_DATE).is(clientLastConnectedDTO.getDate());
		Query query = new Query(criteria);
		mongoTemplate.upsert(query, update, ClientLastConnectedDTO.class);
	}

}
