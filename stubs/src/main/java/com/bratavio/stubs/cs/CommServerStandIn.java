/*
 * Stand-in for the communication server (CS) that passes the program's commands on to the
 * endpoint agents. Takes what is posted, keeps it in memory in order and prints it:
 *   POST /cs/action   a command to clients (qh.epscloud.cs-server-base-url):
 *                     {tenantId, type, id, clientGuids, payload, userName, commandAction, loc}
 *   POST /cs/policy   a policy change (qh.epscloud.cs-policy-api-url): {type, id, tenantId, application,
 *                     commandAction, un, dtl:{dataId, payload}}
 *   POST /cs/roaming  roaming clients' data (qh.epscloud.roaming-clients-cs-pushdata-url):
 *                     {actionStatus, payload, allErrorCodes} as the roaming platform answered it
 * Each is answered {actionStatus, payload:{seq, clientCount}, allErrorCodes:[...]}: actionStatus is
 * true when the body is a JSON object with, for action and policy, a tenantId and a non-zero id,
 * for roaming, a payload; allErrorCodes names what is missing. seq numbers the kept messages of
 * that kind, clientCount counts the clientGuids of the body.
 *   GET  /cs/{kind}[?tenantId=]  the messages kept under that kind, [{seq, receivedAt, accepted, body}].
 * Settings (system property, else environment variable):
 *   cs.standin.port / CS_STANDIN_PORT   port on 127.0.0.1, default 9020
 */
package com.bratavio.stubs.cs;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.query;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CommServerStandIn {

	private static final Set<String> KINDS = Set.of("action", "policy", "roaming");

	/** kind -> messages in the order they came. */
	private final Map<String, List<Map<String, Object>>> kept = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("cs.standin.port", "9020")));
		System.out.println("Communication server stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		CommServerStandIn cs = new CommServerStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cs/", cs::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String kind = exchange.getRequestURI().getPath().substring("/cs/".length());
		String method = exchange.getRequestMethod();
		if (!KINDS.contains(kind)) {
			sendJson(exchange, 404, answer(false, null, List.of("no such API: " + method + " /cs/" + kind)));
		} else if ("GET".equals(method)) {
			String tenantId = query(exchange).get("tenantId");
			List<Map<String, Object>> messages = kept.computeIfAbsent(kind, k -> new ArrayList<>());
			List<Map<String, Object>> found = new ArrayList<>();
			synchronized (messages) {
				for (Map<String, Object> message : messages) {
					if (tenantId == null || tenantId.equals(((JsonNode) message.get("body")).path("tenantId").asText())) {
						found.add(message);
					}
				}
			}
			sendJson(exchange, 200, found);
		} else if ("POST".equals(method)) {
			sendJson(exchange, 200, take(kind, exchange.getRequestBody().readAllBytes()));
		} else {
			sendJson(exchange, 405, answer(false, null, List.of(method + " is not supported")));
		}
	}

	/** Keeps the message and answers it as CsActionApiResponse. */
	private Map<String, Object> take(String kind, byte[] bytes) {
		JsonNode body;
		try {
			body = JSON.readTree(bytes);
		} catch (IOException e) {
			body = JSON.getNodeFactory().textNode(new String(bytes, StandardCharsets.UTF_8));
		}
		List<String> errors = new ArrayList<>();
		if (body == null || !body.isObject()) {
			errors.add("body is not a JSON object");
		} else if ("roaming".equals(kind)) {
			if (body.path("payload").isMissingNode() || body.path("payload").isNull()) {
				errors.add("payload is missing");
			}
		} else {
			if (body.path("tenantId").asText().isEmpty()) {
				errors.add("tenantId is missing");
			}
			if (body.path("id").asLong() == 0) {
				errors.add("id is missing");
			}
		}
		List<Map<String, Object>> messages = kept.computeIfAbsent(kind, k -> new ArrayList<>());
		Map<String, Object> message = new LinkedHashMap<>();
		synchronized (messages) {
			message.put("seq", messages.size() + 1);
			message.put("receivedAt", Instant.now().toString());
			message.put("accepted", errors.isEmpty());
			message.put("body", body);
			messages.add(message);
		}
		System.out.println("CS " + kind + " #" + message.get("seq") + (errors.isEmpty() ? "" : " refused " + errors)
				+ ": " + body);
		int clientCount = body != null ? body.path("clientGuids").size() : 0;
		return answer(errors.isEmpty(), Map.of("seq", message.get("seq"), "clientCount", clientCount), errors);
	}

	private static Map<String, Object> answer(boolean status, Object payload, List<String> errors) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("actionStatus", status);
		answer.put("payload", payload);
		answer.put("allErrorCodes", errors);
		return answer;
	}
}
