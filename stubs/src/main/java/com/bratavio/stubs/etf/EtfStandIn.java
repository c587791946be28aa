/*
 * Stand-in for the ETF (threat feed) server of the on-prem EDR settings (/v1/edrsettings: etfsiphn, etfport,
 * etfauthkey), which EpsEtfHashesJob and the settings' connection test call over HTTPS. It serves HTTPS on
 * loopback with a self-signed certificate made at start. Keeps the attributes it is given:
 *   POST /attributes/add          form type (md5, sha1, sha256), value, threat_level: adds an attribute, answers it
 *   POST /attributes/restSearch   JSON {returnFormat: "hashes", last (e.g. 1d, 12h), type: {OR: [types]}, threat_level_id}:
 *       answers, one a line, the values of the attributes of those types and that threat level added within last
 *   GET  /organisations           answers [{"Organisation": {"name": ...}}]
 * restSearch and organisations need the header "Authorization: <auth key>" (else 403).
 * Settings (system property, else environment variable):
 *   etf.standin.port / ETF_STANDIN_PORT         port on 127.0.0.1, default 9443
 *   etf.standin.authkey / ETF_STANDIN_AUTHKEY   the auth key, default etf-key
 */
package com.bratavio.stubs.etf;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.params;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;
import static com.bratavio.stubs.StandInHttp.tls;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;

public class EtfStandIn {

	private final String authKey;
	private final List<Map<String, Object>> attributes = new ArrayList<>();

	EtfStandIn(String authKey) {
		this.authKey = authKey;
	}

	public static void main(String[] args) throws Exception {
		HttpsServer server = start(Integer.parseInt(setting("etf.standin.port", "9443")), setting("etf.standin.authkey", "etf-key"));
		System.out.println("ETF stand-in listening on https://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpsServer start(int port, String authKey) throws Exception {
		EtfStandIn etf = new EtfStandIn(authKey);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
		server.createContext("/attributes/add", etf::add);
		server.createContext("/attributes/restSearch", etf.authorized(etf::search));
		server.createContext("/organisations", etf.authorized(exchange -> sendJson(exchange, 200,
				List.of(Map.of("Organisation", Map.of("name", "ETF stand-in"))))));
		server.start();
		return server;
	}

	/** A TLS context with a new self-signed key pair. */
	private static SSLContext selfSigned() throws Exception {
		ObjectPair<File, char[]> store = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("etf-standin", "PKCS12");
		SSLContext context = tls(store.getFirst(), store.getSecond());
		store.getFirst().delete();
		return context;
	}

	private HttpHandler authorized(HttpHandler handler) {
		return exchange -> {
			if (!authKey.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				sendText(exchange, 403, "text/plain", "wrong auth key");
			} else {
				handler.handle(exchange);
			}
		};
	}

	private synchronized void add(HttpExchange exchange) throws IOException {
		Map<String, String> form = params(exchange);
		if (!List.of("md5", "sha1", "sha256").contains(form.get("type")) || form.get("value") == null
				|| !String.valueOf(form.get("threat_level")).matches("[1-4]")) {
			sendText(exchange, 400, "text/plain", "type (md5, sha1, sha256), value and threat_level (1-4) are required");
			return;
		}
		Map<String, Object> attribute = Map.of("type", form.get("type"), "value", form.get("value"),
				"threat_level", Integer.parseInt(form.get("threat_level")), "timestamp", System.currentTimeMillis());
		attributes.add(attribute);
		sendJson(exchange, 200, attribute);
	}

	private synchronized void search(HttpExchange exchange) throws IOException {
		JsonNode request = JSON.readTree(exchange.getRequestBody());
		List<String> types = new ArrayList<>();
		request.path("type").path("OR").forEach(type -> types.add(type.asText()));
		String last = request.path("last").asText("1d");
		long since = System.currentTimeMillis() - Long.parseLong(last.replaceAll("\\D", ""))
				* Map.of('d', 86400000L, 'h', 3600000L, 'm', 60000L).getOrDefault(last.charAt(last.length() - 1), 86400000L);
		String hashes = attributes.stream().filter(a -> types.contains(a.get("type"))
				&& a.get("threat_level").equals(request.path("threat_level_id").asInt()) && (Long) a.get("timestamp") >= since)
				.map(a -> (String) a.get("value")).collect(Collectors.joining("\n"));
		sendText(exchange, 200, "text/plain", hashes);
	}
}
