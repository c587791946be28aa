/*
 * Checks that the GDPR status job sends stored failed consents again. It seeds two gdprconsentdata
 * records, fires the job, then reads the customer documents, the consents kept at GDPR under
 * /gdpr, and the records left behind. The finally block empties licenceInfo under OTHER and
 * gdprconsentdata so that later tests start without them.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** EpsManageGdprStatusFailureCase: the consents whose GDPR sync failed are sent again and the EULA marked accepted. */
class GdprConsentJobTest extends AccountsTestSupport {

	Document customer(String tenantId) {
		return db("global").getCollection("customer").find(new Document("tenantId", tenantId)).first();
	}

	@Test
	void aFailedConsentIsSentAgainAndClearedButOneWithoutUserInfoIsRefusedAndKept() throws Exception {
		// The TENANT record carries ADMIN as its encrypted email, while OTHER's record holds an
		// encrypted empty string. Only the first is expected to be sent and to leave the
		// collection.
		db("global").getCollection("gdprconsentdata").insertMany(java.util.List.of(
				new Document("tenantId", TENANT).append("email", dataEncryption.ultraEncryptData(ADMIN, TENANT)),
				new Document("tenantId", OTHER).append("email", dataEncryption.ultraEncryptData("", OTHER))));
		// OTHER gets a trial licence with dart set to 1, and the last check expects its EDR
		// agreement flag rather than the plain one.
		db(OTHER).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 1))
				.append("epsFeatures", new Document("dart", 1)));
		try {
			// Counting the kept consents first lets the reads at index before and size minus
			// before ignore consents that earlier tests left.
			int before = kept(GDPR, "/gdpr").size();
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_GDPR_STATUS_JOB_NAME);
			// OTHER reaching gdprStatus 1 is awaited as the sign that the run is done. After that,
			// TENANT, whose consent went out, must read 2.
			assertTrue(eventually(() -> customer(OTHER).getInteger("gdprStatus", 0) == 1));
			assertEquals(2, customer(TENANT).getInteger("gdprStatus", 0));
			assertEquals(ADMIN, kept(GDPR, "/gdpr").get(before).path("user_info").asText());
			assertEquals(1, kept(GDPR, "/gdpr").size() - before);
			// Exactly one tenantId must remain, OTHER's, since its consent had no user to send.
			assertEquals(java.util.List.of(OTHER), db("global").getCollection("gdprconsentdata").distinct("tenantId", String.class)
					.into(new java.util.ArrayList<>()));
			assertTrue(customer(TENANT).getBoolean("isLicenseAgreementAccepted") && customer(OTHER).getBoolean("isEDRLicenseAgreementAccepted"));
		} finally {
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
			db("global").getCollection("gdprconsentdata").deleteMany(new Document());
		}
	}
}
