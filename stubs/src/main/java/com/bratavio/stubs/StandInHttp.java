/*
 * What the HTTP stand-ins share: their settings, the parameters of a request, the writing of an
 * answer and the TLS context of the HTTPS ones. Not a stand-in itself.
 */
package com.bratavio.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInHttp {

	public static final ObjectMapper JSON = new ObjectMapper();

	private StandInHttp() {
	}

	/** The system property, else the environment variable named like it (a.b -> A_B), else the default. */
	public static String setting(String property, String defaultValue) {
		String value = System.getProperty(property);
		if (value == null) {
			value = System.getenv(property.toUpperCase().replace('.', '_'));
		}
		return value != null ? value : defaultValue;
	}

	/** The parameters of the query string. The body is left unread. */
	public static Map<String, String> query(HttpExchange exchange) {
		return decode(new HashMap<>(), exchange.getRequestURI().getRawQuery());
	}

	/** The parameters of the query string and of the form body; the body's win. */
	public static Map<String, String> params(HttpExchange exchange) throws IOException {
		return decode(query(exchange), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static Map<String, String> decode(Map<String, String> params, String text) {
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	/** Answers body as JSON. */
	public static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
		send(exchange, status, "application/json", JSON.writeValueAsBytes(body));
	}

	/** Answers the text with this content type, in UTF-8. */
	public static void sendText(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** Answers the bytes; a null type sets no Content-Type, an empty body sends none. */
	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A TLS context serving the key of this PKCS12 key store. */
	public static SSLContext tls(File keyStoreFile, char[] password) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}
}
