/*
 * Stand-in for the console's CSM API (qh.epscloud.csm-api-url) and its onboard service
 * (qh.epscloud.onboard-service-url), for the calls the program makes there. Keeps what it is told:
 *   PUT /v1/epscsm/dart/updatedemodate  headers tenantId, date (epoch ms): keeps the tenant's DART
 *       demo request date; answers true, or 400 when a header is missing or the date is no number
 *   PUT /v1/onboard/managedart?tid=&pid=&isonboard=  onboards (true) or offboards (false) the app pid
 *       for the tenant; answers true, or 400 when a parameter is missing or isonboard is no boolean
 *   GET /v1/epscsm/dart/updatedemodate  the demo dates kept, {tenantId: date}
 *   GET /v1/onboard/managedart          the apps onboarded, {tenantId: [pid...]}
 * Settings (system property, else environment variable):
 *   csm.standin.port / CSM_STANDIN_PORT   port on 127.0.0.1, default 9050
 */
package com.bratavio.stubs.csm;

import static com.bratavio.stubs.StandInHttp.query;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class CsmStandIn {

	private final Map<String, Long> demoDates = new TreeMap<>();
	private final Map<String, Set<Integer>> apps = new TreeMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("csm.standin.port", "9050")));
		System.out.println("CSM API stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		CsmStandIn csm = new CsmStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/v1/epscsm/dart/updatedemodate", csm::demoDate);
		server.createContext("/v1/onboard/managedart", csm::manageDart);
		server.start();
		return server;
	}

	private synchronized void demoDate(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod())) {
			sendJson(exchange, 200, demoDates);
			return;
		}
		String tenantId = exchange.getRequestHeaders().getFirst("tenantId");
		String date = exchange.getRequestHeaders().getFirst("date");
		if (tenantId == null || date == null || !date.matches("\\d+")) {
			sendText(exchange, 400, "text/plain", "tenantId and a numeric date header are required");
			return;
		}
		demoDates.put(tenantId, Long.parseLong(date));
		sendJson(exchange, 200, true);
	}

	private synchronized void manageDart(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod())) {
			sendJson(exchange, 200, apps);
			return;
		}
		Map<String, String> params = query(exchange);
		String tid = params.get("tid"), pid = params.get("pid"), onboard = params.get("isonboard");
		if (tid == null || pid == null || !pid.matches("\\d+") || !"true".equals(onboard) && !"false".equals(onboard)) {
			sendText(exchange, 400, "text/plain", "tid, a numeric pid and isonboard=true|false are required");
			return;
		}
		Set<Integer> onboarded = apps.computeIfAbsent(tid, t -> new TreeSet<>());
		if (Boolean.parseBoolean(onboard)) {
			onboarded.add(Integer.valueOf(pid));
		} else {
			onboarded.remove(Integer.valueOf(pid));
		}
		sendJson(exchange, 200, true);
	}
}
