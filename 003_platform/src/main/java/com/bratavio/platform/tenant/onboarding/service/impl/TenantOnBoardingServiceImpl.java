/*
 * Provisions tenants on a MongoDB cluster and looks up tenant records. Onboarding saves the tenant
 * record under the global database, can enable sharding for the tenant database, then saves the
 * tenant's first user under the tenant itself. Pool users live in the "dbUsers" collection of each
 * server's "admin" database. getTenantUser claims the first one whose onBoarded flag is false and
 * sets that flag through updateTenantUser. RequestInfoHolder is shared thread state that several
 * methods switch to the global database or to a tenant before they use mongoTemplate, and they
 * leave it switched afterwards.
 */
package com.bratavio.platform.tenant.onboarding.service.impl;

import static com.mongodb.client.model.Filters.and;
import static com.mongodb.client.model.Filters.eq;
import static org.springframework.data.mongodb.core.query.Criteria.where;

import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.dto.MongoUserDTO;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.tenant.onboarding.config.TenantOnboardingEmailProperties;
import com.bratavio.platform.service.tenant.onboarding.config.TenantOnboardingProperties;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantServiceError;
import com.bratavio.platform.service.tenant.onboarding.error.TenantOnboardingError;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.ShardDetailsDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.platform.tenant.onboarding.service.TenantOnBoardingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Tenant Onboarding Service Implementation
 */
@Service
public class TenantOnBoardingServiceImpl implements TenantOnBoardingService {

	@Autowired
	private UserService<UserDTO> userService;

	/**
	 * Used for tenant records; each caller first points RequestInfoHolder at the global database
	 * or at a tenant.
	 */
	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private MongoDBProperties mongoDBProperties;

	@Autowired
	private TenantOnboardingProperties tenantOnboardingProperties;

	/**
	 * Supplies the alert mail's recipient, subject and body, plus the threshold at which
	 * getTenantUser sends that mail.
	 */
	@Autowired
	private TenantOnboardingEmailProperties tenantOnboardingEmailProperties;

	@Autowired
	private EmailService emailService;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(TenantOnBoardingServiceImpl.class);

	@Override
	public synchronized String onboardTenant(TenantDTO tenantDTO, UserDTO userDTO) throws QHPlatformException {
		LOGGER.debug("Tenant onboarding : --start");
		String setPasswordURL = null;
		String tenantId = tenantDTO.getTenantId();
		// Switches to the global database so the tenant record is saved there, not in the new
		// tenant's own database.
		RequestInfoHolder.setTenantId(mongoDBProperties.getGlobalDb());
		mongoTemplate.save(tenantDTO);
		//Enabling sharding feature if property is enabled. Need to be No-op unless explicitly enabled through property.
		//Verifying if property is enabled
		if(tenantOnboardingProperties.isEnableSharding()) {
			enableShardingForCollections(tenantId, tenantDTO.getDbIdentifier());
		}
		// Switches to the new tenant so the user is saved in its database; the holder stays on
		// this tenant after the method returns.
		RequestInfoHolder.setTenantId(tenantId);
		userDTO.setAllowLogin(true);
		Set<String> tenantIds = new HashSet<>();
		tenantIds.add(tenantId);
		userDTO.setTenantIds(tenantIds);
		// The cast through Object lets the generic save result be treated as a
		// UserSaveResponseDTO.
		UserSaveResponseDTO userSaveResponseDTO = (UserSaveResponseDTO) (Object) userService.save(userDTO);
		if (null != userSaveResponseDTO && !StringUtils.isEmpty(userSaveResponseDTO.getId())) {
			if ((userSaveResponseDTO.getRequestDTO() != null)
					&& (!StringUtils.isEmpty(userSaveResponseDTO.getRequestDTO().getUrl()))) {
				LOGGER.error("Tenant User Request Creation in Identity Manager is successful");
				setPasswordURL = userSaveResponseDTO.getRequestDTO().getUrl();
			} else {
				LOGGER.error("Tenant User is already present in Identity Manager");
			}
			LOGGER.info("User is successfully saved in the tenant DB. User Id: " + userDTO.getId());
			LOGGER.debug("Tenant onboarding : --end");
			return setPasswordURL;
		} 
		LOGGER.error("Tenant User Creation in tenantId '" + tenantId + "' is failed");
		throw new QHPlatformException(TenantServiceError.QH_ERROR_TENANT_USER_CREATION_FAILED);
	}

