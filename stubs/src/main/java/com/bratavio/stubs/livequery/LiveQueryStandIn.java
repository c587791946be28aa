/*
 * Stand-in for the live-query (osquery-style TLS) server of the on-prem EDR settings (/v1/edrsettings: ossiphn,
 * osport), which the program calls over HTTPS: the settings' save (session, then environment), their connection
 * test (healthcheck), and LiveQueryController, which passes the console's /v1/lquery/<path> requests on to
 * <path> here (method, headers, body; Content-Type set to JSON). It serves HTTPS on loopback with a self-signed
 * certificate made at start (or the key of a given key store). Answers JSON under /livequery/api/v1/:
 *   GET    healthcheck       headers tid, product: {"status": "ok", tid}; 400 without them
 *   GET    session           headers tid, email, product: {"token": a new token, tid, email}; 400 without them
 *   POST   environments      header "Authorization: Bearer <token of a session>" (else 401) and tid (else 400),
 *                            JSON intervals: keeps and answers the environment; GET lists them
 *   POST   queries           JSON {"query": sql, "hosts": [names]}: keeps and answers it with a new id, status
 *                            "pending" and one result per host; 400 {"error"} without query or hosts; GET lists them
 *   GET    queries/<id>      the query; DELETE removes and answers it; 404 {"error"} for an unknown id
 * Settings (system property, else environment variable):
 *   livequery.standin.port / LIVEQUERY_STANDIN_PORT           port on 127.0.0.1, default 6443
 *   livequery.standin.keystore / LIVEQUERY_STANDIN_KEYSTORE   optional PKCS12 key store (password changeit) to
 *                                                             serve instead of a new self-signed certificate
 */
package com.bratavio.stubs.livequery;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.setting;

import com.bratavio.stubs.StandInHttp;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * One handler, synchronized on the instance, serves every path under the API prefix and keeps
 * tokens, environments and queries in memory for the life of the process. Session must be called
 * before environments can be posted, because only the tokens it hands out are accepted.
 * Healthcheck and session answer whatever the method. Queries are numbered from 1 and stay
 * pending, since nothing here ever runs them or fills in their results.
 */
public class LiveQueryStandIn {

	private static final String API = "/livequery/api/v1/";

	private final Set<String> tokens = new HashSet<>();
	private final List<Map<String, Object>> environments = new ArrayList<>();
	private final Map<String, Map<String, Object>> queries = new LinkedHashMap<>();
	private int lastId;

	public static void main(String[] args) throws Exception {
		HttpsServer server = start(Integer.parseInt(setting("livequery.standin.port", "6443")), setting("livequery.standin.keystore", null));
		System.out.println("Live-query stand-in listening on https://127.0.0.1:" + server.getAddress().getPort() + API);
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port), with the key of keyStore, or a new self-signed one when null. */
	public static HttpsServer start(int port, String keyStore) throws Exception {
		LiveQueryStandIn liveQuery = new LiveQueryStandIn();
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore)));
		server.createContext(API, liveQuery::handle);
		server.start();
		return server;
	}

	private static SSLContext tls(String keyStoreFile) throws Exception {
		if (keyStoreFile != null) {
			return StandInHttp.tls(new File(keyStoreFile), "changeit".toCharArray());
		}
		ObjectPair<File, char[]> store = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("livequery-standin", "PKCS12");
		SSLContext context = StandInHttp.tls(store.getFirst(), store.getSecond());
		store.getFirst().delete();
		return context;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(API.length()), method = exchange.getRequestMethod();
		Headers headers = exchange.getRequestHeaders();
		String tid = headers.getFirst("tid");
		if (path.equals("healthcheck") || path.equals("session")) {
			if (tid == null || headers.getFirst("product") == null || (path.equals("session") && headers.getFirst("email") == null)) {
				sendJson(exchange, 400, Map.of("error", "the headers tid, product" + (path.equals("session") ? " and email" : "") + " are required"));
			} else if (path.equals("healthcheck")) {
				sendJson(exchange, 200, Map.of("status", "ok", "tid", tid));
			} else {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				sendJson(exchange, 200, Map.of("token", token, "tid", tid, "email", headers.getFirst("email")));
			}
		} else if (path.equals("environments") && method.equals("POST")) {
			String auth = String.valueOf(headers.getFirst("Authorization"));
			if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
				sendJson(exchange, 401, Map.of("error", "no session of this token"));
			} else if (tid == null || tid.isEmpty()) {
				sendJson(exchange, 400, Map.of("error", "the header tid is required"));
			} else {
				Map<String, Object> environment = JSON.convertValue(JSON.readTree(exchange.getRequestBody()), Map.class);
				environment.put("tid", tid);
				environments.add(environment);
				sendJson(exchange, 200, environment);
			}
		} else if (path.equals("environments")) {
			sendJson(exchange, 200, environments);
		} else if (path.equals("queries") && method.equals("POST")) {
			JsonNode body = JSON.readTree(exchange.getRequestBody());
			if (!body.path("query").isTextual() || !body.path("hosts").isArray() || body.path("hosts").isEmpty()) {
				sendJson(exchange, 400, Map.of("error", "query and hosts are required"));
				return;
			}
			String id = String.valueOf(++lastId);
			List<Map<String, String>> results = new ArrayList<>();
			body.path("hosts").forEach(host -> results.add(Map.of("host", host.asText(), "status", "pending")));
			Map<String, Object> query = new LinkedHashMap<>(Map.of("id", id, "query", body.path("query").asText(), "status", "pending"));
			query.put("results", results);
			queries.put(id, query);
			sendJson(exchange, 200, query);
		} else if (path.equals("queries")) {
			sendJson(exchange, 200, queries.values());
		} else if (path.startsWith("queries/") && queries.containsKey(path.substring(8))) {
			sendJson(exchange, 200, method.equals("DELETE") ? queries.remove(path.substring(8)) : queries.get(path.substring(8)));
		} else {
			sendJson(exchange, 404, Map.of("error", "no " + path));
		}
	}
}
