package com.bratavio.platform.service.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.aws.s3.service.AWSS3Service;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.ExportJobType;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.export.quartz.job.ExportOutputFilesCleanupJob;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.LocalizedMessageDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.stubs.mail.MailStandIn;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.stubs.s3.S3StandIn;
import com.icegreen.greenmail.util.GreenMail;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Exports of tenant acme, read page by page from a paged endpoint of this server; job records in
 * the export db "exports", files under a temporary base path or in the S3 stand-in, mails to the
 * SMTP stand-in.
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class ExportJobTest {

	/**
	 * Started in a static field, before the Spring context exists, so that its port can be
	 * registered as a property.
	 */
	private static final GreenMail SMTP = MailStandIn.start(0, null, "");

	private static final HttpServer S3 = start();

	private static final Path OUT = tempDir();

	/**
	 * Static, because JUnit makes a new test instance for each method while the cached Spring
	 * context and its Mongo data persist. Once set, it makes the setup run only once.
	 */
	private static String userId;

	@DynamicPropertySource
	static void standIns(DynamicPropertyRegistry registry) {
		registry.add("qh.platform.email.port", () -> SMTP.getSmtp().getPort());
		registry.add("qh.platform.aws.s3.endpoint", () -> "http://127.0.0.1:" + S3.getAddress().getPort());
		registry.add("qh.platform.export.output-file-base-path", OUT::toString);
	}

	@AfterAll
	static void stopStandIns() {
		SMTP.stop();
		S3.stop(0);
	}

	@LocalServerPort
	int port;

	@Autowired
	TestRestTemplate rest;

	@Autowired
	ExportJobService<ExportJobDetailsDTO> exportJobService;

	@Autowired
	ExportProperties exportProperties;

	@Autowired
	AWSS3Service awsS3Service;

	@Autowired
	ExportOutputFilesCleanupJob cleanupJob;

	@Autowired
	UserService<UserDTO> userService;

	@Autowired
	UserPreferencesService userPreferencesService;

	@Autowired
	MongoTemplate mongoTemplate;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	/** Tenants acme (with a user whose locale is en_US) and exports, and the report labels in English. */
	@BeforeEach
	void tenantsUserAndLabels() throws Exception {
		// Skips the setup after the first test, because adding the tenants and user a second time
		// would duplicate them.
		if (userId != null) {
			return;
		}
		// acme holds the user and the exported data, and exports holds the job records that the
		// cleanup test stores under it.
		ExportTestApplication.addTenant(properties, encryptionFactory, "acme");
		ExportTestApplication.addTenant(properties, encryptionFactory, "exports");
		// The user and the user's preferences are saved under whichever tenant is current, so acme
		// must be set first.
		RequestInfoHolder.setTenantId("acme");
		UserDTO user = new UserDTO();
		user.setFirstName("Asha");
		user.setLastName("Rao");
		user.setEmail("asha@acme.test");
		userId = userService.save(user).getId();
		userPreferencesService.save(userId, null, null, Locale.US);
		List<String> keys = new ArrayList<>(ExportConstant.REPORT_LOCALIZATION_KEYS_FOR_EXPORT);
		List<LocalizationDTO> labels = new ArrayList<>();
		for (String key : keys) {
			LocalizedMessageDTO english = new LocalizedMessageDTO();
			english.setLang("English");
			// "lbl-of" becomes "of". Every other key becomes its text after the first '-', in
			// capitals; for example, "lbl-generated-on" gives "GENERATED-ON".
			english.setMsg(key.equals("lbl-of") ? "of" : key.substring(key.indexOf('-') + 1).toUpperCase());
			LocalizationDTO label = new LocalizationDTO();
			label.setMessageKey(key);
			label.setLanguages(List.of(english));
			labels.add(label);
		}
		// The labels are stored under the global tenant, not acme.
		RequestInfoHolder.setTenantId("global");
		mongoTemplate.insertAll(labels);
	}

	@AfterEach
	void noTenant() {
		// Clears the tenant so that a tenant set in one test does not carry into the next.
		RequestInfoHolder.clearRequestInfo();
	}

	/**
	 * Wraps the checked IOException, because a static field initializer cannot throw it.
	 */
	private static HttpServer start() {
		try {
			return S3StandIn.start(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Path tempDir() {
		try {
			return Files.createTempDirectory("exports");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The api points at the paged test endpoint of this same server. The query shapes its answer:
	 * rows sets the number of records, and failFrom makes page reads fail.
	 */
	private Map<String, Object> request(String name, String query, List<List<String>> headerData) {
		Map<String, Object> request = new HashMap<>();
		request.put("api", "http://127.0.0.1:" + port + "/test/records?" + query);
		request.put("tenantCode", "acme");
		request.put("appCode", "EPS");
		request.put("userId", userId);
		request.put("idToken", RecordsTestController.TOKEN);
		request.put("outputFileName", name);
		request.put("outputFileHeader", "Col A,Col B");
		request.put("reportName", name + " report");
		request.put("headerData", headerData);
		return request;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> post(Map<String, Object> request) {
		// Returns the JSON body as a map, including failure answers, which carry status and
		// errors.
		return rest.postForObject("/v1/export", request, Map.class);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> awaitEnd(String exportId) throws InterruptedException {
		Map<String, Object> status = null;
		for (int i = 0; i < 300; i++) {
			status = rest.getForObject("/v1/export/status/" + exportId, Map.class);
			if (!"INPROGRESS".equals(status.get("status"))) {
				break;
			}
			Thread.sleep(100);
		}
		return status;
	}

	@SuppressWarnings("unchecked")
	private byte[] download(String exportId) {
		// The download answer carries the file bytes base64-encoded in exportData.
		Map<String, Object> body = rest.getForObject("/v1/export/download/" + exportId, Map.class);
		return Base64.getDecoder().decode((String) body.get("exportData"));
	}

	/** Whether, within 10 s, a mail to the address arrives whose text holds the given text. */
	private static boolean mailed(String address, String text) throws Exception {
		// 100 tries, 100 ms apart, give the 10 s limit. Only the first recipient of each mail is
		// compared with the address.
		for (int i = 0; i < 100; i++) {
			for (MimeMessage mail : SMTP.getReceivedMessages()) {
				if (address.equals(((InternetAddress) mail.getAllRecipients()[0]).getAddress()) && text(mail).contains(text)) {
					return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** The text of a mail's parts, decoded. */
	private static String text(Part part) throws Exception {
		// Multipart content is walked recursively and the text of its parts concatenated; any
		// other content is turned into a string with String.valueOf.
		if (part.getContent() instanceof Multipart multipart) {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < multipart.getCount(); i++) {
				text.append(text(multipart.getBodyPart(i)));
			}
			return text.toString();
		}
		return String.valueOf(part.getContent());
	}

	@Test
	void csvExportRunsAsBatchJobIsZippedDownloadedAndMailed() throws Exception {
		// Asking for 25 rows makes the export run as a batch job, while 5 rows is answered at
		// once. The synchronous limit therefore lies at 5 or above and below 25.
		Map<String, Object> started = post(request("Sales", "rows=25", List.of(List.of("Report", "Sales"))));
		assertEquals(false, started.get("synchronous"));
		String exportId = (String) started.get("exportId");

		Map<String, Object> status = awaitEnd(exportId);
		assertEquals("COMPLETED", status.get("status"));
		assertEquals("NFS", status.get("fileSystem"));
		// NFS output goes under the base path, in a folder named after the tenant, with the output
		// name followed by an underscore as the prefix.
		assertTrue(((String) status.get("outPutFileName")).startsWith(OUT.resolve("acme").resolve("Sales_").toString()));
		assertTrue(((String) status.get("outPutFileName")).endsWith(".zip"));

		// 25 rows at 10 a file: three CSV files, each opening with the report info and the column headers
		Map<String, String> files = new HashMap<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(download(exportId)))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				// The greedy regex keeps only the digits between the last underscore and ".csv";
				// for example, "Sales_x_2.csv" gives "2". A name that does not match is kept
				// whole.
				files.put(entry.getName().replaceAll(".*_(\\d+)\\.csv$", "$1"), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		assertEquals(Set.of("0", "1", "2"), files.keySet());
		// Each file opens with a blank line, the header data line, a blank line and the column
		// headers. File 1 starts at r11, so each file holds 10 rows: r1–r10, r11–r20 and r21–r25.
		assertTrue(files.get("0").startsWith("\nReport,Sales\n\nCol A,Col B\nr1,value 1\n"));
		assertTrue(files.get("1").startsWith("\nReport,Sales\n\nCol A,Col B\nr11,value 11\n"));
		assertTrue(files.get("2").endsWith("r25,value 25\n"));

		assertTrue(mailed("asha@acme.test", "http://ui.test/download/" + exportId + "/0"));
	}

	@Test
	void scheduledPdfReportIsUploadedToS3AndDownloadedFromThere() throws Exception {
		// Turns the map into a JobRequestDTO with ObjectMapper and calls the service directly, so
		// that the schedule can be attached as an object.
		JobRequestDTO request = new ObjectMapper().convertValue(request("Weekly", "rows=5",
				List.of(List.of("Weekly report", ""), List.of("DATE-RANGE", "01-Jan-2025 - 07-Jan-2025"),
						List.of("GENERATED-ON", "Mon [09:30]"), List.of("GENERATED-BY", "Asha"))), JobRequestDTO.class);
		ReportJobDetails schedule = new ReportJobDetails();
		schedule.setScheduled(true);
		schedule.setReportFrequency(ExportConstant.WEEKLY_SCHEDULED);
		schedule.setOutputFormat(ExportConstant.ReportFormat.PDF);
		schedule.setEmailIds(Set.of("team@acme.test"));
		request.setSchdReportJobdetails(schedule);

		// ExportProperties is one bean shared by all tests, so the finally block must restore NFS,
		// or the later tests would write to S3.
		exportProperties.setFileSystem(FileSystem.S3);
		Map<String, Object> status;
		String exportId;
		try {
			exportId = exportJobService.export(request).getExportId();
			status = awaitEnd(exportId);
		} finally {
			exportProperties.setFileSystem(FileSystem.NFS);
		}
		assertEquals("COMPLETED", status.get("status"));
		String key = (String) status.get("outPutFileName");
		// On S3 the finished job's outPutFileName is the object key, in the form
		// tenant/folder/file.
		assertTrue(key.matches("acme/EpsWeeklyReport/Weekly_.*\\.pdf"), key);
		assertEquals(List.of(key), awsS3Service.listFilesFromS3("acme/EpsWeeklyReport/").getObjectSummaries().stream()
				.map(summary -> summary.getKey()).toList());
		// After the upload no PDF is left in the local tenant folder.
		try (Stream<Path> local = Files.walk(OUT.resolve("acme"))) {
			assertFalse(local.anyMatch(path -> path.getFileName().toString().endsWith(".pdf")));
		}

		try (PDDocument pdf = PDDocument.load(download(exportId))) {
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text.contains("Weekly report"));
			assertTrue(text.contains("r5"));
			// The column header "Col A" appears in capitals in the PDF text.
			assertTrue(text.contains("COL A"));
		}
		// A scheduled report is mailed to the schedule's addresses, not to the requesting user.
		assertTrue(mailed("team@acme.test", "http://ui.test/download/" + exportId + "/0"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void exportWithinTheSynchronousLimitIsAnsweredAtOnce() {
		// With no headerData, the synchronous answer holds the CSV text under csvData.csvData,
		// with every value in double quotes, and no exportId, because no job was stored.
		Map<String, Object> answer = post(request("Small", "rows=5", null));
		assertEquals(true, answer.get("synchronous"));
		assertNull(answer.get("exportId"));
		assertTrue(((Map<String, String>) answer.get("csvData")).get("csvData")
				.startsWith("\"Col A\",\"Col B\"\n\"r1\",\"value 1\"\n"));
	}

	@Test
	void synchronousExportWhosePageReadFailsIsRefusedNotAnsweredEmpty() {
		// failFrom=0 makes the very first page read fail, and the request is refused instead of
		// being answered with an empty CSV.
		Map<String, Object> answer = post(request("Cut", "rows=5&failFrom=0", null));
		assertEquals("FAILED", answer.get("status"));
		assertEquals(List.of(Map.of("errorCode", 90004, "errorKey", "QH-ERROR-EXPORT-API-INVALID")), answer.get("errors"));
	}

	@Test
	void failedPageReadFailsTheJobAndRemovesItsFiles() throws Exception {
		// on S3, where a finished job's file name becomes its key: a failed job has none
		exportProperties.setFileSystem(FileSystem.S3);
		Map<String, Object> status;
		try {
			// failFrom=1 lets the first page through and fails a later one, so the job has already
			// started writing files.
			status = awaitEnd((String) post(request("Broken", "rows=25&failFrom=1", null)).get("exportId"));
		} finally {
			exportProperties.setFileSystem(FileSystem.NFS);
		}
		assertEquals("FAILED", status.get("status"));
		assertNull(status.get("outPutFileName"));
		// Walks the whole output tree, so a leftover Broken_ file in any tenant folder would fail
		// the test.
		try (Stream<Path> local = Files.walk(OUT)) {
			assertFalse(local.anyMatch(path -> path.getFileName().toString().startsWith("Broken_")
					&& Files.isRegularFile(path)));
		}
	}

	@Test
	void emptyOrIncompleteRequestsStartNoJob() {
		// Over HTTP, an export with no rows comes back as a generic field-validation failure.
		// Called on the service directly, it shows the NO-DATA-FOUND key.
		Map<String, Object> empty = post(request("Empty", "rows=0", null));
		assertEquals("FAILED", empty.get("status"));
		assertEquals(List.of(Map.of("errorCode", 11113, "errorKey", "QH-ERROR-FIELD-VALIDATION")), empty.get("errors"));
		assertEquals("[QH-ERROR-EXPORT-NO-DATA-FOUND]", refusal(request("Empty", "rows=0", null)));

		// With two fields missing, both keys are reported; refusal sorts them, so the expected
		// string does not depend on the order of the checks.
		Map<String, Object> incomplete = request("Incomplete", "rows=3", null);
		incomplete.remove("tenantCode");
		incomplete.remove("outputFileHeader");
		assertEquals("[QH-ERROR-EXPORT-OUTPUT-FILE-HEADER-INVALID, QH-ERROR-EXPORT-TENANT-CODE-INVALID]", refusal(incomplete));
	}

	/** The error keys of the validation failure that the export service answers the request with, sorted. */
	private String refusal(Map<String, Object> request) {
		QHValidationException e = assertThrows(QHValidationException.class,
				() -> exportJobService.export(new ObjectMapper().convertValue(request, JobRequestDTO.class)));
		// Flattens the errors of every field and takes the first error key of each, so a field
		// with several errors contributes only one key.
		return e.getValidationErrors().stream().flatMap(field -> field.getExceptions().stream())
				.map(error -> error.getErrors().iterator().next().getErrorKey()).sorted().toList().toString();
	}

	private ExportJobDetailsDTO job(ExportJobStatus status, ExportJobType type, FileSystem fileSystem, String outputFile,
			int daysOld) throws Exception {
		ExportJobDetailsDTO job = new ExportJobDetailsDTO();
		job.setTenantCode("acme");
		job.setExportJobStatus(status);
		job.setExportJobType(type);
		job.setFileSystem(fileSystem);
		job.setOutputFile(outputFile);
		// The job is saved first and then backdated directly in Mongo, so that it looks daysOld
		// days old.
		String id = exportJobService.save(job).getId();
		// 24L makes the product a long. 30 days is 2,592,000,000 ms, which would overflow an int.
		Date then = new Date(System.currentTimeMillis() - daysOld * 24L * 3600 * 1000);
		mongoTemplate.updateFirst(Query.query(Criteria.where("_id").is(new ObjectId(id))),
				new Update().set("createdTs", then).set("updatedTs", then), ExportJobDetailsDTO.class);
		// Read again so that the returned job carries the stored, backdated state.
		return exportJobService.getByExportId(id);
	}

	@Test
	@SuppressWarnings("unchecked")
	void cleanupRemovesOldFinishedExportsAndExpiredLinksAreRefused() throws Exception {
		// Each file is created once in the fresh temporary directory; createFile throws if the
		// file already exists.
		File oldFile = Files.createFile(OUT.resolve("old.csv")).toFile();
		File recentFile = Files.createFile(OUT.resolve("recent.csv")).toFile();
		File weeklyFile = Files.writeString(OUT.resolve("weekly.pdf"), "pdf").toFile();
		awsS3Service.uploadFileToS3("acme/EpsWeeklyReport/weekly.pdf", weeklyFile);
		// Job records are stored under the exports tenant, while their S3 keys still name acme.
		RequestInfoHolder.setTenantId("exports");
		ExportJobDetailsDTO old = job(ExportJobStatus.COMPLETED, null, FileSystem.NFS, oldFile.getPath(), 5);
		ExportJobDetailsDTO running = job(ExportJobStatus.INPROGRESS, null, FileSystem.NFS, null, 5);
		ExportJobDetailsDTO recent = job(ExportJobStatus.COMPLETED, null, FileSystem.NFS, recentFile.getPath(), 1);
		ExportJobDetailsDTO weekly = job(ExportJobStatus.COMPLETED, ExportJobType.SCHEDULED_WEEKLY, FileSystem.S3,
				"acme/EpsWeeklyReport/weekly.pdf", 30);

		// The 5-day-old completed job's link is already refused as expired, and an id with no
		// record at all gets a different error.
		Map<String, Object> expired = rest.getForObject("/v1/export/download/" + old.getId(), Map.class);
		assertTrue(expired.toString().contains("QH-ERROR-EXPORT-DOWNLOAD-LINK-EXPIRED"), expired.toString());
		Map<String, Object> unknown = rest.getForObject("/v1/export/download/" + new ObjectId(), Map.class);
		assertTrue(unknown.toString().contains("QH-ERROR-EXPORT-RECORD-NOT-FOUND"), unknown.toString());

		cleanupJob.performJob(new JobDataMap());
		// Reads after the job run go to the exports tenant again.
		RequestInfoHolder.setTenantId("exports");
		// The old completed job loses both its record and its file, and the 30-day-old scheduled
		// report is also gone from S3.
		assertNull(exportJobService.getByExportId(old.getId()));
		assertFalse(oldFile.exists());
		assertNull(exportJobService.getByExportId(weekly.getId()));
		assertTrue(awsS3Service.listFilesFromS3("acme/EpsWeeklyReport/weekly").getObjectSummaries().isEmpty());
		// The in-progress job stays despite its 5 days, and the 1-day-old completed job keeps both
		// its record and its file.
		assertEquals(ExportJobStatus.INPROGRESS, exportJobService.getByExportId(running.getId()).getExportJobStatus());
		assertEquals(recent.getId(), exportJobService.getByExportId(recent.getId()).getId());
		assertTrue(recentFile.exists());
	}
}