	/**
	 * Fills the "placeholder_noOfTenants" and "placeholder_serverId" placeholders in the
	 * configured body. Returns whether the send had already finished when checked; it does not
	 * wait on the future.
	 */
	public Boolean sendMail(String serverId, String count) throws QHPlatformException {
		Map<String, String> placeholdersMap = new HashMap<>();
		placeholdersMap.put("placeholder_noOfTenants", count);
		placeholdersMap.put("placeholder_serverId", serverId);
		Email tenantCreationRequestMail = new Email();
		tenantCreationRequestMail.setTo(tenantOnboardingEmailProperties.getTo());
		tenantCreationRequestMail.setToName(tenantOnboardingEmailProperties.getToName());
		tenantCreationRequestMail.setSubject(tenantOnboardingEmailProperties.getSubject());
		tenantCreationRequestMail.setPriority(EmailPriority.NORMAL);
		tenantCreationRequestMail.setHtmlMailBody(tenantOnboardingEmailProperties.getBody());
		tenantCreationRequestMail.setPlaceholderValueMap(placeholdersMap);
		Future<EmailResponse> future = emailService.send(tenantCreationRequestMail);
		return future.isDone();
	}

	@Override
	public MongoUserDTO getTenantUser(String dbIdentifier) throws QHPlatformException {
		LOGGER.info("Entry");
		MongoClient mongoClient;
		MongoDatabase mongoDatabase;
		MongoCollection<Document> dbUserCollection;
		Document mongoUser;
		Boolean isUserTenantOnBoarded = false;
		MongoUserDTO mongoUserDTO = null;
		// Interning maps equal identifiers to one String instance. Calls for the same server
		// therefore share one lock in this JVM, and two callers can't claim the same free user.
		Object syncDbIdentifier = dbIdentifier.intern(); // NOSONAR
		synchronized (syncDbIdentifier) {
			LOGGER.info("Inside synchronized getTenantUser()");
			mongoClient = MultiTenantMongoDbFactory
					.createAdminMongoClient(MultiTenantMongoDbFactory.getMongoDbProperties(dbIdentifier));
			mongoDatabase = mongoClient.getDatabase("admin");
			dbUserCollection = mongoDatabase.getCollection("dbUsers");
			// The first free user is taken, and the count of free users includes that user.
			mongoUser = dbUserCollection.find(Filters.eq("onBoarded", false)).first();
			Long count = dbUserCollection.countDocuments(Filters.eq("onBoarded", false));
			// The client is closed here, so the steps below open their own connections.
			mongoClient.close();
			if (null == mongoUser || mongoUser.isEmpty()) {
				throw new QHPlatformException(TenantOnboardingError.QH_ERROR_NO_EMPTY_TENANT_FOUND_TO_ONBOARD,
						"Please create new empty tenants on server : " + dbIdentifier);
			} else {
				// For example, a threshold of 5 and 5 free users (including the one being claimed)
				// sends a mail reporting 5; 6 free users sends nothing.
				if (count <= tenantOnboardingEmailProperties.getTenantThresholdLimit()) {
					sendMail(dbIdentifier, count.toString());
				}
				mongoUserDTO = new MongoUserDTO();
				mongoUserDTO.setId(mongoUser.getObjectId("_id").toString());
				mongoUserDTO.setUserName(mongoUser.getString("userName"));
				mongoUserDTO.setPassword(mongoUser.getString("password"));
				mongoUserDTO.setTenantId(mongoUser.getString("tenantId"));
				mongoUserDTO.setOnBoarded(mongoUser.getBoolean("onBoarded"));
				// Also switches RequestInfoHolder to the global database as a side effect.
				isUserTenantOnBoarded = checkUserTenantOnBoarded(mongoUserDTO.getTenantId(), dbIdentifier);
				// The user is marked onboarded even when its tenant already exists, so the retry
				// below can't pick it again.
				updateTenantUser(mongoUserDTO.getTenantId(), mongoUserDTO.getUserName(), dbIdentifier, Boolean.TRUE);
				LOGGER.info("Exit synchronized getTenantUser()");
			}
		}
		if (isUserTenantOnBoarded) {
			// Runs after the lock is released. Each retry claims the next free user until one is
			// found whose tenant has no record yet, or until none are left and the exception above
			// is thrown.
			return getTenantUser(dbIdentifier);
		} else {
			LOGGER.info("Exit");
			return mongoUserDTO;
		}
	}

