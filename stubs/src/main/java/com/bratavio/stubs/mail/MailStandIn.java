/*
 * Stand-in for the SMTP server that the program's e-mails go to (qh.platform.email.host / port,
 * or the server an administrator enters in the SMTP settings): greenmail's SMTP server on
 * 127.0.0.1. It takes mail for any recipient, keeps each mail in memory in a mailbox per
 * recipient, and prints each mail it receives once: sender, recipients, subject and the text of
 * its body (its text and HTML parts).
 * With a user set, a login with other credentials is refused; without one, any login is accepted.
 * Settings (system property, else environment variable):
 *   mail.standin.port / MAIL_STANDIN_PORT           SMTP port, default 2525
 *   mail.standin.user / MAIL_STANDIN_USER           user of the server (optional)
 *   mail.standin.password / MAIL_STANDIN_PASSWORD   its password
 */
package com.bratavio.stubs.mail;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

/**
 * Starts greenmail with authentication either off or limited to one user, then loops in main
 * without end. Each pass waits for more mail than it has already seen and prints each new
 * Message-ID once. Unlike a real relay, it never delivers mail onward; mail only stays in
 * greenmail's mailboxes.
 */
public class MailStandIn {

	public static void main(String[] args) throws MessagingException, IOException {
		GreenMail greenMail = start(Integer.parseInt(setting("mail.standin.port", "2525")),
				setting("mail.standin.user", null), setting("mail.standin.password", ""));
		System.out.println("SMTP stand-in listening on 127.0.0.1:" + greenMail.getSmtp().getPort());
		// greenmail keeps a copy of a mail per recipient and lists them by mailbox, not as they came:
		// a mail is printed once, by its Message-ID
		Set<String> printed = new HashSet<>();
		for (int received = 0;;) {
			while (!greenMail.waitForIncomingEmail(60000L, received + 1)) {
				// keep waiting
			}
			MimeMessage[] mails = greenMail.getReceivedMessages();
			received = mails.length;
			for (MimeMessage mail : mails) {
				if (printed.add(mail.getMessageID())) {
					System.out.println("Mail from " + Arrays.toString(mail.getFrom()) + " to "
							+ Arrays.toString(mail.getAllRecipients()) + ": " + mail.getSubject() + "\n" + text(mail));
				}
			}
		}
	}

	/** The text and HTML parts of the body, decoded; attachments left out. */
	private static String text(Part part) throws MessagingException, IOException {
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < multipart.getCount(); i++) {
				text.append(text(multipart.getBodyPart(i)));
			}
			return text.toString();
		}
		return part.isMimeType("text/*") && !Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) ? part.getContent() + "\n" : "";
	}

	/** Starts the SMTP server on 127.0.0.1:port (0 picks a free port, see getSmtp().getPort()). */
	public static GreenMail start(int port, String user, String password) {
		ServerSetup setup = new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
		GreenMail greenMail = new GreenMail(port == 0 ? setup.dynamicPort() : setup);
		greenMail.withConfiguration(user == null ? GreenMailConfiguration.aConfig().withDisabledAuthentication()
				: GreenMailConfiguration.aConfig().withUser(user, password));
		greenMail.start();
		return greenMail;
	}

	private static String setting(String property, String fallback) {
		String value = System.getProperty(property, System.getenv(property.toUpperCase().replace('.', '_')));
		return value != null ? value : fallback;
	}
}
