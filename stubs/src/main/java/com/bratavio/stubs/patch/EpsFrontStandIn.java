/*
 * Stand-in for the on-prem EPS web front: the TLS listener on the communication server port
 * (qh.epscloud.comm-server-port-no) through which a PM server and the program itself reach the EPS at
 * https://<epsIPOrHostname>:<port>/eps/... (PatchManagementApiServiceImpl.checkEPSServerAvailability).
 * Passes each request on (method, path, query, Cookie header, body) to the program's own HTTP address
 * and answers with the program's status and body. Uses the patch server stand-in's certificate.
 * Settings (system property, else environment variable):
 *   eps.front.port / EPS_FRONT_PORT       port on 127.0.0.1, default 9096
 *   eps.front.target / EPS_FRONT_TARGET   the program's address, default http://127.0.0.1:8080
 */
package com.bratavio.stubs.patch;

import static com.bratavio.stubs.StandInHttp.send;
import static com.bratavio.stubs.StandInHttp.setting;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class EpsFrontStandIn {

	public static void main(String[] args) throws Exception {
		HttpsServer server = start(Integer.parseInt(setting("eps.front.port", "9096")), setting("eps.front.target", "http://127.0.0.1:8080"));
		System.out.println("EPS web front stand-in listening on https://" + server.getAddress());
	}

	/** Starts the front on 127.0.0.1:port (0 picks a free port), passing requests on to target. */
	public static HttpsServer start(int port, String target) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(PatchStandIn.tls()));
		HttpClient client = HttpClient.newHttpClient();
		server.createContext("/", exchange -> pass(exchange, client, target));
		server.start();
		return server;
	}

	private static void pass(HttpExchange exchange, HttpClient client, String target) throws IOException {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(target + exchange.getRequestURI()))
				.method(exchange.getRequestMethod(), HttpRequest.BodyPublishers.ofByteArray(exchange.getRequestBody().readAllBytes()));
		for (String header : new String[] { "Cookie", "Content-Type" }) {
			String value = exchange.getRequestHeaders().getFirst(header);
			if (value != null) {
				request.header(header, value);
			}
		}
		try {
			HttpResponse<byte[]> response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
			send(exchange, response.statusCode(), response.headers().firstValue("Content-Type").orElse(null), response.body());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			send(exchange, 502, null, new byte[0]);
		}
	}
}