	@Override
	public Boolean updateTenantUser(String tenantId, String userName, String dbIdentifier, Boolean isOnboarded)
			throws QHPlatformException {
		LOGGER.debug("Updating Tenant User : --start");
		MongoClient mongoClient = MultiTenantMongoDbFactory
				.createAdminMongoClient(MultiTenantMongoDbFactory.getMongoDbProperties(dbIdentifier));
		MongoDatabase mongoDatabase = mongoClient.getDatabase("admin");
		MongoCollection<Document> dbUserCollection = mongoDatabase.getCollection("dbUsers");
		LOGGER.info("Updating Tenant/User " + tenantId + "/" + userName + " as onboarded");
		UpdateResult updateResult = dbUserCollection.updateOne(
				and(eq("tenantId", tenantId), eq("userName", userName)),
				new Document("$set", new Document("onBoarded", isOnboarded)));
		mongoClient.close();
		LOGGER.info("Updated Tenant/User " + tenantId + "/" + userName + " as onboarded successfully !!");
		LOGGER.debug("Updating Tenant User : --end");
		return updateResult.wasAcknowledged();
	}

	/**
	 * Looks in the global database for a tenant record with this tenantId; true means the pool
	 * user's tenant is already in use.
	 */
	private Boolean checkUserTenantOnBoarded(String tenantId, String dbIdentifier) {
		LOGGER.debug("Check User/Tenant is already onboarded : --start");
		RequestInfoHolder.setTenantId(mongoDBProperties.getGlobalDb());
		Query query;
		Criteria criteria = new Criteria();
		criteria.and("tenantId").is(tenantId);
		query = new Query(criteria);
		LOGGER.info("Checking is tenant/user is already onboarded");
		TenantDTO tenant = mongoTemplate.findOne(query, TenantDTO.class);
		LOGGER.debug("Check User/Tenant is already onboarded : --end");
		return (null != tenant) ? true : false;
	}

	/**
	 * Runs against the admin database of the server named by dbIdentifier. The tenantId is used as
	 * the database name, so the tenant's database must be named after its tenantId.
	 */
	private void enableShardingForCollections(String tenantId, String dbIdentifier) throws QHPlatformException {
		LOGGER.debug("Enabling sharding for tenantId : " + tenantId + " --start");
		MongoClient mongoClient = MultiTenantMongoDbFactory
				.createAdminMongoClient(MultiTenantMongoDbFactory.getMongoDbProperties(dbIdentifier));
		MongoDatabase mongoDatabase = mongoClient.getDatabase("admin");
		//Enabling sharding on tenant DB. Command: db.runCommand({enablesharding:”DB_NAME”}) 
		BasicDBObject cmd = new BasicDBObject("enablesharding", tenantId);
		Document result = mongoDatabase.runCommand(cmd);
		LOGGER.info("Enablesharding command result : " +result);
		//Configure DB collections for sharding. Command: db.runCommand({ shardCollection: "DB_NAME.Collection_name", key: {shard_key: 1}})
		String CollectionShardingJson = tenantOnboardingProperties.getCollectionShardingJson();
		LOGGER.info("Collection Sharding Json : " +CollectionShardingJson);
		if (!StringUtils.isEmpty(CollectionShardingJson)) {
			List<ShardDetailsDTO> shardingList = getCollectionShardData(CollectionShardingJson);
			if (!ObjectUtil.isNullOrEmpty(shardingList)) {
				for (ShardDetailsDTO shardDetailsDTO : shardingList) {
					// The key document maps the field to the method. An entry with shardKey
					// "orgId" and ShardMethod "hashed" gives shardCollection "T1.orders" with key
					// {orgId: "hashed"} for tenant T1 and collection orders.
					BasicDBObject shardKey = new BasicDBObject(shardDetailsDTO.getShardKey(), shardDetailsDTO.getShardMethod());
					cmd = new BasicDBObject("shardCollection", tenantId+"."+shardDetailsDTO.getCollectionName());
					cmd.put( "key", shardKey);
					result = mongoDatabase.runCommand(cmd);
					LOGGER.info("enable shardCollection result : " +result);
				}
			}
		}
		mongoClient.close();
		LOGGER.debug("Enabling sharding for tenantId : " + tenantId + " --end");
	}
	
