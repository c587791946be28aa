/*
 * Sends real mail through the e-mail service into an in-process GreenMail SMTP server and checks
 * what arrives. Each test starts with empty mailboxes and a freshly loaded set of labels in the
 * Mongo localization collection. Subjects and bodies therefore depend only on those labels, the
 * e-mail's locale and its placeholder map.
 */
package com.bratavio.platform.service.email;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;
import com.bratavio.platform.service.email.error.EmailError;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.LocalizedMessageDTO;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.stubs.mail.MailStandIn;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.mail.EmailAttachment;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Points the configured server at the loopback address with a fixed sender; the port is known only
 * once GreenMail runs, so it is registered below.
 */
@SpringBootTest(properties = { "qh.platform.email.host=127.0.0.1", "qh.platform.email.from-email=eps@mailer.example",
		"qh.platform.email.from-name=EPS" })
class EmailServiceTest {

	// Started once for the whole class with the login the caller's-server tests use; its port is
	// read back from the server and not fixed here.
	private static final GreenMail SMTP = MailStandIn.start(0, "mailer", "secret");

	@DynamicPropertySource
	static void smtpPort(DynamicPropertyRegistry registry) {
		registry.add("qh.platform.email.port", () -> SMTP.getSmtp().getPort());
	}

	@AfterAll
	static void stopSmtp() {
		SMTP.stop();
	}

	@Autowired
	private EmailService emailService;

	@Autowired
	private MongoTemplate mongoTemplate;

	@BeforeEach
	void messages() throws Exception {
		SMTP.purgeEmailFromAllMailboxes();
		// Dropping and refilling the collection before each test keeps the labels the same
		// whichever test ran before.
		mongoTemplate.dropCollection(LocalizationDTO.class);
		List<LocalizationDTO> messages = new ArrayList<>();
		messages.add(message("lbl-subject", "Report for placeholder_user", "Rapport pour placeholder_user"));
		messages.add(message("lbl-hello", "Hello", "Bonjour"));
		// 51 extra labels, k0 to k50, with English values v0 to v50: one more than the 50 named in
		// the batching test.
		for (int i = 0; i < 51; i++) {
			messages.add(message("k" + i, "v" + i, "w" + i));
		}
		mongoTemplate.insertAll(messages);
	}

	private static LocalizationDTO message(String key, String english, String french) {
		LocalizationDTO dto = new LocalizationDTO();
		dto.setMessageKey(key);
		List<LocalizedMessageDTO> languages = new ArrayList<>();
		// Each label gets an English and a French text, keyed by the language names that
		// Email.locale holds.
		for (String[] text : new String[][] { { "English", english }, { "French", french } }) {
			LocalizedMessageDTO language = new LocalizedMessageDTO();
			language.setLang(text[0]);
			language.setMsg(text[1]);
			languages.add(language);
		}
		dto.setLanguages(languages);
		return dto;
	}

	// Two To recipients, the subject label, the same body as HTML and text, placeholder_user
	// mapped to Ann and HIGHEST priority; no locale, BCC or attachment.
	private static Email email(String body) {
		Email email = new Email();
		email.setTo(List.of("ann@client.example", "bob@client.example"));
		email.setToName("EPS User");
		email.setSubject("$$lbl-subject$$");
		email.setHtmlMailBody("<p>" + body + "</p>");
		email.setTextMsgBody(body);
		email.setPlaceholderValueMap(Map.of("placeholder_user", "Ann"));
		email.setPriority(EmailPriority.HIGHEST);
		return email;
	}

	/** Waits for count mails in all (greenmail's own wait counts one per mail, not per recipient). */
	private static MimeMessage received(int count) throws InterruptedException {
		// Polls every 100 ms for at most 50 rounds, about five seconds, then requires exactly
		// count messages and returns the first.
		for (int i = 0; i < 50 && SMTP.getReceivedMessages().length < count; i++) {
			Thread.sleep(100);
		}
		MimeMessage[] mails = SMTP.getReceivedMessages();
		assertEquals(count, mails.length);
		return mails[0];
	}

