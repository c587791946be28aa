/*
 * Posts install notices to /v1/notifyinstall/sendmail as the admin and inspects the mails held by
 * the GreenMail server MAIL, picked out by recipient address. The first test checks the subject,
 * the recipient count, that the body holds the text /tenantinfo answers, and the activity-log
 * entry. The second checks that a malformed address and an empty body are refused with different
 * codes and that no mail is received.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.icegreen.greenmail.util.GreenMailUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** NotifyInstallControllerV1: an install notice with the tenant's install link mailed to the addresses an admin gives. */
class NotifyInstallMailTest extends AccountsTestSupport {

	/**
	 * Answers the endpoint's boolean reply. The subject is fixed so the received mail can be
	 * checked against it.
	 */
	boolean send(List<String> to, String body) throws Exception {
		return call(as(ADMIN, post("/v1/notifyinstall/sendmail")), Map.of("emailIdSet", to, "subject", "Install EPS", "mailBody", body))
				.asBoolean();
	}

	/** The mails the SMTP stand-in took for this address (one copy per recipient of each). */
	static List<MimeMessage> to(String address) {
		List<MimeMessage> mails = new ArrayList<>();
		// Scans every mail the server holds, including mails from other tests, so each test uses
		// addresses of its own.
		for (MimeMessage mail : MAIL.getReceivedMessages()) {
			try {
				// Matches on the bare address, so a display name on the recipient does not matter.
				if (Arrays.stream(mail.getAllRecipients()).anyMatch(r -> ((InternetAddress) r).getAddress().equals(address))) {
					mails.add(mail);
				}
			} catch (MessagingException e) {
				// Rethrown unchecked so that the method declares no checked exception and can be
				// used inside a lambda.
				throw new IllegalStateException(e);
			}
		}
		return mails;
	}

	@Test
	void theNoticeGoesToEveryAddressWithTheTenantsLinkAndIsLogged() throws Exception {
		assertTrue(send(List.of("ann@notify-a.test", "bob@notify-b.test"), "Please install"));
		// Waits for the second address's copy because delivery follows the request asynchronously.
		// The first address's copy is then read without waiting.
		assertTrue(eventually(() -> !to("bob@notify-b.test").isEmpty()));
		MimeMessage mail = to("ann@notify-a.test").get(0);
		// One mail carries both addresses rather than one mail going to each, so getAllRecipients
		// has length 2.
		assertEquals(List.of("Install EPS", 2), List.of(mail.getSubject(), mail.getAllRecipients().length));
		String data = call(as(ADMIN, get("/v1/notifyinstall/tenantinfo"))).path("response").asText();
		assertTrue(GreenMailUtil.getBody(mail).contains(data), GreenMailUtil.getBody(mail));
		// The log entry joins the addresses with a comma and a space into a single message
		// parameter.
		assertEquals(List.of("ann@notify-a.test, bob@notify-b.test"), db(TENANT).getCollection("activity-log")
				.find(new Document("messageKey", "lbl-deployement-notify-email")).first().getList("messageParams", String.class));
	}

	@Test
	void aBadAddressOrAnEmptyBodySendsNothing() throws Exception {
		assertEquals(40007, error(call(as(ADMIN, post("/v1/notifyinstall/sendmail")), Map.of("emailIdSet", List.of("no-address"),
				"subject", "Install EPS", "mailBody", "x"))));
		assertEquals(40004, error(call(as(ADMIN, post("/v1/notifyinstall/sendmail")), Map.of("emailIdSet", List.of("c@notify-c.test"),
				"subject", "Install EPS", "mailBody", ""))));
		// A fixed pause, since nothing signals that no mail will come. The empty list after it is
		// the actual check.
		Thread.sleep(500);
		assertEquals(List.of(), to("c@notify-c.test"));
	}
}
