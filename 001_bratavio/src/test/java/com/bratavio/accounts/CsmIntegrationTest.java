/*
 * Calls the console-facing endpoints with only a header naming the tenant or a contact, and checks
 * a known and an unknown key on each: a contact email finds the tenant, the tenant id finds its
 * licence, and a tenant without endpoints counts none.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.junit.jupiter.api.Test;

/** The console-integration controllers (/v1/csm/...): the console names the tenant in a header. */
class CsmIntegrationTest extends AccountsTestSupport {

	@Test
	void aTenantIsFoundByItsContactsEmailAndItsLicenceByItsId() throws Exception {
		assertTrue(call(get("/v1/csm/tenant/isEpsExistingCustomer").header("partnerEmailId", ADMIN)).asBoolean());
		// An email that belongs to no tenant answers false rather than an error.
		assertFalse(call(get("/v1/csm/tenant/isEpsExistingCustomer").header("partnerEmailId", "partner@partner.test")).asBoolean());
		assertEquals("ACCT01", call(get("/v1/csm/tenant/getEpsExistingCustomer").header("partnerEmailId", ADMIN)).path("tenantCode").asText());
		// The test expects null for an email no tenant has.
		assertNull(call(get("/v1/csm/tenant/getEpsExistingCustomer").header("partnerEmailId", "nobody@acct.test")));
		assertEquals(10, call(get("/v1/csm/license/").header("Tenant-Id", TENANT)).path("gLcIf").path("lcCt").asInt());
		// OTHER holds no licence record, so the lookup answers null.
		assertNull(call(get("/v1/csm/license/").header("Tenant-Id", OTHER)));
		// OTHER's clients collection is left empty by CsmDashboardTest's cleanup, so the count is
		// 0.
		assertEquals(0, call(get("/v1/csm/dashboard/count").header("Tenant-Id", OTHER)).asLong());
	}
}
