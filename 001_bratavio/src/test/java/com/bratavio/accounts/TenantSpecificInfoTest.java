/*
 * Seeds the fixture tenant's tenantSpecificInfo with two feature records, one without a migration
 * date and one with a fixed date, then reads them through getStatus and checks the stored
 * documents afterwards. The collection is emptied first, so the records seen are exactly the two
 * inserted.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** TenantSpecificInfoController (/v1/tenantspinfo): a tenant's feature records; reading one stamps its migration date once. */
class TenantSpecificInfoTest extends AccountsTestSupport {

	@Test
	void aFeatureWithoutMigrationDateIsStampedAndSavedOneWithItIsLeftAndAnUnknownOneIsEmpty() throws Exception {
		Date january = new Date(1767571200000L);
		db(TENANT).getCollection("tenantSpecificInfo").deleteMany(new Document());
		db(TENANT).getCollection("tenantSpecificInfo").insertMany(List.of(new Document("feature", 1).append("status", "2")
				.append("description", "migrated"), new Document("feature", 3).append("status", "0").append("migrationDate", january)));
		JsonNode migration = call(as(ADMIN, get("/v1/tenantspinfo/getStatus/1")));
		// The answer uses short field names: feat, sts and descp carry the record's feature,
		// status and description.
		assertEquals(List.of(1, "2", "migrated"), List.of(migration.path("feat").asInt(), migration.path("sts").asText(),
				migration.path("descp").asText()));
		assertNotNull(db(TENANT).getCollection("tenantSpecificInfo").find(new Document("feature", 1)).first().getDate("migrationDate"));
		// A second read returns the same mDate, so the stamp is written once and is not renewed on
		// each read.
		assertEquals(migration.path("mDate").asText(), call(as(ADMIN, get("/v1/tenantspinfo/getStatus/1"))).path("mDate").asText());
		assertEquals("0", call(as(ADMIN, get("/v1/tenantspinfo/getStatus/3"))).path("sts").asText());
		// The record that already had a date keeps exactly that date after being read.
		assertEquals(january, db(TENANT).getCollection("tenantSpecificInfo").find(new Document("feature", 3)).first().getDate("migrationDate"));
		// Feature 2 has no record, so the body is null rather than an error.
		assertNull(call(as(ADMIN, get("/v1/tenantspinfo/getStatus/2"))));
		// A non-numeric feature id gives error 10010 instead of a null body.
		assertEquals(10010, error(call(as(ADMIN, get("/v1/tenantspinfo/getStatus/abc")))));
	}
}
