/*
 * Runs the licence management job over two freshly onboarded tenants whose trial licences expired
 * 20 and 50 days ago, and checks the state each is left in. acct3 must only turn DELETED. acct4,
 * already DELETED, must lose its customer record and every collection, be listed in
 * deactivationFailedTenants, and get a remote uninstall action for the clients not yet removed.
 * offboarded reads the offboarding callbacks kept at KAFKA to tell when the run reached acct4.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * EpsManageLicenseJob past the trial's overstay (7 + 7 days) and trash (7 + 7 + 30 days) periods: the
 * overstayed tenant is marked DELETED, the trashed one is offboarded while the licence server refuses
 * to deactivate its key.
 */
class LicencePeriodsTest extends AccountsTestSupport {

	/**
	 * Milliseconds in a day; DAY * 20 is 1728000000.
	 */
	static final long DAY = 86400000L;

	Document customer(String tenantId) {
		return db("global").getCollection("customer").find(new Document("tenantId", tenantId)).first();
	}

	/**
	 * Stores one trial record (licenseType 1) whose expiryDate lies daysAgo days before now. For
	 * example, expired("acct3", 20) gives now minus 1728000000 ms.
	 */
	void expired(String tenantId, long daysAgo) {
		db(tenantId).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 1)
				.append("expiryDate", new Date(System.currentTimeMillis() - DAY * daysAgo))).append("epsFeatures", new Document("dart", 0))
				.append("dlpLicenceInfo", new Document("dlpLicenceCount", 0)).append("filesandboxLicenseInfo", new Document()));
	}

	@Test
	void anOverstayedTenantIsDeletedButNotYetTrashedAndATrashedOneIsOffboardedAndLeftForDeactivation() throws Exception {
		onboard("acct3", "ACCT03", "admin@acct3.test");
		onboard("acct4", "ACCT04", "admin@acct4.test");
		// 20 days is past 7 + 7 = 14 but short of 7 + 7 + 30 = 44, while 50 is past 44, so the two
		// tenants fall into different periods.
		expired("acct3", 20);
		expired("acct4", 50);
		// acct4 starts in the DELETED state that the acct3 check expects the overstay period to
		// give.
		db("global").getCollection("customer").updateOne(new Document("tenantId", "acct4"),
				new Document("$set", new Document("tenantStatus", "DELETED")));
		// Two clients have isRemoved 0 and one has 1, so only g-1 and g-2 belong in the uninstall
		// action.
		db("acct4").getCollection("clients").insertMany(List.of(client("g-1", 0), client("g-2", 0), client("g-3", 1)));
		try {
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_LICENSE_JOB_NAME);
			assertTrue(eventually(() -> offboarded().contains("acct4")));
			// No customer document may remain for acct4.
			assertEquals(null, customer("acct4"));
			assertEquals("DELETED", customer("acct3").getString("tenantStatus"));
			// An empty list of collection names means nothing is left in acct4's database.
			assertFalse(db("acct4").listCollectionNames().iterator().hasNext());
			assertEquals(1, db("global").getCollection("deactivationFailedTenants").countDocuments(new Document("tenantId", "acct4")));
			JsonNode uninstall = cs("action", "acct4").get(0);
			assertEquals(CSPerformActionId.CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT.getCsActionId(), uninstall.path("id").asInt());
			// The client list is compared as JSON text, so both order and quoting must match.
			assertEquals("[\"g-1\",\"g-2\"]", uninstall.path("clientGuids").toString());
		} finally {
			db("global").getCollection("deactivationFailedTenants").deleteMany(new Document("tenantId", "acct4"));
			db("global").getCollection("customer").deleteMany(new Document("tenantId", "acct3"));
		}
	}

	/**
	 * Builds a minimal client record: removed becomes clientAgent.isRemoved and clientOs is an
	 * empty subdocument.
	 */
	static Document client(String guid, int removed) {
		return new Document("clientGuid", guid).append("clientOs", new Document()).append("clientAgent", new Document("isRemoved", removed));
	}

	/** The tenants the EPSOFFboarding callbacks at the bridge name. */
	static String offboarded() {
		StringBuilder tenants = new StringBuilder();
		try {
			// Appends the message of each EPSOFFboarding callback followed by a space and skips
			// other types. This gives a space-separated tenant list for contains, which as a plain
			// substring test also matches any longer name holding the text.
			kept(KAFKA, "/kafkaProducer/callback").forEach(event -> tenants.append("EPSOFFboarding".equals(
					event.path("body").path("messageType").asText()) ? event.path("body").path("message").asText() + " " : ""));
		} catch (Exception e) {
			// The exception is wrapped unchecked so offboarded declares none and can be called
			// inside the eventually lambda.
			throw new IllegalStateException(e);
		}
		return tenants.toString();
	}
}
