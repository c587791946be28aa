/*
 * Checks that files posted to the sandbox's submit endpoint are counted against the tenant's
 * detonation quota and listed in its report, that the pending-status poll turns pending records
 * into verdicts, and that registration keeps the credentials it stores. registered seeds the
 * global sandbox settings and upserts the tenant's quota. submit posts a file as a base64 data URL
 * and returns the numeric response code. The first test's second half works in the on-prem
 * tenant's database, so that tenant's licence record is cleared in finally.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.fasterxml.jackson.databind.JsonNode;
import com.mongodb.client.model.UpdateOptions;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Files submitted to the file sandbox (/v1/filesandbox) through its service's stand-in, their verdicts
 * fetched by the status poll and listed as the tenant's file sandbox report.
 */
class ReportsFilesandboxTest extends AccountsTestSupport {

	/**
	 * Injected so the registration test can call the service directly, without going through an
	 * endpoint.
	 */
	@Autowired
	FilesandboxService<FilesandboxDTO> sandbox;

	/** The sandbox credentials as registration leaves them, and the tenant's detonation quota as a licence sync does. */
	void registered(String tenantId, int limit, int consumed) {
		// Seeds the global settings only when the collection is empty, so repeated calls never add
		// a second document, and a document already written by registration is kept as it is.
		if (db("global").getCollection("filesandboxConfigSettings").countDocuments() == 0) {
			db("global").getCollection("filesandboxConfigSettings").insertOne(new Document("clientid", "eps-client")
					.append("clientsecret", "s3cret").append("apikey", "key-1").append("isActive", true));
		}
		// The empty filter matches the tenant's first licence document, and upsert creates one
		// when none exists. $set replaces the whole filesandboxLicenseInfo subdocument, so both
		// limit and consumed are reset on every call.
		db(tenantId).getCollection("licenceInfo").updateOne(new Document(), new Document("$set", new Document("filesandboxLicenseInfo",
				new Document("filesandboxDetonationLimit", limit).append("filesandboxDetonationConsumedCount", consumed))),
				new UpdateOptions().upsert(true));
	}

	/**
	 * Sends the contents as a data URL with a base64 body, so "c" becomes ...;base64,Yw==. It
	 * parses the plain-text response as an int: the tests expect 40001 when a file is accepted and
	 * 40195 when the quota is used up.
	 */
	int submit(String fileName, String contents) throws Exception {
		return Integer.parseInt(mvc.perform(as(ADMIN, post("/v1/filesandbox/submitFile").param("fileName", fileName))
				.content("data:application/octet-stream;base64," + Base64.getEncoder().encodeToString(contents.getBytes())))
				.andReturn().getResponse().getContentAsString());
	}

	@Test
	void submittedFilesAreListedAndTheirVerdictsFetched() throws Exception {
		registered(TENANT, 5, 0);
		// Both submissions are accepted under a limit of 5, and each raises the consumed count
		// from its starting 0, giving the 2 checked below.
		assertEquals(40001, submit("a.exe", "X5O!P%@AP EICAR-STANDARD-ANTIVIRUS-TEST-FILE"));
		assertEquals(40001, submit("b.pdf", "%PDF-1.4 harmless"));
		// The report list takes the seven-day filter in the body and the page and size as request
		// parameters.
		JsonNode list = call(as(ADMIN, post("/v1/filesandbox/getFilesandboxReportsByFilter/true").param("page", "0")
				.param("size", "10")), ReportsTest.LAST_7_DAYS);
		// Two records come back with b.pdf first, so the list is newest first; sts 1 is the state
		// of a submission that has no verdict yet.
		assertEquals(List.of(2, "b.pdf", 1), List.of(list.path("totalRecordsCount").asInt(),
				list.path("records").path(0).path("fname").asText(), list.path("records").path(0).path("sts").asInt()));
		assertEquals(2, db(TENANT).getCollection("licenceInfo").find().first().get("filesandboxLicenseInfo", Document.class)
				.get("filesandboxDetonationConsumedCount", Number.class).intValue());

		// the status poll reads the pending submissions of the on-prem tenant
		onboard("acctonprem", "ACCT03", "admin@op.test");
		// Consumed starts at 2 here, so the check after the poll can show the count moving to 1.
		registered("acctonprem", 5, 2);
		try {
			// Copies each listed record's file name and request id into the on-prem tenant as
			// pending (status 1), so the poll asks about requests that were really submitted.
			for (JsonNode record : list.path("records")) {
				db("acctonprem").getCollection("rptFilesandbox").insertOne(new Document("fileName", record.path("fname").asText())
						.append("status", 1).append("requestId", record.path("reqId").asText()));
			}
			// A pending record whose request id was never submitted; the poll is expected to give
			// it status 4 and no threat type.
			db("acctonprem").getCollection("rptFilesandbox").insertOne(new Document("fileName", "lost.doc").append("status", 1)
					.append("requestId", "never-submitted"));
			assertEquals(true, call(as(ADMIN, get("/v1/filesandbox/getStatusOfPendingDetonation"))).asBoolean());
			List<String> verdicts = new ArrayList<>();
			// Sorting by file name fixes the order of the verdict strings compared below.
			db("acctonprem").getCollection("rptFilesandbox").find().sort(new Document("fileName", 1))
					.forEach(report -> verdicts.add(report.get("fileName") + ":" + report.get("status") + ":" + report.get("threatType")));
			assertEquals(List.of("a.exe:0:Malware", "b.pdf:0:Clean", "lost.doc:4:null"), verdicts);
			// After the poll the on-prem tenant's consumed count is 1, one below the 2 set before
			// it.
			assertEquals(1, db("acctonprem").getCollection("licenceInfo").find().first().get("filesandboxLicenseInfo", Document.class)
					.get("filesandboxDetonationConsumedCount", Number.class).intValue());
		} finally {
			// a licence record without its general part would trip the other tests' tenant listing
			db("acctonprem").getCollection("licenceInfo").deleteMany(new Document());
		}
	}

	@Test
	void aSubmissionPastTheQuotaIsRefused() throws Exception {
		// A limit of 3 with 3 already consumed leaves no quota.
		registered(TENANT, 3, 3);
		assertEquals(40195, submit("c.exe", "c"));
		// The refusal comes before any report record is written, so no c.exe record exists.
		assertEquals(0, db(TENANT).getCollection("rptFilesandbox").countDocuments(new Document("fileName", "c.exe")));
	}

	/** Registration as a finished on-prem activation with the sandbox feature runs it: a repeat is refused and fetches the same credentials. */
	@Test
	void registrationKeepsTheServicesCredentialsAndARepeatFetchesThemAgain() throws Exception {
		onboard("acctonprem", "ACCT03", "admin@op.test");
		// Registration is called twice, and the settings document is read after each call.
		sandbox.registerCustomerForFileSandbox();
		Document first = db("global").getCollection("filesandboxConfigSettings").find().first();
		sandbox.registerCustomerForFileSandbox();
		Document again = db("global").getCollection("filesandboxConfigSettings").find().first();
		// One assertion covers three checks: the client id begins with eps-, and the secret and
		// API key are unchanged by the repeat.
		assertEquals(List.of(true, first.getString("clientsecret"), first.getString("apikey")), List.of(first.getString("clientid")
				.startsWith("eps-"), again.getString("clientsecret"), again.getString("apikey")));
	}
}
