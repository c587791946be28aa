/*
 * Stand-in for the file-sandbox (detonation) service that FilesandboxServiceImpl calls
 * (qh.epscloud.file-sandboxing-* / file-sandbox-*). Answers only those calls, from the request:
 *   POST /register     client registration, headers token, id; body {clienttype, pid, consumerid, publisher}:
 *                      {clientid, clientsecret, apikey, isActive}; 409 when that token registered already
 *   POST /credentials  the same credentials again for a registered token, else 404
 *   POST /token        {client_id, client_secret}: {access_token}; 400 without both
 *   POST /infra        a submission (headers tid, x-api-key, Authorization " Bearer <token>"; multipart form
 *                      Caller, responseFormat, userID, callBackURL, subscription): {tid, requestId, uploadURL,
 *                      detonationStatus:"SUBMITTED", response:{code, message, submissionTS}}; 401 for an unknown token
 *   PUT  /upload/{requestId}  the file {requestId, fileName, tid, fileSize, fStream (Base64)}
 *   GET  /status       header requestId: {statusResponse:[{requestId, detonationStatus, verdict_response:
 *                      {threatType, detailedReportURL}, submissionTS, completionTS}]}: COMPLETED once the file
 *                      came (threatType "Malware" when its bytes hold "EICAR", else "Clean"), SUBMITTED before,
 *                      SUBMISSION_FAILED for a request id it never gave
 * Settings (system property, else environment variable):
 *   sandbox.standin.port / SANDBOX_STANDIN_PORT   port on 127.0.0.1, default 9060
 */
package com.bratavio.stubs.sandbox;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FileSandboxStandIn {

	/** registration token -> credentials. */
	private final Map<String, Map<String, Object>> clients = new ConcurrentHashMap<>();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	/** requestId -> {tid, submissionTS, upload (the uploaded JSON, once it came)}. */
	private final Map<String, Map<String, Object>> requests = new ConcurrentHashMap<>();
	private String base;

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("sandbox.standin.port", "9060")));
		System.out.println("File sandbox stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		FileSandboxStandIn sandbox = new FileSandboxStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		sandbox.base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			try {
				sandbox.handle(exchange);
			} catch (RuntimeException e) {
				sendJson(exchange, 400, Map.of("message", String.valueOf(e.getMessage())));
			}
		});
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), method = exchange.getRequestMethod();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String token = exchange.getRequestHeaders().getFirst("token");
		if ("POST".equals(method) && "/register".equals(path)) {
			JsonNode request = JSON.readTree(body);
			if (token == null || request.path("consumerid").asText().isEmpty()) {
				sendJson(exchange, 400, Map.of("message", "token and consumerid are needed"));
			} else if (clients.containsKey(token)) {
				sendJson(exchange, 409, Map.of("message", "already registered"));
			} else {
				String id = request.path("pid").asText() + "-" + UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8));
				clients.put(token, Map.of("clientid", id, "clientsecret", UUID.randomUUID().toString(),
						"apikey", "key-" + UUID.randomUUID(), "isActive", true));
				sendJson(exchange, 200, clients.get(token));
			}
		} else if ("POST".equals(method) && "/credentials".equals(path)) {
			sendJson(exchange, token != null && clients.containsKey(token) ? 200 : 404,
					token != null && clients.containsKey(token) ? clients.get(token) : Map.of("message", "not registered"));
		} else if ("POST".equals(method) && "/token".equals(path)) {
			JsonNode request = JSON.readTree(body);
			// Unlike an OAuth client-credentials token endpoint, which checks the client secret,
			// this one issues an access token for any non-empty client_id and client_secret,
			// registered or not, and the token never expires because nothing ever removes it from
			// tokens.
			if (request.path("client_id").asText().isEmpty() || request.path("client_secret").asText().isEmpty()) {
				sendJson(exchange, 400, Map.of("message", "client_id and client_secret are needed"));
			} else {
				String accessToken = request.path("client_id").asText() + "." + UUID.randomUUID();
				tokens.add(accessToken);
				sendJson(exchange, 200, Map.of("access_token", accessToken, "token_type", "Bearer"));
			}
		} else if ("POST".equals(method) && "/infra".equals(path)) {
			String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).trim().replaceFirst("^Bearer ", "");
			String tid = exchange.getRequestHeaders().getFirst("tid");
			// The x-api-key header is only checked to be present and is never compared with the
			// apikey handed out at registration, so any value passes.
			if (!tokens.contains(bearer) || exchange.getRequestHeaders().getFirst("x-api-key") == null || tid == null) {
				sendJson(exchange, 401, Map.of("message", "unknown token, api key or tenant"));
				return;
			}
			String requestId = UUID.randomUUID().toString();
			long now = System.currentTimeMillis();
			requests.put(requestId, new ConcurrentHashMap<>(Map.of("tid", tid, "submissionTS", now)));
			sendJson(exchange, 200, Map.of("tid", tid, "requestId", requestId, "uploadURL", base + "/upload/" + requestId,
					"detonationStatus", "SUBMITTED", "response", Map.of("code", 200, "message", "submitted", "submissionTS", now)));
		} else if ("PUT".equals(method) && path.startsWith("/upload/")) {
			Map<String, Object> request = requests.get(path.substring("/upload/".length()));
			if (request == null) {
				sendJson(exchange, 404, Map.of("message", "no such request"));
			} else {
				request.put("upload", JSON.readTree(body));
				request.put("completionTS", System.currentTimeMillis());
				sendJson(exchange, 200, Map.of("message", "uploaded"));
			}
		} else if ("GET".equals(method) && "/status".equals(path)) {
			String requestId = String.valueOf(exchange.getRequestHeaders().getFirst("requestId"));
			Map<String, Object> request = requests.get(requestId);
			Map<String, Object> status = new LinkedHashMap<>(Map.of("requestId", requestId));
			if (request == null) {
				status.put("detonationStatus", "SUBMISSION_FAILED");
			} else if (!request.containsKey("upload")) {
				status.putAll(Map.of("detonationStatus", "SUBMITTED", "submissionTS", request.get("submissionTS")));
			} else {
				// No file is detonated here. The verdict comes only from a search for the text
				// EICAR in the decoded bytes at status time. The detailedReportURL points at
				// /report, which this server answers with 404 instead of a report.
				String file = new String(Base64.getDecoder().decode(((JsonNode) request.get("upload")).path("fStream").asText()),
						StandardCharsets.ISO_8859_1);
				status.putAll(Map.of("detonationStatus", "COMPLETED", "submissionTS", request.get("submissionTS"),
						"completionTS", request.get("completionTS"), "verdict_response", Map.of("threatType",
								file.contains("EICAR") ? "Malware" : "Clean", "detailedReportURL", base + "/report?requestId=" + requestId)));
			}
			sendJson(exchange, 200, Map.of("statusResponse", List.of(status)));
		} else {
			sendJson(exchange, 404, Map.of("message", "no such API: " + method + " " + path));
		}
	}
}
