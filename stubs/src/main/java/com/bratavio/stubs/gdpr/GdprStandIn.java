/*
 * Stand-in for the GDPR consent service (qh.epscloud.gdpr-base-url) to which the program posts a
 * tenant's EULA consent (TenantOnBoardingEpsServiceImpl.saveConsent, retried by the
 * EpsManageGdprStatusFailureCase job). Keeps every consent it takes:
 *   POST {any path}  JSON {user_info, user_info_type, consent, consent_date, product_type, build_type,
 *        product_key}; answers {"status":"200"} and keeps it when product_key, user_info and a
 *        consent_date (yyyy-MM-dd HH:mm:ss) are given and consent is 0 or 1, else {"status":"400"}
 *   GET  {any path}  the consents kept, in the order they came
 * Settings (system property, else environment variable):
 *   gdpr.standin.port / GDPR_STANDIN_PORT   port on 127.0.0.1, default 9080
 */
package com.bratavio.stubs.gdpr;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdprStandIn {

	private final List<JsonNode> consents = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("gdpr.standin.port", "9080")));
		System.out.println("GDPR service stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		GdprStandIn gdpr = new GdprStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", gdpr::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod())) {
			sendJson(exchange, 200, consents);
			return;
		}
		JsonNode consent;
		try {
			consent = JSON.readTree(exchange.getRequestBody());
		} catch (IOException e) {
			consent = JSON.createObjectNode();
		}
		boolean valid = !consent.path("product_key").asText("").isEmpty() && !consent.path("user_info").asText("").isEmpty()
				&& consent.path("consent_date").asText("").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
				&& (consent.path("consent").asInt(-1) == 0 || consent.path("consent").asInt(-1) == 1);
		if (valid) {
			consents.add(consent);
		}
		System.out.println("GDPR stand-in " + (valid ? "took " : "refused ") + consent);
		sendJson(exchange, 200, Map.of("status", valid ? "200" : "400"));
	}
}
