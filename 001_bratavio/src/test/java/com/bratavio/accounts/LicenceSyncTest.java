/*
 * Checks the activation, sync and licence-info endpoints while every licence server call is
 * refused. Before each test, the TENANT licence record gets DLP, file sandbox and
 * installation-number fields so the info endpoints read a full record. The sync calls must then
 * fail with 40091 and leave the stored count alone, the key calls fail with 40070, and a tenant
 * without a licence gets false or null.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * ActivationController (/v1/activation) and LicenseSyncController (/v1/license) against the licence
 * server's stand-in, which refuses every call; LicenceInfoController (/v1/licenceinfo) on the licence
 * record as a finished activation leaves it.
 */
class LicenceSyncTest extends AccountsTestSupport {

	/** The sections an activation stores beside the general info and features. */
	@BeforeEach
	void activatedLicence() {
		// An empty filter makes updateOne change the first licenceInfo document. The dotted key
		// sets installationNum inside generalLicenceInfo without replacing the rest of that
		// section.
		db(TENANT).getCollection("licenceInfo").updateOne(new Document(), new Document("$set", new Document("dlpLicenceInfo",
				new Document("dlpLicenceCount", 2).append("dlpConsumedLicenceCount", 0)).append("filesandboxLicenseInfo",
				new Document("filesandboxDetonationLimit", 0).append("filesandboxDetonationConsumedCount", 0))
				.append("generalLicenceInfo.installationNum", "1111-1111-1111")));
	}

	@Test
	void theRefusedSyncReachesTheCallerAsSyncFailedAndATenantWithoutLicenceGetsFalse() throws Exception {
		assertEquals(40091, error(call(as(ADMIN, get("/v1/license/synch")))));
		assertEquals(40091, error(call(as(ADMIN, get("/v1/activation/synch")))));
		// licenceCount is still 10 after both refused syncs, so a failed sync writes nothing.
		assertEquals(10, db(TENANT).getCollection("licenceInfo").find().first().get("generalLicenceInfo", Document.class)
				.getInteger("licenceCount"));
		// ACCT02 has no licence record, and its sync answers false rather than an error code.
		assertFalse(call(as("admin@acct2.test", "ACCT02", get("/v1/license/synch"))).asBoolean());
	}

	@Test
	void aRefusedKeyValidationOrConversionIsAnActivationServerError() throws Exception {
		assertEquals(40070, error(call(as(ADMIN, post("/v1/activation/validate/license")),
				Map.of("productKey", "PK-ACCT01", "tenantId", TENANT))));
		// The new key goes as a bare string body, not inside a map.
		assertEquals(40070, error(call(as(ADMIN, post("/v1/activation/convertNewLicense")), "PK-NEW-1")));
	}

	@Test
	void licenceInfoComesFromTheStoredRecordWithTheTenantsOwnDetailsAndFeaturesHideTheSerial() throws Exception {
		var info = call(as(ADMIN, get("/v1/licenceinfo/get"))).path("gLcIf");
		// Four fields are checked at once by packing them into two-entry maps: the serial maps to
		// the company and the count to the partner email.
		assertEquals(Map.of("SN-ACCT-1", "Company ACCT01", 10, "partner@partner.test"), Map.of(info.path("srn").asText(),
				info.path("cmpy").asText(), info.path("lcCt").asInt(), info.path("prtem").asText()));
		var features = call(as(ADMIN, get("/v1/licenceinfo/getepsfeatures")));
		// The features call returns the general section blanked, with srn null and lcCt 0, so only
		// the flags under epsF carry data.
		assertTrue(features.path("gLcIf").path("srn").isNull());
		assertEquals(0, features.path("gLcIf").path("lcCt").asInt());
		assertEquals(1, features.path("epsF").path("antiVirus").asInt());
		assertEquals(TENANT, call(as(ADMIN, get("/v1/licenceinfo/gettenantid"))).path(0).asText());
		// For ACCT02, which has no licence record, the body is null.
		assertNull(call(as("admin@acct2.test", "ACCT02", get("/v1/licenceinfo/get"))));
	}
}