	@Test
	void sendsALocalizedMailWithPriorityAndAttachmentThroughTheConfiguredServer() throws Exception {
		File file = File.createTempFile("report", ".csv");
		Files.writeString(file.toPath(), "a,b\n1,2\n");
		EmailAttachment attachment = new EmailAttachment();
		attachment.setPath(file.getPath());
		attachment.setName("report.csv");
		Email email = email("$$lbl-hello$$ placeholder_user");
		// In French the subject label gives "Rapport pour placeholder_user", whose placeholder
		// then becomes Ann.
		email.setLocale("French");
		email.setEmailBccList(List.of("carl@client.example"));
		email.setAttachment(attachment);

		assertEquals("SUCCESS", emailService.send(email).get().getStatus());

		// Two To addresses plus one BCC give three stored messages.
		MimeMessage mail = received(3);
		assertEquals("Rapport pour Ann", mail.getSubject());
		assertArrayEquals(new Address[] { new InternetAddress("eps@mailer.example", "EPS") }, mail.getFrom());
		assertArrayEquals(InternetAddress.parse("EPS User <ann@client.example>, EPS User <bob@client.example>"),
				mail.getRecipients(MimeMessage.RecipientType.TO));
		assertEquals("1", mail.getHeader("X-Priority")[0]);
		String whole = GreenMailUtil.getWholeMessage(mail);
		assertTrue(whole.contains("<p>Bonjour Ann</p>"), whole);
		// The attachment part must carry its file name and both CSV lines; line breaks may differ.
		assertTrue(whole.matches("(?s).*filename=report.csv\\s.*a,b\\s+1,2.*"), whole);
	}

	@Test
	void sendsThroughTheCallersServerWithItsLoginAndThroughTheAsyncJob() throws Exception {
		SMTPSettings settings = settings("secret");
		// No locale is set, and the test expects the English texts.
		assertEquals("SUCCESS", emailService.send(email("$$lbl-hello$$"), settings).get().getStatus());
		MimeMessage mail = received(2);
		assertEquals("Report for Ann", mail.getSubject());
		// From is the caller's sender address, not the configured one.
		assertEquals("admin@mailer.example", ((InternetAddress) mail.getFrom()[0]).getAddress());
		assertTrue(GreenMailUtil.getWholeMessage(mail).contains("<p>Hello</p>"));

		// The async send goes through the configured server; its two recipients join the two
		// messages already stored, giving four.
		emailService.sendAsync(email("async"));
		assertEquals("Report for Ann", received(4).getSubject());
	}

	private static SMTPSettings settings(String password) {
		SMTPSettings settings = new SMTPSettings();
		// The same GreenMail server, reached through the caller's-settings path with login turned
		// on.
		settings.setSmtpServer("127.0.0.1");
		settings.setPort(SMTP.getSmtp().getPort());
		settings.setEmail("admin@mailer.example");
		settings.setServerAuth(1);
		settings.setUsername("mailer");
		settings.setPassword(password);
		return settings;
	}

	@Test
	void refusedLoginOrNoServerGivesAFailedResponse() throws Exception {
		// Wrong password, so the server refuses the login.
		assertFailed(emailService.send(email("x"), settings("wrong")).get());
		SMTPSettings nowhere = settings("secret");
		// Binding port 0 takes a free port, and closing the socket releases it, so nothing listens
		// there when the send connects.
		try (ServerSocket socket = new ServerSocket(0)) {
			nowhere.setPort(socket.getLocalPort());
		}
		assertFailed(emailService.send(email("x"), nowhere).get());
		assertEquals(0, SMTP.getReceivedMessages().length);
	}

	private static void assertFailed(EmailResponse response) {
		assertEquals("FAILED", response.getStatus());
		assertEquals(3608, response.getErrorKey());
		assertEquals(EmailError.QH_ERROR_EMAIL_SENDING_FAILED, response.getErrorCode());
	}

	@Test
	void moreThan50LabelsAreLocalizedInBatchesAndAMailWithoutRecipientIsRejected() throws Exception {
		StringBuilder body = new StringBuilder();
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < 51; i++) {
			body.append("$$k").append(i).append("$$ ");
			expected.append('v').append(i).append(' ');
		}
		Email email = email(body.toString());
		// The response is not checked; the text body is read back from the same Email object after
		// the send has finished.
		emailService.send(email).get();
		// Expected text is "v0 v1 ... v50 " with a trailing space: all 51 labels in English, since
		// no locale is set.
		assertEquals(expected.toString(), email.getTextMsgBody());

		Email noRecipient = email("x");
		noRecipient.setTo((List<String>) null);
		// The refusal comes from send itself, not from the returned Future.
		assertThrows(QHValidationException.class, () -> emailService.send(noRecipient));
	}
}
