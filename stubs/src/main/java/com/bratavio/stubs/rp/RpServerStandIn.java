/*
 * Stand-in for the RP server (qh.epscloud.api-token-url) for the baseline calls the program makes
 * there (BaselineAsyncServiceImpl, EpsManageBaselineRpFailureCases). Keeps the baseline files per product:
 *   POST   /client/token       JSON {caller, callee}: answers a new token as plain text, or 400 when one is missing
 *   POST   /baseline/uploadfile JSON {productGUID, fileContent, newFileName[, oldFileName]}: keeps the file under
 *       its new name and drops the old one
 *   DELETE /baseline/           JSON [{productGUID, fileName}...]: drops the files
 *   GET    /baseline/           the files kept, {productGUID: {fileName: fileContent}}
 * The baseline calls need the header "Authorization: Bearer<token>" of an issued token (else 401) and answer
 * {"actionStatus": true}, or {"actionStatus": false, "allErrorCodes": [400]} when a field is missing.
 * Settings (system property, else environment variable):
 *   rp.standin.port / RP_STANDIN_PORT   port on 127.0.0.1, default 9090
 */
package com.bratavio.stubs.rp;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class RpServerStandIn {

	private final Set<String> tokens = new HashSet<>();
	private final Map<String, Map<String, String>> files = new TreeMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("rp.standin.port", "9090")));
		System.out.println("RP server stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		RpServerStandIn rp = new RpServerStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/client/token", rp::token);
		server.createContext("/baseline/", rp::baseline);
		server.start();
		return server;
	}

	private synchronized void token(HttpExchange exchange) throws IOException {
		JsonNode request = JSON.readTree(exchange.getRequestBody());
		if (!request.hasNonNull("caller") || !request.hasNonNull("callee")) {
			sendText(exchange, 400, "text/plain", "caller and callee are required");
			return;
		}
		String token = request.get("callee").asText() + "." + UUID.randomUUID();
		tokens.add(token);
		sendText(exchange, 200, "text/plain", token);
	}

	private synchronized void baseline(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		if ("GET".equals(method)) {
			sendJson(exchange, 200, files);
			return;
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer\\s*", ""))) {
			sendText(exchange, 401, "text/plain", "unknown token");
			return;
		}
		JsonNode request = JSON.readTree(exchange.getRequestBody());
		boolean done = false;
		if ("POST".equals(method) && exchange.getRequestURI().getPath().endsWith("/uploadfile")) {
			done = has(request, "productGUID", "fileContent", "newFileName");
			if (done) {
				Map<String, String> kept = files.computeIfAbsent(request.get("productGUID").asText(), p -> new TreeMap<>());
				kept.put(request.get("newFileName").asText(), request.get("fileContent").asText());
				if (request.hasNonNull("oldFileName")) {
					kept.remove(request.get("oldFileName").asText());
				}
			}
		} else if ("DELETE".equals(method) && request.isArray()) {
			done = true;
			for (JsonNode file : request) {
				done &= has(file, "productGUID", "fileName");
			}
			for (JsonNode file : done ? request : JSON.createArrayNode()) {
				files.getOrDefault(file.get("productGUID").asText(), new TreeMap<>()).remove(file.get("fileName").asText());
			}
		}
		sendJson(exchange, 200, done ? Map.of("actionStatus", true) : Map.of("actionStatus", false, "allErrorCodes", List.of(400)));
	}

	private static boolean has(JsonNode node, String... fields) {
		for (String field : fields) {
			if (!node.hasNonNull(field)) {
				return false;
			}
		}
		return true;
	}
}
