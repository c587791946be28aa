/*
 * Renders an RSA public key as PEM text: a header line, its Base64-encoded encoding, and a footer
 * line.
 */
package com.bratavio.platform.service.auth.keys;

import java.security.interfaces.RSAPublicKey;

import org.apache.commons.codec.binary.Base64;

public class JwksUtils {

	private static final String BEGIN = "-----BEGIN PUBLIC KEY-----";

	private static final String END = "-----END PUBLIC KEY-----";

	private static final String NEW_LINE = "\n";

	private JwksUtils() {
		throw new IllegalAccessError("Utility class must not be initiliazed.");
	}

	public static String getPublicKey(RSAPublicKey rsaPublicKey) {
		StringBuilder pemBuilder = new StringBuilder();
		// The Base64 body is emitted as one unwrapped line rather than broken into 64-character
		// rows.
		pemBuilder.append(BEGIN).append(NEW_LINE).append(Base64.encodeBase64String(rsaPublicKey.getEncoded()))
				.append(NEW_LINE).append(END);
		return pemBuilder.toString();
	}

}
