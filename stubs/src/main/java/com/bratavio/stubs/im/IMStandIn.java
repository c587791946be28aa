/*
 * Stand-in for the identity-management (IM) server that the user service calls
 * (qh.platform.user.im-url, through IMRestClient). Keeps its users and requests in memory:
 *   PUT   /v1/user           {email, status, tenants:[{name, grant, applicationId}]}: an unknown email
 *         becomes a new user in ACTIVATION_PENDING (no password set yet); a known one keeps its id and
 *         status. Granted tenants are added, revoked ones removed. Answers the user.
 *   PATCH /v1/user           {id, status?, tenants}: sets the status if given and applies the grants;
 *         answers {updatedTs}.
 *   GET   /v1/user/list/{id,id,...}: {users:[...]}, the known users among the ids.
 *   PUT   /v1/request/user   {emails, requestType, appCode}: opens one request per known email and
 *         answers {requestDetails:[{email, requestDTO:{id, url}, apiResponse:{status}}]}; an unknown
 *         email gets an entry with its email only.
 * A user without an email, or an unknown user id, is answered with the failure body
 * {status:"FAILED", errors:[...]}.
 * Settings (system property, else environment variable):
 *   im.standin.port / IM_STANDIN_PORT   port on 127.0.0.1, default 9013
 */
package com.bratavio.stubs.im;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IMStandIn {

	/** IM user id -> {id, email, status, tenants: name -> applicationId}. */
	private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		String port = System.getProperty("im.standin.port", System.getenv().getOrDefault("IM_STANDIN_PORT", "9013"));
		HttpServer server = start(Integer.parseInt(port));
		System.out.println("IM stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		IMStandIn im = new IMStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/v1/", exchange -> {
			try {
				im.handle(exchange);
			} catch (Exception e) {
				sendJson(exchange, 400, failed("IM-BAD-REQUEST", String.valueOf(e.getMessage())));
			}
		});
		server.start();
		return server;
	}

	@SuppressWarnings("unchecked")
	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		byte[] body = exchange.getRequestBody().readAllBytes();
		Map<String, Object> request = body.length == 0 ? Map.of() : JSON.readValue(body, Map.class);
		if ("/v1/user".equals(path) && "PUT".equals(method)) {
			String email = (String) request.get("email");
			if (email == null || email.isEmpty()) {
				sendJson(exchange, 200, failed("IM-USER-EMAIL-REQUIRED", "email is required"));
				return;
			}
			Map<String, Object> user = byEmail(email);
			if (user == null) {
				user = new ConcurrentHashMap<>(Map.of("id", UUID.randomUUID().toString(), "email", email.toLowerCase(),
						"status", "ACTIVATION_PENDING", "tenants", new LinkedHashMap<String, Object>()));
				users.put((String) user.get("id"), user);
			}
			grant(user, (List<Map<String, Object>>) request.get("tenants"));
			sendJson(exchange, 200, view(user));
		} else if ("/v1/user".equals(path) && "PATCH".equals(method)) {
			Map<String, Object> user = users.get(String.valueOf(request.get("id")));
			if (user == null) {
				sendJson(exchange, 200, failed("IM-USER-NOT-FOUND", "no user " + request.get("id")));
				return;
			}
			if (request.get("status") != null) {
				user.put("status", request.get("status"));
			}
			grant(user, (List<Map<String, Object>>) request.get("tenants"));
			sendJson(exchange, 200, Map.of("updatedTs", System.currentTimeMillis()));
		} else if (path.startsWith("/v1/user/list/") && "GET".equals(method)) {
			List<Object> found = new ArrayList<>();
			for (String id : path.substring("/v1/user/list/".length()).split(",")) {
				if (users.containsKey(id)) {
					found.add(view(users.get(id)));
				}
			}
			sendJson(exchange, 200, Map.of("users", found));
		} else if ("/v1/request/user".equals(path) && "PUT".equals(method)) {
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			List<Object> details = new ArrayList<>();
			for (Object email : (List<Object>) request.getOrDefault("emails", List.of())) {
				Map<String, Object> detail = new LinkedHashMap<>(Map.of("email", email));
				if (byEmail(String.valueOf(email)) != null) {
					String id = UUID.randomUUID().toString();
					detail.put("requestDTO", Map.of("id", id, "url", base + "/v1/request/" + id + "?type="
							+ request.get("requestType") + "&app=" + request.get("appCode")));
					detail.put("apiResponse", Map.of("status", "SUCCESS"));
				}
				details.add(detail);
			}
			sendJson(exchange, 200, Map.of("requestDetails", details));
		} else {
			sendJson(exchange, 404, failed("IM-API-NOT-FOUND", method + " " + path));
		}
	}

	private Map<String, Object> byEmail(String email) {
		return users.values().stream().filter(u -> email.equalsIgnoreCase((String) u.get("email"))).findFirst()
				.orElse(null);
	}

	/** grant true adds the tenant for its application, false removes it. */
	@SuppressWarnings("unchecked")
	private static void grant(Map<String, Object> user, List<Map<String, Object>> tenants) {
		Map<String, Object> granted = (Map<String, Object>) user.get("tenants");
		for (Map<String, Object> tenant : tenants != null ? tenants : List.<Map<String, Object>>of()) {
			if (Boolean.TRUE.equals(tenant.get("grant"))) {
				granted.put((String) tenant.get("name"), tenant.get("applicationId"));
			} else {
				granted.remove(tenant.get("name"));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> view(Map<String, Object> user) {
		List<Object> tenants = new ArrayList<>();
		((Map<String, Object>) user.get("tenants")).forEach((name, app) -> {
			Map<String, Object> tenant = new LinkedHashMap<>();
			tenant.put("name", name);
			tenant.put("grant", true);
			tenant.put("applicationId", app);
			tenants.add(tenant);
		});
		return Map.of("id", user.get("id"), "email", user.get("email"), "status", user.get("status"), "tenants", tenants);
	}

	private static Map<String, Object> failed(String errorKey, String message) {
		return Map.of("status", "FAILED", "errors", List.of(Map.of("errorKey", errorKey, "message", message)));
	}

}
