/*
 * Stand-in for the roaming platform (RP) server and its client-credentials token service, which the
 * on-prem program calls for roaming clients (RoamingClientServiceImpl; qh.epscloud.api-token-url and
 * qh.epscloud.roaming-platform-server-base-url). Keeps each product server (by product key) it hears of:
 *   POST /client/token  {caller, callee}: answers a new token as text; 400 without caller or callee
 *   POST /api           header Authorization "Bearer<token>" of a token it gave (else 401), body
 *                       {type, id, sid:{pid, pk, pguid}, eguids, loc, apiv, data}; answers
 *                       {actionStatus, payload, allErrorCodes}. By id:
 *     1  registration   registers the product (connected); 20015 when it is connected already
 *     2  generate OTP   keeps a new 6-digit OTP for data.usreml (GET /state shows it, as the admin's
 *                       mail would); 20010 for an unknown product, 20006 without an e-mail
 *     3  verify OTP     connects the product when data.otp is the kept OTP; 20020 none kept,
 *                       20022 older than 5 minutes, 20021 another OTP
 *     5  roaming setting keeps data and eguids         6  configuration  payload.cmds[0] {rphb, rpreg, fcfg}
 *     8  unregistration forgets the product            9  client actions  queues data for the eguids
 *     10 heart beat     payload {md5, cmds}: the queued client actions (null when none), then clears them
 *     11 update data    keeps data
 *   Every id but 1 and 2 needs a connected product (20013); unknown pk gives 20010, unknown id 20001.
 *   GET /state  the products it keeps and the tokens it gave
 * and the baseline calls of the cloud and on-prem program (BaselineAsyncServiceImpl,
 * EpsManageBaselineRpFailureCases), with the same tokens; it keeps the baseline files per product:
 *   POST   /baseline/uploadfile JSON {productGUID, fileContent, newFileName[, oldFileName]}: keeps the file under
 *       its new name and drops the old one
 *   DELETE /baseline/           JSON [{productGUID, fileName}...]: drops the files
 *   GET    /baseline/           the files kept, {productGUID: {fileName: fileContent}}
 *   They answer {"actionStatus": true}, or {"actionStatus": false, "allErrorCodes": [400]} when a field is missing.
 * Settings (system property, else environment variable):
 *   roaming.standin.port / ROAMING_STANDIN_PORT   port on 127.0.0.1, default 9090
 *   roaming.standin.intervals / ROAMING_STANDIN_INTERVALS  rphb,rpreg,fcfg sent by id 6, default 15,60,60
 */
package com.bratavio.stubs.roaming;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RoamingPlatformStandIn {

	private final ObjectNode products = JSON.createObjectNode();
	private final ArrayNode tokens = JSON.createArrayNode();
	private final Map<String, Map<String, String>> files = new TreeMap<>();
	private final SecureRandom random = new SecureRandom();
	private final String[] intervals = setting("roaming.standin.intervals", "15,60,60").split(",");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("roaming.standin.port", "9090")));
		System.out.println("Roaming platform stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		RoamingPlatformStandIn rp = new RoamingPlatformStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/client/token", rp::token);
		server.createContext("/api", rp::api);
		server.createContext("/baseline/", rp::baseline);
		server.createContext("/state", exchange -> rp.state(exchange));
		server.start();
		return server;
	}

	private synchronized void state(HttpExchange exchange) throws IOException {
		sendJson(exchange, 200, JSON.createObjectNode().<ObjectNode>set("products", products).set("tokens", tokens));
	}

	private synchronized void token(HttpExchange exchange) throws IOException {
		JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
		if (body == null || body.path("caller").asText("").isEmpty() || body.path("callee").asText("").isEmpty()) {
			sendText(exchange, 400, "text/plain", "caller and callee are required");
			return;
		}
		String token = body.get("callee").asText() + "." + new BigInteger(64, random).toString(16);
		tokens.add(token);
		sendText(exchange, 200, "text/plain", token);
	}

	private synchronized void api(HttpExchange exchange) throws IOException {
		if (!known(exchange)) {
			return;
		}
		JsonNode request = JSON.readTree(exchange.getRequestBody().readAllBytes());
		System.out.println("Roaming platform stand-in got " + request);
		String pk = request.path("sid").path("pk").asText("");
		int id = request.path("id").asInt();
		JsonNode data = request.path("data");
		ObjectNode product = (ObjectNode) products.get(pk);
		ObjectNode answer = JSON.createObjectNode().put("actionStatus", false).putNull("payload");
		ArrayNode errors = answer.putArray("allErrorCodes");
		if (pk.isEmpty()) {
			errors.add(20003);
		} else if (id == 1) {
			if (product != null && product.path("connected").asBoolean()) {
				errors.add(20015);
			} else {
				products.putObject(pk).put("connected", true).put("pguid", request.path("sid").path("pguid").asText())
						.set("registration", data);
			}
		} else if (product == null) {
			errors.add(20010);
		} else if (id == 2) {
			if (data.path("usreml").asText("").isEmpty()) {
				errors.add(20006);
			} else {
				product.put("otp", String.format("%06d", random.nextInt(1000000))).put("otpTs", System.currentTimeMillis())
						.put("otpSentTo", data.get("usreml").asText());
			}
		} else if (id == 3) {
			if (!product.has("otp")) {
				errors.add(20020);
			} else if (System.currentTimeMillis() - product.get("otpTs").asLong() > 300000L) {
				errors.add(20022);
			} else if (!product.get("otp").asText().equals(data.path("otp").asText())) {
				errors.add(20021);
			} else {
				product.put("connected", true).remove("otp");
			}
		} else if (!product.path("connected").asBoolean()) {
			errors.add(20013);
		} else if (id == 5) {
			product.set("roamingSetting", data);
			product.set("endpoints", request.path("eguids"));
		} else if (id == 6) {
			answer.putObject("payload").putArray("cmds").addObject().put("rphb", Integer.parseInt(intervals[0]))
					.put("rpreg", Integer.parseInt(intervals[1])).put("fcfg", Integer.parseInt(intervals[2]));
		} else if (id == 8) {
			products.remove(pk);
		} else if (id == 9) {
			product.withArray("queued").addObject().<ObjectNode>set("eguids", request.path("eguids")).set("data", data);
		} else if (id == 10) {
			product.put("heartBeats", product.path("heartBeats").asInt() + 1);
			if (product.has("queued")) {
				ObjectNode payload = answer.putObject("payload");
				payload.put("md5", md5(JSON.writeValueAsString(product.get("queued")))).set("cmds", product.remove("queued"));
			}
		} else if (id == 11) {
			product.set("updateData", data);
		} else {
			errors.add(20001);
		}
		answer.put("actionStatus", errors.isEmpty());
		sendJson(exchange, 200, answer);
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when the request carries "Bearer<token>" of a token it gave, else answers 401. */
	private boolean known(HttpExchange exchange) throws IOException {
		String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
		boolean known = false;
		for (JsonNode token : tokens) {
			known |= authorization.equals("Bearer" + token.asText());
		}
		if (!known) {
			sendText(exchange, 401, "text/plain", "unknown token");
		}
		return known;
	}

	private synchronized void baseline(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		if ("GET".equals(method)) {
			sendJson(exchange, 200, files);
			return;
		}
		if (!known(exchange)) {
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