	/**
	 * Expects a JSON object whose "shardColletions" array (spelled that way) holds objects with
	 * collectionName, shardKey and ShardMethod. If the array is missing, an empty list is
	 * returned; if the JSON can't be parsed, a QHPlatformException is thrown.
	 */
	private List<ShardDetailsDTO> getCollectionShardData(String collectionShardingJson) throws QHPlatformException {
		LOGGER.debug("Getting collection shard data from JSON -- start");
		JSONParser jsonParser = new JSONParser();
		List<ShardDetailsDTO> shardList = new ArrayList<>();
		JSONObject collectionShardData;
		try {
			collectionShardData = (JSONObject) jsonParser.parse(collectionShardingJson);
		} catch (ParseException e) {
			LOGGER.error("Failed to parse collectionShardingJson, JSON is invalid.");
			throw new QHPlatformException(TenantServiceError.QH_ERROR_TENANT_CREATION_SHARDING_COLLECTION_FAILED);
		}
		JSONArray collectionShardArray = (JSONArray) collectionShardData.get("shardColletions");
		if(null != collectionShardArray) {
			for (Object object : collectionShardArray) {
				ShardDetailsDTO dto = new ShardDetailsDTO();
				JSONObject collectionShard = (JSONObject) object;
				dto.setCollectionName((String) collectionShard.get("collectionName"));
				dto.setShardKey((String) collectionShard.get("shardKey"));
				// The key is read with a capital S, unlike the other two keys.
				dto.setShardMethod((String) collectionShard.get("ShardMethod"));
				shardList.add(dto);
			}
		}
		LOGGER.debug("Getting collection shard data from JSON -- end");
		return shardList;
	}

	@Override
	public TenantDTO getCustomer(TenantDTO tenantDTO) throws QHPlatformException {
		LOGGER.debug("Getting customer details by tenantID -- start");
		TenantDTO tenantDTOFromDB = null;
		if(null != tenantDTO.getTenantId()) {
			tenantDTOFromDB = mongoTemplate.findOne(new Query(where("tenantId").is(tenantDTO.getTenantId())),
					TenantDTO.class);
		}
		LOGGER.debug("Getting customer details by tenantID -- end");
		return tenantDTOFromDB;
	}

	@Override 
	public String getTenantIdForTenantCode(String tenantCode){

		final Query query = Query.query(where("tenantCode").is(tenantCode.toString()));
		// Names the "customer" collection explicitly instead of relying on TenantDTO's mapping.
		TenantDTO tenantDTO = mongoTemplate.findOne(query, TenantDTO.class, "customer");
		return tenantDTO.getTenantId();
	}

	@Override
	public MongoUserDTO getTenantUserByTenantId(String tenantId) throws QHPlatformException {
		LOGGER.info("Entry");
		MongoClient mongoClient;
		MongoDatabase mongoDatabase;
		MongoCollection<Document> dbUserCollection;
		Document mongoUser;
		MongoUserDTO mongoUserDTO = null;
		mongoClient = MultiTenantMongoDbFactory
				.createAdminMongoClient(MultiTenantMongoDbFactory.getMongoDbProperties(mongoDBProperties.getClusterId()));
		mongoDatabase = mongoClient.getDatabase("admin");
		dbUserCollection = mongoDatabase.getCollection("dbUsers");
		mongoUser = dbUserCollection.find(Filters.eq("tenantId", tenantId)).first();
		
		mongoClient.close();
		if (null == mongoUser || mongoUser.isEmpty()) {
			throw new QHPlatformException(TenantOnboardingError.QH_ERROR_NO_TENANT_USER_FOUND,
					"Tenant user not found for tenant " + tenantId);
		} else {
			// Unlike getTenantUser, this does not copy the password into the result.
			mongoUserDTO = new MongoUserDTO();
			mongoUserDTO.setId(mongoUser.getObjectId("_id").toString());
			mongoUserDTO.setUserName(mongoUser.getString("userName"));
			mongoUserDTO.setTenantId(mongoUser.getString("tenantId"));
			mongoUserDTO.setOnBoarded(mongoUser.getBoolean("onBoarded"));
		}
		LOGGER.info("Exit");
		return mongoUserDTO;
	}
	
	@Override
	public String getRolloutPhaseForTenant(String tenantID) {
		// Switches to the global database, where tenant records are kept; the holder stays
		// switched after return.
		RequestInfoHolder.setTenantId(mongoDBProperties.getGlobalDb());
		TenantDTO tenantInfo = mongoTemplate.findOne(new Query(where("tenantId").is(tenantID)),
				TenantDTO.class);
		// Both branches return the stored rollout phase, so the result is null when the record has
		// no phase.
		if (null == tenantInfo.getRolloutPhase()) {
			return null;
		} else
			return tenantInfo.getRolloutPhase();
	}
	
	@Override
	public String getRolloutPhaseSPForTenant(String tenantID) {
		// Same lookup as getRolloutPhaseForTenant, but it reads the SP rollout phase field
		// instead.
		RequestInfoHolder.setTenantId(mongoDBProperties.getGlobalDb());
		TenantDTO tenantInfo = mongoTemplate.findOne(new Query(where("tenantId").is(tenantID)),
				TenantDTO.class);
		if (null == tenantInfo.getRolloutPhaseSP()) {
			return null;
		} else
			return tenantInfo.getRolloutPhaseSP();
	}
	
}
