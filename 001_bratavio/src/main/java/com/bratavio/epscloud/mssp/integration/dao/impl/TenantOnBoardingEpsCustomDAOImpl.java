/*
 * Reads and changes tenant records and the Mongo data each tenant owns, for onboarding, partner
 * changes, GDPR user status, deactivation and removal, all through the inherited mongoTemplate.
 * Most methods first set the tenant id in RequestInfoHolder ("global", "admin" or a tenant's own
 * id) and then make one template call, so that id governs which database the call works on.
 * Methods that set no id use whatever id is already held. The id is never restored, so a later
 * call in the same flow sees the last value set here. The steps that remove a tenant are separate
 * methods that the caller must run in order.
 */
package com.bratavio.epscloud.mssp.integration.dao.impl;

import com.mongodb.client.MongoIterable;
import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.dao.TenantOnBoardingEpsCustomDAO;
import com.bratavio.epscloud.mssp.integration.model.DeactivationFailedTenants;
import com.bratavio.epscloud.mssp.integration.model.SeqPartnerDTO;
import com.bratavio.epscloud.mssp.integration.model.TenantOnboardingEpsDTO;
import com.bratavio.epscloud.mssp.integration.model.UpdateTenantDTO;
import com.bratavio.epscloud.mssp.integration.model.UserDetailDTO;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoUserDTO;
import com.bratavio.platform.mongo.driver.dto.TenantInfoDTO;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.bson.BsonDocument;
import org.springframework.data.mongodb.UncategorizedMongoDbException;
import org.springframework.data.mongodb.core.index.MongoPersistentEntityIndexResolver;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.core.mapping.MongoPersistentEntity;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

/**
 * Spring repository for tenant-level Mongo operations; the generic CustomDAOImpl base supplies
 * mongoTemplate and createQuery.
 */
@Repository
public class TenantOnBoardingEpsCustomDAOImpl extends CustomDAOImpl<TenantOnboardingEpsDTO>
		implements TenantOnBoardingEpsCustomDAO {
	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantOnBoardingEpsCustomDAOImpl.class);

	/**
	 * Finds live tenants whose contact email and partner id both match exactly, ignoring case.
	 * Pattern.quote escapes regex characters, so an email such as "a.b@x" matches only itself and
	 * not "aXb@x". A null value becomes the literal text "null" through String.valueOf. Tenants
	 * that are DELETED, DEACTIVATED or TRASHED are excluded.
	 */
	@Override
	public List<TenantDTO> findTenantBy(TenantDTO tenant) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Criteria criteria = new Criteria();
		criteria.andOperator(
				Criteria.where("pointOfContactEmailId")
						.regex("^" + Pattern.quote(String.valueOf(tenant.getPointOfContactEmailId())) + "$", "i"),
				Criteria.where("partnerId").regex("^" + Pattern.quote(String.valueOf(tenant.getPartnerId())) + "$",
						"i"),
				Criteria.where("tenantStatus").nin(TenantStatus.DELETED, TenantStatus.DEACTIVATED,
						TenantStatus.TRASHED));
		Query query = createQuery(criteria);
		// Only pointOfContactEmailId is projected (Mongo also returns _id), so the other fields of
		// each returned TenantDTO are unset; callers can use the result as an existence check but
		// not as a full record.
		query.fields().include("pointOfContactEmailId");
		return mongoTemplate.find(query, TenantDTO.class);
	}

	/**
	 * Same case-insensitive, regex-quoted exact match as findTenantBy, but keyed on partner email
	 * plus company name, with the same excluded statuses and the same single-field projection.
	 */
	@Override
	public List<TenantDTO> findTenantByPartnerEmailAndCompanyName(TenantDTO tenant) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");

		Criteria criteria = new Criteria();
		criteria.andOperator(
				Criteria.where("partnerEmailId")
						.regex("^" + Pattern.quote(String.valueOf(tenant.getPartnerEmailId())) + "$", "i"),
				Criteria.where("companyName")
						.regex("^" + Pattern.quote(String.valueOf(tenant.getCompanyName())) + "$", "i"),
				Criteria.where("tenantStatus").nin(TenantStatus.DELETED, TenantStatus.DEACTIVATED,
						TenantStatus.TRASHED));
		Query query = createQuery(criteria);
		query.fields().include("pointOfContactEmailId");
		return mongoTemplate.find(query, TenantDTO.class);
	}

	/**
	 * Returns the first tenant with this exact, case-sensitive code, or null when none matches. If
	 * several share the code, the database's return order decides which one is returned.
	 */
	@Override
	public TenantDTO getTenantByTenantCode(String tenantCode) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("tenantCode").is(tenantCode));
		List<TenantDTO> tenantList = mongoTemplate.find(query, TenantDTO.class);
		if (null != tenantList && !tenantList.isEmpty()) {
			return tenantList.get(0);
		}
		return null;
	}

	/**
	 * Returns the first tenant with this tenantId, or null with a warning. The isEmpty check
	 * without a null check relies on MongoTemplate.find returning an empty list when nothing
	 * matches.
	 */
	@Override
	public TenantDTO getTenantByTenantId(String tenantId) {
		QHLOGGER.debug("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("tenantId").is(tenantId));
		List<TenantDTO> tenantList = mongoTemplate.find(query, TenantDTO.class);
		if (tenantList.isEmpty()) {
			QHLOGGER.warn("Tenant with TenantId:" + tenantId + " not present");
			return null;
		}
		return tenantList.get(0);
	}

	/**
	 * Copies the partner's name, logo, email, status and logo flag onto every tenant of that
	 * partner. Update.set writes nulls too, so a null field in seqPartner clears the stored value.
	 */
	@Override
	public UpdateResult updateTenantsByPartnerId(String partnerId, SeqPartnerDTO seqPartner) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("partnerId").is(partnerId));
		Update update = new Update();
		update.set("partnerCompanyName", seqPartner.getPartnerCompanyName());
		update.set("partnerLogo", seqPartner.getPartnerLogo());
		update.set("partnerEmailId", seqPartner.getPartnerEmailId());
		update.set("partnerStatus", seqPartner.getPartnerStatus());
		update.set("showPartnerLogo", seqPartner.isShowPartnerLogo());
		return mongoTemplate.updateMulti(query, update, TenantDTO.class);
	}

	/**
	 * Same partner-field copy, narrowed to the tenant with this code under the given partner; no
	 * document changes when the code belongs to another partner.
	 */
	@Override
	public UpdateResult updateTenantsByPartnerId(String partnerId, SeqPartnerDTO seqPartner, String tenantCode) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("partnerId").is(partnerId).and("tenantCode").is(tenantCode));
		Update update = new Update();
		update.set("partnerCompanyName", seqPartner.getPartnerCompanyName());
		update.set("partnerLogo", seqPartner.getPartnerLogo());
		update.set("partnerEmailId", seqPartner.getPartnerEmailId());
		update.set("partnerStatus", seqPartner.getPartnerStatus());
		update.set("showPartnerLogo", seqPartner.isShowPartnerLogo());
		return mongoTemplate.updateMulti(query, update, TenantDTO.class);
	}
	
	/**
	 * Moves a tenant to another partner: unlike the two methods above, it also overwrites
	 * partnerId, and it matches by tenant code alone.
	 */
	@Override
	public UpdateResult updatePartnerDetailsByTenantCode(String tenantCode, SeqPartnerDTO seqPartner) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("tenantCode").is(tenantCode));
		Update update = new Update();
		update.set("partnerId", seqPartner.getPartnerId());
		update.set("partnerCompanyName", seqPartner.getPartnerCompanyName());
		update.set("partnerLogo", seqPartner.getPartnerLogo());
		update.set("partnerEmailId", seqPartner.getPartnerEmailId());
		update.set("partnerStatus", seqPartner.getPartnerStatus());
		update.set("showPartnerLogo", seqPartner.isShowPartnerLogo());
		return mongoTemplate.updateMulti(query, update, TenantDTO.class);
	}

	@Override
	public List<TenantDTO> getTenantsByPartnerId(String partnerId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("partnerId").is(partnerId));
		return mongoTemplate.find(query, TenantDTO.class);
	}

	/**
	 * Overwrites company name, phone and contact details of the tenant with this code. A null
	 * value is stored as null.
	 */
	@Override
	public UpdateResult updateTenantInfo(UpdateTenantDTO updateTenant) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		// The code is upper-cased before matching, so input "abc" matches a stored "ABC" but never
		// a stored "abc"; a null code throws NullPointerException.
		Query query = new Query(Criteria.where("tenantCode").is(updateTenant.getTenantCode().toUpperCase()));
		Update update = new Update();
		update.set("companyName", updateTenant.getCompanyName());
		update.set("phoneNumber", updateTenant.getPhoneNumber());
		update.set("pointOfContactName", updateTenant.getPointOfContactName());
		update.set("contactMobileNumber", updateTenant.getContactMobileNumber());
		return mongoTemplate.updateMulti(query, update, TenantDTO.class);
	}

	/**
	 * Updates user info for the user with the given email.
	 * 
	 * @param user
	 *            the user
	 * @return UpdateResult the update result
	 */
	@Override
	public UpdateResult updateUserInfo(UserDTO user) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("email").is(user.getEmail()));
		Update update = new Update();
		update.set("firstName", user.getFirstName());
		update.set("countryCode", user.getCountryCode());
		update.set("mobileNumber", user.getMobileNumber());
		update.set("phoneNumber", user.getPhoneNumber());
		return mongoTemplate.updateMulti(query, update, UserDTO.class);
	}

	/**
	 * Updates primary user info for given tenant code.
	 * 
	 * @param updateTenant
	 *            the updateTenant
	 * @return UpdateResult the update result
	 */
	@Override
	public UpdateResult updatePrimaryUserInfo(UpdateTenantDTO updateTenant) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("tenantCode").is(updateTenant.getTenantCode().toUpperCase()));
		Update update = new Update();
		update.set("pointOfContactEmailId", updateTenant.getPointOfContactEmailId());
		update.set("phoneNumber", updateTenant.getPhoneNumber());
		update.set("pointOfContactName", updateTenant.getPointOfContactName());
		update.set("contactMobileNumber", updateTenant.getContactMobileNumber());
		return mongoTemplate.updateMulti(query, update, TenantDTO.class);
	}

	/**
	 * 
	 * Get the user details for the given email.
	 * 
	 * @param email
	 *            the email
	 * @return UserDTO the user
	 */
	@Override
	public UserDTO getUserByEmail(String email) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("email").is(email));
		return mongoTemplate.findOne(query, UserDTO.class);
	}

	/**
	 * Returns true when at least one tenant record was removed and false when none matched; all
	 * records with this tenantId are removed.
	 */
	@Override
	public boolean deleteTenantbyTenantId(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		boolean result = false;
		Query query = new Query(Criteria.where("tenantId").is(tenantId));
		DeleteResult deleteResult = mongoTemplate.remove(query, TenantDTO.class);
		if (deleteResult.getDeletedCount() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Empties the tenant's database collection by collection. Names containing "system" anywhere,
	 * and the name "temp" in any case, are kept.
	 */
	@Override
	public void dropAllCollectionsFromTenantDb(String tenantId) {
		QHLOGGER.info("Entry");
		try {
			RequestInfoHolder.setTenantId(tenantId);
			MongoIterable<String> listOfCollections = mongoTemplate.getDb().listCollectionNames();
			// The names are copied into a set before any drop, so the loop does not read the
			// server cursor while collections disappear.
			Set<String> collections = listOfCollections.into(new HashSet<String>());
			for (String collectionName : collections) {
				if ((!collectionName.contains("system")) && !collectionName.equalsIgnoreCase("temp")) {
					mongoTemplate.getCollection(collectionName).drop();
				}
			}
		} catch (Exception ex) {
			QHLOGGER.error(ex.getMessage());
		}
	}

	/**
	 * Keeps every collection and its indexes but removes all their documents: an empty
	 * BsonDocument filter matches every document. The same name exclusions and silent error
	 * handling apply as in dropAllCollectionsFromTenantDb.
	 */
	@Override
	public void deleteDataFromTenantDb(String tenantId) {
		QHLOGGER.info("Entry");
		try {
			RequestInfoHolder.setTenantId(tenantId);
			MongoIterable<String> listOfCollections = mongoTemplate.getDb().listCollectionNames();
			Set<String> collections = listOfCollections.into(new HashSet<String>());
			for (String collectionName : collections) {
				if ((!collectionName.contains("system")) && !collectionName.equalsIgnoreCase("temp")) {
					mongoTemplate.getCollection(collectionName).deleteMany(new BsonDocument());
				}
			}
		} catch (Exception ex) {
			QHLOGGER.error(ex.getMessage());
		}
	}

	/**
	 * Drops the same collections as dropAllCollectionsFromTenantDb, but drops each one as the
	 * cursor yields it instead of copying the names into a set first.
	 */
	@Override
	public void deleteCollectionsFromTenantDb(String tenantId) {
		QHLOGGER.info("Entry");
		try {
			RequestInfoHolder.setTenantId(tenantId);
			MongoIterable<String> collections = mongoTemplate.getDb().listCollectionNames();

			for (Iterator iterator = collections.iterator(); iterator.hasNext();) {
				String collectionName = (String) iterator.next();
				if ((!collectionName.contains("system")) && !collectionName.equalsIgnoreCase("temp")) {
					mongoTemplate.getCollection(collectionName).drop();
				}
			}
		} catch (Exception ex) {
			QHLOGGER.error(ex.getMessage());
		}
	}

	/**
	 * Returns whether the tenant database holds at most two collections: for example two
	 * collections give true and three give false. A failure to list collections is logged and also
	 * gives true.
	 */
	@Override
	public boolean createIndexes(String tenantId) {
		QHLOGGER.info("Entry");
		boolean createIndexes = true;
		try {
			RequestInfoHolder.setTenantId(tenantId);
			MongoIterable<String> listOfCollections = mongoTemplate.getDb().listCollectionNames();
			Set<String> collections = listOfCollections.into(new HashSet<String>());
			if (collections.size() > 2) {
				createIndexes = false;
			}
		} catch (Exception ex) {
			QHLOGGER.error(ex.getMessage());
		}
		return createIndexes;
	}

	/**
	 * Same as deleteTenantbyTenantId but keyed on tenant code, compared case-sensitively.
	 */
	@Override
	public boolean deleteTenantbyTenantCode(String tenantCode) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		boolean result = false;
		Query query = new Query(Criteria.where("tenantCode").is(tenantCode));
		DeleteResult deleteResult = mongoTemplate.remove(query, TenantDTO.class);
		if (deleteResult.getDeletedCount() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Looks up the tenant by code, selects its tenantId as the tenant context and drops the
	 * database that context yields. Both branches do the same thing. An unknown code makes
	 * getTenantByTenantCode return null, which throws NullPointerException.
	 */
	@Override
	public void dropTenantDbByTenantCode(String tenantCode) {
		QHLOGGER.info("Entry");
		// This name comparison runs against the database of the id already held, before this
		// method sets its own.
		if (mongoTemplate.getDb().getName().equals(getTenantByTenantCode(tenantCode).getTenantId())) {
			RequestInfoHolder.setTenantId(getTenantByTenantCode(tenantCode).getTenantId());
			mongoTemplate.getDb().drop();
		} else {
			RequestInfoHolder.setTenantId(getTenantByTenantCode(tenantCode).getTenantId());
			mongoTemplate.getDb().drop();
		}
	}

	/**
	 * With includeDeleted true the criteria stays empty and every tenant record is returned; with
	 * false, DELETED, DEACTIVATED and TRASHED tenants are left out.
	 */
	@Override
	public List<TenantDTO> getAllTenants(boolean includeDeleted) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Criteria criteria = new Criteria();

		if (!includeDeleted) {
			criteria.and("tenantStatus").nin(TenantStatus.DELETED, TenantStatus.DEACTIVATED, TenantStatus.TRASHED);
		}
		Query query = createQuery(criteria);
		List<TenantDTO> tenants = mongoTemplate.find(query, TenantDTO.class);
		QHLOGGER.info("Exit");
		return tenants;
	}
	
	/**
	 * Like getAllTenants, but the filter also drops INACTIVE tenants when includeDeleted is false.
	 */
	@Override
	public List<TenantDTO> getAllTenantsForSchdReports(boolean includeDeleted) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Criteria criteria = new Criteria();
		if (!includeDeleted) {
			criteria.and("tenantStatus").nin(TenantStatus.DELETED, TenantStatus.DEACTIVATED, TenantStatus.TRASHED,TenantStatus.INACTIVE);
		}
		Query query = createQuery(criteria);
		List<TenantDTO> tenants = mongoTemplate.find(query, TenantDTO.class);
		QHLOGGER.info("Exit");
		return tenants;
	}

	/**
	 * Selects only DELETED and DEACTIVATED tenants; TRASHED ones are not included.
	 */
	@Override
	public List<TenantDTO> getAllDeletedAndDeactivatedTenants() {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Criteria criteria = new Criteria();
		criteria.and("tenantStatus").in(TenantStatus.DELETED,TenantStatus.DEACTIVATED);
		Query query = createQuery(criteria);
		List<TenantDTO> tenants = mongoTemplate.find(query, TenantDTO.class);
		QHLOGGER.info("Exit");
		return tenants;
	}

	/**
	 * save inserts the record or replaces the whole stored document with the same id, so any field
	 * null in the argument is written as null; the same object is returned.
	 */
	@Override
	public TenantDTO updateTenant(TenantDTO tenant) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		mongoTemplate.save(tenant);
		QHLOGGER.info("Exit");
		return tenant;
	}

	/**
	 * An empty set matches no tenants; ids with no record are simply absent from the result.
	 */
	@Override
	public List<TenantDTO> getTenantByIds(Set<String> tenantIds) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Criteria criteria = Criteria.where("tenantId").in(tenantIds);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, TenantDTO.class);
	}

	/**
	 * Updates only the first tenant with this id. The returned modified count is 0 both when no
	 * tenant matches and when the stored values already equal the new ones.
	 */
	@Override
	public long updateLicenseType(TenantDTO tenant) {
		RequestInfoHolder.setTenantId("global");
		Update update = new Update();
		update.set("licenseType", tenant.getLicenseType());
		update.set("productEdition", tenant.getProductEdition());
		Query query = Query.query(Criteria.where("tenantId").is(tenant.getTenantId()));
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, TenantDTO.class);
		return updateResult.getModifiedCount();
	}

	/**
	 * Builds one $set from label/value pairs, where each label is used as a field path, for
	 * example label "companyName" with value "X". A repeated label keeps the later value. Only the
	 * first tenant with this code is updated, and the modified count is returned.
	 */
	@Override
	public long updateTenantbyField(List<FieldValueDTO> listFieldValue, String tenantCode) {
		RequestInfoHolder.setTenantId("global");
		Update update = new Update();
		for (int i = 0; i < listFieldValue.size(); i++) {
			update.set(listFieldValue.get(i).getLabel(), listFieldValue.get(i).getValue());
		}
		Query query = Query.query(Criteria.where("tenantCode").is(tenantCode));
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, TenantDTO.class);
		return updateResult.getModifiedCount();

	}

	/**
	 * An exact status match; for null status Mongo matches records whose tenantStatus is null or
	 * missing.
	 */
	@Override
	public List<TenantDTO> getAllTenantsbyStatus(TenantStatus tenantStatus) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		List<TenantDTO> tenantList = null;
		Query query = new Query(Criteria.where("tenantStatus").is(tenantStatus));
		tenantList = mongoTemplate.find(query, TenantDTO.class);
		return tenantList;
	}

	/**
	 * Removes every encryption key record stored for this tenantId in the global context; returns
	 * true when at least one was removed.
	 */
	@Override
	public boolean deleteTenantwiseDataEncKeyByTenantId(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		boolean result = false;
		Query query = new Query(Criteria.where("tenantId").is(tenantId));
		DeleteResult deleteResult = mongoTemplate.remove(query, TenantwiseDataEncryptionDTO.class);
		if (deleteResult.getDeletedCount() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Ensures the declared indexes exist for every entity currently known to the mapping context,
	 * in the database of the tenant id already held. A Mongo error on one collection is logged and
	 * the loop continues with the next.
	 */
	@Override
	public void createIndexes() {

		MongoMappingContext mappingContextForIndex = (MongoMappingContext) mongoTemplate.getConverter()
				.getMappingContext();
		MongoPersistentEntityIndexResolver indexResolver = new MongoPersistentEntityIndexResolver(mappingContextForIndex);
		for (MongoPersistentEntity<?> persistentEntity : mongoTemplate.getConverter().getMappingContext()
				.getPersistentEntities()) {
			try {
				checkForAndCreateIndexes(indexResolver, persistentEntity);
			} catch (UncategorizedMongoDbException ex) {
				QHLOGGER.error("Error occured while creating Index on collection " + persistentEntity.getCollection(),
						ex);
			}
		}
	}

	/**
	 * Check data base for indexes and create.
	 *
	 * @param indexResolver
	 *            the index resolver
	 * @param entity
	 *            the entity
	 */
	private void checkForAndCreateIndexes(MongoPersistentEntityIndexResolver indexResolver,
			MongoPersistentEntity<?> entity) {
		// Only types carrying both @Document and @TenantDb are indexed; other mapped types are
		// skipped. ensureIndex creates a missing index and leaves an identical existing one in
		// place.
		if (entity.findAnnotation(Document.class) != null && entity.findAnnotation(TenantDb.class) != null) {
			for (MongoPersistentEntityIndexResolver.IndexDefinitionHolder indexDefinitionHolder : indexResolver
					.resolveIndexFor(entity.getTypeInformation())) {
				mongoTemplate.indexOps(entity.getType()).ensureIndex(indexDefinitionHolder);
			}
		}
	}

	/**
	 * Sets no tenant id; save inserts or replaces the record by its id in the database of the id
	 * already held.
	 */
	@Override
	public void saveUserStatusForGdpr(UserDetailDTO userDetails) {
		QHLOGGER.info("Entry");
		mongoTemplate.save(userDetails);
	}

	/**
	 * Returns every GDPR user detail record in the current context, with no filter.
	 */
	@Override
	public List<UserDetailDTO> getGdprUserDetails() {
		QHLOGGER.info("Entry");
		return mongoTemplate.findAll(UserDetailDTO.class);
	}

	/**
	 * Despite the method's name, records are removed by their tenantId field, so every record for
	 * that tenant goes.
	 */
	@Override
	public void deleteUserStatusById(String tenantId) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("tenantId").is(tenantId));
		mongoTemplate.remove(query, UserDetailDTO.class);
	}

	/**
	 * Create tenant customer.
	 */
	@Override
	public void saveCustomer(TenantDTO tenant) {
		RequestInfoHolder.setTenantId("global");
		mongoTemplate.save(tenant);
	}

	/**
	 * Records the tenant for a later deactivation retry by saving a record that carries only the
	 * tenantId. It sets no tenant id, so the record goes to the database of the id already held.
	 */
	@Override
	public void markTenantForDeactivation(String tenantId) {
		QHLOGGER.info("Entry");
		DeactivationFailedTenants deactivationFailedTenants = new DeactivationFailedTenants();
		deactivationFailedTenants.setTenantId(tenantId);
		mongoTemplate.save(deactivationFailedTenants);
	}

	/**
     * Get all deactivation failed tenants.
     *
     * @return List of TenantDTO objects of the deactivation failed tenants.
     */
    @Override
    public List<TenantDTO> getAllDeactivationFailedTenants() {
        // Returns an empty list, without querying tenants, when no failure records exist.
        QHLOGGER.info("Entry");
        List<TenantDTO> tenants = new ArrayList<>();
        List<DeactivationFailedTenants> deactivationFailedTenants = mongoTemplate
                .findAll(DeactivationFailedTenants.class);
        if ((null != deactivationFailedTenants) && (!deactivationFailedTenants.isEmpty())) {
            // A set collapses repeated tenant ids, so a tenant marked twice yields one query term
            // and at most one tenant per stored record. Both reads use the context already held,
            // so tenants are looked up in the same database as the failure records.
            Set<String> setOfTenantIds = new HashSet<>();
            for (int i = 0; i < deactivationFailedTenants.size(); i++) {
                DeactivationFailedTenants tenant = deactivationFailedTenants.get(i);
                setOfTenantIds.add(tenant.getTenantId());
            }
            Query query = new Query(Criteria.where("tenantId").in(setOfTenantIds));
            tenants = mongoTemplate.find(query, TenantDTO.class);
        }
        return tenants;
    }

    /**
     * Removes every failure record for the tenant, so one call clears a tenant that was marked
     * more than once.
     */
    @Override
    public void removeTenantFromDeactivationFailedTenants(String tenantId) {
        QHLOGGER.info("Entry");
        Query query = new Query(Criteria.where("tenantId").is(tenantId));
        mongoTemplate.remove(query, DeactivationFailedTenants.class);
    }
    
    /**
     * Removes the tenant's info record, keyed by _id, from four contexts in turn: global,
     * globalcms, msspdb and msspdb_cms. A context with no such record is skipped quietly. The
     * holder is left on "msspdb_cms".
     */
    @Override
    public void deleteTenantEntryFromTenantInfo(String tenantId) {
		Query query = new Query(Criteria.where("_id").is(tenantId));
		RequestInfoHolder.setTenantId("global");
		mongoTemplate.remove(query, TenantInfoDTO.class);
		RequestInfoHolder.setTenantId("globalcms");
		mongoTemplate.remove(query, TenantInfoDTO.class);
		RequestInfoHolder.setTenantId("msspdb");
		mongoTemplate.remove(query, TenantInfoDTO.class);
		RequestInfoHolder.setTenantId("msspdb_cms");
		mongoTemplate.remove(query, TenantInfoDTO.class);
	}
	
	/**
	 * Works in the "admin" context on the dbUsers collection, named directly rather than through a
	 * mapped type; returns true when any entry was removed.
	 */
	@Override
	public boolean deleteTenantEntryFromDbUsers(String tenantId) {
		RequestInfoHolder.setTenantId("admin");
		boolean result = false;
		Query query = new Query(Criteria.where("tenantId").is(tenantId));
		DeleteResult deleteResult = mongoTemplate.remove(query, "dbUsers");
		if (deleteResult.getDeletedCount() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Removes the admin system.users entries whose db field equals this database name, which
	 * deletes those database users; returns true when any entry was removed.
	 */
	@Override
	public boolean deleteTenantEntryFromSystemUsers(String tenantDb) {
		RequestInfoHolder.setTenantId("admin");
		boolean result = false;
		Query query = new Query(Criteria.where("db").is(tenantDb));
		DeleteResult deleteResult = mongoTemplate.remove(query, "system.users");
		if (deleteResult.getDeletedCount() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Sets no tenant id, so the lookup by _id runs in the database of the id already held; returns
	 * null when no record matches.
	 */
	@Override
	public TenantInfoDTO getTenantInfoByTenantId(String tenantId) {
		Query query = new Query(Criteria.where("_id").is(tenantId));
		TenantInfoDTO tenantInfoDTO = mongoTemplate.findOne(query, TenantInfoDTO.class);
		return tenantInfoDTO;
	}
	
	/**
	 * Drops the whole database selected for this tenant id, collections and indexes included.
	 */
	@Override
	public void dropTenantDbByTenantId(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		mongoTemplate.getDb().drop();
	}
	
	/**
	 * The argument is used as a field name, not a value: that field is unset on every user_im
	 * document that has it. For example, argument "abc" removes field "abc" from each such user.
	 * Returns true when any document changed.
	 */
	@Override
	public boolean deleteTenantEntryFromUserIm(String tenantIdEpsApp) {
		RequestInfoHolder.setTenantId("global");
		boolean result = false;
		Update update = new Update();
		update.unset(tenantIdEpsApp);
		Query query = new Query(Criteria.where(tenantIdEpsApp).exists(true));
		UpdateResult updateResult = mongoTemplate.updateMulti(query, update, "user_im");
		if (updateResult.getModifiedCount() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Only the first matching dbUsers record is re-keyed, so the result is 0 or 1.
	 */
	@Override
	public int updateTenantIdInDbUsers(String newTenantId, String oldTenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("admin");
		Update update = new Update();
		update.set("tenantId", newTenantId);
		Query query = Query.query(Criteria.where("tenantId").is(oldTenantId));
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, MongoUserDTO.class);
		QHLOGGER.info("Exit");
		return (int) updateResult.getModifiedCount();
	}

	/**
	 * Returns true only when a dbUsers record with this tenantId exists and its tenantId is not
	 * empty.
	 */
	@Override
	public boolean isTenantIdInDbUsers(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("admin");
		Query query = new Query(Criteria.where("tenantId").is(tenantId));
		MongoUserDTO mongoUserDTO = mongoTemplate.findOne(query, MongoUserDTO.class);
		if (mongoUserDTO != null && !mongoUserDTO.getTenantId().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * The info record is keyed by _id, which Mongo will not change in place, so it is read,
	 * removed and then saved again under the new id. Between the remove and the save the record
	 * exists nowhere. If no record matches, the remove does nothing and setTenantId on null throws
	 * NullPointerException.
	 */
	@Override
	public void updateTenantIdInTenantInfo(String newTenantId, String oldTenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		Query query = new Query(Criteria.where("_id").is(oldTenantId));
		TenantInfoDTO tenantInfoDTO = mongoTemplate.findOne(query, TenantInfoDTO.class);

		// deleting existing data
		mongoTemplate.remove(query, TenantInfoDTO.class);

		tenantInfoDTO.setTenantId(newTenantId);
		mongoTemplate.save(tenantInfoDTO);
		QHLOGGER.info("Exit");
	}

	/**
	 * Selects ACTIVE tenants. An upgrade pack narrows this to tenants that have rolloutPhase;
	 * otherwise a service pack narrows it to tenants that have rolloutPhaseSP. When both flags are
	 * true only rolloutPhase is checked, and when both are false every active tenant is returned.
	 */
	@Override
	public List<TenantDTO> getTenantIdsForUpgradePackServicPack(boolean isUpgradepack, boolean isServicepack) {
		QHLOGGER.info("Entry");
		List<TenantDTO> effectiveTenants = new ArrayList<>();
		// Set the tenant id
		RequestInfoHolder.setTenantId("global");
		Criteria criteria = Criteria.where("tenantStatus").is(TenantStatus.ACTIVE);

		if (isUpgradepack) {
			criteria.and("rolloutPhase").exists(true);
		} else if (isServicepack) {
			criteria.and("rolloutPhaseSP").exists(true);
		}

		Query query = new Query(criteria);
		effectiveTenants = mongoTemplate.find(query, TenantDTO.class);
		return effectiveTenants;
	}
}
